/*
 * Drives a combo box whose choices are the nodes of an RTree, shown in a popup TreeView. install
 * and uninstall attach and detach a tree listener that clears or refreshes the current value when
 * the tree changes, and traverse steps the value to the nearest following or preceding node the
 * validator accepts. Building the popup creates the tree view through a projector delegate,
 * preselects and focuses the current value's node, and on fire hands the leading selected node to
 * choose and, in multi-selection mode, the other nodes to the additional selection consumer. A
 * PopupActionCallback keeps a current node in step with the view selection so that typed search
 * input can find matching nodes and move between them. Every node sequence searched or traversed
 * passes through the optional node filter.
 */
package com.calnolio.component.control.treeview;

import com.calnolio.base.collection.Update;
import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreeSelection;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.combobox.AdditionalSelectionConsumer;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.component.control.combobox.SearchHandler;
import com.calnolio.component.control.combobox.TreePopupAction;
import com.calnolio.component.control.combobox._internal.ActionEnabledComboBoxController;
import com.calnolio.component.control.listview.ListSelectionMode;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.TextView;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.PopupMenu;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The combo value is a payload E; its node is looked up in tree whenever needed instead of being
 * stored, so it follows tree edits.
 */
public final class TreeComboBoxController<E>
    extends ActionEnabledComboBoxController<E>
{
    @NotNull
    private final RTree<E> tree;

    private final Projector<RNode<E>, ListViewElement> projector;

    @Nullable
    private final Supplier<Component> header;

    @Nullable
    private final Supplier<Component> footer;

    private final IList<TreePopupAction<E>> popupActions;

    /**
     * May be null, as the constructor allows; filterNodes then returns sequences unchanged.
     */
    private final Predicate<E> nodeFilter;

    /**
     * When true, any tree change clears the combo value if that value left the tree or no longer
     * validates as CURRENT_VALUE.
     */
    private final boolean clearInvalidValue;

    /**
     * Kept in a field so uninstall passes offTreeChanged the very instance that install
     * registered.
     */
    private final Consumer<TreeChangeEvent<E>> treeListener = this::handleTreeChanged;

    /**
     * When non-null the popup allows multiple selection, checks every selected node on fire and
     * gets a commit button.
     */
    @Nullable
    private final AdditionalSelectionConsumer<E> additionalSelectionConsumer;

    public TreeComboBoxController(
        @NotNull RTree<E> tree,
        @NotNull Projector<RNode<E>, ListViewElement> projector,
        ComboBoxValidator<E> validator,
        @Nullable SearchHandler<E> searchHandler,
        @Nullable Supplier<Component> header,
        @Nullable Supplier<Component> footer,
        @Nullable Predicate<E> nodeFilter,
        boolean clearInvalidValue,
        @NotNull IList<TreePopupAction<E>> popupActions,
        @Nullable AdditionalSelectionConsumer<E> additionalSelectionConsumer)
    {
        super(validator, searchHandler);
        this.tree = tree;
        this.projector = projector;
        this.header = header;
        this.footer = footer;
        this.nodeFilter = nodeFilter;
        this.clearInvalidValue = clearInvalidValue;
        this.popupActions = popupActions;
        this.additionalSelectionConsumer = additionalSelectionConsumer;
    }

    @Override
    public void install()
    {
        // Must be balanced by uninstall, or the tree keeps calling this controller.
        tree.onTreeChanged(treeListener);
    }

    @Override
    public void uninstall()
    {
        tree.offTreeChanged(treeListener);
    }

    @Override
    public void traverse(boolean forward)
    {
        // Candidates are the nodes after or before the current node, or the whole tree when the
        // value has no node. The first one whose payload validates as NEW_VALUE wins: with nodes
        // A, B, C, current A and B failing, forward picks C.
        RNode<E> selectedNode =
            nodesFrom(currentNode(), forward)
                .firstMatchOrNull(
                    node -> validator
                        .validate(node.payload(), ComboBoxValidator.Reason.NEW_VALUE)
                        .isOk());
        // With no acceptable node the value is left as it is.
        if (selectedNode != null) {
            comboBox().value.set(selectedNode.payload());
        }
    }

    @Override
    @NotNull
    protected Supplier<ActionCallback<E>> doInitializeRootPane(PopupMenuRootPane rootPane)
    {
        // The delegate wraps the given projector so every row gets the popup tag and the
        // controller's actions.
        TreeView<E> treeView = TreeView.of(tree, new ProjectorDelegate());
        treeView.autoMakeVisible.set(true);
        // Multiple selection only makes sense when someone receives the extra nodes.
        if (additionalSelectionConsumer != null) {
            treeView.selectionMode.set(ListSelectionMode.MULTIPLE);
        }
        treeView.placeholder.set(TextView.of("Keine Elemente vorhanden."));
        treeView.body.presentTag(Tags.TAG_POPUP_LIST_VIEW_BODY);

        if (header != null) {
            treeView.header.set(header.get());
        }
        if (footer != null) {
            treeView.footer.set(footer.get());
        }

        rootPane.content.set(treeView);

        RNode<E> selectedNode = currentNode();
        if (selectedNode != null) {
            // Expanding the parent makes the selected node's row visible before it is selected and
            // focused.
            if (selectedNode.hasParent()) {
                treeView.expand(selectedNode.parent());
            }

            treeView.selection.set(
                TreeSelection.of(selectedNode.treePath()));

            ((PopupMenu) rootPane.window).runBeforeShow =
                () -> treeView.requestFocus(selectedNode);
        }

        // Repacks the window whenever nodes expand or collapse, so its size follows the visible
        // rows.
        treeView.expandedNodes().onSetChanged(event -> rootPane.window.pack(true));

        // Clears the view's tree property once the window's visibility turns false.
        rootPane.window.visible().onChanged(event -> {
            if (event.isFalse()) {
                treeView.tree.clear();
            }
        });

        treeView.onFire(
            event -> {
                TreeSelection selection = treeView.selection.get();
                if (selection.isPresent()) {
                    // In multi-selection mode all selected nodes must pass; the first failure
                    // shows a hint on that node's row and returns before choose, so nothing is
                    // committed.
                    if (additionalSelectionConsumer != null) {
                        for (RNode<E> node : selection.nodes(tree)) {
                            ComboBoxValidator.Result result = validator.validate(
                                node.payload(),
                                ComboBoxValidator.Reason.NEW_VALUE);
                            if (result.isFailed()) {
                                showHint(treeView.componentOf(node), result);
                                return;
                            }
                        }
                    }

                    @NotNull RNode<E> leadingNode =
                        selection.leadingNode(tree);
                    // The leading node's payload becomes the combo value.
                    choose(
                        rootPane.window,
                        treeView.componentOf(leadingNode),
                        leadingNode.payload());

                    // The rest of the selection excludes the leading node: selecting A, B and C
                    // with B leading passes B plus A and C.
                    if (additionalSelectionConsumer != null) {
                        ObjectIterable<RNode<E>> nodes = selection.nodes(tree);
                        additionalSelectionConsumer.acceptAdditionalSelection(
                            leadingNode.payload(),
                            nodes
                                .filter(node -> !node.equals(leadingNode))
                                .map(RNode::payload));
                    }
                }
            });

        // Each call builds a new callback, which registers its own selection listener on this tree
        // view.
        return () -> new PopupActionCallback(treeView);
    }

    @NotNull
    private ObjectIterable<RNode<E>> filterNodes(ObjectIterable<RNode<E>> nodes)
    {
        if (nodeFilter != null) {
            return nodes.filter(n -> nodeFilter.test(n.payload()));
        } else {
            return nodes;
        }
    }

    private void handleTreeChanged(TreeChangeEvent<E> event)
    {
        E value = comboBox().value.getOrNull();
        // With no value there is nothing to clear or refresh.
        if (value == null) {
            return;
        }

        if (clearInvalidValue &&
            (!tree.contains(value) ||
            validator
                .validate(value, ComboBoxValidator.Reason.CURRENT_VALUE)
                .isFailed()))
        {
            comboBox().value.clear();
            return;
        }

        // A payload update on the node holding the current value is mapped through the projector's
        // update mapper and applied to the lead selection's projection; without a mapper or
        // projection nothing is refreshed.
        if (event.type() == TreeChangeEvent.Type.UPDATE_PAYLOAD
            && value.equals(
                tree
                    .node(event.pathToParent().treePathOf(event.index()))
                    .payload()))
        {
            Projection<ListViewElement> projection = leadSelectionProjection();
            if (projection != null) {
                Function<Update<RNode<E>>, Update<Projection<ListViewElement>>>
                    innerUpdateMapper = projector.updateMapper();
                if (innerUpdateMapper != null) {
                    Update<Projection<ListViewElement>> nodeUpdate =
                        innerUpdateMapper.apply(event.update());
                    nodeUpdate.apply(projection);
                }
            }
        }
    }

    /**
     * Null when the combo is empty or the value has no node in the tree.
     */
    @Nullable
    private RNode<E> currentNode()
    {
        E value = comboBox().value.getOrNull();
        return value == null ? null : tree.nodeOrNull(value);
    }

    @NotNull
    private ObjectIterable<RNode<E>> nodesFrom(@Nullable RNode<E> base, boolean forward)
    {
        // Without a base node traversal covers all tree nodes in tree.nodes() order; otherwise it
        // walks successors or predecessors relative to the root, accepting every node, and the
        // filter applies in both cases.
        if (base == null) {
            return filterNodes(tree.nodes());
        } else {
            return filterNodes(
                forward
                    ? base.successors(tree.root(), n -> true, false)
                    : base.predecessors(tree.root(), n -> true, false));
        }
    }

    private final class ProjectorDelegate
        implements Projector<RNode<E>, ListViewElement>
    {
        @Override
        @NotNull
        public Projection<ListViewElement> project(@NotNull RNode<E> node)
        {
            // The wrapped projection is tagged and given actions before the tree view uses it.
            Projection<ListViewElement> projection = projector.project(node);
            projection.component.presentTag(Tags.TAG_POPUP_LIST_VIEW_ELEMENT);
            actionController.injectActions(projection.component);
            return projection;
        }

        @Override
        @Nullable
        public Function<Update<RNode<E>>, Update<Projection<ListViewElement>>> updateMapper()
        {
            return projector.updateMapper();
        }
    }

    private final class PopupActionCallback
        implements ActionCallback<E>
    {
        /**
         * The popup's view; searches read its tree property, which may differ from the
         * controller's tree.
         */
        private final TreeView<E> treeView;

        @Nullable
        private RNode<E> currentNode;

        private PopupActionCallback(@NotNull TreeView<E> treeView)
        {
            this.treeView = treeView;

            // Empty selections map to null, so currentNode follows the leading node or resets.
            treeView.selection.onChanged(
                event -> setCurrentValue(
                    Optional.of(event.newValue())
                        .filter(TreeSelection::isPresent)
                        .map(selection -> selection.leadingNode(tree))
                        .map(RNode::payload)
                        .orElse(null)));
        }

        @Override
        public boolean select(String input, SearchHandler<E> searchHandler)
        {
            // Keeping a node that still matches avoids jumping away as the user types more
            // characters.
            if (currentNode != null
                && searchHandler.matches(currentNode.payload(), input))
            {
                return true;
            }
            if (treeView.leadingElement.isPresent()
                && searchHandler.matches(treeView.leadingElement.get(), input))
            {
                currentNode =
                    treeView.tree.get().node(treeView.leadingElement.get());
                return true;
            }

            // Falls back to the first filtered match from the root in followedByDescendants order,
            // skipping the root while it is hidden.
            RNode<E> rootNode = treeView.tree.get().root();
            RNode<E> node =
                filterNodes(rootNode.followedByDescendants())
                    .filter(
                        n ->
                            treeView.rootVisible.isTrue()
                                || !n.equals(treeView.tree.get().root()))
                    .firstMatchOrNull(
                        n -> searchHandler.matches(n.payload(), input));
            if (node == null) {
                // A failed search forgets the previous node, so traverseInPopup does nothing until
                // a later search matches.
                currentNode = null;
                return false;
            } else {
                selectNode(node);
                return true;
            }
        }

        @Override
        public void traverseInPopup(
            String input,
            SearchHandler<E> searchHandler,
            boolean forward)
        {
            // Stepping needs an anchor from an earlier match.
            if (currentNode == null) {
                return;
            }

            // Same filtering as select, but starting after or before currentNode; with no further
            // match the selection stays put.
            RNode<E> newNode =
                nodesFrom(currentNode, forward)
                    .filter(
                        n ->
                            treeView.rootVisible.isTrue()
                                || !n.equals(treeView.tree.get().root()))
                    .firstMatchOrNull(
                        n -> searchHandler.matches(n.payload(), input));
            if (newNode == null) {
                return;
            }

            selectNode(newNode);
        }

        @Override
        public void clearSearch()
        {
            currentNode = null;
        }

        @Override
        public void setCurrentValue(E value)
        {
            // Looks the value up in the view's tree rather than the controller's tree.
            currentNode = value == null ? null : treeView.tree.get().node(value);
        }

        @Override
        public boolean hasAdditionalActions()
        {
            // Extra actions exist when popup actions were supplied or a commit button is needed
            // for multiple selection.
            return popupActions.isPresent() || additionalSelectionConsumer != null;
        }

        @Override
        public void addAdditionalActions(HBox actionBox)
        {
            for (TreePopupAction<E> popupAction : popupActions) {
                // Each action is built against this tree view and gets the controller's actions
                // before being added.
                Component action = popupAction.createPopupAction(treeView);
                actionController.injectActions(action);
                actionBox.children().inject(action);
            }

            if (additionalSelectionConsumer != null) {
                // The commit button is bound to whether the selection is non-empty.
                ActionCallback.addCommitMultiSelectionButton(
                    actionBox,
                    () -> treeView,
                    treeView.selection.mapToBoolean(TreeSelection::isPresent));
            }
        }

        private void selectNode(@NotNull RNode<E> node)
        {
            if (node.hasParent()) {
                treeView.expand(node.parent());
            }
            // Setting the selection fires the listener above, which already updates currentNode;
            // the assignment below sets it to this node explicitly.
            treeView.selection.set(TreeSelection.of(node.treePath()));
            treeView.requestFocus(node);
            this.currentNode = node;
        }
    }
}
