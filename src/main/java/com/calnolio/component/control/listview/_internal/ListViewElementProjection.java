/*
 * Projects one row of a list view into a horizontal box layout and turns its keyboard actions and
 * mouse presses into selection, focus, expand/collapse and list-edit requests on the owning
 * ListView. When the source element carries a visible tree node, the row gets an ExpanderLayout
 * instead. That layout places the first child behind an indent gap and a stateful chevron sprite,
 * and tree actions go through the enclosing TreeView. State changes on the source drive selection
 * on focus entry, a delayed popup release, the hover barrier and the chevron shape. A button press
 * may start a DragSelector that extends or toggles the selection while the pointer is dragged
 * across rows.
 */
package com.calnolio.component.control.listview._internal;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.set.SetChangeEvent;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.IntChangeEvent;
import com.calnolio.base.collection.tree.RBranch;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.string.Qid;
import com.calnolio.component._internal.PropertyDefaults;
import com.calnolio.component.control.listview.ListActionEvent;
import com.calnolio.component.control.listview.ListView;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.treeview.TreeView;
import com.calnolio.component.control.treeview.VisibleNode;
import com.calnolio.component.css.Actions;
import com.calnolio.component.css.States;
import com.calnolio.component.css.Tags;
import com.calnolio.component.layout.HBoxLayout;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Point;
import com.calnolio.document.attribute.PolylineStyle;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.SolidStroke;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Show;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.cinema.projection.peer.YesNoCancel;
import com.calnolio.document.cinema.projection.peer.sprite.ShapeSprite;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemActions;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component._internal.InternalComponentTrojan;
import com.calnolio.document.event.ButtonDownEvent;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.event.Modifier;
import com.calnolio.document.layout.ColumnWidthProvider;
import com.calnolio.document.layout.ColumnWidthSynchronizer;
import com.calnolio.document.layout.Gap;
import com.calnolio.document.layout.Layout;
import com.calnolio.document.layout.LayoutConstraints;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.underthehood.DelegatingLayout;
import com.calnolio.document.shape.Group;
import com.calnolio.document.shape.Polyline;
import com.calnolio.document.shape.Rectangle;
import com.calnolio.document.shape.Shape;

import java.util.Comparator;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ListViewElementProjection
        extends RegionProjection<Layout, ListViewElement> {

    /**
     * Exposes the shared static action table; the raw cast widens the handler key type from this
     * class to ComponentProjection so it fits the RMap return type, while each stored handler
     * still takes a ListViewElementProjection as its first argument.
     */
    public RMap<Qid, BiConsumer<ComponentProjection<?, ?>, Interaction>> actions() {
        return (RMap) actions;
    }

    /**
     * A press while the pointer is over a tree row's expander band answers CANCEL, so focus is not
     * requested; every other press, and every press on a plain list row, answers YES. The hovered
     * flag is maintained by the mouse-location listener in ExpanderLayout.
     */
    public YesNoCancel isRequestFocusTrigger(PxPoint locationInLocal) {
        if (visibleNode == null) {
            return YesNoCancel.YES;
        } else {
            return expander().hovered
                   ? YesNoCancel.CANCEL
                   : YesNoCancel.YES;
        }
    }

    /**
     * Only layouts implementing ColumnWidthProvider accept the synchronizer; ExpanderLayout does
     * and forwards it to its inner HBoxLayout, so tree rows and plain rows both take part in
     * column-width syncing. A null synchronizer is passed through unchanged.
     */
    void syncColumnWidth(@Nullable ColumnWidthSynchronizer columnWidthSynchronizer) {
        if (layout instanceof ColumnWidthProvider) {
            ((ColumnWidthProvider) layout).setColumnWidthSynchronizer(columnWidthSynchronizer);
        }
    }

    /**
     * Only valid on tree rows, because expander() casts the layout to ExpanderLayout.
     */
    public void updateExpanderAlpha(double alpha) {
        expander().sprite.setAlpha(alpha);
    }

    /**
     * Pushes alignment, gap and flexible-min-width attributes into the HBoxLayout that actually
     * arranges the children: the projection's own layout for plain rows, or the ExpanderLayout's
     * delegate for tree rows. Lengths are converted to pixels at the projection's dpi.
     */
    @Override protected void update() {
        HBoxLayout layout = visibleNode == null
                            ? (HBoxLayout) this.layout
                            : expander().delegate;
        layout.setDefaultHAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN));
        layout.setDefaultVAlign(source().attributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN));
        layout.setHGap(source().attributeValue(SystemAttributes.ATTRIBUTE_H_GAP).toPixel(dpi()));
        layout.setFlexibleMinWidth(source().attributeValue(SystemAttributes.ATTRIBUTE_FLEXIBLE_MIN_WIDTH).toPixel(dpi()));

        // Null when no flexible child is set or when that child has no layout.
        @Nullable Layout flexibleLayout = layoutOfChildOrNull(source().flexible.getOrNull());

        if (visibleNode == null) {
            layout.setFlexible(flexibleLayout);
        } else {
            ExpanderLayout expander = expander();
            // Both levels are cleared so neither the column nor the delegate keeps a flexible left
            // over from an earlier update.
            if (flexibleLayout == null) {
                layout.setFlexible(null);
                expander.column.setFlexible(null);
            } else {
                // In a tree row the first child sits inside the column while the other children
                // sit directly in the delegate, so where the flexible is registered depends on its
                // position. Example: with children A, B, C and A flexible, the column flexes A and
                // the delegate flexes the column; with B flexible, the delegate flexes B and the
                // column flexes nothing.
                int flexibleIndex = source().children().indexOf(source().flexible.get());
                assert flexibleIndex >= 0;
                if (flexibleIndex == 0) {
                    expander.column.setFlexible(flexibleLayout);
                    layout.setFlexible(expander.column);
                } else {
                    expander.column.setFlexible(null);
                    layout.setFlexible(flexibleLayout);
                }
            }
        }
    }

    /**
     * Hooks state reactions and re-runs update when the flexible child changes. Tree rows also
     * follow their node's level to keep the indent current, and apply the current level right away
     * instead of waiting for a change.
     */
    protected void install() {
        super.install();
        source().states.onSetChanged(stateListener);
        source().flexible.onChanged(callUpdate());
        if (visibleNode != null) {
            visibleNode.level().onChanged(levelListener);
            expander().setIndent(visibleNode.level().get());
        }
    }

    /**
     * Removes what install added; the stored stateListener and levelListener fields let removal
     * pass the same instances that were registered.
     */
    protected void uninstall() {
        super.uninstall();
        source().states.offSetChanged(stateListener);
        source().flexible.offChanged(callUpdate());
        if (visibleNode != null) {
            visibleNode.level().offChanged(levelListener);
        }
    }

    /**
     * The layout factory reads source.visibleNode rather than the field, because the field is only
     * assigned after the super constructor returns. The hover barrier starts on only for elements
     * that ask for it and are not the lead selection; onStateChanged keeps it in step afterwards.
     */
    public ListViewElementProjection(
            LayoutManager layoutManager,
            ListViewElement source,
            boolean tabular
    ) {
        super(
                source.node().asBranch(),
                projection -> {
                    return source.visibleNode == null
                           ? HBoxLayout.of(layoutManager, projection.source().view, projection.target(), tabular)
                           : new ExpanderLayout(layoutManager, (ListViewElementProjection) projection, tabular)
                            ;
                }
        );

        visibleNode = source.visibleNode;
        target().hoverBarrier.set(
                source.isHoverBarrier() && !source.states.contains(States.STATE_LEAD_SELECTED)
        );
        onButtonDownEvent(this::onButtonDown);
    }

    /**
     * Tree-row layout: a delegate HBoxLayout whose first child is a column holding the indent gap,
     * the expander sprite and the row's first child, followed by the row's remaining children. It
     * also tracks whether the pointer is over the expander band and keeps the sprite's hover state
     * in sync with it.
     */
    private static final class ExpanderLayout extends DelegatingLayout<HBoxLayout> implements ColumnWidthProvider {

        private ExpanderLayout(
                LayoutManager layoutManager,
                ListViewElementProjection projection,
                boolean tabular
        ) {
            super(HBoxLayout.of(layoutManager, projection.source().view, projection.target(), tabular));

            this.projection = projection;

            // The sprite reads its state from hoverStates, which only holds the hover flag, so the
            // initial shape is the bare background; onStateChanged later swaps in the shape for
            // the source's collapsed or expanded state.
            sprite = new ShapeSprite(projection.target(), hoverStates, expanderShape.get(hoverStates));

            column = HBoxLayout.of(layoutManager, null, null);
            column.setHAlignPref(HAlign.FILL_WIDTH);
            column.setDebugName("NodeLayout.NodeColumnLayout");
            column.setLayoutConstraints(LayoutConstraints.STICKY);
            delegate.setDebugName("NodeLayout.Delegate");
            column.setVirtual(true);

            // Rebuilds both levels whenever the row's children change. Example: children A, B, C
            // give column [gap, sprite, A] and delegate [column, B, C]; with no children the
            // column holds only gap and sprite and the delegate holds only the column.
            children.onListChanged(event -> {
                column.children().clear().inject(gap, sprite);
                if (children.isPresent()) {
                    Layoutable firstChild = children().first();
                    column.children().inject(firstChild);
                }
                delegate
                        .children().clear()
                        .inject(column).injectAll(children.skip(1));
            });

            // The hit band is the sprite's vertical extent widened leftward to x = 0, so the
            // indent gap counts too. Example: sprite bounds x 32..48, y 2..18 give a band of 0..48
            // by 2..18. Leaves never report hover because they are neither expanded nor collapsed,
            // and a pointer leaving the row clears the flag.
            projection.target().mouseManager.locationInLocal().onChanged(event -> {
                PxBounds b = sprite.boundsInParent();
                b = PxBounds.of(0, b.y, b.x2(), b.height);
                boolean hovered = event.isNewValuePresent()
                                  && b.contains(event.newValue())
                                  && (projection.isExpanded() || projection.isCollapsed());
                // Only a real change touches hoverStates and refreshes the sprite, so moves that
                // stay inside or outside the band cost nothing further.
                if (hovered != this.hovered) {
                    this.hovered = hovered;
                    if (this.hovered) {
                        hoverStates.inject(SystemStates.STATE_HOVER_WITHIN);
                    } else {
                        hoverStates.extract(SystemStates.STATE_HOVER_WITHIN);
                    }
                    sprite.handleStateChanged();
                }
            });
        }

        /**
         * Forwards to the delegate and invalidates it so column widths are recomputed; when the
         * delegate is not a ColumnWidthProvider the call has no effect.
         */
        @Override public void setColumnWidthSynchronizer(@Nullable ColumnWidthSynchronizer columnWidthSynchronizer) {
            if (delegate instanceof ColumnWidthProvider) {
                ((ColumnWidthProvider) delegate).setColumnWidthSynchronizer(columnWidthSynchronizer);
                delegate.invalidate();
            }
        }

        @Override public int prefWidth(int referenceHeight, PxSize referenceSize) {
            return ((ColumnWidthProvider) delegate).prefWidth(referenceHeight, referenceSize);
        }

        /**
         * Handles the rapid-fire action. A button stroke only counts when it is a double click
         * anywhere on the row or a click on the expander band; other interactions toggle directly.
         * A collapsed node expands and an expanded one collapses, while a leaf returns without
         * consuming, leaving the interaction to other handlers.
         */
        private void handleClick(Interaction interaction) {
            if (interaction.isButtonStroke() && interaction.buttonStroke().clickCount != 2 && !hovered) {
                return;
            }

            if (projection.isCollapsed()) {
                projection.expand();
            } else if (projection.isExpanded()) {
                projection.collapse();
            } else {
                return;
            }

            interaction.consume();
        }

        /**
         * A click on the expander band leaves the selection alone, so toggling a node does not
         * also select it.
         */
        private void selectNode() {
            if (!hovered) {
                projection.selectThis();
            }
        }

        /**
         * Level 1 gets no indent, and each deeper level adds indentWidth converted at the
         * projection's dpi. Example: at a dpi where the 16 px quantum maps to 16 pixels, level 3
         * gives (3 - 1) * 16 = 32. The layout is invalidated only when the width actually changes.
         */
        private void setIndent(int indent) {
            indent = (indent - 1) * indentWidth.toPixel(projection.dpi());
            if (gap.width != indent) {
                gap.width = indent;
                invalidate();
            }
        }

        private final ListViewElementProjection projection;
        private final HBoxLayout column;
        /**
         * Indent spacer at the front of the column; its width is set by setIndent.
         */
        private final Gap gap = Gap.of(0, 0);
        private final ShapeSprite sprite;
        /**
         * State set read by the sprite; it holds the hover flag while the pointer is over the
         * expander band.
         */
        private final WSet<Qid> hoverStates = WSet.of();
        /**
         * True while the pointer is in the expander band of an expandable row; read by click
         * handling, selection on click and focus requests.
         */
        private boolean hovered;
    }

    /**
     * Static table from action ids to handlers, shared by every instance and exposed through
     * actions(). Most handlers are wrapped in runAndConsume, while the inject and move handlers
     * call fireListAction without it, leaving the interaction unconsumed here.
     */
    private static final IMap<Qid, BiConsumer<ListViewElementProjection, Interaction>> actions =
            IMapBuilder.<Qid, BiConsumer<ListViewElementProjection, Interaction>>of()
                    .inject(SystemActions.RAPID_FIRE, ListViewElementProjection::handleInteraction)
                    .inject(Actions.GO_RIGHT, (projection, interaction) -> {
                        interaction.runAndConsume(projection::goRightOrExpand);
                    })
                    .inject(Actions.GO_LEFT, (projection, interaction) -> {
                        interaction.runAndConsume(projection::goLeftOrCollapse);
                    })
                    .inject(SystemActions.FOCUS_NEXT, (projection, interaction) -> {
                        interaction.runAndConsume(projection::focusNext);
                    })
                    .inject(SystemActions.FOCUS_PREVIOUS, (projection, interaction) -> {
                        interaction.runAndConsume(projection::focusPrevious);
                    })
                    .inject(Actions.GO_UP, (projection, interaction) -> {
                        interaction.runAndConsume(projection::goUp);
                    })
                    .inject(Actions.GO_DOWN, (projection, interaction) -> {
                        interaction.runAndConsume(projection::goDown);
                    })
                    .inject(Actions.GO_FIRST, (projection, interaction) -> {
                        interaction.runAndConsume(projection::goFirst);
                    })
                    .inject(Actions.GO_LAST, (projection, interaction) -> {
                        interaction.runAndConsume(projection::goLast);
                    })
                    .inject(Actions.SELECT_ALL, (projection, interaction) -> {
                        interaction.runAndConsume(projection::selectAll);
                    })
                    .inject(Actions.SELECT_UP, (projection, interaction) -> {
                        interaction.runAndConsume(projection::selectUp);
                    })
                    .inject(Actions.SELECT_DOWN, (projection, interaction) -> {
                        interaction.runAndConsume(projection::selectDown);
                    })
                    .inject(Actions.SELECT_FIRST, (projection, interaction) -> {
                        interaction.runAndConsume(projection::selectFirst);
                    })
                    .inject(Actions.SELECT_LAST, (projection, interaction) -> {
                        interaction.runAndConsume(projection::selectLast);
                    })
                    .inject(Actions.SELECT_UNTIL, (projection, interaction) -> {
                        interaction.runAndConsume(projection::selectUntil);
                    })
                    .inject(Actions.INJECT_AFTER, (projection, interaction) -> {
                        projection.fireListAction(ListActionEvent.Type.INJECT_AFTER);
                    })
                    .inject(Actions.INJECT_BEFORE, (projection, interaction) ->
                            projection.fireListAction(ListActionEvent.Type.INJECT_BEFORE))
                    .inject(Actions.DELETE, (projection, interaction) -> {
                        interaction.runAndConsume(() -> {
                            projection.fireListAction(ListActionEvent.Type.DELETE);
                        });
                    })
                    .inject(Actions.BACK_SPACE, (projection, interaction) -> {
                        interaction.runAndConsume(() -> {
                            // Backspace on the first row, index 0, is reported as DELETE; any
                            // later row reports BACK_SPACE.
                            if (projection.node().indexInParent() > 0) {
                                projection.fireListAction(ListActionEvent.Type.BACK_SPACE);
                            } else {
                                projection.fireListAction(ListActionEvent.Type.DELETE);
                            }
                        });
                    })
                    .inject(Actions.MOVE_UP, (projection, interaction) -> {
                        // Only reported when a row exists above; index 0 is ignored.
                        if (projection.node().indexInParent() > 0) {
                            projection.fireListAction(ListActionEvent.Type.MOVE_UP);
                        }
                    })
                    .inject(Actions.MOVE_DOWN, (projection, interaction) -> {
                        // Only reported when a row exists below; the last index, size - 1, is
                        // ignored.
                        if (projection.node().indexInParent() < projection.node().parent().children().size() - 1) {
                            projection.fireListAction(ListActionEvent.Type.MOVE_DOWN);
                        }
                    })
                    .build();

    /**
     * Reacts to added and removed states; nothing runs when the row is not under a ListView.
     */
    private void onStateChanged(SetChangeEvent<Qid> event) {
        withListView(view -> {
            // When focus enters a row and nothing is selected yet, the row selects itself unless
            // it is a popup list element. When a selection exists but its lead is another row,
            // focus is handed back to the view on the next pulse.
            if (event.newElements().contains(SystemStates.STATE_FOCUS_WITHIN)) {
                if (!view.selection.get().isPresent()) {
                    if (!target().component.extras.get().tags().contains(Tags.TAG_POPUP_LIST_VIEW_ELEMENT)) {
                        view.selection.set(
                                strategyOf(view).select(node().indexInParent())
                        );
                    }
                } else if (view.selection.get().leadingIndex() != node().indexInParent()) {
                    Cinema.current().runOnPulse(view::requestFocus);
                }
            }
            // For popup elements, arming by mouse toggles a delayed release. The first arm starts
            // a POPUP_DELAY_MS show that releases the peer's fire manager if a peer exists, and a
            // second arm while it is pending stops it. The show clears popupShow itself when it
            // runs, so the next arm starts a fresh one.
            if (
                    source().extras.get().tags().contains(Tags.TAG_POPUP_LIST_VIEW_ELEMENT)
                    && event.newElements().contains(SystemStates.STATE_ARMED_BY_MOUSE)
            ) {
                if (popupShow != null) {
                    popupShow.stop();
                    popupShow = null;
                } else {
                    popupShow = Movie.of()
                            .pause(POPUP_DELAY_MS)
                            .action(show -> {
                                if (target().peer.isPresent()) {
                                    target().peer().fireManager().release();
                                }
                                this.popupShow = null;
                            })
                            .show();
                }
            }
            // Losing the lead selection restores the element's own hover barrier, and gaining it
            // clears the barrier on the next pulse; the removal check runs first within the same
            // event.
            if (event.oldElements().contains(States.STATE_LEAD_SELECTED)) {
                target().hoverBarrier.set(source().isHoverBarrier());
            }
            if (event.newElements().contains(States.STATE_LEAD_SELECTED)) {
                Cinema.current().runOnPulse(() -> target().hoverBarrier.set(false));
            }
            // Update expander sprite
            if (visibleNode != null) {
                // Tree rows pick the chevron matching the source's collapsed or expanded state,
                // then let the sprite re-evaluate its hover styling.
                ShapeSprite sprite = expander().sprite;
                sprite.setShape(expanderShape.get(source().states));
                sprite.handleStateChanged();
            }
        });
    }

    /**
     * Reports a list edit to the view's onListAction handler, together with the view, its list and
     * the current selection. Nothing happens without a handler or without a selection, and the
     * assertion expects the acting row to be the selection's lead.
     */
    private void fireListAction(ListActionEvent.Type type) {
        withListView(view -> {
            @Nullable Consumer onListAction = view.onListAction;
            ListSelection selection = view.selection.get();
            if (onListAction == null || !selection.isPresent()) {
                return;
            }

            int index = node().indexInParent();
            assert selection.leadingIndex() == index;
            onListAction.accept(
                    new ListActionEvent(view, view.list.get(), selection, type)
            );
        });
    }

    /**
     * Replaces the selection with whatever the current mode's strategy produces for this row's
     * index.
     */
    private void selectThis() {
        withListView(view -> {
            ListSelection selection = strategyOf(view).select(node().indexInParent());
            view.selection.set(selection);
        });
    }

    private void selectAll() {
        withListView(view -> {
            ListSelection selection = view.selection.get();
            // The strategy gets the element count so it can build the full range for the current
            // mode.
            ListSelection updatedSelection = strategyOf(view).selectAll(selection, view.listViewElements().size());
            view.selection.set(updatedSelection);
        });
    }

    /**
     * Scrolls to the edge that moved: if the new first index lies above the old one the selection
     * grew upward, so the first index is shown; otherwise the last. Example: 3..5 to 2..5 shows 2,
     * while 3..5 to 3..4 shows 4.
     */
    private void selectUp() {
        withListView(view -> {
            ListSelection selection = view.selection.get();
            ListSelection updatedSelection = strategyOf(view).selectUp(selection);
            if (updatedSelection.isPresent()) {
                view.makeVisible(
                        updatedSelection.first() < selection.first()
                        ? updatedSelection.first()
                        : updatedSelection.last()
                );
            }
            view.selection.set(updatedSelection);
        });
    }

    /**
     * Mirror of selectUp: if the last index moved down it is shown, otherwise the first. Example:
     * 3..5 to 3..6 shows 6, while 3..5 to 4..5 shows 4.
     */
    private void selectDown() {
        withListView(view -> {
            ListSelection selection = view.selection.get();
            ListSelection updatedSelection = strategyOf(view).selectDown(selection, view.listViewElements().size());
            if (updatedSelection.isPresent()) {
                view.makeVisible(
                        updatedSelection.last() > selection.last()
                        ? updatedSelection.last()
                        : updatedSelection.first()
                );
            }
            view.selection.set(updatedSelection);
        });
    }

    private void selectFirst() {
        withListView(view -> {
            ListSelection selection = view.selection.get();
            // Scrolls to the start of the result whenever one remains.
            ListSelection updatedSelection = strategyOf(view).selectFirst(selection);
            if (updatedSelection.isPresent()) {
                view.makeVisible(updatedSelection.first());
            }
            view.selection.set(updatedSelection);
        });
    }

    private void selectLast() {
        withListView(view -> {
            ListSelection selection = view.selection.get();
            // Scrolls to the end of the result whenever one remains.
            ListSelection updatedSelection = strategyOf(view).selectLast(selection, view.listViewElements().size());
            if (updatedSelection.isPresent()) {
                view.makeVisible(updatedSelection.last());
            }
            view.selection.set(updatedSelection);
        });
    }

    /**
     * Extends from the current selection to this row and always scrolls this row into view,
     * whatever the strategy returns.
     */
    private void selectUntil() {
        withListView(view -> {
            ListSelection selection = view.selection.get();
            ListSelection updatedSelection = strategyOf(view)
                    .selectUntil(selection, node().indexInParent());
            view.makeVisible(node().indexInParent());

            view.selection.set(updatedSelection);
        });
    }

    /**
     * Click handling runs before the selection is read, so initialSelection already includes any
     * change the click made, and a following drag extends from that state.
     */
    private void onButtonDown(@NotNull ButtonDownEvent event) {

        // A button-1 press whose modifier set has exactly one entry selects the row, or on a tree
        // row selects it unless the pointer is over the expander.
        if (event.isOnlyButton1Down() && event.modifiers().size() == 1) {
            handleClick();
        }

        withListView(view -> {
            // Presses already consumed or involving other buttons do not toggle or start drag
            // selection.
            if (event.isConsumed() || !event.isOnlyButton1Down()) {
                return;
            }

            if (view.selectionMode.get().hasRangeSupport()) {
                event.freezeHover();
            }

            // Control toggles this row at once and consumes the press; the drag that follows then
            // toggles the span from this row instead of selecting until the pointer's row.
            boolean toggleSelection = event.modifiers().contains(Modifier.CONTROL);
            ListSelection initialSelection = view.selection.get();
            if (toggleSelection) {
                toggleSelection(view, node().indexInParent());
                event.consume();
            }
            // The selector follows vertical drag offsets until the button is released, and onUp
            // removes it so a press leaves no listener behind.
            var dragSelector = new DragSelector(this, view, initialSelection, event, toggleSelection);
            event.dragY().onChanged(dragSelector);
            event.onUp(() -> event.dragY().offChanged(dragSelector));
        });
    }

    private void toggleSelection(@NotNull ListView<?> view, int itemIndex) {
        ListSelection selection = view.selection.get();
        ListSelection updatedSelection = strategyOf(view)
                .toggle(selection, itemIndex);
        view.makeVisible(itemIndex);
        view.selection.set(updatedSelection);
    }

    @NotNull
    private static ListSelectionStrategy strategyOf(@NotNull ListView<?> view) {
        return ListSelectionStrategy.of(view.selectionMode.get());
    }

    private void focusNext() {
        withListView(view -> {
            moveSelection(view, 1);
        });
    }

    private void focusPrevious() {
        withListView(view -> {
            moveSelection(view, -1);
        });
    }

    private void goDown() {
        withListView(view -> {
            focusVisibleStep(view, 1);
        });
    }

    private void goUp() {
        withListView(view -> {
            focusVisibleStep(view, -1);
        });
    }

    /**
     * Targets index 0 directly, without the visibility scan used by goUp and goDown.
     */
    private void goFirst() {
        withListView(view -> {
            view.selectAndFocus(0);
        });
    }

    /**
     * Targets the last index, size - 1, directly, without a visibility scan.
     */
    private void goLast() {
        withListView(view -> {
            view.selectAndFocus(view.listViewElements().size() - 1);
        });
    }

    /**
     * With no selection or a single index, the lead moves to the neighbouring visible row; with a
     * larger selection the lead moves within the selected ranges and the ranges stay as they are.
     */
    private void moveSelection(@NotNull ListView<?> view, int steps) {
        ListSelection selection = view.selection.get();
        if (selection.isEmpty() || selection.ranges().isSingleIndex()) {
            focusVisibleStep(view, steps);
        } else {
            extendSelection(view, steps);
        }
    }

    /**
     * Scans from the next index in the step's direction, wrapping with floorMod and stopping on
     * reaching this row again. Example: 5 rows, this row 4, step 1 scans 0, 1, 2, 3; this row 0,
     * step -1 scans 4, 3, 2, 1. With a single row, or no other visible row, nothing changes.
     */
    private void focusVisibleStep(@NotNull ListView<?> view, int step) {
        int index = node().indexInParent();
        int visibleIndex = index;
        int visibleItemsCount = view.listViewElements().size();
        ListViewElement visibleItem = null;
        for (int scanIndex = Math.floorMod(index + step, visibleItemsCount);
             scanIndex != index; scanIndex = Math.floorMod(scanIndex + step, visibleItemsCount)) {
            ListViewElement item = view.listViewElements().get(scanIndex);
            if (item.visible.isTrue()) {
                visibleItem = item;
                visibleIndex = scanIndex;
                break;
            }
        }
        if (visibleItem == null) {
            return;
        }
        view.selectAndFocus(visibleIndex);
    }

    /**
     * Keeps the selected ranges and only relocates the lead index by steps through
     * ListSelectionSugar.moveIndex.
     */
    private void extendSelection(@NotNull ListView<?> view, int steps) {
        ListSelection selection = view.selection.get();
        int index = selection.leadingIndex();
        index = ListSelectionSugar.moveIndex(selection.ranges(), index, steps);
        view.selection.set(ListSelection.of(index, selection.ranges()));
    }

    /**
     * Runs the action only when this element's node has a grandparent and the parent's payload
     * parent is a ListView; in any other position the call is skipped without notice.
     */
    private void withListView(@NotNull Consumer<@NotNull ListView<?>> action) {
        if (source().node().hasParent() && source().node().parent().hasParent()) {
            @Nullable Element listView = source().node().parent().payloadParent();
            if (listView instanceof ListView<?>) {
                action.accept((ListView<?>) listView);
            }
        }
    }

    /**
     * Tree rows go through the expander so a click on it does not select; plain rows select
     * directly.
     */
    private void handleClick() {
        if (visibleNode != null) {
            expander().selectNode();
        } else {
            selectThis();
        }
    }

    /**
     * Only tree rows react; plain rows ignore rapid-fire.
     */
    private void handleInteraction(Interaction interaction) {
        if (visibleNode != null) {
            expander().handleClick(interaction);
        }
    }

    /**
     * Plain rows do nothing. A collapsed node expands; otherwise, expanded or leaf, focus moves to
     * the next visible row below without wrapping, and stays put when there is none.
     */
    private void goRightOrExpand() {
        if (visibleNode == null) {
            return;
        }
        if (!isCollapsed()) {
            ListView<?> view = listView();
            int index = node().indexInParent();
            RList<ListViewElement> list = view.listViewElements();
            for (int i = index + 1; i < list.size(); i++) {
                ListViewElement item = view.listViewElements().get(i);
                if (item.visible.isTrue()) {
                    view.selectAndFocus(i);
                    break;
                }
            }
        } else {
            expand();
        }
    }

    /**
     * Plain rows do nothing and an expanded node collapses. Otherwise, among expanded nodes under
     * this node's parent, the one with the greatest tree path is collapsed; if none is expanded,
     * focus moves to the parent's row. A node without a parent does nothing.
     */
    private void goLeftOrCollapse() {
        if (visibleNode == null) {
            return;
        }
        if (isExpanded()) {
            collapse();
        } else if (visibleNode.node.hasParent()) {
            TreeView<?> treeView = treeView();

            // Last expanded node (by tree path) below the node's parent
            @Nullable RNode<?> collapseNode = treeView
                    .expandedNodes()
                    .filter(n -> n.isDescendantOf(visibleNode.node.parent()))
                    .sorted(Comparator.comparing(RNode::treePath))
                    .reversed()
                    .firstOrNull();

            if (collapseNode != null) {
                // found a node to collapse
                treeView.collapse(collapseNode);
            } else {
                // find parent to navigate to
                RBranch<?> parent = visibleNode.node.parent();
                ListView<?> listView = listView();
                // Finds the parent's row by comparing a new VisibleNode for it against the list
                // entries; when the parent is not listed the index is -1 and focus stays.
                int index = listView.list.get().indexOf(new VisibleNode(treeView, parent));
                if (index >= 0) {
                    listView.selectAndFocus(index);
                }
            }
        }
    }

    /**
     * Keeps the indent in step with the node's depth as the tree changes.
     */
    private void onLevelChanged(IntChangeEvent event) {
        expander().setIndent(event.newValue());
    }

    /**
     * Asks the tree view to expand this row's node; the assertion expects a tree row.
     */
    private void expand() {
        TreeView<?> treeView = treeView();
        assert visibleNode != null;
        treeView.expand(visibleNode.node);
    }

    private void collapse() {
        TreeView<?> treeView = treeView();
        assert visibleNode != null;
        treeView.collapse(visibleNode.node);
    }

    private boolean isCollapsed() {
        return source().states.contains(States.STATE_COLLAPSED);
    }

    private boolean isExpanded() {
        return source().states.contains(States.STATE_EXPANDED);
    }

    /**
     * Valid only for tree rows; on a plain row the layout is an HBoxLayout and the cast throws
     * ClassCastException.
     */
    @NotNull
    private ExpanderLayout expander() {
        return (ExpanderLayout) layout;
    }

    /**
     * Resolves the owning ListView from the parent node's payload parent without the checks
     * withListView makes; in this class it is reached only from tree-row paths.
     */
    private ListView<?> listView() {
        return (ListView<?>) node().parent().payloadParent().source();
    }

    /**
     * The TreeView is the payload parent of the list view's own node.
     */
    private TreeView<?> treeView() {
        return (TreeView<?>) listView().node().payloadParent();
    }

    /**
     * Follows vertical drag offsets from a press and moves a current row index one visible row at
     * a time. Every step recomputes the selection from the selection captured at press time, so
     * dragging back toward the anchor shrinks the result.
     */
    private static final class DragSelector implements Consumer<IntChangeEvent> {

        private DragSelector(
                @NotNull ListViewElementProjection triggerProjection, ListView<?> view,
                @NotNull ListSelection initialSelection, @NotNull ButtonDownEvent event, boolean toggleSelection
        ) {
            this.view = view;
            this.strategy = strategyOf(view);
            this.initialSelection = initialSelection;
            this.toggleSelection = toggleSelection;
            this.anchorIndex = triggerProjection.node().indexInParent();
            var triggerBounds = triggerProjection.layout.boundsInParent();
            // Press position in the parent's coordinates: the trigger row's top plus the press y
            // inside it. Example: a row at y 40 pressed at local y 10 gives startY 50.
            this.startY = triggerBounds.y + event.downLocationInLocal().y;
            this.currentIndex = this.anchorIndex;
            this.lastBounds = triggerBounds;
        }

        /**
         * Example: startY 50 and current bounds y 40..60; a dragY of 15 gives 65, at or past the
         * bottom edge 60, so the scan moves down. Each event advances at most one visible row and
         * skips invisible ones without wrapping; past either end of the list the event is ignored.
         */
        @Override public void accept(IntChangeEvent event) {
            var dragY = event.newValue();
            var scrolledY = startY + dragY;
            int direction = directionOf(lastBounds, scrolledY);
            if (direction == 0) return;

            ListViewElement visible = null;
            int nextIndex = currentIndex + direction;
            for (int scanIndex = currentIndex + direction; scanIndex >= 0 && scanIndex < view.listViewElements().size(); scanIndex += direction) {
                ListViewElement item = view.listViewElements().get(scanIndex);
                if (item.visible.isTrue()) {
                    visible = item;
                    nextIndex = scanIndex;
                    break;
                }
            }
            if (visible == null) {
                return;
            }

            // A visible element without a projection leaves the state unchanged, so a later event
            // can try again.
            var nextProjection = (ListViewElementProjection) InternalComponentTrojan.projection(visible);
            if (nextProjection == null) {
                return;
            }
            currentIndex = nextIndex;

            // The next comparison uses the new row's bounds, so the pointer must leave that row
            // before the selection moves again.
            lastBounds = nextProjection.layout.boundsInParent();
            extendTo(nextIndex);
        }

        /**
         * The top edge is inclusive and the bottom edge exclusive: a y equal to bounds.y2()
         * already counts as below.
         */
        private int directionOf(@NotNull PxBounds bounds, int y) {
            if (y < bounds.y) return -1;
            if (bounds.y2() <= y) return 1;
            return 0;
        }

        /**
         * With Control held at press time, the span from anchor to index is toggled against the
         * initial selection; otherwise the selection runs from the initial selection until index.
         * The row is scrolled into view before the selection is set.
         */
        private void extendTo(int index) {
            ListSelection selection = toggleSelection
                                      ? strategy.toggle(initialSelection, anchorIndex, index)
                                      : strategy.selectUntil(initialSelection, index);
            view.makeVisible(index);
            view.selection.set(selection);
        }

        private final ListView<?> view;
        private final ListSelectionStrategy strategy;
        private final ListSelection initialSelection;
        private final boolean toggleSelection;
        private final int anchorIndex;
        private final int startY;
        private int currentIndex;
        private PxBounds lastBounds;
    }

    /**
     * Kept as a field so the same instance reaches onSetChanged and offSetChanged; a new method
     * reference each time is not guaranteed to equal the registered one.
     */
    private final Consumer<SetChangeEvent<Qid>> stateListener = this::onStateChanged;

    /**
     * Non-null for tree rows only; it decides the layout type and gates every expander and tree
     * operation.
     */
    @Nullable
    private final VisibleNode<?> visibleNode;

    /**
     * Stored for the same reason as stateListener, so uninstall removes the exact registered
     * instance.
     */
    private final Consumer<IntChangeEvent> levelListener = this::onLevelChanged;

    private static final int POPUP_DELAY_MS = 400;

    /**
     * Pending delayed release started by a mouse arm on a popup element; null when none is
     * running.
     */
    @Nullable
    private Show popupShow;

    /**
     * Shared by all rows and chosen per row from its states, so a state change only needs setShape
     * on the sprite.
     */
    private static final Stateful<Shape<?>> expanderShape = buildExpanderShape();

    /**
     * Indent added for each tree level beyond the first.
     */
    private static final Quantum indentWidth = Quantum.px(16.0);

    /**
     * Builds the expander glyph on a 16 by 16 transparent square with ascent 12: a right-pointing
     * gray chevron when collapsed, a downward black chevron when expanded, and the bare square
     * otherwise, so leaves keep the same space. Either chevron switches to the hover color at 3 px
     * width while the hover state is present.
     */
    private static Stateful<Shape<?>> buildExpanderShape() {
        Rectangle background = Rectangle.of(16.0, 16.0, Color.TRANSPARENT);

        PolylineStyle hoverStyle = PolylineStyle.of(SolidStroke.of(PropertyDefaults.COLOR_HOVER, Quantum.PX_3));
        Stateful<PolylineStyle> arrowStyle = Stateful
                .<PolylineStyle>of(PolylineStyle.of(SolidStroke.of(Color.GRAY, Quantum.PX_2)))
                .with(hoverStyle, SystemStates.STATE_HOVER_WITHIN)
                .build();
        Stateful<PolylineStyle> minusStyle = Stateful
                .<PolylineStyle>of(PolylineStyle.of(SolidStroke.of(Color.BLACK, Quantum.PX_2)))
                .with(hoverStyle, SystemStates.STATE_HOVER_WITHIN)
                .build();
        Polyline arrow = Polyline.of(
                IList.of(Point.of(5.0, 3.0), Point.of(9.0, 7.0), Point.of(5.0, 11.0)),
                arrowStyle
        );
        Polyline minus = Polyline.of(
                IList.of(Point.of(3.0, 5.0), Point.of(7.0, 9.0), Point.of(11.0, 5.0)),
                minusStyle
        );

        return Stateful.<Shape<?>>of(background.withAscent(12.0))
                .with(Group.of(background, arrow).withAscent(12.0), States.STATE_COLLAPSED)
                .with(Group.of(background, minus).withAscent(12.0), States.STATE_EXPANDED)
                .build();
    }
}
