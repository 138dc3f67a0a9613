/*
 * Tests a tree view that shows the visible nodes of a tree as rows in its body, with expanding,
 * collapsing and selecting by pointer and by keys. The fields build the tree root → A (A1, A2), B
 * and its view afresh for each test, since JUnit makes a new instance per test method. Helpers
 * read rows as payload/level. A press goes to a given x in a row at half its height, and each key
 * press is followed by an advance of 20 so the view settles.
 */
package com.calnolio.component.control.treeview;

import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.collection.tree.WTree;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.css.States;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import com.calnolio.document.event.Modifier;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TreeViewTest {

	final WTree<String> tree = WTree.of("root");
	final WNode<String> a = tree.root().inject("A");
	final WNode<String> a1 = a.inject("A1");
	final WNode<String> a2 = a.inject("A2");
	final WNode<String> b = tree.root().inject("B");
	final TreeView<String> treeView = TreeView.of(tree);
	final Window window = FrameRootPane.of("tree", treeView).window;

	List<ListViewElement> rows() {
		List<ListViewElement> rows = new ArrayList<>();
		treeView.body.children().forEach(c -> rows.add((ListViewElement) c));
		return rows;
	}

	/** each row as "payload/level" */
	List<String> shown() {
		List<String> shown = new ArrayList<>();
		for (ListViewElement row : rows())
			shown.add(row.visibleNode.node.payload() + "/" + row.visibleNode.level().get());
		return shown;
	}

	ListViewElement row(String payload) {
		return rows().stream().filter(r -> r.visibleNode.node.payload().equals(payload)).findFirst().orElseThrow();
	}

	static PxBounds inWindow(Component component) {
		PxBounds bounds = component.view.get().boundsInParent();
		// Adds each Component ancestor's offset until it reaches the top or an ancestor that is
		// not a Component.
		for (Element e = component; e instanceof Component c && c.node().hasParent(); ) {
			e = c.node().parent().payload();
			if (e instanceof Component p)
				bounds = bounds.move(p.view.get().boundsInParent().x, p.view.get().boundsInParent().y);
		}
		return bounds;
	}

	void press(String payload, int x, int clickCount) {
		PxBounds bounds = inWindow(row(payload));
		Host.press(window, bounds.x + x, bounds.y + bounds.height / 2, clickCount, Modifier.BUTTON_1);
		Host.release(window, bounds.x + x, bounds.y + bounds.height / 2);
	}

	void key(Key key) {
		Host.key(window, KeyStroke.down(key));
		Host.advance(20);
	}

	String selected() {
		return treeView.leadingElement.getOrNull();
	}

	@Test
	void browseAndExpandATree() {
		Host.open(window, 300, 300);
		// The root is hidden, so its children are on level 1. A has children and is marked
		// collapsed, while leaf B is not.
		assertEquals(List.of("A/1", "B/1"), shown());
		assertTrue(row("A").states.contains(States.STATE_COLLAPSED));
		assertFalse(row("B").states.contains(States.STATE_COLLAPSED));

		press("A", 100, 1);
		assertEquals("A", selected());
		key(Key.KEY_RIGHT);
		assertEquals(List.of("A/1", "A1/2", "A2/2", "B/1"), shown());
		assertTrue(row("A").states.contains(States.STATE_EXPANDED));
		assertTrue(treeView.expandedNodes().contains(a));
		// One level deeper indents a row's first child by 16 px.
		assertEquals(16, inWindow(row("A1").children().get(0)).x - inWindow(row("A").children().get(0)).x);

		key(Key.KEY_RIGHT);
		// Right on an expanded node selects its first child.
		assertEquals("A1", selected());
		// Left on a child selects its parent, and Left again on that expanded parent collapses it.
		key(Key.KEY_LEFT);
		assertEquals("A", selected());
		key(Key.KEY_LEFT);
		assertEquals(List.of("A/1", "B/1"), shown());
		assertTrue(row("A").states.contains(States.STATE_COLLAPSED));
		press("B", 100, 1);
		// Left on top-level leaf B keeps B selected.
		key(Key.KEY_LEFT);
		assertEquals("B", selected());
	}

	@Test
	void aDoubleClickOrAClickOnTheExpanderToggles() {
		Host.open(window, 300, 300);
		// A double click in the row toggles expansion.
		press("A", 100, 2);
		assertTrue(treeView.expandedNodes().contains(a));
		press("A", 100, 2);
		assertFalse(treeView.expandedNodes().contains(a));

		// A single click at x 100 does not toggle, but one at x 4, on the expander, does.
		press("A", 100, 1);
		assertFalse(treeView.expandedNodes().contains(a));
		press("A", 4, 1);
		assertTrue(treeView.expandedNodes().contains(a));
		press("A", 4, 1);
		assertFalse(treeView.expandedNodes().contains(a));
	}

	@Test
	void leftCollapsesTheLastExpandedNodeUnderTheParentAndRootVisibleShowsTheRoot() {
		a1.inject("A11");
		treeView.expand(a1);
		Host.open(window, 300, 300);
		// expand(a1) before opening shows A as expanded, as well as A1.
		assertEquals(List.of("A/1", "A1/2", "A11/3", "A2/2", "B/1"), shown());
		press("A2", 100, 1);
		// Left on leaf A2 collapses A1, the last expanded node under its parent A, and keeps A2
		// selected.
		key(Key.KEY_LEFT);
		assertEquals(List.of("A/1", "A1/2", "A2/2", "B/1"), shown());
		assertEquals("A2", selected());

		treeView.rootVisible.set(true);
		// With the root visible, every level grows by one and the root row is expanded.
		assertEquals(List.of("root/1", "A/2", "A1/3", "A2/3", "B/2"), shown());
		assertTrue(row("root").states.contains(States.STATE_EXPANDED));
		treeView.collapse(tree.root());
		// Collapsing the root leaves just its own row.
		assertEquals(List.of("root/1"), shown());
		assertTrue(row("root").states.contains(States.STATE_COLLAPSED));
	}
}
