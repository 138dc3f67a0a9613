/*
 * Checks that SwitchButton toggles its selected value and state with a short animation, and that
 * an unselected switch keeps its off-track paint. The animation is observed through
 * Show.RUNNING_SHOW_COUNT, and the paint through a private layout field read by reflection.
 */
package com.calnolio.component.control.button;

import com.calnolio.base.string.Text;
import com.calnolio.component.css.States;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.cinema.movie.Show;
import com.calnolio.document.element.component._internal.InternalComponentTrojan;
import com.calnolio.document.element.window.Window;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;

import static com.calnolio.component.control.button.ButtonTest.click;
import static com.calnolio.component.control.button.ButtonTest.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SwitchButtonTest {

	@Test
	void switchOnAndOffWithAnAnimatedSwitch() {
		SwitchButton button = SwitchButton.of(false, Text.of("Wifi"));
		Window window = show(button);
		// Advancing 1000 ms first lets any start-up animation end, so the count taken next is a
		// stable baseline.
		Host.advance(1000);
		int shows = Show.RUNNING_SHOW_COUNT.get();

		click(window, button);
		assertTrue(button.selected.isTrue());
		assertTrue(button.states.contains(States.STATE_SELECTED));
		// A click starts exactly one show, and that show has ended after 100 ms.
		assertEquals(shows + 1, Show.RUNNING_SHOW_COUNT.get());
		Host.advance(100);
		assertEquals(shows, Show.RUNNING_SHOW_COUNT.get());

		click(window, button);
		assertFalse(button.selected.isTrue());
		assertFalse(button.states.contains(States.STATE_SELECTED));
	}

	@Test
	void anUnselectedSwitchShowsItsTrackPaint() throws ReflectiveOperationException {
		SwitchButton button = SwitchButton.of(false, Text.of("Wifi"));
		show(button);
		Host.advance(1000);
		// offPaint is private to the layout class, so reflection with setAccessible is needed to
		// read it.
		Object layout = InternalComponentTrojan.projection(button).layout;
		Field offPaint = layout.getClass().getDeclaredField("offPaint");
		offPaint.setAccessible(true);
		assertEquals(Color.GRAY.brighter(), offPaint.get(layout));
	}
}
