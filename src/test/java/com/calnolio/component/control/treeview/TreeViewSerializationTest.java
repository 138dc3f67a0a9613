/*
 * Checks a tree view obtained through roundTrip and then given the tree again. With the root
 * hidden, it must lay out one row per top-level node, and clicking a row must select its item.
 */
package com.calnolio.component.control.treeview;

import com.calnolio.base.collection.tree.WTree;
import com.calnolio.component.container.window.FrameRootPane;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.document.cinema.Host;
import org.junit.jupiter.api.Test;

import java.io.IOException;

import static com.calnolio.component.control.button.ButtonTest.click;
import static com.calnolio.component.container.window.ComponentTreeSerializationTest.find;
import static com.calnolio.component.container.window.ComponentTreeSerializationTest.roundTrip;
import static org.junit.jupiter.api.Assertions.assertEquals;

class TreeViewSerializationTest {

	@Test
	void aReadTreeViewShowsItsRowsAndSelectsByAClick() throws IOException {
		WTree<String> tree = WTree.of("root");
		tree.root().inject("A");
		tree.root().inject("B");
		TreeView<String> read = roundTrip(TreeView.of(tree));
		read.tree.set(tree);
		FrameRootPane root = FrameRootPane.of("tree", read);
		Host.open(root.window, 300, 300);
		// Index 1 picks the second row element, which the assertions below show holds B.
		ListViewElement second = find(read, ListViewElement.class, 1);
		// With the root hidden, only A and B get rows.
		assertEquals(2, read.body.children().size());
		assertEquals("B", second.visibleNode.node.payload());
		// Clicking the row makes its node's payload the leading element.
		click(root.window, second);
		assertEquals("B", read.leadingElement.getOrNull());
	}
}
