/*
 * Checks that plain and rich text views measure their text and re-measure when it changes. Four
 * characters must be exactly twice as wide as two, and after "ab" becomes "abcd" each view must
 * match the four-character one.
 */
package com.calnolio.component.view;

import com.calnolio.base.string.Text;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.cinema.Host;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static org.junit.jupiter.api.Assertions.assertEquals;

class TextViewTest {

	@Test
	void textSpritesFollowTextChanges() {
		TextView text = TextView.of("ab"), four = TextView.of("wxyz");
		RichTextView rich = RichTextView.of("ab"), richFour = RichTextView.of("wxyz");
		Host.open(FrameRootPane.of("TextView", HBox.of(text, four, rich, richFour)).window, 400, 100);
		// An exact factor of two needs every one of these characters to have the same width in the
		// host's text measuring.
		assertEquals(bounds(four).width, 2 * bounds(text).width);
		assertEquals(bounds(richFour).width, 2 * bounds(rich).width);

		text.text.set(Text.of("abcd"));
		rich.text.set(RichText.of("abcd"));
		assertEquals(bounds(four).width, bounds(text).width);
		assertEquals(bounds(richFour).width, bounds(rich).width);
	}
}
