/*
 * Checks multi-selection in the list combo box popup. The selected items are committed together,
 * with the leading one becoming the value, and one refused element blocks the whole commit.
 * inWindow and click locate a component in the popup and press on its centre with extra modifiers.
 * listOf copies selections into plain lists.
 */
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.list.WList;
import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Modifier;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MultiSelectionComboBoxTest {

	/** The bounds of a component in its window. */
	static PxBounds inWindow(Component component) {
		PxBounds b = component.view.get().boundsInParent();
		// Walks up while the element is a component with a parent, adding only the offsets of
		// component ancestors. The first parent that is not a component ends the walk.
		for (Element e = component; e instanceof Component c && c.node().hasParent(); ) {
			e = c.node().parent().payload();
			if (e instanceof Component p)
				b = b.move(p.view.get().boundsInParent().x, p.view.get().boundsInParent().y);
		}
		return b;
	}

	static void click(Window window, Component component, Modifier... modifiers) {
		PxBounds b = inWindow(component);
		// Puts BUTTON_1 first, so click(popup, c, CONTROL) presses with BUTTON_1 and CONTROL.
		Modifier[] all = new Modifier[modifiers.length + 1];
		all[0] = Modifier.BUTTON_1;
		System.arraycopy(modifiers, 0, all, 1, modifiers.length);
		Host.press(window, b.x + b.width / 2, b.y + b.height / 2, 1, all);
		Host.release(window, b.x + b.width / 2, b.y + b.height / 2);
	}

	static <T> List<T> listOf(Iterable<T> iterable) {
		List<T> list = new ArrayList<>();
		iterable.forEach(list::add);
		return list;
	}

	@Test
	void chooseSeveralValuesAtOnceInAComboPopup() {
		List<Object> accepted = new ArrayList<>();
		WList<String> items = WList.of("a", "b", "c");
		ComboBox<String> comboBox = ListComboBoxBuilder.of(items).value("c")
			.enableMultiSelection((primary, others) -> {
				accepted.add(primary);
				others.forEach(accepted::add);
			}).build();
		Window frame = ListComboBoxTest.open(comboBox);
		Window popup = ListComboBoxTest.openPopup(frame, comboBox);
		BorderPane content = (BorderPane) ((PopupMenuRootPane) popup.content.get()).content.get();
		ListView<String> list = (ListView<String>) content.center.get();
		// The top bar's second child holds the actions, and the first action is commit.
		HBox actions = (HBox) ((HBox) content.top.get()).children().get(1);
		Component commit = actions.children().get(0);

		// A Ctrl-click on "a" adds it to the selected "c" and makes it the leading index 0. The
		// commit action becomes visible once several items are selected.
		click(popup, list.listViewElements().get(0), Modifier.CONTROL);
		assertEquals(List.of("a", "c"), listOf(list.selection.get().elements(items)));
		assertEquals(0, list.selection.get().leadingIndex());
		assertTrue(commit.visible.isTrue());
		click(popup, commit);

		// Commit makes the leading "a" the value and passes "a" then "c" to the callback.
		assertEquals("a", comboBox.value.get());
		assertEquals(List.of("a", "c"), accepted);
		assertFalse(popup.visible().isTrue());
	}

	@Test
	void aRefusedElementOfTheSelectionChoosesNothing() {
		WList<String> items = WList.of("a", "b", "c");
		ComboBox<String> comboBox = ListComboBoxBuilder.of(items).value("c").validator(ListComboBoxTest.refusing("b"))
			.enableMultiSelection((primary, others) -> {
				// Fails the test if the callback is ever reached.
				throw new AssertionError("nothing is chosen");
			}).build();
		Window frame = ListComboBoxTest.open(comboBox);
		Window popup = ListComboBoxTest.openPopup(frame, comboBox);
		ListView<String> list = (ListView<String>) ((BorderPane) ((PopupMenuRootPane) popup.content.get()).content.get()).center.get();

		// The Ctrl-click gives a selection of "b" and "c". Because "b" is refused, Enter keeps "c"
		// and the open popup.
		click(popup, list.listViewElements().get(1), Modifier.CONTROL);
		ListComboBoxTest.pressEnter(popup);
		assertEquals("c", comboBox.value.get());
		assertTrue(popup.visible().isTrue());
	}
}
