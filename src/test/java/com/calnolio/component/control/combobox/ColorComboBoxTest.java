/*
 * Checks that the colour combo box builds a colour from typed channel values and refuses input
 * outside the channel range or left empty. The popup content is a VBox whose children are channel
 * inputs, with the preview shape at index 4. Enter commits only valid channels.
 */
package com.calnolio.component.control.combobox;

import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.view.ShapeView;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import com.calnolio.document.event.Modifier;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ColorComboBoxTest {

	@Test
	void pickAColor() {
		ComboBox<Color> comboBox = ComboBoxes.colorComboBox();
		Window frame = ListComboBoxTest.open(comboBox);
		Window popup = ListComboBoxTest.openPopup(frame, comboBox);
		VBox channels = (VBox) ((PopupMenuRootPane) popup.content.get()).content.get();

		// Typing goes to the first channel, and the click moves input to the third. With the other
		// channels as they start, this gives 255, 0, 9, 255.
		Host.type(popup, "255");
		MultiSelectionComboBoxTest.click(popup, channels.children().get(2));
		Host.type(popup, "9");
		ListComboBoxTest.pressEnter(popup);

		assertEquals(Color.of(255, 0, 9, 255), comboBox.value.get());
		assertFalse(popup.visible().isTrue());
		// After the choice the combo box shows a single child for its value.
		assertEquals(1, comboBox.children().size());
	}

	@Test
	void anOutOfRangeOrEmptyChannelLeavesPreviewAndValue() {
		ComboBox<Color> comboBox = ComboBoxes.colorComboBox();
		comboBox.value.set(Color.RED);
		Window frame = ListComboBoxTest.open(comboBox);
		Window popup = ListComboBoxTest.openPopup(frame, comboBox);
		VBox channels = (VBox) ((PopupMenuRootPane) popup.content.get()).content.get();
		ShapeView preview = (ShapeView) channels.children().get(4);
		Object shown = preview.shape.get();

		// 300 is above 255, so the preview keeps the same shape instance, and Enter keeps RED with
		// the popup still open.
		Host.type(popup, "300");
		assertSame(shown, preview.shape.get());
		ListComboBoxTest.pressEnter(popup);
		assertEquals(Color.RED, comboBox.value.get());
		assertTrue(popup.visible().isTrue());

		// Ctrl+A and Backspace empty the first channel; an empty channel is refused in the same
		// way.
		Host.key(popup, KeyStroke.down(Key.KEY_A, Modifier.CONTROL));
		Host.key(popup, KeyStroke.down(Key.KEY_BACK_SPACE));
		assertEquals("", ((TextInput) channels.children().get(0)).text.get().value);
		ListComboBoxTest.pressEnter(popup);
		assertEquals(Color.RED, comboBox.value.get());
		assertTrue(popup.visible().isTrue());
	}
}
