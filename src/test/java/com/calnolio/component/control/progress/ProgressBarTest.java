/*
 * Tests a progress bar by reading its sprites. The value track width equals progress times the
 * track width and animates to a new value. The text sprite shows nothing, a given text or a
 * percentage, depending on the text policy. Progress outside 0 to 1 is refused.
 */
package com.calnolio.component.control.progress;

import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.cinema.projection.peer.sprite.RichTextSprite;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.control.button.ButtonTest.show;
import static com.calnolio.component.control.button.ButtonTest.sprites;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProgressBarTest {

	// the width of the value track's rectangle (sprites: text, track, value track)
	static int valueTrackWidth(ProgressBar bar) {
		return sprites(bar).get(2).layoutPref(PxSize.EMPTY).width;
	}

	// the text shown, or null when hidden
	static String text(ProgressBar bar) {
		RichTextSprite text = (RichTextSprite) sprites(bar).get(0);
		return text.isVisible() ? text.richText().text : null;
	}

	@Test
	void showProgress() {
		ProgressBar bar = ProgressBar.of(0.25);
		show(bar);
		Host.advance(100);
		// 0.25 of the 300 px track gives 75 px once the animation has run.
		assertEquals(75, valueTrackWidth(bar));
		assertEquals(300, sprites(bar).get(1).layoutPref(PxSize.EMPTY).width);
		assertNull(text(bar));

		bar.progress.set(0.5);
		Host.advance(50);
		// Halfway through the animation, the width lies between the old 75 and the new 150, which
		// is 0.5 × 300.
		assertTrue(valueTrackWidth(bar) > 75 && valueTrackWidth(bar) < 150);
		Host.advance(50);
		assertEquals(150, valueTrackWidth(bar));

		bar.textPolicy.set(ProgressBar.TextPolicy.INDIVIDUAL);
		bar.text.set(RichText.of("Loading"));
		Host.advance(100);
		assertEquals("Loading", text(bar));
		bar.textPolicy.set(ProgressBar.TextPolicy.PERCENTAGE);
		Host.advance(100);
		// PERCENTAGE shows the progress, 0.5 as "50%", in place of the given text.
		assertEquals("50%", text(bar));
	}

	@Test
	void progressOutsideZeroToOneIsRefused() {
		ProgressBar bar = ProgressBar.of();
		assertThrows(IllegalArgumentException.class, () -> bar.progress.set(1.5));
		// A refused value leaves the default progress of 0.0.
		assertEquals(0.0, bar.progress.get());
		assertThrows(IllegalArgumentException.class, () -> ProgressBar.of(-0.1));
	}
}
