/*
 * Tests an inline message strip whose type picks a CSS tag and an icon, and whose close icon
 * either hides the strip or clears it from its owner. Icons are read from the strip's first child,
 * an HBox, where index 0 holds the type icon and index 2 the close icon.
 */
package com.calnolio.component.control.message;

import com.calnolio.base.string.Text;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.IconView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.element.window.Window;
import com.calnolio.document_resource.IconUris;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static com.calnolio.component.control.button.ButtonTest.click;
import static com.calnolio.component.control.button.ButtonTest.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MessageStripTest {

	static IconView icon(MessageStrip strip, int index) {
		return (IconView) ((HBox) strip.children().get(0)).children().get(index);
	}

	@Test
	void showAnInlineMessageStrip() {
		MessageStrip strip = MessageStrip.of(MessageStrip.Type.WARNING, Text.of("Disk low"), true);
		Window window = show(strip);
		assertTrue(strip.extras.get().tags().contains(Tags.TAG_MESSAGE_STRIP_WARNING));
		assertEquals(IconUris.URI_ICON_ALERT_OUTLINE, icon(strip, 0).image.get().uri);

		strip.type.set(MessageStrip.Type.ERROR);
		assertTrue(strip.extras.get().tags().contains(Tags.TAG_MESSAGE_STRIP_ERROR));
		// Changing the type swaps both the tag and the icon, so only one type tag is present at a
		// time.
		assertFalse(strip.extras.get().tags().contains(Tags.TAG_MESSAGE_STRIP_WARNING));
		assertEquals(IconUris.URI_ICON_ALERT_CIRCLE_OUTLINE, icon(strip, 0).image.get().uri);

		strip.content.set(TextView.of("Retry"));
		// With content set, the close icon's right edge meets the HBox width, so the icon sits at
		// the far right.
		assertEquals(bounds(strip.children().get(0)).width, bounds(icon(strip, 2)).x2());
		click(window, icon(strip, 2));
		// Without an owner, closing hides the strip itself.
		assertFalse(strip.visible.isTrue());
	}

	@Test
	void closeClearsTheOwnersStripAndShowsOnlyWhenCloseable() {
		TextView owner = TextView.of("owner");
		MessageStrip strip = MessageStrip.of(MessageStrip.Type.INFORMATION, Text.of("Saved"), false);
		owner.messageStrip.set(strip);
		Window window = show(VBox.of(owner, strip));
		// A strip built with closeable set to false hides its close icon.
		assertFalse(icon(strip, 2).visible.isTrue());

		strip.closeable.set(true);
		assertTrue(icon(strip, 2).visible.isTrue());
		click(window, icon(strip, 2));
		// With an owner set, closing clears the owner's strip instead and leaves the strip's
		// visible flag on.
		assertFalse(owner.messageStrip.isPresent());
		assertTrue(strip.visible.isTrue());
	}
}
