/*
 * Checks that CheckBox and ToggleButton flip their selected value and the matching CSS selected
 * state on each click. Both are shown side by side in an HBox, and a toggle that starts selected
 * is clicked once to deselect it.
 */
package com.calnolio.component.control.button;

import com.calnolio.component.container.base.HBox;
import com.calnolio.component.css.States;
import com.calnolio.document.element.window.Window;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.control.button.ButtonTest.click;
import static com.calnolio.component.control.button.ButtonTest.show;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CheckBoxTest {

	@Test
	void toggleABoolean() {
		CheckBox checkBox = CheckBox.of("x", false);
		ToggleButton toggle = ToggleButton.of("bold", true);
		Window window = show(HBox.of(checkBox, toggle));
		// A toggle made with true shows the selected state before any click.
		assertTrue(toggle.states.contains(States.STATE_SELECTED));

		click(window, checkBox);
		assertTrue(checkBox.selected.isTrue());
		assertTrue(checkBox.states.contains(States.STATE_SELECTED));
		click(window, checkBox);
		assertFalse(checkBox.selected.isTrue());
		assertFalse(checkBox.states.contains(States.STATE_SELECTED));

		// One click on the pre-selected toggle clears both its value and its state.
		click(window, toggle);
		assertFalse(toggle.selected.isTrue());
		assertFalse(toggle.states.contains(States.STATE_SELECTED));
	}
}
