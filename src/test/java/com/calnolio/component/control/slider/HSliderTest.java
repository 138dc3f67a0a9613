/*
 * Tests a horizontal slider that maps a value range onto the thumb position and back, through
 * clicking, dragging and setting the value. A range of Strings is refused, since it cannot be
 * interpolated.
 */
package com.calnolio.component.control.slider;

import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Modifier;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.control.button.ButtonTest.at;
import static com.calnolio.component.control.button.ButtonTest.show;
import static com.calnolio.component.control.button.ButtonTest.sprites;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class HSliderTest {

	// the x of the thumb (sprites: track, value track, hover thumb, thumb); the thumb travels 300 - 14 px
	static int thumbX(HSlider<?> slider) {
		return sprites(slider).get(3).boundsInParent().x;
	}

	@Test
	void chooseAValueOnASlider() {
		HSlider<Double> slider = HSlider.of(0.0, 100.0, 25.0);
		Window window = show(slider);
		// 25 out of 0 to 100 puts the thumb at 0.25 × 286 = 71.5, shown as 72.
		assertEquals(72, thumbX(slider));

		// 7 is half of the 14 px thumb, so this point is the thumb's centre at x 143, half of the
		// 286 px travel.
		PxPoint middle = at(slider, 7 + 143, 7);
		Host.click(window, middle.x, middle.y);
		Host.advance(200);
		assertEquals(50.0, slider.value.get());
		assertEquals(143, thumbX(slider));

		PxPoint end = at(slider, 7 + 286, 7);
		Host.press(window, middle.x, middle.y, 1, Modifier.BUTTON_1);
		Host.drag(window, end.x, end.y);
		// Dragging to the end of the travel sets the maximum while the button is still down.
		assertEquals(100.0, slider.value.get());
		Host.release(window, end.x, end.y);

		slider.value.set(25.0);
		Host.advance(200);
		assertEquals(25.0, slider.value.get());
		assertEquals(72, thumbX(slider));
	}

	@Test
	void aValueThatCannotBeInterpolatedIsRefused() {
		assertThrows(IllegalArgumentException.class, () -> HSlider.of("a", "b", "c"));
	}
}
