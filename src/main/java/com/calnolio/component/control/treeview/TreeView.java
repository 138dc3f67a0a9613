/*
 * Turns a tree into a flat, editable row list. refresh walks the tree depth-first into
 * visibleNodes, which backs an inner ListView whose rows come from a projector. refresh runs
 * whenever the tree, its nodes, the expanded set or rootVisible change. It edits only the changed
 * middle span and then sets the expanded or collapsed state on each row. The selection exists both
 * as a TreeSelection of paths and as the list view's index selection. selectionToList and
 * selectionFromList keep the two in step under the syncingSelection flag, so neither update echoes
 * back.
 */
package com.calnolio.component.control.treeview;

import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.IndexRanges;
import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.base.collection.tree.TreeChangeEvent;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.collection.tree.TreeSelection;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.TransientFinalValueGenerator;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.listview.ListSelectionMode;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewBody;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.treeview._internal.TreeViewProjection;
import com.calnolio.component.css.States;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import org.jetbrains.annotations.NotNull;

/**
 * {@code TreeView} shows the nodes of an {@link RTree} as the rows of a {@link ListView}: the root (if
 * {@link #rootVisible}) and, below each expanded node, its children. The rows are {@link ListViewElement}s
 * projected from the nodes; their {@link ListViewElement#visibleNode} gives their node and level.
 */
@EnhancedBySuperJava
public final class TreeView<E> extends Region {

    public static final BeamInfo<TreeView> BEAM_INFO = BeamInfo.of(TreeView.class, 779, 4605);

    /**
     * Adds the vertical gap attribute to the common component attributes.
     */
    public static final SupportedAttributes SUPPORTED_ATTRIBUTES = COMPONENT_SUPPORTED_ATTRIBUTES.with(
            SystemAttributes.ATTRIBUTE_V_GAP);

    /** If true, a new {@link #selection} expands the ancestors of its nodes and scrolls its leading node into view. */
    public final WBoolean autoMakeVisible;

    public final WBoolean rootVisible;

    /**
     * Can only be changed through expand and collapse; every change triggers refresh. While the
     * root is hidden, the root counts as expanded whether or not it is in this set.
     */
    private final WSet<RNode<E>> expandedNodes;

    public final WObject<TreeSelection> selection;

    /* selectionMode, header, footer, placeholder and body are those of the inner list view */
    public final WObject<ListSelectionMode> selectionMode;

    public final WOptional<Component> header;

    public final WOptional<Component> footer;

    public final WOptional<Component> placeholder;

    public final ListViewBody body;

    /**
     * Its rows are projected from visibleNodes through project, which also tells each row its
     * VisibleNode.
     */
    private final ListView<VisibleNode<E>> listView;

    /**
     * Its initializer registers handleTreeChange, so each set unhooks the old tree, hooks the new
     * one and refreshes. Field initializers run in every constructor, so a view that was read back
     * starts with no tree.
     */
    public final transient WOptional<RTree<E>> tree = createTree();

    /** The payload of the leading selected node, if any. */
    public final transient ROptional<E> leadingElement;

    /**
     * The live list behind the list view's rows. refresh edits it in place, so rows for unchanged
     * nodes are kept.
     */
    private final transient WList<VisibleNode<E>> visibleNodes = WList.of();

    /**
     * Kept in a field so the same listener instance can be removed from the old tree with
     * offTreeChanged.
     */
    private final transient Consumer<TreeChangeEvent<E>> handleTreeNodesChanged = event -> refresh();

    private transient Projector<RNode<E>, ListViewElement> projector;

    /**
     * True while one selection form writes the other; the listener on the other side then returns
     * at once.
     */
    private transient boolean syncingSelection;

    public static <E> TreeView<E> of(@NotNull RTree<E> tree) {
        // Rows show each node's toString.
        return new TreeView<>(tree, Projector.usingToString());
    }

    public static <E> TreeView<E> of(@NotNull RTree<E> tree, @NotNull Projector<RNode<E>, ListViewElement> projector) {
        return new TreeView<>(tree, projector);
    }

    @EnhancedBySuperJava
    private TreeView(@NotNull RTree<E> tree, @NotNull Projector<RNode<E>, ListViewElement> projector) {
        // Assigned before the list view is created, because project reads it.
        this.projector = projector;
        autoMakeVisible = WBoolean.ofFalse();
        rootVisible = WBoolean.ofFalse();
        expandedNodes = WSet.of();
        selection = WObject.of(TreeSelection.EMPTY);
        listView = ListView.of(visibleNodes, this::project);
        selectionMode = listView.selectionMode;
        header = listView.header;
        footer = listView.footer;
        placeholder = listView.placeholder;
        body = listView.body;
        // Created after selection, since it reads selection and tree.
        leadingElement = createLeadingElement();
        listen();
        children0().inject(listView);
        // The listeners and the list view are already in place, so this set runs handleTreeChange
        // and the first refresh fills the rows.
        this.tree.set(tree);
        BEAM_INFO.validate(this);
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        return SUPPORTED_ATTRIBUTES;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        return new TreeViewProjection(layoutManager, this);
    }

    /** Expands the node and its ancestors. */
    @SuppressWarnings("unchecked")
    public void expand(@NotNull RNode<?> node) {
        // Walks from the node up to the root and adds each node not yet in the set. Example:
        // expanding a grandchild of the root adds the grandchild, its parent and the root,
        // skipping any already present.
        for (RNode<E> n = (RNode<E>) node; n != null; n = n.hasParent() ? n.parent() : null) {
            if (!expandedNodes.contains(n)) {
                expandedNodes.inject(n);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void collapse(@NotNull RNode<?> node) {
        // Only this node is removed; its descendants stay in the set, so they show as expanded
        // again when it is reopened.
        expandedNodes.extract((RNode<E>) node);
    }

    public RSet<RNode<E>> expandedNodes() {
        return expandedNodes;
    }

    /** Focuses the row of the node, expanding its ancestors first. */
    public void requestFocus(@NotNull RNode<E> node) {
        // Only the ancestors are expanded, not the node itself, so the node's own children keep
        // their state.
        if (node.hasParent()) {
            expand(node.parent());
        }
        componentOf(node).requestFocus();
    }

    /** The row showing the node, or this tree view while the node is hidden. */
    public Component componentOf(@NotNull RNode<E> node) {
        // Looks up an equal VisibleNode for the node in visibleNodes; the list view's rows are
        // indexed in step with visibleNodes.
        final int index = visibleNodes.indexOf(new VisibleNode<>(this, node));
        return index < 0 ? this : listView.listViewElements().get(index);
    }

    @TransientFinalValueGenerator("tree")
    private WOptional<RTree<E>> createTree() {
        return WOptional.<RTree<E>>of().onChanged(this::handleTreeChange);
    }

    @TransientFinalValueGenerator("leadingElement")
    private ROptional<E> createLeadingElement() {
        // Recomputed from selection and tree, which are listed as its dependencies. It is empty
        // when there is no selection or no tree.
        return ROptional.of(() -> selection.get().isPresent() && tree.isPresent()
                ? selection.get().leadingNode(tree.get()).payload()
                : null, selection, tree);
    }

    private void listen() {
        rootVisible.onChanged(event -> {
            // Each existing row revalidates its level before refresh recomputes which rows are
            // shown.
            visibleNodes.forEach(VisibleNode::validateLevel);
            refresh();
        });
        expandedNodes.onSetChanged(event -> refresh());
        // These two listeners form the two-way selection link; syncingSelection stops each from
        // reacting to the other's write.
        selection.onChanged(event -> selectionToList());
        listView.selection.onChanged(event -> selectionFromList());
    }

    private Projection<ListViewElement> project(VisibleNode<E> visibleNode) {
        // Gives the projected row its VisibleNode, which tells it its node and level.
        final Projection<ListViewElement> projection = projector.project(visibleNode.node);
        projection.component.visibleNode = visibleNode;
        return projection;
    }

    /**
     * Clearing all rows before refresh means nothing from the old tree is kept by the head and
     * tail matching in refresh, so every row is rebuilt for the new tree.
     */
    private void handleTreeChange(OptionalChangeEvent<RTree<E>> event) {
        if (event.isOldValuePresent()) {
            event.oldValue().offTreeChanged(handleTreeNodesChanged);
        }
        visibleNodes.clear();
        if (event.isNewValuePresent()) {
            event.newValue().onTreeChanged(handleTreeNodesChanged);
        }
        refresh();
    }

    private boolean isExpanded(RNode<E> node) {
        // Because && binds tighter than ||, a parentless node counts as expanded while rootVisible
        // is false; otherwise the hidden root's children would never appear. Every other node is
        // expanded only if it is in expandedNodes.
        return !node.hasParent() && rootVisible.isFalse() || expandedNodes.contains(node);
    }

    // brings visibleNodes in line with the tree, replacing only the rows between the unchanged head and tail
    private void refresh() {
        final IListBuilder<VisibleNode<E>> next = IListBuilder.of();
        if (tree.isPresent()) {
            collect(next, tree.get().root());
        }
        // Example: old [A,B,C,D], new [A,X,D]. The head loop stops at start 1. The tail loop
        // matches D, giving oldEnd 3 and newEnd 2. C and B are then removed from the back, and X
        // is inserted at 1, which yields [A,X,D].
        int start = 0;
        int oldEnd = visibleNodes.size();
        int newEnd = next.size();
        while (start < oldEnd && start < newEnd && visibleNodes.get(start).equals(next.get(start))) {
            start++;
        }
        // Both ends are bounded by start, so the unchanged tail can never overlap the unchanged
        // head.
        while (oldEnd > start && newEnd > start && visibleNodes.get(oldEnd - 1).equals(next.get(newEnd - 1))) {
            oldEnd--;
            newEnd--;
        }
        // Removing from the back keeps the lower indices valid while the loop runs.
        while (oldEnd > start) {
            visibleNodes.extractAt(--oldEnd);
        }
        for (int i = start; i < newEnd; i++) {
            visibleNodes.injectAt(i, next.get(i));
        }
        final RList<ListViewElement> elements = listView.listViewElements();
        // States are set on every row, not just the changed ones, because an unchanged row's node
        // may have been expanded or collapsed.
        for (int i = 0; i < elements.size(); i++) {
            final RNode<E> node = visibleNodes.get(i).node;
            // A node whose children() is absent gets neither state. Otherwise exactly one of
            // expanded or collapsed is present, and the other is removed.
            final Qid shown = !node.children().isPresent() ? null
                    : isExpanded(node) ? States.STATE_EXPANDED : States.STATE_COLLAPSED;
            final WSet<Qid> states = elements.get(i).states;
            if (shown != States.STATE_EXPANDED) {
                states.absent(States.STATE_EXPANDED);
            }
            if (shown != States.STATE_COLLAPSED) {
                states.absent(States.STATE_COLLAPSED);
            }
            if (shown != null) {
                states.present(shown);
            }
        }
    }

    private void collect(IListBuilder<VisibleNode<E>> into, RNode<E> node) {
        // Preorder: a node comes before its descendants, and the root is a row only while
        // rootVisible is true.
        if (node.hasParent() || rootVisible.isTrue()) {
            into.inject(new VisibleNode<>(this, node));
        }
        // Children of collapsed nodes are skipped. Entries in expandedNodes below a collapsed node
        // therefore have no effect until that node is expanded.
        if (isExpanded(node)) {
            for (final RNode<E> child : node.children()) {
                collect(into, child);
            }
        }
    }

    private void selectionToList() {
        if (syncingSelection) {
            return;
        }
        final TreeSelection treeSelection = selection.get();
        ListSelection listSelection = ListSelection.EMPTY;
        syncingSelection = true;
        try {
            if (treeSelection.isPresent() && tree.isPresent()) {
                if (autoMakeVisible.isTrue()) {
                    // Parents are expanded first so that the selected nodes are among visibleNodes
                    // when the indices are computed below.
                    treeSelection.nodes(tree.get()).filter(RNode::hasParent).forEach(node -> expand(node.parent()));
                }
                final ISet<RNode<E>> nodes = treeSelection.nodes(tree.get()).collect(ISet.collector());
                final RNode<E> leadingNode = treeSelection.leadingNode(tree.get());
                // Only selected nodes that are visible map to indices; hidden ones drop out of the
                // list selection.
                final int[] indices = IntStream.range(0, visibleNodes.size())
                        .filter(i -> nodes.contains(visibleNodes.get(i).node)).toArray();
                if (indices.length > 0) {
                    // The lead defaults to the first index when the leading node is hidden.
                    // Example: with indices [1,4,6] and the leading node at 4, lead becomes 4.
                    int lead = indices[0];
                    for (final int index : indices) {
                        if (visibleNodes.get(index).node.equals(leadingNode)) {
                            lead = index;
                        }
                    }
                    // Passed through the current selection mode so that the list selection fits
                    // it.
                    listSelection = selectionMode.get().makeCompliant(ListSelection.of(lead, IndexRanges.of(indices)));
                }
            }
            // This set happens while the flag is on, so selectionFromList returns without writing
            // back.
            listView.selection.set(listSelection);
        } finally {
            syncingSelection = false;
        }
        // Scrolling happens after the flag is cleared and only when some row is selected.
        if (autoMakeVisible.isTrue() && listSelection.isPresent()) {
            listView.makeVisible(listSelection.leadingIndex());
        }
    }

    private void selectionFromList() {
        if (syncingSelection) {
            return;
        }
        final ListSelection listSelection = listView.selection.get();
        final List<TreePath> paths = new ArrayList<>();
        if (listSelection.isPresent()) {
            // The leading row's path comes first, followed by the others in range order. Example:
            // rows 2..4 with lead 3 give paths for 3, 2 and 4.
            paths.add(visibleNodes.get(listSelection.leadingIndex()).node.treePath());
            listSelection.ranges().forEach(i -> {
                if (i != listSelection.leadingIndex()) {
                    paths.add(visibleNodes.get(i).node.treePath());
                }
            });
        }
        syncingSelection = true;
        try {
            selection.set(TreeSelection.of(paths.toArray(new TreePath[0])));
        } finally {
            syncingSelection = false;
        }
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected TreeView(BeamableObjectReader reader, GenericReader[] readers) throws IOException {
        super(reader);
        ValueReader valueReader = reader.position("autoMakeVisible");
        autoMakeVisible = valueReader.readBeamable(WBoolean.class);
        rootVisible = valueReader.readBeamable(WBoolean.class);
        expandedNodes = valueReader.readBeamable(WSet.class, new GenericReader[]{
                in -> in.readBeamable(RNode.class, new GenericReader[]{nodeReader -> readers[0].read(nodeReader)})});
        selection = valueReader.readBeamable(WObject.class,
                new GenericReader[]{in -> in.readBeamable(TreeSelection.class)});
        selectionMode = valueReader.readBeamable(WObject.class,
                new GenericReader[]{in -> in.readBeamable(ListSelectionMode.class)});
        header = valueReader.readBeamable(WOptional.class,
                new GenericReader[]{in -> in.readBeamable(Component.class)});
        footer = valueReader.readBeamable(WOptional.class,
                new GenericReader[]{in -> in.readBeamable(Component.class)});
        placeholder = valueReader.readBeamable(WOptional.class,
                new GenericReader[]{in -> in.readBeamable(Component.class)});
        body = valueReader.readBeamable(ListViewBody.class);
        listView = valueReader.readBeamable(ListView.class, new GenericReader[]{
                in -> in.readBeamable(VisibleNode.class, new GenericReader[]{nodeReader -> readers[0].read(nodeReader)})});
        projector = Projector.usingToString();
        listView.project(visibleNodes, this::project);
        leadingElement = createLeadingElement();
        listen();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(TreeView view, ValueWriter writer, GenericWriter[] writers) throws IOException {
        Region.$write(view, writer);
        writer.writeBeamable(view.autoMakeVisible)
                .writeBeamable(view.rootVisible)
                .writeBeamable(view.expandedNodes, new GenericWriter[]{
                        (out, node) -> out.writeBeamable((RNode) node, new GenericWriter[]{writers[0]})})
                .writeBeamable(view.selection, new GenericWriter[]{(out, v) -> out.writeBeamable((Beamable) v)})
                .writeBeamable(view.selectionMode, new GenericWriter[]{(out, v) -> out.writeBeamable((Beamable) v)})
                .writeBeamable(view.header, new GenericWriter[]{(out, v) -> out.writeBeamable((Beamable) v)})
                .writeBeamable(view.footer, new GenericWriter[]{(out, v) -> out.writeBeamable((Beamable) v)})
                .writeBeamable(view.placeholder, new GenericWriter[]{(out, v) -> out.writeBeamable((Beamable) v)})
                .writeBeamable(view.body)
                .writeBeamable(view.listView, new GenericWriter[]{
                        (out, node) -> out.writeBeamable((VisibleNode) node, new GenericWriter[]{writers[0]})});
    }
}
