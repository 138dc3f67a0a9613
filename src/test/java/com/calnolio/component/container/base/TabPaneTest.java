/*
 * Opens TabPanes and checks how the header tabs, the selected index and the shown page stay in
 * step. The pane's first child holds one HeaderTab per page, and its second child holds the page
 * on show. When pages are added or removed, selectedIndex is moved so that it still points at the
 * same page or at a valid neighbour. At -1 the placeholder is shown. Clicks reach the pane through
 * Host at points worked out by TitledPaneTest.inWindow.
 */
package com.calnolio.component.container.base;

import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.window.Window;
import org.junit.jupiter.api.Test;

import java.io.IOException;

import static com.calnolio.component.container.base.HBoxTest.bounds;
import static com.calnolio.component.container.base.TitledPaneTest.click;
import static com.calnolio.component.container.base.TitledPaneTest.inWindow;
import static com.calnolio.component.container.window.ComponentTreeSerializationTest.roundTrip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TabPaneTest {

	/**
	 * Header tabs are the children of the pane's first child. The cast relies on every child there
	 * being a HeaderTab.
	 */
	static TabPane.HeaderTab tab(TabPane pane, int index) {
		return (TabPane.HeaderTab) pane.children().get(0).children().get(index);
	}

	@Test
	void firedHeaderTabSelectsItsPage() {
		TextView a = TextView.of("page A"), b = TextView.of("page B");
		TabPane pane = TabPane.of();
		pane.pages.inject(TabPane.Page.of("A", a));
		pane.pages.inject(TabPane.Page.of("B", b));
		pane.selectedIndex.set(0);
		Window window = FrameRootPane.of("TabPane", pane).window;
		Host.open(window, 300, 200);
		// Only the selected page is projecting.
		assertTrue(a.projecting.isTrue());
		int narrow = bounds(tab(pane, 0)).width;
		// A longer title makes the first tab wider, and the second tab starts exactly where the
		// first ends, with no gap.
		pane.pages.get(0).title.set(RichText.of("AAAA"));
		assertTrue(bounds(tab(pane, 0)).width > narrow);
		assertEquals(bounds(tab(pane, 0)).x2(), bounds(tab(pane, 1)).x);

		// A click 2 px into the second tab selects page 1, marks that tab selected and clears the
		// first one. Only page B is projecting after that.
		click(window, inWindow(tab(pane, 1), 2, 5));
		assertEquals(1, pane.selectedIndex.get());
		assertTrue(tab(pane, 1).selected.isTrue());
		assertFalse(tab(pane, 0).selected.isTrue());
		assertTrue(b.projecting.isTrue());
		assertFalse(a.projecting.isTrue());
		// The check on b's width comes after 200 ms of Host time have passed.
		Host.advance(200);
		assertTrue(bounds(b).width > 0);
	}

	@Test
	void selectedIndexStaysValidAsPagesLeaveAndThePlaceholderShowsWhenNoneIsSelected() {
		TabPane pane = TabPane.of();
		Host.open(FrameRootPane.of("TabPane", pane).window, 300, 200);
		// With no pages, the placeholder is shown.
		assertTrue(pane.placeholder.get().projecting.isTrue());
		TabPane.Page a = TabPane.Page.of("A", TextView.of("a")), b = TabPane.Page.of("B", TextView.of("b"));
		TabPane.Page c = TabPane.Page.of("C", TextView.of("c"));
		pane.pages.inject(a);
		pane.pages.inject(b);
		pane.pages.inject(c);
		// Injecting pages does not select any of them; the index stays -1.
		assertEquals(-1, pane.selectedIndex.get());

		pane.selectedIndex.set(1);
		// Removing a page before the selected one shifts the index from 1 to 0, so b is still
		// shown.
		pane.pages.extract(a);
		assertEquals(0, pane.selectedIndex.get());
		assertTrue(b.component.projecting.isTrue());
		// Removing the selected page at index 0 keeps the index at 0, and that index now points at
		// c.
		pane.pages.extract(b);
		assertEquals(0, pane.selectedIndex.get());
		assertTrue(c.component.projecting.isTrue());
		// Removing the last page sets the index back to -1, shows the placeholder again and leaves
		// the header with no tabs.
		pane.pages.extract(c);
		assertEquals(-1, pane.selectedIndex.get());
		assertTrue(pane.placeholder.get().projecting.isTrue());
		assertEquals(0, pane.children().get(0).children().size());
	}

	@Test
	void aReadTabPaneKeepsShowingItsSelectedPageWhenAPageIsInsertedBeforeIt() throws IOException {
		TabPane written = TabPane.of();
		written.pages.inject(TabPane.Page.of("A", TextView.of("a")), TabPane.Page.of("B", TextView.of("b")));
		written.selectedIndex.set(1);
		TabPane pane = roundTrip(written);
		TabPane.Page b = pane.pages.get(1);

		// Inserting a page in front of the selected page B of a pane that has been read moves the
		// index from 1 to 2. Tab 2 is marked selected, and the content child still holds B's
		// component.
		pane.pages.injectAt(0, TabPane.Page.of("C", TextView.of("c")));
		assertEquals(2, pane.selectedIndex.get());
		assertTrue(tab(pane, 2).selected.isTrue());
		assertEquals(b.component, pane.children().get(1).children().first());
	}
}
