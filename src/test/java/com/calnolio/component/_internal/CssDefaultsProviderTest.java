/*
 * Checks that default styles and input bindings take effect. One test reads styled attribute
 * values from components that were never added to a window. The other opens a window, drives it
 * with clicks, keys and modifier presses, and checks the resulting list and option-group
 * selection. It then checks the key strokes bound to several actions, some of which depend on the
 * operating system.
 */
package com.calnolio.component._internal;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.misc.OperatingSystem;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.control.button.OptionGroup;
import com.calnolio.component.control.listview.ListSelectionMode;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.menu.MenuButton;
import com.calnolio.component.control.menu.SubMenu;
import com.calnolio.component.control.message.MessageStrip;
import com.calnolio.component.control.slider.HSlider;
import com.calnolio.component.css.Actions;
import com.calnolio.component.view.BusyIndicatorView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.css.SystemActions;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.InputMethod;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import com.calnolio.document.event.Modifier;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.calnolio.component.control.button.ButtonTest.center;
import static com.calnolio.component.control.button.ButtonTest.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CssDefaultsProviderTest {

	/**
	 * Copies the looked-up input methods into a list so that tests can use contains on them.
	 */
	static List<InputMethod> methods(com.calnolio.document.element.component.Component component, Qid action) {
		List<InputMethod> methods = new ArrayList<>();
		component.lookupInputMethods(action).forEach(methods::add);
		return methods;
	}

	@Test
	void theDefaultStylesheetStylesComponentsByTheirClassAndTags() {
		// Each assertion reads the resolved attribute straight from a component created for the
		// check.
		assertEquals(Quantum.PX_3, ListView.of(WList.of("a")).attributeValue(SystemAttributes.ATTRIBUTE_V_GAP));
		assertEquals(Quantum.px(300), HSlider.of(0, 10, 5).attributeValue(SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH));
		assertEquals(Quantum.px(40), BusyIndicatorView.of(BusyIndicatorView.Style.RIPPLE).attributeValue(SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH));
		MessageStrip strip = MessageStrip.of(MessageStrip.Type.ERROR, Text.of("failed"), false);
		assertEquals(Color.of(255, 235, 235), strip.attributeValue(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR));
		// Changing the type restyles the strip, which shows in the new background color.
		strip.type.set(MessageStrip.Type.WARNING);
		assertEquals(Color.of(254, 247, 241), strip.attributeValue(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR));
		assertEquals(Quantum.ZERO, TextView.of("plain").attributeValue(SystemAttributes.ATTRIBUTE_V_GAP));
	}

	@Test
	void keyStrokesAndButtonStrokesReachTheActionsTheyAreBoundTo() {
		ListView<String> list = ListView.of(WList.of("a", "b", "c", "d"));
		list.selectionMode.set(ListSelectionMode.MULTIPLE);
		OptionGroup<String> group = OptionGroup.of(OptionGroup.Style.V_RADIO, "x", com.calnolio.component.control.button.Option.of("x", "X"),
			com.calnolio.component.control.button.Option.of("y", "Y"));
		Window window = FrameRootPane.of("keys", VBox.of(list, group)).window;
		Host.open(window, 300, 300);
		ListViewElement first = list.listViewElements().get(0);

		// The click selects the first row; KEY_DOWN then moves the lead to index 1.
		click(window, first);
		Host.key(window, KeyStroke.down(Key.KEY_DOWN));
		assertEquals(1, list.selection.get().leadingIndex());
		// Ctrl+A over four rows selects 0..3, so last minus first is 3.
		Host.key(window, KeyStroke.down(Key.KEY_A, Modifier.CONTROL));
		assertEquals(3, list.selection.get().ranges().last() - list.selection.get().ranges().first());
		// Clicking the first row again resets the selection to row 0; a shift-press on the third
		// row then extends it to 0..2.
		click(window, first);
		PxPoint third = center(list.listViewElements().get(2));
		Host.press(window, third.x, third.y, 1, Modifier.BUTTON_1, Modifier.SHIFT);
		Host.release(window, third.x, third.y);
		assertEquals(2, list.selection.get().ranges().last() - list.selection.get().ranges().first());
		assertEquals(0, list.selection.get().ranges().first());

		// Down arrow in the vertical radio group moves the value from x to y.
		click(window, group.children().get(0));
		Host.key(window, KeyStroke.down(Key.KEY_DOWN));
		assertEquals("y", group.value.get());

		// GO_FIRST is bound to Ctrl+Left only on macOS. Elsewhere Ctrl+Left belongs to
		// GO_BLOCK_LEFT, which uses Alt+Left on macOS.
		assertEquals(OperatingSystem.isMacOS(), methods(first, Actions.GO_FIRST).contains(KeyStroke.down(Key.KEY_LEFT, Modifier.CONTROL)));
		assertTrue(methods(first, Actions.GO_BLOCK_LEFT).contains(OperatingSystem.isMacOS()
			? KeyStroke.down(Key.KEY_LEFT, Modifier.ALT) : KeyStroke.down(Key.KEY_LEFT, Modifier.CONTROL)));
		TextView owner = TextView.of("owner");
		SubMenu subMenu = SubMenu.of(owner, Qid.of("menu.sub"), "sub", TextView.of("x"));
		// Right arrow reaches RAPID_FIRE on a sub-menu, and Escape reaches POPUP_CLOSE on a menu
		// button.
		assertTrue(methods(subMenu, SystemActions.RAPID_FIRE).contains(KeyStroke.down(Key.KEY_RIGHT)));
		assertTrue(methods(MenuButton.of(owner, Qid.of("menu.item"), "item"), SystemActions.POPUP_CLOSE).contains(KeyStroke.down(Key.KEY_ESCAPE)));
	}
}
