/*
 * Tests a combo box whose popup shows several trees, one per tab, with a way to hide tabs chosen
 * by TreeTabSelectorOption. TAB adds an untitled last page of check boxes, one per tree tab.
 * BUTTON puts a button in the popup's top bar that opens a menu of check boxes. Hiding a tab drops
 * its page, and ticking its check box brings it back. The tab list in the tabs field is live, so a
 * tab injected while the popup is open appears at once. Each tab's closeable flag is expected to
 * be true only when a selector is configured.
 */
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.collection.tree.WTree;
import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.button.CheckBox;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.cinema.Host;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TreeTabsComboBoxTest {

	/**
	 * The tree's root is the title in lower case and the leaves are its direct children, so the
	 * roots are fruit and veg while the tab titles are Fruit and Veg.
	 */
	static TreeTab<String> tab(String title, String... leaves) {
		WTree<String> tree = WTree.of(title.toLowerCase());
		for (String leaf : leaves)
			tree.root().inject(leaf);
		return TreeTab.of(RichText.of(title), tree);
	}

	/**
	 * These are instance fields, so each test method gets fresh tabs, fresh closeable flags and a
	 * fresh list under JUnit's default per-method lifecycle.
	 */
	final TreeTab<String> fruit = tab("Fruit", "Apple", "Cherry");
	final TreeTab<String> veg = tab("Veg", "Leek", "Kale");
	final WList<TreeTab<String>> tabs = WList.of(fruit, veg);

	/**
	 * Reads each page's title as text; the selector page's title reads as the empty string.
	 */
	static List<String> titles(TabPane pane) {
		List<String> titles = new ArrayList<>();
		pane.pages.forEach(p -> titles.add(p.title.get().toString()));
		return titles;
	}

	/**
	 * The return type is an unchecked cast to whatever the caller assigns, and it works only when
	 * the popup's root pane wraps a border pane.
	 */
	static <T> T center(Window popup) {
		return (T) ((BorderPane) ((PopupMenuRootPane) popup.content.get()).content.get()).center.get();
	}

	@Test
	void pickAValueFromSeveralTreesShownAsTabs() {
		ComboBox<String> comboBox = TreeTabsComboBoxBuilder.of(tabs, Projector.usingToString(), Projector.usingToString())
			.value("Leek").treeTabSelectorOption(TreeTabSelectorOption.TAB).search(SearchHandlers.usingToString()).build();
		Window frame = ListComboBoxTest.open(comboBox);
		Window popup = ListComboBoxTest.openPopup(frame, comboBox);
		TabPane pane = center(popup);

		// With TAB the untitled selector page follows the trees, and the value Leek opens the
		// popup on Veg's page at index 1.
		assertEquals(List.of("Fruit", "Veg", ""), titles(pane));
		assertEquals(1, pane.selectedIndex.get());
		// A selector exists here, so the tabs are expected to be closeable.
		assertTrue(fruit.closeable.isTrue());

		// Index 2 is the selector page, whose check boxes follow tab order with Fruit first.
		// Clicking the first one hides Fruit and clicking it again restores it.
		pane.selectedIndex.set(2);
		VBox checkBoxes = (VBox) pane.pages.get(2).component;
		MultiSelectionComboBoxTest.click(popup, checkBoxes.children().get(0));
		assertEquals(List.of("Veg", ""), titles(pane));
		MultiSelectionComboBoxTest.click(popup, checkBoxes.children().get(0));
		assertEquals(List.of("Fruit", "Veg", ""), titles(pane));
		// Veg's header sits second in the tab pane's first child, and its own first child's second
		// child acts as the close control. Clicking it hides Veg and leaves Veg's check box
		// unticked.
		Component vegTab = pane.children().get(0).children().get(1);
		MultiSelectionComboBoxTest.click(popup, vegTab.children().get(0).children().get(1));
		assertEquals(List.of("Fruit", ""), titles(pane));
		assertFalse(((CheckBox) checkBoxes.children().get(1)).selected.isTrue());
		// Ticks Veg again so both trees are shown for the search below.
		MultiSelectionComboBoxTest.click(popup, checkBoxes.children().get(1));

		pane.selectedIndex.set(1);
		Host.advance(50);
		// A search typed on Veg's page for Ch is expected to switch the pane to Fruit, the tab
		// holding Cherry, and make Cherry the lead.
		Host.type(popup, "Ch");
		assertEquals(0, pane.selectedIndex.get());
		TreeView<String> fruitView = (TreeView<String>) pane.pages.get(0).component;
		assertEquals("Cherry", fruitView.leadingElement.get());
		Host.advance(50);
		// Clicking Cherry's row commits it as the value and closes the popup.
		MultiSelectionComboBoxTest.click(popup, fruitView.componentOf(fruit.tree.node("Cherry")));
		assertEquals("Cherry", comboBox.value.get());
		assertFalse(popup.visible().isTrue());
	}

	@Test
	void theButtonSelectorShowsAMenuOfCheckBoxesAndNoSelectorKeepsTheTabsOpen() {
		ComboBox<String> comboBox = TreeTabsComboBoxBuilder.of(tabs, Projector.usingToString(), Projector.usingToString())
			.treeTabSelectorOption(TreeTabSelectorOption.BUTTON).build();
		Window frame = ListComboBoxTest.open(comboBox);
		Window popup = ListComboBoxTest.openPopup(frame, comboBox);
		TabPane pane = center(popup);
		// BUTTON adds no page, so only the two tree tabs appear, and with no value the first one
		// is selected.
		assertEquals(List.of("Fruit", "Veg"), titles(pane));
		assertEquals(0, pane.selectedIndex.get());

		BorderPane content = (BorderPane) ((PopupMenuRootPane) popup.content.get()).content.get();
		// The selector button is the first child of the second HBox inside the top bar's HBox.
		Component button = ((HBox) ((HBox) content.top.get()).children().get(1)).children().get(0);
		MultiSelectionComboBoxTest.click(popup, button);
		// Takes the menu opened by the button to be the most recently shown window.
		Window menu = Window.showing().get(Window.showing().size() - 1);
		Component menuContent = ((PopupMenuRootPane) menu.content.get()).content.get();
		// The menu's first check box belongs to Fruit, so unticking it leaves only Veg.
		MultiSelectionComboBoxTest.click(menu, menuContent.children().get(0));
		assertEquals(List.of("Veg"), titles(pane));

		TreeTab<String> other = tab("Other", "x");
		// Without a selector option the popup root holds the tab pane itself, and the single tab
		// is expected not to be closeable.
		ComboBox<String> plain = TreeTabsComboBoxBuilder.of(WList.of(other), Projector.usingToString(), Projector.usingToString()).build();
		Window plainPopup = ListComboBoxTest.openPopup(ListComboBoxTest.open(plain), plain);
		assertFalse(other.closeable.isTrue());
		assertEquals(List.of("Other"), titles((TabPane) ((PopupMenuRootPane) plainPopup.content.get()).content.get()));
	}

	@Test
	void upAndDownWalkAcrossTheTrees() {
		ComboBox<String> comboBox = TreeTabsComboBoxBuilder.of(tabs, Projector.usingToString(), Projector.usingToString())
			.value("Cherry").isVisibleCallback(s -> !s.equals("fruit") && !s.equals("veg")).build();
		Window frame = ListComboBoxTest.open(comboBox);
		comboBox.requestFocus();

		// With the tree roots hidden, Down from Cherry crosses into the next tab's tree and lands
		// on Leek. Up walks back through Cherry to Apple.
		Host.key(frame, KeyStroke.down(Key.KEY_DOWN));
		assertEquals("Leek", comboBox.value.get());
		Host.key(frame, KeyStroke.down(Key.KEY_UP));
		assertEquals("Cherry", comboBox.value.get());
		Host.key(frame, KeyStroke.down(Key.KEY_UP));
		assertEquals("Apple", comboBox.value.get());
	}

	@Test
	void aTabAddedWhileThePopupIsOpenIsHiddenAndShownByItsCheckBox() {
		ComboBox<String> comboBox = TreeTabsComboBoxBuilder.of(tabs, Projector.usingToString(), Projector.usingToString())
			.treeTabSelectorOption(TreeTabSelectorOption.TAB).build();
		Window frame = ListComboBoxTest.open(comboBox);
		Window popup = ListComboBoxTest.openPopup(frame, comboBox);
		// TAB without search or actions is expected to put the tab pane directly in the root pane,
		// not inside a border pane.
		TabPane pane = (TabPane) ((PopupMenuRootPane) popup.content.get()).content.get();

		// Injecting into the live list while the popup is open places Nuts before the selector
		// page and gives the selector a third check box.
		tabs.inject(tab("Nuts", "Pecan"));
		assertEquals(List.of("Fruit", "Veg", "Nuts", ""), titles(pane));
		pane.selectedIndex.set(3);
		VBox checkBoxes = (VBox) pane.pages.get(3).component;
		MultiSelectionComboBoxTest.click(popup, checkBoxes.children().get(2));
		assertEquals(List.of("Fruit", "Veg", ""), titles(pane));
		MultiSelectionComboBoxTest.click(popup, checkBoxes.children().get(2));
		assertEquals(List.of("Fruit", "Veg", "Nuts", ""), titles(pane));
	}

	@Test
	void aPopupActionOnTheSelectorPageGetsNoTree() {
		List<Object> trees = new ArrayList<>();
		// action[0] holds the most recently built button so the test can click it. Each fire
		// records what the supplied tree holds at that moment.
		Button[] action = new Button[1];
		ComboBox<String> comboBox = TreeTabsComboBoxBuilder.of(tabs, Projector.usingToString(), Projector.usingToString())
			.treeTabSelectorOption(TreeTabSelectorOption.TAB).addAction((tree, treeView) -> {
				action[0] = Button.of("Add");
				action[0].onFire(e -> trees.add(tree.get()));
				return action[0];
			}).build();
		Window frame = ListComboBoxTest.open(comboBox);
		Window popup = ListComboBoxTest.openPopup(frame, comboBox);
		TabPane pane = center(popup);

		pane.selectedIndex.set(1);
		MultiSelectionComboBoxTest.click(popup, action[0]);
		pane.selectedIndex.set(2);
		MultiSelectionComboBoxTest.click(popup, action[0]);
		// Fired on Veg's page the action receives veg's tree. On the selector page its tree holds
		// nothing, and get() is recorded as null.
		assertEquals(Arrays.asList(veg.tree, null), trees);
	}

	@Test
	void thePopupOpensOnThePageOfTheValueBehindAHiddenTab() throws InterruptedException {
		ComboBox<String> comboBox = TreeTabsComboBoxBuilder.of(tabs, Projector.usingToString(), Projector.usingToString())
			.value("Kale").treeTabSelectorOption(TreeTabSelectorOption.TAB).build();
		Window frame = ListComboBoxTest.open(comboBox);
		Window popup = ListComboBoxTest.openPopup(frame, comboBox);
		TabPane pane = (TabPane) ((PopupMenuRootPane) popup.content.get()).content.get();
		// Kale belongs to Veg, so the popup opens on Veg's page at index 1.
		assertEquals(1, pane.selectedIndex.get());
		pane.selectedIndex.set(2);
		// Hides Fruit, which moves Veg to index 0, and then Kale is picked there.
		MultiSelectionComboBoxTest.click(popup, ((VBox) pane.pages.get(2).component).children().get(0));
		pane.selectedIndex.set(0);
		Host.advance(50);
		TreeView<String> vegView = (TreeView<String>) pane.pages.get(0).component;
		MultiSelectionComboBoxTest.click(popup, vegView.componentOf(veg.tree.node("Kale")));
		assertFalse(popup.visible().isTrue());

		Thread.sleep(250); // a popup closed less than 200 ms ago is not opened again
		popup = ListComboBoxTest.openPopup(frame, comboBox);
		pane = (TabPane) ((PopupMenuRootPane) popup.content.get()).content.get();
		// On reopening, Fruit stays hidden and the pane opens on Veg, which holds the value and is
		// now at index 0.
		assertEquals(List.of("Veg", ""), titles(pane));
		assertEquals(0, pane.selectedIndex.get());
	}
}
