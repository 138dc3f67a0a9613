/*
 * Checks how a list view's selection follows mouse and keyboard in each ListSelectionMode and
 * which selections it refuses. show puts a to e in a framed list view and returns a Shown with
 * helpers to reach a row and send a key. click presses and releases button 1 at a row's window
 * position, with any extra modifiers, then advances the clock 50 ms. Selections are compared as
 * ListSelection values with a lead index and index ranges, and range builds one from a lead and an
 * inclusive span.
 */
package com.calnolio.component.control.listview;

import com.calnolio.base.collection.list.IndexRange;
import com.calnolio.base.collection.list.IndexRanges;
import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.css.States;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.FocusState;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import com.calnolio.document.event.Modifier;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ListSelectionTest {

	/** The middle of a component in window coordinates. */
	static PxPoint at(Component component) {
		// Starts at the center in the parent's coordinates, then adds the offset of each ancestor
		// that is a component. Ancestors that are not components add nothing.
		PxBounds b = component.view.get().boundsInParent();
		int x = b.x + b.width / 2, y = b.y + b.height / 2;
		for (RNode<Element> node = component.node(); node.hasParent(); ) {
			node = node.parent();
			if (node.payload() instanceof Component parent) {
				x += parent.view.get().boundsInParent().x;
				y += parent.view.get().boundsInParent().y;
			}
		}
		return PxPoint.of(x, y);
	}

	static void click(Window window, Component component, Modifier... modifiers) {
		PxPoint p = at(component);
		// BUTTON_1 comes first and the caller's modifiers follow, so a Shift or Ctrl click still
		// presses the primary button.
		Modifier[] all = new Modifier[modifiers.length + 1];
		all[0] = Modifier.BUTTON_1;
		System.arraycopy(modifiers, 0, all, 1, modifiers.length);
		Host.press(window, p.x, p.y, 1, all);
		Host.release(window, p.x, p.y);
		Host.advance(50);
	}

	static ListSelection range(int lead, int first, int last) {
		// Turns the inclusive span first to last into a range of length last - first + 1. Example:
		// range(2, 0, 4) covers 0 to 4 with lead 2.
		return ListSelection.of(lead, IndexRanges.of(IndexRange.of(first, last - first + 1)));
	}

	record Shown(ListView<String> view, Window window) {
		ListViewElement element(int index) {
			return view.listViewElements().get(index);
		}

		void key(Key key, Modifier... modifiers) {
			Host.key(window, KeyStroke.down(key, modifiers));
		}
	}

	static Shown show(ListSelectionMode mode) {
		ListView<String> view = ListView.of(WList.of("a", "b", "c", "d", "e"));
		view.selectionMode.set(mode);
		Window window = FrameRootPane.of("Selection", view).window;
		Host.open(window, 200, 300);
		return new Shown(view, window);
	}

	@Test
	void clicksSelectToggleAndSelectUntilInEachMode() {
		Shown multiple = show(ListSelectionMode.MULTIPLE);
		click(multiple.window, multiple.element(1));
		assertEquals(ListSelection.of(1), multiple.view.selection.get());
		assertEquals(FocusState.FOCUSED, multiple.element(1).focusState.get());
		click(multiple.window, multiple.element(3), Modifier.SHIFT);
		// Shift-click extends from the lead at 1 to 3 and keeps the lead at 1.
		assertEquals(range(1, 1, 3), multiple.view.selection.get());
		// Ctrl-click on 2 removes it, leaving 1 and 3 with lead 1. The style states follow, and
		// only the lead row carries the lead-selected state.
		click(multiple.window, multiple.element(2), Modifier.CONTROL);
		assertEquals(ListSelection.of(1, IndexRanges.of(new int[]{1, 3})), multiple.view.selection.get());
		assertTrue(multiple.element(3).states.contains(States.STATE_SELECTED));
		assertFalse(multiple.element(2).states.contains(States.STATE_SELECTED));
		assertTrue(multiple.element(1).states.contains(States.STATE_LEAD_SELECTED));
		assertFalse(multiple.element(3).states.contains(States.STATE_LEAD_SELECTED));

		Shown range = show(ListSelectionMode.RANGE);
		range.view.selection.set(range(3, 1, 3));
		// In RANGE mode, Ctrl-click on 2 inside 1 to 3 is expected to leave only the lead, 3.
		// Shift-click then spans from lead 3 down to 0.
		click(range.window, range.element(2), Modifier.CONTROL);
		assertEquals(ListSelection.of(3), range.view.selection.get());
		click(range.window, range.element(0), Modifier.SHIFT);
		assertEquals(range(3, 0, 3), range.view.selection.get());

		Shown single = show(ListSelectionMode.SINGLE);
		click(single.window, single.element(1));
		// In SINGLE mode Shift-click just selects 3, and Ctrl-click on the selected row empties
		// the selection.
		click(single.window, single.element(3), Modifier.SHIFT);
		assertEquals(ListSelection.of(3), single.view.selection.get());
		click(single.window, single.element(3), Modifier.CONTROL);
		assertEquals(ListSelection.EMPTY, single.view.selection.get());

		Shown none = show(ListSelectionMode.NONE);
		// In NONE mode a click selects nothing.
		click(none.window, none.element(2));
		assertEquals(ListSelection.EMPTY, none.view.selection.get());
	}

	@Test
	void aDragSelectsTheRangeFromThePressedElement() {
		Shown shown = show(ListSelectionMode.MULTIPLE);
		PxPoint from = at(shown.element(1)), over = at(shown.element(2)), to = at(shown.element(3));
		// Pressing on 1 and dragging over 2 to 3 selects 1 to 3 with the pressed element as the
		// lead.
		Host.press(shown.window, from.x, from.y, 1, Modifier.BUTTON_1);
		Host.drag(shown.window, over.x, over.y);
		Host.drag(shown.window, to.x, to.y);
		Host.release(shown.window, to.x, to.y);
		assertEquals(range(1, 1, 3), shown.view.selection.get());
	}

	@Test
	void keysMoveTheLeadAndTheirShiftedFormsExtendTheSelection() {
		Shown single = show(ListSelectionMode.SINGLE);
		click(single.window, single.element(4));
		// Down from the last row wraps to 0 and Up from 0 wraps to 4. POS1 and End jump to the
		// ends.
		single.key(Key.KEY_DOWN);
		assertEquals(ListSelection.of(0), single.view.selection.get());
		assertEquals(FocusState.FOCUSED, single.element(0).focusState.get());
		single.key(Key.KEY_UP);
		assertEquals(ListSelection.of(4), single.view.selection.get());
		single.key(Key.KEY_POS1);
		assertEquals(ListSelection.of(0), single.view.selection.get());
		single.key(Key.KEY_END);
		assertEquals(ListSelection.of(4), single.view.selection.get());

		Shown range = show(ListSelectionMode.RANGE);
		click(range.window, range.element(2));
		// Shifted keys keep the lead at 2 and move the other end: Down gives 2 to 3, Up gives 2 to
		// 2, End gives 2 to 4 and POS1 gives 0 to 2. Ctrl+A then selects 0 to 4 with lead 2.
		range.key(Key.KEY_DOWN, Modifier.SHIFT);
		assertEquals(range(2, 2, 3), range.view.selection.get());
		range.key(Key.KEY_UP, Modifier.SHIFT);
		assertEquals(range(2, 2, 2), range.view.selection.get());
		range.key(Key.KEY_END, Modifier.SHIFT);
		assertEquals(range(2, 2, 4), range.view.selection.get());
		range.key(Key.KEY_POS1, Modifier.SHIFT);
		assertEquals(range(2, 0, 2), range.view.selection.get());
		range.key(Key.KEY_A, Modifier.CONTROL);
		assertEquals(range(2, 0, 4), range.view.selection.get());
		assertTrue(range.element(4).states.contains(States.STATE_SELECTED));
	}

	@Test
	void aSelectionMustFitTheModeAndTheList() {
		ListView<String> view = ListView.of(WList.of("a", "b", "c"));
		// The default mode refuses a two-element range with IllegalArgumentException, and an index
		// past the three elements with IndexOutOfBoundsException.
		assertThrows(IllegalArgumentException.class, () -> view.selection.set(range(0, 0, 1)));
		assertThrows(IndexOutOfBoundsException.class, () -> view.selection.set(ListSelection.of(3)));
		view.selectionMode.set(ListSelectionMode.MULTIPLE);
		view.selection.set(ListSelection.of(2, IndexRanges.of(new int[]{0, 2})));
		// Switching to RANGE reduces the split selection of 0 and 2 to its lead alone.
		view.selectionMode.set(ListSelectionMode.RANGE);
		assertEquals(ListSelection.of(2), view.selection.get());
	}
}
