/*
 * Checks the list combo box: opening its popup, search with valid and invalid states, key
 * traversal past refused items, validation on commit, and an unattached controller. open shows the
 * combo box in a 300x100 frame. openPopup clicks it and returns the window listed last. refusing
 * builds a validator that rejects one value.
 */
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.list.WList;
import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.css.States;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.PopupMenu;
import com.calnolio.document.element.window.Tooltip;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ListComboBoxTest {

	static Window open(ComboBox<?> comboBox) {
		Window frame = FrameRootPane.of("combo", comboBox).window;
		Host.open(frame, 300, 100);
		return frame;
	}

	static Window openPopup(Window frame, Component comboBox) {
		// Moves the host clock on by 500 ms before the click that opens the popup.
		Host.advance(500);
		PxBounds b = comboBox.view.get().boundsInParent();
		Host.click(frame, b.x + 5, b.y + 5);
		// Takes the most recently shown window, which is the popup once the click has opened it.
		return Window.showing().get(Window.showing().size() - 1);
	}

	static void pressEnter(Window window) {
		Host.key(window, KeyStroke.down(Key.KEY_ENTER));
	}

	@Test
	void pickAValueFromAListComboBoxWithSearchAndValidation() {
		WList<String> items = WList.of("Apple", "Banana", "Cherry");
		ComboBox<String> comboBox = ListComboBoxBuilder.of(items).value("Banana").search(SearchHandlers.usingToString()).build();
		Window frame = open(comboBox);
		Window popup = openPopup(frame, comboBox);

		assertInstanceOf(PopupMenu.class, popup);
		PxBounds owner = comboBox.view.get().boundsInParent();
		// The popup's top edge sits at the combo box's bottom edge, measured from the frame's
		// screen position.
		assertEquals(owner.y2(), popup.bounds.get().boundsOnScreen.y - frame.bounds.get().boundsOnScreen.y);
		BorderPane content = (BorderPane) ((PopupMenuRootPane) popup.content.get()).content.get();
		ListView<String> list = (ListView<String>) content.center.get();
		Component searchField = ((HBox) content.top.get()).children().get(0);
		// The starting value "Banana" is the leading selection, at index 1.
		assertEquals(1, list.selection.get().leadingIndex());

		// "Ch" matches Cherry, at index 2, and marks the search valid. The extra "z" matches
		// nothing, so the search is invalid until Backspace removes it.
		Host.type(popup, "Ch");
		assertEquals(2, list.selection.get().leadingIndex());
		assertTrue(searchField.states.contains(States.STATE_COMBO_BOX_SEARCH_VALID));
		Host.type(popup, "z");
		assertTrue(searchField.states.contains(States.STATE_COMBO_BOX_SEARCH_INVALID));
		Host.key(popup, KeyStroke.down(Key.KEY_BACK_SPACE));
		assertTrue(searchField.states.contains(States.STATE_COMBO_BOX_SEARCH_VALID));

		Host.key(popup, KeyStroke.down(Key.KEY_ENTER));
		assertEquals("Cherry", comboBox.value.get());
		assertFalse(popup.visible().isTrue());
	}

	static ComboBoxValidator<String> refusing(String refused) {
		// Fails only for the given value, with a text view explaining why, and passes every other
		// value.
		return (v, r) -> v.equals(refused) ? ComboBoxValidator.Result.failed(() -> TextView.of("not " + refused)) : ComboBoxValidator.Result.OK;
	}

	@Test
	void keysOnTheComboBoxWalkTheValidItemsAndDeleteClearsTheValue() {
		WList<String> items = WList.of("Apple", "Banana", "Cherry");
		ComboBox<String> comboBox = ListComboBoxBuilder.of(items).value("Apple").validator(refusing("Banana")).build();
		Window frame = open(comboBox);
		comboBox.requestFocus();

		// Down from Apple skips the refused Banana and lands on Cherry. A second down stays on the
		// last item, and up skips Banana back to Apple.
		Host.key(frame, KeyStroke.down(Key.KEY_DOWN));
		assertEquals("Cherry", comboBox.value.get());
		Host.key(frame, KeyStroke.down(Key.KEY_DOWN));
		assertEquals("Cherry", comboBox.value.get());
		Host.key(frame, KeyStroke.down(Key.KEY_UP));
		assertEquals("Apple", comboBox.value.get());
		assertEquals(1, comboBox.children().size());

		// Delete clears the value and removes the value child. Up from no value then picks Apple.
		Host.key(frame, KeyStroke.down(Key.KEY_DELETE));
		assertFalse(comboBox.value.isPresent());
		assertEquals(0, comboBox.children().size());
		Host.key(frame, KeyStroke.down(Key.KEY_UP));
		assertEquals("Apple", comboBox.value.get());

		// Removing the current item from the list also clears the value.
		items.extract("Apple");
		assertFalse(comboBox.value.isPresent());
	}

	@Test
	void searchKeysInThePopupAndARefusedChoiceKeepTheOldValue() {
		WList<String> items = WList.of("Apple", "Banana", "Cherry");
		ComboBox<String> comboBox = ListComboBoxBuilder.of(items).value("Apple").validator(refusing("Cherry"))
			.search(SearchHandlers.usingToString()).build();
		Window frame = open(comboBox);
		Window popup = openPopup(frame, comboBox);
		ListView<String> list = (ListView<String>) ((BorderPane) ((PopupMenuRootPane) popup.content.get()).content.get()).center.get();

		// Apple and Cherry contain "e" and Banana does not. Down and up move between index 0 and
		// index 2.
		Host.type(popup, " ");
		Host.type(popup, "e");
		assertEquals(0, list.selection.get().leadingIndex());
		Host.key(popup, KeyStroke.down(Key.KEY_DOWN));
		assertEquals(2, list.selection.get().leadingIndex());
		Host.key(popup, KeyStroke.down(Key.KEY_UP));
		assertEquals(0, list.selection.get().leadingIndex());
		// The first Escape leaves the popup open. Two downs afterwards end on index 2.
		Host.key(popup, KeyStroke.down(Key.KEY_ESCAPE));
		assertTrue(popup.visible().isTrue());
		Host.key(popup, KeyStroke.down(Key.KEY_DOWN));
		Host.key(popup, KeyStroke.down(Key.KEY_DOWN));
		assertEquals(2, list.selection.get().leadingIndex());

		// Enter on the refused Cherry keeps Apple and the open popup, and after 50 ms a tooltip
		// appears at the next index of the showing windows.
		int windows = Window.showing().size();
		Host.key(popup, KeyStroke.down(Key.KEY_ENTER));
		Host.advance(50);
		assertEquals("Apple", comboBox.value.get());
		assertTrue(popup.visible().isTrue());
		assertInstanceOf(Tooltip.class, Window.showing().get(windows));

		// A second Escape closes the popup and leaves the list view without items.
		Host.key(popup, KeyStroke.down(Key.KEY_ESCAPE));
		assertFalse(popup.visible().isTrue());
		assertFalse(list.list.isPresent());
	}

	@Test
	void aValueOutsideTheItemsCannotOpenThePopupAndAnUnattachedControllerHasNoComboBox() {
		ComboBox<String> comboBox = ListComboBoxBuilder.of(WList.of("Apple")).value("Zed").build();
		Window frame = open(comboBox);
		// With "Zed" missing from the items, an IndexOutOfBoundsException is expected to escape
		// the attempt to open the popup.
		assertThrows(IndexOutOfBoundsException.class, () -> openPopup(frame, comboBox));

		// This controller is never attached to a combo box, so comboBox() inside traverse throws
		// IllegalStateException.
		ComboBoxController<String> controller = new ComboBoxController<>(ComboBoxValidator.none()) {
			public void install() {}
			public void uninstall() {}
			public void traverse(boolean forward) { comboBox().value.clear(); }
			protected void initializeRootPane(PopupMenuRootPane rootPane) {}
		};
		assertThrows(IllegalStateException.class, () -> controller.traverse(true));
	}
}
