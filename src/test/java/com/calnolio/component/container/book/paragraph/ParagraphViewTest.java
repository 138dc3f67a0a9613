/*
 * Tests how ParagraphView builds a Paragraph from text pieces and from brace-delimited source
 * strings, and how it wraps lines to the available width. Layout is measured by hosting the view
 * in a FrameRootPane window at a chosen size and reading its bounds through HBoxTest.bounds.
 * Malformed source strings, or mismatched value counts, must fail with IllegalArgumentException.
 */
package com.calnolio.component.container.book.paragraph;

import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.window.Window;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ParagraphViewTest {

	@Test
	void runsAreAppendedAndLinesBrokenToTheWidth() {
		// Three appended pieces must yield exactly two runs in the paragraph.
		ParagraphView view = ParagraphView.of("aaaa bbbb").text(" cccc").text("");
		assertEquals(2, view.paragraph.get().runs.size());
		Window window = FrameRootPane.of("ParagraphView", VBox.of(view)).window;
		Host.open(window, 400, 200);
		// The window is wide enough here for the whole text "aaaa bbbb cccc" to fit on one line,
		// so these bounds give the width and height of a single line.
		PxBounds oneLine = bounds(view);

		// Narrowing the window to one pixel less than the one-line width forces a break, and the
		// second line has the same height, so the height doubles.
		Host.open(window, oneLine.width - 1, 200);
		assertEquals(2 * oneLine.height, bounds(view).height);

		// The expected width scales the one-line width by 4 of its 14 characters, with 1 pixel of
		// tolerance for rounding; for example, a one-line width of 140 gives 40.
		view.paragraph.set(Paragraph.EMPTY);
		view.text("aaaa");
		assertEquals(oneLine.height, bounds(view).height);
		assertEquals(oneLine.width * 4 / 14, bounds(view).width, 1);
	}

	@Test
	void sourceCodeBecomesTextAndValueRunsAndMalformedSourceIsRefused() {
		RichText value = RichText.of("v");
		// "{}" takes the next value as a value run, and "{{" and "}}" become literal braces, so
		// "{{b}}" turns into the text "{b}" in the third run.
		ParagraphView view = ParagraphView.of_en("a {} {{b}}", value);
		assertEquals(3, view.paragraph.get().runs.size());
		assertEquals("a ", view.paragraph.get().runs.get(0).text);
		assertSame(value, view.paragraph.get().runs.get(1).value);
		assertEquals(" {b}", view.paragraph.get().runs.get(2).text);

		// Refused cases: an unclosed "{", a "{}" with no value to fill it, and a value with no
		// "{}" to take it.
		assertThrows(IllegalArgumentException.class, () -> ParagraphView.of_de("a {"));
		assertThrows(IllegalArgumentException.class, () -> ParagraphView.of_de("a {}"));
		assertThrows(IllegalArgumentException.class, () -> ParagraphView.of_en("a", value));
	}
}
