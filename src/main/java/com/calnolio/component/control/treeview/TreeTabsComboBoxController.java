/*
 * Implements a combo box whose popup shows several trees, one per tab, as pages of a TabPane, and
 * whose value is the payload of the chosen tree node. install and uninstall attach the tab-list
 * listener and one shared tree listener, and the tabVisibility map they maintain decides which
 * tabs get pages, drives the selector check boxes and defines page positions for search. Each time
 * the popup is initialized, doInitializeRootPane builds fresh TabEntry objects and keeps them in
 * sync with tab-list changes while the popup is visible. It returns a supplier of
 * PopupActionCallback, which handles typed search, in-popup traversal and extra action buttons.
 * traverse steps the value through all trees in tab order without opening the popup, and
 * onTreeChanged clears or refreshes the value when a tree changes.
 */
package com.calnolio.component.control.treeview;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WIntList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.solo.BooleanChangeEvent;
import com.calnolio.base.collection.solo.IBoolean;
import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.tree.RBranch;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreeSelection;
import com.calnolio.base.io.Uri;
import com.calnolio.base.sugar.ShouldNeverHappenException;
import com.calnolio.component._internal.PropertyDefaults;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.container.window.TooltipShow;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.button.CheckBox;
import com.calnolio.component.control.combobox.AdditionalSelectionConsumer;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.component.control.combobox.SearchHandler;
import com.calnolio.component.control.combobox.TreeTab;
import com.calnolio.component.control.combobox.TreeTabPopupAction;
import com.calnolio.component.control.combobox.TreeTabSelectorOption;
import com.calnolio.component.control.combobox._internal.ActionEnabledComboBoxController;
import com.calnolio.component.control.listview.ListSelectionMode;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.menu.Menu;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Border;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.attribute.Radii;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Popup;
import com.calnolio.document.element.window.PopupMenu;
import com.calnolio.document.element.window.Window;
import com.calnolio.document_resource.IconUris;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TreeTabsComboBoxController<E> extends ActionEnabledComboBoxController<E> {
	/**
	 * Source list of tabs; its order fixes the order of tree pages, check boxes and the trees
	 * walked by traverse.
	 */
	private final RList<TreeTab<E>> tabs;
	private final Projector<RNode<E>, ListViewElement> projector;
	private final TreeTabSelectorOption selectorOption;
	private final IList<TreeTabPopupAction<E>> popupActions;
	private final Supplier<Component> tooltipSupplier;
	@Nullable private final Predicate<E> nodeFilter;
	@Nullable private final AdditionalSelectionConsumer<E> additionalSelectionConsumer;
	private final boolean clearInvalidValue;
	/**
	 * Per tab, whether its tree page is currently shown; a tab missing from the map is treated as
	 * hidden by visibleTabIndex and by new check boxes.
	 */
	private final WMap<TreeTab<E>, Boolean> tabVisibility = WMap.of();

	/**
	 * Listeners are kept in fields so the identical instances can later be passed to
	 * offTreeChanged and offListChanged.
	 */
	private final Consumer<TreeChangeEvent<E>> treeChangeListener = this::onTreeChanged;
	private final Consumer<ListChangeEvent<TreeTab<E>>> tabListListener = this::onTabListChanged;

	public TreeTabsComboBoxController(
			@NotNull RList<TreeTab<E>> tabs,
			@NotNull Projector<RNode<E>, ListViewElement> projector,
			@NotNull ComboBoxValidator<E> validator,
			@NotNull TreeTabSelectorOption selectorOption,
			@Nullable Supplier<Component> tooltipSupplier,
			@Nullable Predicate<E> nodeFilter,
			@Nullable SearchHandler<E> searchHandler,
			boolean clearInvalidValue,
			IList<TreeTabPopupAction<E>> popupActions,
			@Nullable AdditionalSelectionConsumer<E> additionalSelectionConsumer
	) {
		super(validator, searchHandler);
		this.tabs = tabs;
		this.projector = projector;
		this.selectorOption = selectorOption;
		this.tooltipSupplier = tooltipSupplier;
		this.nodeFilter = nodeFilter;
		this.clearInvalidValue = clearInvalidValue;
		this.popupActions = popupActions;
		this.additionalSelectionConsumer = additionalSelectionConsumer;
		// Every initial tab starts visible; pages are closeable only when a TAB page or BUTTON
		// menu exists, because only those offer check boxes that can bring a closed page back.
		for (var tab : tabs) {
			tabVisibility.inject(tab, true);
			tab.closeable.set(this.selectorOption != TreeTabSelectorOption.NONE);
		}
	}

	/**
	 * Tabs may have changed while uninstalled, so the visibility map is reconciled first: entries
	 * of removed tabs are copied into a list and then extracted, which keeps removal out of the
	 * key iteration, and new tabs are added as visible while kept tabs retain their state.
	 */
	@Override
	public void install() {
		// drop the visibility of tabs that are gone and add the tabs that are new
		tabVisibility.keys().filter(tab -> !tabs.contains(tab)).collect(IList.collector()).forEach(tabVisibility::extract);
		tabs.filter(tab -> !tabVisibility.containsKey(tab)).forEach(tab -> tabVisibility.inject(tab, true));
		trees().forEach(tree -> tree.onTreeChanged(treeChangeListener));
		tabs.onListChanged(tabListListener);
	}

	@Override
	public void uninstall() {
		tabs.offListChanged(tabListListener);
		trees().forEach(tree -> tree.offTreeChanged(treeChangeListener));
	}

	@Override
	public void traverse(boolean forward) {
		@Nullable E currentElement = comboBox().value.getOrNull();
		ObjectIterable<RNode<E>> allowedNodes = ObjectIterable.of();
		// A value found in no tree leaves allowedNodes empty, so the value stays unchanged.
		if (currentElement != null) {
			IList<RTree<E>> trees = IList.ofAll(trees());
			for (int i = 0; i < trees.size(); i++) {
				RTree<E> tree = trees.get(i);
				@Nullable RNode<E> node = tree.nodeOrNull(currentElement);
				if (node != null) {
					if (forward) {
						// Nodes after the current one within its own tree come first, followed by
						// every node of each later tree in tab order.
						ObjectIterable<RNode<E>> nextIterable = node.successors(tree.root(), n -> true, false);
						WList<RTree<E>> nextTrees = WList.of();
						// trees after "tree"
						for (int j = i + 1; j < trees.size(); j++) {
							nextTrees.inject(trees.get(j));
						}
						allowedNodes = nextIterable.followedBy(nextTrees.flatMap(RTree::nodes));
					} else {
						ObjectIterable<RNode<E>> nextIterable = node.predecessors(tree.root(), n -> true, false);
						WList<RTree<E>> nextTrees = WList.of();
						// trees before "tree"
						for (int j = i - 1; j >= 0; j--) {
							nextTrees.inject(trees.get(j));
						}
						allowedNodes = nextIterable.followedBy(nextTrees.flatMap(t -> {
							RNode<E> root = t.root();
							return root.predecessors(root, n -> true, true);
						}));
					}
					break;
				}
			}
		} else {
			// With no value, the search starts at the first node of the first tree.
			allowedNodes = trees().flatMap(RTree::nodes);
		}
		RNode<E> nextNode = filterNodes(allowedNodes)
				.firstMatchOrNull(node -> validator.validate(node.payload(), ComboBoxValidator.Reason.NEW_VALUE).isOk());
		if (nextNode != null) {
			comboBox().value.set(nextNode.payload());
		}
		// else no other node could be found...
	}

	@Override
	@NotNull
	protected Supplier<ActionCallback<E>> doInitializeRootPane(PopupMenuRootPane popup) {
		TabPane pane = TabPane.of();
		popup.content.set(pane);
		// createTabEntry inserts each visible tab's page at its position among visible tabs, so
		// page index i always belongs to visible tab i of visibleTabIndex.
		var entries = WList.ofAll(tabs.map(tab -> createTabEntry(popup.window, pane, tab)));
		Consumer<ListChangeEvent<TreeTab<E>>> tabListListener;
		if (selectorOption == TreeTabSelectorOption.TAB) {
			// TAB option: an extra page with check boxes shows/hides the tree pages
			var selectorPage = createSelectorPage(pane, entries);
			// The selector page is appended after all tree pages, so it never shifts the indices
			// of the tree pages, and it is omitted when there are no tabs at all.
			if (entries.isPresent()) {
				pane.pages.inject(selectorPage);
			}
			tabListListener = createPagedTabListListener(popup, pane, entries, selectorPage);
		} else {
			// NONE/BUTTON options
			tabListListener = createTabListListener(popup, pane, entries);
		}

		// -1 means no page is selected, which happens when there are no tabs.
		int initialIndex = pane.pages.isEmpty() ? -1 : 0;
		@Nullable E currentValue = comboBox().value.getOrNull();
		// Opens the page of the first shown tab whose tree holds the current value and focuses
		// that node just before the popup appears; tabs whose page is hidden are skipped.
		if (currentValue != null) {
			for (var entry : entries) {
				@Nullable RNode<E> treeNode = entry.tab.tree.nodeOrNull(currentValue);
				if (treeNode != null && pane.pages.contains(entry.page)) {
					initialIndex = pane.pages.indexOf(entry.page);
					((PopupMenu) popup.window).runBeforeShow = () -> entry.treeView.requestFocus(treeNode);
					break;
				}
			}
		}

		pane.selectedIndex.set(initialIndex);
		// Pages differ in size, so the window is repacked whenever the selected page or the page
		// set changes.
		pane.selectedIndex.onChanged(e -> popup.window.pack(true));
		pane.pages.onListChanged(e -> popup.window.pack(true));

		tabs.onListChanged(tabListListener);
		// On hide, the views drop their trees, tab bindings are undone, the shared entries list is
		// emptied and the tab listener removed, so nothing built for this popup keeps reacting to
		// later changes.
		popup.window.visible().onChanged(e -> {
			if (e.isFalse()) {
				entries.map(e2 -> e2.treeView).forEach(v -> v.tree.clear());
				entries.forEach(TabEntry::unbind);
				entries.clear();
				tabs.offListChanged(tabListListener);
			}
		});
		// Each callback created by the supplier works on this pane and the same entries list.
		return () -> new PopupActionCallback(pane, entries);
	}

	@NotNull
	private ObjectIterable<RNode<E>> filterNodes(ObjectIterable<RNode<E>> nodes) {
		if (nodeFilter != null) {
			return nodes.filter(node -> nodeFilter.test(node.payload()));
		} else {
			return nodes;
		}
	}

	@NotNull
	private Consumer<ListChangeEvent<TreeTab<E>>> createTabListListener(
			PopupMenuRootPane popup,
			TabPane pane,
			WList<TabEntry> entries
	) {
		return e -> {
			if (e.oldElements().isPresent()) {
				for (var tab : e.oldElements()) {
					var entry = entries.firstMatch(e2 -> e2.tab == tab);
					entry.unbind();
					entries.extract(entry);
					pane.pages.absent(entry.page);
				}
			}
			if (e.newElements().isPresent()) {
				// Inserted and replacing tabs go to the event index so entries stay aligned with
				// tabs; for other event types the new entries are appended.
				if (e.type() == ListChangeEvent.Type.INJECT || e.type() == ListChangeEvent.Type.REPLACE) {
					int index = e.index();
					for (var tab : e.newElements()) {
						TabEntry entry = this.createTabEntry(popup.window, pane, tab);
						entries.injectAt(index++, entry);
					}
				} else {
					for (var tab : e.newElements()) {
						TabEntry entry = this.createTabEntry(popup.window, pane, tab);
						entries.inject(entry);
					}
				}
			}
			// After the last tab is gone, any remaining page is removed as well.
			if (entries.isEmpty()) {
				pane.pages.clear();
			}
		};
	}

	@NotNull
	private Consumer<ListChangeEvent<TreeTab<E>>> createPagedTabListListener(
			PopupMenuRootPane popup,
			TabPane pane,
			WList<TabEntry> entries,
			TabPane.Page selectorPage
	) {
		return e -> {
			if (e.oldElements().isPresent()) {
				for (var tab : e.oldElements()) {
					var entry = entries.firstMatch(e2 -> e2.tab == tab);
					entry.unbind();
					entries.extract(entry);
					pane.pages.absent(entry.page);
					((VBox) selectorPage.component).children().extract(entry.checkBox);
				}
			}
			if (e.newElements().isPresent()) {
				// Restores the selector page if the pane was emptied when the previous last tab
				// was removed.
				if (pane.pages.isEmpty()) {
					pane.pages.inject(selectorPage);
				}
				if (e.type() == ListChangeEvent.Type.INJECT || e.type() == ListChangeEvent.Type.REPLACE) {
					int index = e.index();
					for (var tab : e.newElements()) {
						TabEntry entry = this.createTabEntry(popup.window, pane, tab);
						entries.injectAt(index, entry);
						((VBox) selectorPage.component).children().injectAt(index++, entry.checkBox);
					}
				} else {
					for (var tab : e.newElements()) {
						TabEntry entry = this.createTabEntry(popup.window, pane, tab);
						entries.inject(entry);
						((VBox) selectorPage.component).children().inject(entry.checkBox);
					}
				}
				// The check boxes were already placed at their index above, so the inject consumer
				// does nothing here.
				bindCheckBoxes(pane, entries, e.newElements(), cb -> {});
			}
			if (entries.isEmpty()) {
				pane.pages.clear();
			}
		};
	}

	private ObjectIterable<RTree<E>> trees() {
		return tabs.map(t -> t.tree);
	}

	/**
	 * Keeps the combo box value consistent with tree changes; nothing happens while the value is
	 * null.
	 */
	private void onTreeChanged(TreeChangeEvent<E> change) {
		@Nullable E currentValue = comboBox().value.getOrNull();
		if (currentValue == null) {
			return;
		}

		// With clearInvalidValue, the value is cleared unless at least one tree still contains it
		// and it still validates as the current value.
		if (clearInvalidValue) {
			boolean valueStillInTree = false;
			for (var tree : trees()) {
				if (tree.contains(currentValue) && validator.validate(currentValue, ComboBoxValidator.Reason.CURRENT_VALUE).isOk()) {
					valueStillInTree = true;
					break;
				}
			}
			if (!valueStillInTree) {
				comboBox().value.clear();
				return;
			}
		}

		// When the changed node's payload equals the value, its update is translated by the
		// projector's update mapper and applied in place to the lead selection projection; with no
		// mapper or no projection nothing is redrawn.
		if (change.type() == TreeChangeEvent.Type.UPDATE_PAYLOAD) {
			var changedPath = change.pathToParent().treePathOf(change.index());
			var changedPayload = ((RTree<E>) change.source()).node(changedPath).payload();
			if (currentValue.equals(changedPayload)) {
				@Nullable Projection<ListViewElement> currentProjection = leadSelectionProjection();
				if (currentProjection != null) {
					@Nullable Function<Update<RNode<E>>, Update<Projection<ListViewElement>>> mapper = projector.updateMapper();
					if (mapper != null) {
						Update<Projection<ListViewElement>> projectionUpdate = mapper.apply(change.update());
						projectionUpdate.apply(currentProjection);
					}
				}
			}
		}
	}

	/**
	 * Removed tabs lose their visibility entry and tree listener; added tabs become visible and
	 * are listened to, mirroring install.
	 */
	private void onTabListChanged(ListChangeEvent<TreeTab<E>> change) {
		for (var tab : change.oldElements()) {
			tabVisibility.extract(tab);
			tab.tree.offTreeChanged(treeChangeListener);
		}
		for (var tab : change.newElements()) {
			tabVisibility.inject(tab, true);
			tab.tree.onTreeChanged(treeChangeListener);
		}
	}

	/**
	 * Creates the entry and, only for a visible tab, inserts its page at the tab's position among
	 * visible tabs; for tabs [A, B, C] with B hidden, C gets index 1.
	 */
	private TabEntry createTabEntry(Window window, TabPane pane, TreeTab<E> treeTab) {
		TabEntry entry = new TabEntry(window, treeTab);
		if (tabVisibility.get(treeTab)) {
			BiMap<Integer, TreeTab<E>> mapping = visibleTabIndex();
			int index = mapping.getKey(treeTab);
			pane.pages.injectAt(index, entry.page);
		}
		return entry;
	}

	/**
	 * The selector page has an empty title and a tab icon, and holds one check box per tab in tab
	 * order.
	 */
	private TabPane.Page createSelectorPage(TabPane pane, RList<TabEntry> entries) {
		VBox box = VBox.of();
		box.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.GAP_1));
		box.focusable.set(false);
		bindCheckBoxes(pane, entries, tabs, cb -> box.children().inject(cb));
		TabPane.Page page = TabPane.Page.of("", box);
		page.image.set(Image.ofIcon(IconUris.URI_ICON_TAB, IconSize.XS, PropertyDefaults.COLOR_BLUE));
		return page;
	}

	/**
	 * For each tab, links its check box with its page: the box follows whether the page is in the
	 * pane, so closing a page unchecks it, and toggling the box records visibility and adds or
	 * removes the page.
	 */
	private void bindCheckBoxes(TabPane pane, RList<TabEntry> entries, Iterable<TreeTab<E>> boundTabs, Consumer<CheckBox> injectTo) {
		for (TreeTab<E> tab : boundTabs) {
			var entry = entries.firstMatch(e -> e.tab.equals(tab));
			var cb = entry.checkBox;
			pane.pages.containsAsSolo(entry.page).onChanged(e -> cb.selected.set(e.isTrue()));
			injectTo.accept(cb);
			Consumer<BooleanChangeEvent> checkBoxSelectedListener = e -> {
				tabVisibility.force(tab, e.isTrue());
				if (e.isTrue()) {
					// The page is inserted after the visible tabs that precede it; for entries [A,
					// B, C] with A visible and B hidden, checking C gives target index 1.
					int sourceIndex = entries.indexOf(entry);
					int targetIndex = 0;
					for (int i = 0; i < sourceIndex; i++) {
						if (tabVisibility.get(entries.get(i).tab)) {
							targetIndex++;
						}
					}
					pane.pages.injectAt(targetIndex, entry.page);
					// When this is the only page, it is selected so the pane does not stay without
					// a selection.
					if (pane.pages.size() == 1) {
						pane.selectedIndex.set(0);
					}
				} else {
					pane.pages.extractIf(p -> p.title == tab.title);
				}
			};
			cb.selected.onChanged(checkBoxSelectedListener);
			// Once the check box is moved to another parent or removed, its selection listener and
			// this parent listener are detached, so stale boxes from an earlier popup or menu no
			// longer change visibility.
			var parentValue = cb.node().parentAsSolo();
			parentValue.onChanged(new Consumer<>() {
				@Override
				public void accept(OptionalChangeEvent<RBranch<Element>> e) {
					cb.selected.offChanged(checkBoxSelectedListener);
					parentValue.offChanged(this);
				}
			});
		}
	}

	@NotNull
	private BiMap<Integer, TreeTab<E>> visibleTabIndex() {
		BiMap<Integer, TreeTab<E>> mapping = new BiMap<>();
		int i = 0;
		for (var tab : tabs) {
			if (tabVisibility.getOrDefault(tab, false)) {
				mapping.put(i++, tab);
			}
		}
		return mapping;
	}

	/**
	 * Two maps kept in step by put, giving lookup in both directions; here keys are positions and
	 * values tabs, each put only once per mapping.
	 */
	private static final class BiMap<K, V> {
		private final WMap<K, V> forward = WMap.of();
		private final WMap<V, K> backward = WMap.of();
		private void put(K key, V value) {
			forward.inject(key, value);
			backward.inject(value, key);
		}
		private boolean containsValue(V value) {
			return backward.containsKey(value);
		}
		private V getValue(K key) {
			return forward.get(key);
		}
		private K getKey(V value) {
			return backward.get(value);
		}

		public boolean isEmpty() {
			return forward.isEmpty();
		}

		public int size() {
			return forward.size();
		}
	}

	/**
	 * Everything built for one tab in one popup: its tree view, its page and its selector check
	 * box.
	 */
	private final class TabEntry {
		private final TreeTab<E> tab;
		private final TreeView<E> treeView;
		private final TabPane.Page page;
		private final CheckBox checkBox;

		private TabEntry(Window window, TreeTab<E> tab) {
			this.tab = tab;
			this.treeView = TreeView.of(tab.tree, new TreeProjector());
			initialize(window);
			this.page = TabPane.Page.of(tab.title, treeView);
			// Page icon and closability follow the tab until unbind; the check box starts from the
			// tab's recorded visibility and its text follows the page title.
			page.image.bindTo(tab.image);
			page.closable.bindTo(tab.closeable);
			checkBox = CheckBox.of(tab.title.get(), tabVisibility.getOrDefault(tab, false));
			checkBox.focusable.set(false);
			checkBox.text.bindTo(page.title);
		}

		private void initialize(Window window) {
			treeView.autoMakeVisible.set(true);
			// Multi-selection is enabled only when additional selections have a consumer.
			if (additionalSelectionConsumer != null) {
				treeView.selectionMode.set(ListSelectionMode.MULTIPLE);
			}
			treeView.placeholder.set(TextView.of("No elements..."));
			treeView.presentTag(Tags.TAG_COMBO_BOX_POPUP_TREE_TABS_TREE_VIEW);
			treeView.body.presentTag(Tags.TAG_POPUP_LIST_VIEW_BODY);
			treeView.body.extras.set(e -> e
					.withAttributeValue(SystemAttributes.ATTRIBUTE_BACKGROUND_RADII, Radii.ZERO)
					.withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.ZERO)
					.withAttributeValue(SystemAttributes.ATTRIBUTE_BORDER, Border.None.INSTANCE));
			if (tab.headerSupplier != null) {
				treeView.header.set(tab.headerSupplier.get());
			}
			if (tab.footerSupplier != null) {
				treeView.footer.set(tab.footerSupplier.get());
			}
			// Preselects the current value in this tree and expands its parent so the node is
			// visible when the page opens.
			@Nullable E currentValue = comboBox().value.getOrNull();
			if (currentValue != null) {
				@Nullable RNode<E> currentNode = tab.tree.nodeOrNull(currentValue);
				if (currentNode != null) {
					if (currentNode.hasParent()) {
						treeView.expand(currentNode.parent());
					}
					treeView.selection.set(TreeSelection.of(currentNode.treePath()));
				}
			}
			// Expanding or collapsing changes the view's size, so the window is repacked.
			treeView.expandedNodes().onSetChanged(e -> window.pack(true));
			treeView.onFire(e -> {
				var selection = treeView.selection.get();
				if (!selection.isPresent()) {
					return;
				}
				// With multi-selection, every selected node must validate as a new value; the
				// first failure shows a hint at that node and nothing is chosen.
				if (additionalSelectionConsumer != null) {
					// validate selected nodes
					for (var nodeToValidate : selection.nodes(tab.tree)) {
						var result = validator.validate(nodeToValidate.payload(), ComboBoxValidator.Reason.NEW_VALUE);
						if (result.isFailed()) {
							showHint(treeView.componentOf(nodeToValidate), result);
							return;
						}
					}
				}

				// primary selection
				var selectedNode = selection.leadingNode(tab.tree);
				// The lead node becomes the value through choose; the other selected nodes, with
				// the lead excluded, go to the additional selection consumer.
				choose(window, treeView.componentOf(selectedNode), selectedNode.payload());

				// additional (multi) selection
				if (additionalSelectionConsumer != null) {
					var allSelectedNodes = selection.nodes(tab.tree);
					additionalSelectionConsumer.acceptAdditionalSelection(
							selectedNode.payload(),
							allSelectedNodes.filter(n -> !n.equals(selectedNode)).map(RNode::payload)
					);
				}
			});
		}

		/**
		 * Undoes only the bindings to the tab, which outlives this entry.
		 */
		private void unbind() {
			page.image.unbind();
			page.closable.unbind();
		}
	}

	/**
	 * Handles search and extra actions while the popup is open; currentNode is the search position
	 * and currentTab the tab where the last search hit was placed.
	 */
	private final class PopupActionCallback implements ActionCallback<E> {
		private final TabPane tabPane;
		private final RList<TabEntry> entries;
		@Nullable private TreeTab<E> currentTab;
		@Nullable private RNode<E> currentNode;
		@Nullable private TooltipShow tooltip;

		private PopupActionCallback(TabPane tabPane, RList<TabEntry> entries) {
			this.tabPane = tabPane;
			this.entries = entries;
			for (var entry : entries) {
				// Any selection change in any view moves the search position to that view's lead
				// node, or clears it when the selection is empty.
				entry.treeView.selection.onChanged(e -> setCurrentValue(Optional.of(e.newValue())
						.filter(TreeSelection::isPresent)
						// go from TreeSelection to E
						.map(s -> s.leadingNode(entry.treeView.tree.get()))
						.map(RNode::payload)
						.orElse(null)
				));
			}
		}

		@Override
		public boolean select(String search, SearchHandler<E> searchHandler) {
			if (currentNode != null && searchHandler.matches(currentNode.payload(), search)) {
				return true;
			}
			BiMap<Integer, TreeTab<E>> mapping = visibleTabIndex();
			if (mapping.isEmpty()) {
				currentNode = null;
				return false;
			}
			// visible tabs starting at the selected page, wrapping around
			int oldSelectedPageIndex = Math.max(0, tabPane.selectedIndex.get());
			WIntList indices = WIntList.of();
			for (int i = oldSelectedPageIndex; i < mapping.size(); i++) {
				indices.inject(i);
			}
			for (int i = 0; i < oldSelectedPageIndex; i++) {
				indices.inject(i);
			}
			for (int i = 0; i < indices.size(); i++) {
				int index = indices.get(i);
				var tab = mapping.getValue(index);
				var treeView = entries.firstMatch(e -> e.tab == tab).treeView;
				// The root is searched only when the view shows it.
				var match = filterNodes(tab.tree.root().followedByDescendants())
						.filter(node -> treeView.rootVisible.isTrue() || !node.equals(treeView.tree.get().root()))
						.firstMatchOrNull(node -> searchHandler.matches(node.payload(), search));
				if (match != null) {
					selectNode(index, tab, match);
					return true;
				}
			}
			currentNode = null;
			currentTab = null;
			return false;
		}

		private void selectNode(int index, TreeTab<E> tab, @NotNull RNode<E> match) {
			// Shows the match: switches to its page, expands its parent, selects it and focuses
			// it, then records it as the search position.
			int oldSelectedPageIndex = tabPane.selectedIndex.get();
			tabPane.selectedIndex.set(index);
			var treeView = entries.firstMatch(e -> e.tab == tab).treeView;
			if (match.hasParent()) {
				treeView.expand(match.parent());
			}
			treeView.selection.set(TreeSelection.of(match.treePath()));
			// The page changed, so focusing is deferred to a later pulse, after the newly selected
			// page has been processed.
			if (oldSelectedPageIndex != index) {
				// the page changed, so the focus is requested on a later pulse
				Cinema.current().scheduleOnPulse(() -> Cinema.current().runOnPulse(() -> treeView.requestFocus(match)));
			} else {
				treeView.requestFocus(match);
			}
			currentNode = match;
			currentTab = tab;
		}

		@Override
		public void traverseInPopup(String search, SearchHandler<E> searchHandler, boolean forward) {
			if (currentNode == null || currentTab == null) {
				return;
			}
			var mapping = visibleTabIndex();
			// if the current page was hidden in between, then we must restart the search
			if (!mapping.containsValue(currentTab)) {
				currentNode = null;
				currentTab = null;
				select(search, searchHandler);
				return;
			}

			RTree<E> currentTree = currentTab.tree;
			TreeView<E> treeView = entries.firstMatch(e -> e.tab == currentTab).treeView;

			@Nullable var match = filterNodes(forward ?
					currentNode.successors(currentTree.root(), n -> true, false) :
					currentNode.predecessors(currentTree.root(), n -> true, false))
					.filter(node -> treeView.rootVisible.isTrue() || !node.equals(treeView.tree.get().root()))
					.firstMatchOrNull(node -> searchHandler.matches(node.payload(), search));
			if (match != null) {
				selectNode(mapping.getKey(currentTab), currentTab, match);
				return;
			}
			// Later tabs are searched from their root downward in order.
			if (forward) {
				// search the other tabs
				for (int index = mapping.getKey(currentTab) + 1; index < mapping.size(); index++) {
					var tab = mapping.getValue(index);
					TreeView<E> tv = entries.firstMatch(e -> e.tab == tab).treeView;
					match = filterNodes(tab.tree.root().followedByDescendants())
							.filter(node -> tv.rootVisible.isTrue() || !node.equals(tv.tree.get().root()))
							.firstMatchOrNull(node -> searchHandler.matches(node.payload(), search));
					if (match != null) {
						selectNode(mapping.getKey(tab), tab, match);
						return;
					}
				}
			} else {
				for (int index = mapping.getKey(currentTab) - 1; index >= 0; index--) {
					var tab = mapping.getValue(index);
					TreeView<E> tv = entries.firstMatch(e -> e.tab == tab).treeView;
					// Earlier tabs are searched backward, starting from the last leaf and then its
					// predecessors, so the bottom of the tree comes first.
					RNode<E> lastTreeNode = lastLeaf(tab.tree);
					match = filterNodes(lastTreeNode.predecessors(tab.tree.root(), n -> true, false).headedBy(lastTreeNode))
							.filter(node -> tv.rootVisible.isTrue() || !node.equals(tv.tree.get().root()))
							.firstMatchOrNull(node -> searchHandler.matches(node.payload(), search));
					if (match != null) {
						selectNode(mapping.getKey(tab), tab, match);
						return;
					}
				}
			}
			// if we reach this point, then we couldn't find anything
		}

		@Override
		public void clearSearch() {
			currentNode = null;
			currentTab = null;
		}

		@Override
		public boolean hasAdditionalActions() {
			return popupActions.isPresent() ||
					selectorOption == TreeTabSelectorOption.BUTTON ||
					additionalSelectionConsumer != null;
		}

		@Override
		public void addAdditionalActions(HBox wrapper) {
			// custom actions
			for (var action : popupActions) {
				// Each custom action receives suppliers for the tree and the tree view of the
				// selected page; the tree supplier returns null when nothing is visible or the
				// selector page is selected.
				Component actionComponent = action.createPopupAction(
						() -> {
							var mapping = visibleTabIndex();
							if (mapping.isEmpty() || tabPane.selectedIndex.get() >= mapping.size()) {
								return null;
							}
							return mapping.getValue(Math.max(0, tabPane.selectedIndex.get())).tree;
						},
						() -> {
							var mapping = visibleTabIndex();
							if (mapping.isEmpty()) {
								return null;
							}
							TreeTab<E> treeTab = mapping.getValue(Math.max(0, tabPane.selectedIndex.get()));
							for (var entry : entries) {
								if (entry.tab == treeTab) {
									return entry.treeView;
								}
							}
							return null;
						}
				);
				TreeTabsComboBoxController.this.actionController.injectActions(actionComponent);
				wrapper.children().inject(actionComponent);
			}
			// select tabs...
			if (selectorOption == TreeTabSelectorOption.BUTTON) {
				// The button opens a menu holding one check box per tab, bound like those on the
				// selector page.
				Button button = Button.of(Uri.ofResource("com.calnolio.document_resource", "index.svg"));
				Menu menu = Menu.of();
				bindCheckBoxes(tabPane, entries, tabs, cb -> menu.children().inject(cb));
				button.onFire(e -> PopupMenuRootPane.of(button, menu).window.show(Popup.ShowPolicy.UNDER_OWNER));
				button.focusable.set(false);
				wrapper.children().inject(button);
				if (tooltipSupplier != null) {
					button.onHover(event -> showTooltip(button, tooltipSupplier.get()));
				}
			}
			// commit selection...
			if (additionalSelectionConsumer != null) {
				// The commit button gets the tree view of the selected page and a boolean that is
				// true while any entry's view has a selection, false when there are no entries.
				ActionCallback.addCommitMultiSelectionButton(wrapper, () -> {
					TreeTab<E> treeTab = TreeTabsComboBoxController.this.visibleTabIndex().getValue(tabPane.selectedIndex.get());
					for (TabEntry entry : entries) {
						if (entry.tab == treeTab) {
							return entry.treeView;
						}
					}
					throw new IllegalStateException("cannot find currently shown tree!");
				}, entries.map(e -> e.treeView.selection.mapToBoolean(TreeSelection::isPresent)).reduceOrDefault(RBoolean::or, IBoolean.FALSE));
			}
		}

		private void showTooltip(Component button, @NotNull Component tooltipComponent) {
			// A tooltip that is still showing is extended rather than duplicated; the close
			// callback clears the field so the next hover opens a new one.
			if (tooltip != null) {
				tooltip.prolongate();
			} else {
				tooltip = TooltipShow.of(button, tooltipComponent, () -> tooltip = null);
			}
		}

		/**
		 * Follows last children down to a leaf; a tree whose root has no children yields the root
		 * itself.
		 */
		private RNode<E> lastLeaf(RTree<E> tree) {
			var root = tree.root();
			while (root.children().isPresent()) {
				root = root.children().last();
			}
			return root;
		}

		@Override
		public void setCurrentValue(E value) {
			if (value == null) {
				currentNode = null;
				return;
			}
			for (var entry : entries) {
				@SuppressWarnings("DataFlowIssue")
				RTree<E> tree = entry.treeView.tree.get();
				if (tree.contains(value)) {
					currentNode = tree.node(value);
					return;
				}
			}
			throw new ShouldNeverHappenException("Value is not contained in any of the trees of the tree tabs, but it should be: " + value);
		}
	}

	/**
	 * Wraps the caller's projector for the popup: each projected element is tagged as a popup list
	 * element and gets the combo box actions, while updates are mapped by the caller's projector
	 * unchanged.
	 */
	private final class TreeProjector implements Projector<RNode<E>, ListViewElement> {
		@Override
		@NotNull
		public Projection<ListViewElement> project(@NotNull RNode<E> element) {
			var projection = TreeTabsComboBoxController.this.projector.project(element);
			projection.component.presentTag(Tags.TAG_POPUP_LIST_VIEW_ELEMENT);
			actionController.injectActions(projection.component);
			return projection;
		}

		@Override
		@Nullable
		public Function<Update<RNode<E>>, Update<Projection<ListViewElement>>> updateMapper() {
			return TreeTabsComboBoxController.this.projector.updateMapper();
		}
	}
}
