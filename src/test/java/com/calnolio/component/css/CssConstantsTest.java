/*
 * Checks that tags and states set by components pick the matching stylesheet values. The
 * emphasized tag of a primary button gives bold text, and a red text tag gives its colour. The
 * selected states of a toggle and of a list row change their styling, shown here through the row's
 * background.
 */
package com.calnolio.component.css;

import com.calnolio.base.collection.list.WList;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.button.ToggleButton;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.Font;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.TextColor;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.window.Window;
import org.junit.jupiter.api.Test;

import static com.calnolio.component.control.button.ButtonTest.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CssConstantsTest {

	@Test
	void tagsAndStatesSetByComponentsPickTheirStylesheetDefaults() {
		Button button = Button.of(Button.Type.PAGE_PRIMARY, RichText.of("primary"));
		assertTrue(button.extras.get().tags().contains(Tags.TAG_BUTTON_EMPHASIZED));
		assertEquals(Font.Weight.BOLD, button.attributeValue(SystemAttributes.ATTRIBUTE_FONT_WEIGHT));
		button.type.set(Button.Type.PAGE_SECONDARY);
		// Switching to a secondary type removes the tag, and the weight falls back to normal.
		assertFalse(button.extras.get().tags().contains(Tags.TAG_BUTTON_EMPHASIZED));
		assertEquals(Font.Weight.NORMAL, button.attributeValue(SystemAttributes.ATTRIBUTE_FONT_WEIGHT));
		TextView text = TextView.of("red");
		text.presentTag(Tags.TAG_TEXT_COLOR_RED);
		assertEquals(Color.of(150, 0, 24), ((TextColor) text.attributeValue(SystemAttributes.ATTRIBUTE_TEXT_COLOR)).fillColor);

		ListView<String> list = ListView.of(WList.of("a", "b"));
		ToggleButton toggle = ToggleButton.of("toggle", false);
		Window window = FrameRootPane.of("css", VBox.of(list, toggle)).window;
		Host.open(window, 300, 200);
		// Clicking the toggle sets its selected state.
		click(window, toggle);
		assertTrue(toggle.states.contains(States.STATE_SELECTED));
		ListViewElement second = list.listViewElements().get(1);
		// The background is a Stateful value resolved against a state set, so the same object
		// yields the colour both before and after the click.
		Stateful<?> background = (Stateful<?>) second.attributeValue(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR);
		Object unselected = background.get(second.states);
		// Clicking the row selects it and makes it the lead, and the background resolved for those
		// states is the selected colour.
		click(window, second);
		assertTrue(second.states.contains(States.STATE_SELECTED));
		assertTrue(second.states.contains(States.STATE_LEAD_SELECTED));
		assertEquals(Color.of(204, 232, 255), background.get(second.states));
		assertNotEquals(unselected, background.get(second.states));
	}
}
