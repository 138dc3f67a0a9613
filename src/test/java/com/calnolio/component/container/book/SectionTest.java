/*
 * Opens a Section and checks how it is built and laid out. Its node holds a title paragraph
 * followed by a SectionBody. children() gives the body's children, and the title uses the
 * section's own font size. It also checks that a Chapter cannot be injected into a shown VBox, and
 * that the flexible child must be a body child and is cleared when it leaves.
 */
package com.calnolio.component.container.book;

import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.window.Window;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class SectionTest {

	@Test
	void sectionShowsItsTitleInItsOwnFontAboveTheBody() {
		TextView a = TextView.of("a"), b = TextView.of("b");
		Section section = Section.of("Title", a, b);
		Host.open(FrameRootPane.of("Section", section).window, 300, 200);
		// Node child 0 is the title and node child 1 is the body; the casts rely on that order.
		ParagraphView title = (ParagraphView) section.node().children().get(0).payload();
		SectionBody body = (SectionBody) section.node().children().get(1).payload();

		// The title view shows the section's own title value and not a copy of it.
		assertSame(title.paragraph, section.title);
		assertEquals("Title", section.title.get().runs.get(0).text);
		assertEquals(List.of(a, b), List.of(section.children().get(0), section.children().get(1)));
		assertEquals(section.<Quantum>attributeValue(SystemAttributes.ATTRIBUTE_FONT_SIZE),
			title.<Quantum>attributeValue(SystemAttributes.ATTRIBUTE_FONT_SIZE));
		int gap = Quantum.GAP_1.toPixel(96);
		// The title sits at the top, and the body starts one gap below it with the section's full
		// width.
		assertEquals(0, bounds(title).y);
		assertEquals(bounds(title).y2() + gap, bounds(body).y);
		assertEquals(bounds(section).width, bounds(body).width);

		// With b flexible, the body reaches the bottom of the 200 px window and b fills the body
		// down to its end.
		section.flexible.set(b);
		assertEquals(200, bounds(body).y2());
		assertEquals(bounds(body).height, bounds(b).y2());
		section.flexible.clear();
		// Clearing the flexible returns b to the height of a.
		assertEquals(bounds(a).height, bounds(b).height);
	}

	@Test
	void chapterIsOnlyAHolderAndCannotBeShown() {
		VBox box = VBox.of();
		Window window = FrameRootPane.of("Chapter", box).window;
		Host.open(window, 300, 200);
		// Injecting a Chapter into the shown box is refused with UnsupportedOperationException.
		assertThrows(UnsupportedOperationException.class, () -> box.children().inject(Chapter.of().headline(ParagraphView.of("h"))));
		window.visible().set(false);
	}

	@Test
	void flexibleMustBeABodyChildAndIsClearedWhenItLeaves() {
		TextView child = TextView.of("child");
		Section section = Section.of_de("Titel", child);
		// Section.of_de follows the same flexible rules: a stranger is refused, and extracting the
		// flexible child clears it.
		assertThrows(IllegalArgumentException.class, () -> section.flexible.set(TextView.of("stranger")));
		section.flexible.set(child);
		section.children().extract(child);
		assertFalse(section.flexible.isPresent());
	}
}
