/*
 * Tests a list view that keeps one row element per item of an observable list, and rebuilds,
 * renumbers or hides its parts as that list or the list property changes. Most tests open the view
 * in a 200 by 200 window through Host so that layout runs. They then change the list and read the
 * outcome back through the static helpers: row texts, a component's children and index cell
 * values.
 */
package com.calnolio.component.control.listview;

import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.string.Qid;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.TextView;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.layout.LayoutConstraints;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static com.calnolio.component.control.button.ButtonTest.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ListViewTest {

	/**
	 * Collects the text each row shows, read from its child looked up by the id "text". The cast
	 * fails for any row whose element there is not a TextView.
	 */
	static List<String> texts(ListView<?> view) {
		List<String> texts = new ArrayList<>();
		view.listViewElements().forEach(e -> texts.add(((TextView) e.lookup(Qid.of("text"))).text.get().value));
		return texts;
	}

	static List<Object> children(Component component) {
		List<Object> children = new ArrayList<>();
		component.children().forEach(children::add);
		return children;
	}

	@Test
	void listViewShowsOneElementPerItemKeptInStepWithTheList() {
		WList<String> items = WList.of("a", "b", "c");
		ListView<String> view = ListView.of(items);
		Host.open(FrameRootPane.of("ListView", view).window, 200, 200);
		assertEquals(List.of("a", "b", "c"), texts(view));
		assertEquals(List.of(view.body), children(view));
		// The first row ends no lower than the second one starts, so rows stack from top to
		// bottom.
		assertTrue(view.listViewElements().get(0).view.get().boundsInParent().y2() <= view.listViewElements().get(1).view.get().boundsInParent().y);

		items.injectAt(1, "x");
		assertEquals(List.of("a", "x", "b", "c"), texts(view));
		items.extractAt(0);
		assertEquals(List.of("x", "b", "c"), texts(view));
		// Traced: a b c becomes a x b c after injectAt(1, "x") and x b c after extractAt(0).
		// Moving the one item at 0 to index 2 then gives b c x.
		items.move(0, 2, 1);
		assertEquals(List.of("b", "c", "x"), texts(view));
		// Advances the host by 20 before comparing bounds, so the moved rows have been laid out
		// again.
		Host.advance(20);
		assertTrue(view.listViewElements().get(1).view.get().boundsInParent().y2() <= view.listViewElements().get(2).view.get().boundsInParent().y);
		items.replaceAt(1, "r");
		assertEquals(List.of("b", "r", "x"), texts(view));
		// An in-place update must reuse the existing row element, while replaceAt just above
		// changed the row's text.
		ListViewElement updated = view.listViewElements().get(0);
		items.update(0, item -> {});
		assertSame(updated, view.listViewElements().get(0));
		items.reset(List.of("p", "q"));
		assertEquals(List.of("p", "q"), texts(view));
	}

	@Test
	void headerBodyAndFooterGiveWayToThePlaceholderWhenTheListIsEmpty() {
		WList<String> items = WList.of("a");
		ListView<String> view = ListView.of(items);
		TextView header = TextView.of("header"), footer = TextView.of("footer"), placeholder = TextView.of("none");
		view.header.set(header);
		view.footer.set(footer);
		view.placeholder.set(placeholder);
		Host.open(FrameRootPane.of("ListView", view).window, 200, 200);
		// While the list has items, the view's children are header, body and footer in that order,
		// without the placeholder.
		assertEquals(List.of(header, view.body, footer), children(view));
		assertEquals(LayoutConstraints.STICKY, header.layoutConstraints.get());
		assertTrue(header.extras.get().tags().contains(Tags.TAG_LIST_VIEW_HEADER));
		assertTrue(footer.extras.get().tags().contains(Tags.TAG_LIST_VIEW_FOOTER));

		items.clear();
		assertEquals(List.of(placeholder), children(view));
		items.inject("b");
		assertEquals(List.of(header, view.body, footer), children(view));
		// Setting a new empty list on the property shows the placeholder too, so the view follows
		// the list property and not just changes to the first list.
		view.list.set(WList.of());
		assertEquals(List.of(placeholder), children(view));
	}

	@Test
	void indexCellsAreRenumberedWhenTheListChanges() {
		WList<String> items = WList.of("a", "b", "c");
		ListView<String> view = ListView.of(items, s -> Projection.of(ListViewElement.of(ListViewElementIndex.of(), TextView.of(s))));
		view.header.set(ListViewElementIndex.header());
		Window window = FrameRootPane.of("ListView", view).window;
		Host.open(window, 200, 200);
		// Inserting z at the front gives z a b c, and every index cell is renumbered 0 to 3.
		items.injectAt(0, "z");
		assertEquals(List.of(0, 1, 2, 3), indices(view));
		// Checks the projected target hierarchy as well: its dump must hold a quoted 4.
		assertTrue(Host.projection(window).targetHierarchyDump().contains("\"4\""));
		// Moves of one item and then of two items must still leave the indices 0 to 3 in row
		// order.
		items.move(0, 3, 1);
		assertEquals(List.of(0, 1, 2, 3), indices(view));
		items.move(2, 0, 2);
		assertEquals(List.of(0, 1, 2, 3), indices(view));
		items.extractAt(1);
		assertEquals(List.of(0, 1, 2), indices(view));
	}

	static List<Integer> indices(ListView<?> view) {
		List<Integer> indices = new ArrayList<>();
		// Reads the first child of each row as its index cell, so it only works with rows built
		// like those in the renumbering test.
		view.listViewElements().forEach(e -> indices.add(((ListViewElementIndex) e.children().first()).index.get()));
		return indices;
	}

	@Test
	void selectAndFocusOutsideTheListIsRefusedAndANewListClearsTheSelection() {
		ListView<String> view = ListView.of(WList.of("a", "b"));
		Host.open(FrameRootPane.of("ListView", view).window, 200, 200);
		// Valid indices run from 0 to size minus 1, so with two items both -1 and 2 are refused.
		assertThrows(IllegalArgumentException.class, () -> view.selectAndFocus(-1));
		assertThrows(IllegalArgumentException.class, () -> view.selectAndFocus(2));
		view.selectAndFocus(1);
		assertEquals(ListSelection.of(1), view.selection.get());
		assertEquals("b", view.leadingElement.get());
		// A new list on the property drops the old selection, and the rows show the new items.
		view.list.set(WList.of("c"));
		assertEquals(ListSelection.EMPTY, view.selection.get());
		assertEquals(List.of("c"), texts(view));
	}

	@Test
	void aShownRowFollowsItsFlexibleChildUntilThatChildIsTakenOut() {
		TextView a = TextView.of("a"), b = TextView.of("b");
		ListViewElement row = ListViewElement.of(a, b);
		show(row);
		row.flexible.set(b);
		// b's right edge equals the row width, so the flexible child takes up the rest of the row.
		assertEquals(bounds(row).width, bounds(b).x2());
		row.children().extract(b);
		assertFalse(row.flexible.isPresent());
		assertEquals(List.of(a), children(row));
	}
}
