/*
 * Checks that list-editing keys on a list view do not change the list themselves. Instead they
 * fire a ListActionEvent to onListAction carrying the source, list, selection and type. The
 * event's execute applies the change through a caller-supplied inserter. The tests reuse
 * ListSelectionTest's list of a to e and its show, click and range helpers. The second test covers
 * a missing callback, the first and last elements, and an empty selection.
 */
package com.calnolio.component.control.listview;

import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.WList;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.component.FocusState;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.Modifier;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.calnolio.component.control.listview.ListSelectionTest.click;
import static com.calnolio.component.control.listview.ListSelectionTest.range;
import static com.calnolio.component.control.listview.ListSelectionTest.show;
import static com.calnolio.component.control.listview.ListViewTest.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ListActionEventTest {

	/**
	 * The view's list property is read without the element type, so the cast recovers the strings
	 * that show put in.
	 */
	@SuppressWarnings("unchecked")
	static WList<String> items(ListSelectionTest.Shown shown) {
		return (WList<String>) shown.view().list.get();
	}

	@Test
	void listKeysFireAListActionEventForTheCallerToApply() {
		ListSelectionTest.Shown shown = show(ListSelectionMode.MULTIPLE);
		WList<String> items = items(shown);
		List<ListActionEvent<String>> events = new ArrayList<>();
		// The handler both records each event and applies it. The inserter puts n at the index it
		// is given and returns true to accept.
		shown.view().onListAction = event -> {
			events.add(event);
			event.execute(items, index -> {
				items.injectAt(index, "n");
				return true;
			});
		};

		click(shown.window(), shown.element(1));
		// Shift+Enter on b fires INJECT_AFTER with b's selection. n lands at index 2 and becomes
		// the selection.
		shown.key(Key.KEY_ENTER, Modifier.SHIFT);
		assertEquals(ListActionEvent.Type.INJECT_AFTER, events.get(0).type);
		assertSame(shown.view(), events.get(0).source);
		assertSame(items, events.get(0).list);
		assertEquals(ListSelection.of(1), events.get(0).selection);
		assertEquals(List.of("a", "b", "n", "c", "d", "e"), texts(shown.view()));
		assertEquals(ListSelection.of(2), shown.view().selection.get());

		// Ctrl+Shift+Enter with n at 2 selected fires INJECT_BEFORE and inserts another n at 2.
		shown.key(Key.KEY_ENTER, Modifier.SHIFT, Modifier.CONTROL);
		assertEquals(ListActionEvent.Type.INJECT_BEFORE, events.get(1).type);
		assertEquals(List.of("a", "b", "n", "n", "c", "d", "e"), texts(shown.view()));

		click(shown.window(), shown.element(4));
		// Ctrl+Up swaps c at 4 with the n at 3 and keeps c selected, now at 3. Ctrl+Down swaps it
		// back.
		shown.key(Key.KEY_UP, Modifier.CONTROL);
		assertEquals(List.of("a", "b", "n", "c", "n", "d", "e"), texts(shown.view()));
		assertEquals(ListSelection.of(3), shown.view().selection.get());
		shown.key(Key.KEY_DOWN, Modifier.CONTROL);
		assertEquals(List.of("a", "b", "n", "n", "c", "d", "e"), texts(shown.view()));

		click(shown.window(), shown.element(2));
		click(shown.window(), shown.element(4), Modifier.SHIFT);
		// Delete fires with the selection 2 to 4 (lead 2) and removes n, n and c. The selection
		// falls on index 2, now d, whose row has focus once the clock advances.
		shown.key(Key.KEY_DELETE);
		assertEquals(range(2, 2, 4), events.get(events.size() - 1).selection);
		assertEquals(List.of("a", "b", "d", "e"), texts(shown.view()));
		Host.advance(20);
		assertEquals(FocusState.FOCUSED, shown.element(2).focusState.get());
		assertEquals(ListSelection.of(2), shown.view().selection.get());

		// Backspace on d at 2 removes it, and focus moves to the element before, index 1.
		shown.key(Key.KEY_BACK_SPACE);
		assertEquals(ListActionEvent.Type.BACK_SPACE, events.get(events.size() - 1).type);
		assertEquals(List.of("a", "b", "e"), texts(shown.view()));
		Host.advance(20);
		assertEquals(FocusState.FOCUSED, shown.element(1).focusState.get());
	}

	@Test
	void listActionsAtTheEdgesOrWithoutACallbackDoNothing() {
		ListSelectionTest.Shown shown = show(ListSelectionMode.SINGLE);
		WList<String> items = items(shown);
		click(shown.window(), shown.element(0));
		// With no callback set, Delete changes nothing: all five items remain.
		shown.key(Key.KEY_DELETE);
		assertEquals(5, items.size());

		List<ListActionEvent.Type> types = new ArrayList<>();
		shown.view().onListAction = event -> types.add(event.type);
		// Of these four strokes on the first element, exactly one event, DELETE, is expected.
		shown.key(Key.KEY_UP, Modifier.CONTROL);
		shown.key(Key.KEY_BACK_SPACE);
		shown.key(Key.KEY_D, Modifier.CONTROL);
		shown.key(Key.KEY_C, Modifier.CONTROL);
		assertEquals(List.of(ListActionEvent.Type.DELETE), types);

		// An event needs a non-empty selection, and constructing one with none throws
		// IllegalStateException.
		assertThrows(IllegalStateException.class,
				() -> new ListActionEvent<>(shown.view(), items, ListSelection.EMPTY, ListActionEvent.Type.DELETE));
		// Moving the last element down, with an inserter that refuses, leaves the list unchanged.
		new ListActionEvent<>(shown.view(), items, ListSelection.of(4), ListActionEvent.Type.MOVE_DOWN)
				.execute(items, index -> false);
		assertEquals(List.of("a", "b", "c", "d", "e"), texts(shown.view()));
	}
}
