/*
 * Drives a tree-backed combo box through the host's simulated input. It covers opening the popup,
 * searching by typing, committing with Enter, and stepping with Up and Down while the box is
 * closed. Both tests build the same small tree with food() and check the results through the combo
 * box's value and the popup's tree view.
 */
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.collection.tree.WTree;
import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TreeComboBoxTest {

	/**
	 * Builds the root Food with children Fruit (Apple, Cherry) and Veg (Leek). The tests rely on
	 * this depth-first order: Food, Fruit, Apple, Cherry, Veg, Leek.
	 */
	static WTree<String> food() {
		WTree<String> tree = WTree.of("Food");
		WNode<String> fruit = tree.root().inject("Fruit");
		fruit.inject("Apple");
		fruit.inject("Cherry");
		tree.root().inject("Veg").inject("Leek");
		return tree;
	}

	@Test
	void pickAValueFromATreeComboBox() {
		WTree<String> tree = food();
		ComboBox<String> comboBox = TreeComboBoxBuilder.of(tree, Projector.usingToString(), Projector.usingToString())
			.value("Cherry").search(SearchHandlers.usingToString()).build();
		Window frame = ListComboBoxTest.open(comboBox);
		Window popup = ListComboBoxTest.openPopup(frame, comboBox);
		// Reaches the tree view by unwrapping the popup's root pane and then the border pane's
		// center, so the casts fail if that layout changes.
		TreeView<String> treeView = (TreeView<String>) ((BorderPane) ((PopupMenuRootPane) popup.content.get()).content.get()).center.get();
		// After the clock advances, the initial value is expected to be the lead, its parent Fruit
		// expanded and its row on the focus path.
		Host.advance(20);

		assertEquals("Cherry", treeView.leadingElement.get());
		assertTrue(treeView.expandedNodes().contains(tree.node("Fruit")));
		assertTrue(Host.projection(popup).focusPath().contains(treeView.componentOf(tree.node("Cherry"))));
		// Records the popup height before searching. Typing Le must reveal Leek under the
		// collapsed Veg, which is expected to make the popup taller.
		int height = popup.bounds.get().boundsOnScreen.height;

		Host.type(popup, "Le");
		assertEquals("Leek", treeView.leadingElement.get());
		assertTrue(popup.bounds.get().boundsOnScreen.height > height);
		Host.key(popup, KeyStroke.down(Key.KEY_ENTER));
		assertEquals("Leek", comboBox.value.get());
		assertFalse(popup.visible().isTrue());
		// Once the value is committed, the tree view is expected to hold no tree.
		assertFalse(treeView.tree.isPresent());
	}

	@Test
	void upAndDownWalkTheVisibleValidNodes() {
		WTree<String> tree = food();
		ComboBox<String> comboBox = TreeComboBoxBuilder.of(tree, Projector.usingToString(), Projector.usingToString())
			.value("Apple").validator(ListComboBoxTest.refusing("Cherry"))
			.isVisibleCallback(s -> !s.equals("Veg")).build();
		Window frame = ListComboBoxTest.open(comboBox);
		comboBox.requestFocus();

		// From Apple, Down skips Cherry (refused by the validator) and Veg (hidden) and lands on
		// Leek. A second Down at the end stays on Leek.
		Host.key(frame, KeyStroke.down(Key.KEY_DOWN));
		assertEquals("Leek", comboBox.value.get());
		Host.key(frame, KeyStroke.down(Key.KEY_DOWN));
		assertEquals("Leek", comboBox.value.get());
		Host.key(frame, KeyStroke.down(Key.KEY_UP));
		assertEquals("Apple", comboBox.value.get());
		Host.key(frame, KeyStroke.down(Key.KEY_UP));
		// Up from Apple stops on Fruit, so a visible, valid inner node is a stop too.
		assertEquals("Fruit", comboBox.value.get());

		// With Food and Fruit hidden and no initial value, the first Down lands on Apple, the
		// first visible node in depth-first order.
		ComboBox<String> empty = TreeComboBoxBuilder.of(food(), Projector.usingToString(), Projector.usingToString())
			.isVisibleCallback(s -> !s.startsWith("F")).build();
		Window emptyFrame = ListComboBoxTest.open(empty);
		empty.requestFocus();
		Host.key(emptyFrame, KeyStroke.down(Key.KEY_DOWN));
		assertEquals("Apple", empty.value.get());
	}
}
