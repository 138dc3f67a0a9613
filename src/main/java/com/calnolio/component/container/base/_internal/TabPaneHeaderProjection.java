/*
 * Projects a tab pane's header. The page tabs are laid out in one left-aligned row that fills the
 * header height, with a full-width separator along the bottom and a thin indicator bar under the
 * selected tab. The projection listens to the pane's pages, page titles and selection, and to the
 * header's horizontal scroll. Each listener only sets needsRefresh or scrollPending on
 * HeaderLayout, sometimes also invalidating. Every forecast apply then calls moveSelector, which
 * reads those flags and animates indicatorX and indicatorWidth; their change listeners invalidate
 * again, so each animation step causes another layout pass.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.IntChangeEvent;
import com.calnolio.base.collection.solo.ObjectChangeEvent;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.collection.tree.RBranch;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.component.container.base.TabPane;
import com.calnolio.component.css.Attributes;
import com.calnolio.component.layout.HBoxLayoutForecaster;
import com.calnolio.document.attribute.Bounds;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RectangleStyle;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.movie.Interpolation;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Scene;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.cinema.projection.peer.sprite.ShapeSprite;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.MakeVisibleInfo;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractForecast;
import com.calnolio.document.layout.underthehood.AbstractLayout;
import com.calnolio.document.shape.Rectangle;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TabPaneHeaderProjection
        extends RegionProjection<TabPaneHeaderProjection.HeaderLayout, TabPane.Header> {
    /**
     * A title edit only marks the indicator for recheck and does not invalidate, so a changed tab
     * width is picked up at the next layout pass, whatever triggers it.
     */
    private final Consumer<ObjectChangeEvent<RichText>> titleChangeListener =
            event -> layout.needsRefresh = true;
    private final Consumer<ListChangeEvent<TabPane.Page>> pagesChangeListener = this::handlePagesChanged;
    private final Consumer<IntChangeEvent> selectionChangeListener = event -> handleSelectionChanged();
    /**
     * moveSelector handles a pending scroll only in an apply where needsRefresh is clear.
     */
    private final Consumer<IntChangeEvent> scrollChangeListener = event -> layout.scrollPending = true;

    public TabPaneHeaderProjection(LayoutManager lm, TabPane.Header source) {
        // The layout is built by a factory that receives this projection, so HeaderLayout can
        // reach getPane and the projection's source and dpi.
        super((RBranch) source.node(), p -> new HeaderLayout(lm, (TabPaneHeaderProjection) p));
    }

    @Override
    protected void install() {
        super.install();
        TabPane pane = getPane();
        // Only pages present now get the title listener here; pages added later are subscribed in
        // handlePagesChanged.
        for (TabPane.Page p : pane.pages) {
            p.title.onChanged(titleChangeListener);
        }
        source().scrollX.onChanged(scrollChangeListener);
        pane.selectedIndex.onChanged(selectionChangeListener);
        pane.pages.onListChanged(pagesChangeListener);
    }

    @Override
    protected void uninstall() {
        super.uninstall();
        TabPane pane = getPane();
        // Mirrors install: each listener added there is removed here, including the title
        // listeners on the pages currently in the list.
        for (TabPane.Page p : pane.pages) {
            p.title.offChanged(titleChangeListener);
        }
        source().scrollX.offChanged(scrollChangeListener);
        pane.selectedIndex.offChanged(selectionChangeListener);
        pane.pages.offListChanged(pagesChangeListener);
    }

    @Override
    protected void update() {
        // Style attributes are re-read on each update, and refreshStyles invalidates so that the
        // separator, which is rebuilt in apply, takes up the new style and height.
        layout.refreshStyles();
    }

    protected void stateChanged() {
        // Marks the indicator for recheck without requesting layout; the check runs at the next
        // apply.
        layout.needsRefresh = true;
    }

    @NotNull
    private TabPane getPane() {
        // The header sits under the pane's node, so its parent's payload is cast to TabPane; under
        // any other parent the cast fails with ClassCastException.
        return (TabPane) source().node().parent().payload();
    }

    private void handlePagesChanged(ListChangeEvent<TabPane.Page> event) {
        // Removed pages lose the title listener before added ones gain it, so a page present in
        // both lists ends with the listener added again, not removed.
        event.oldElements().forEach(page -> page.title.offChanged(titleChangeListener));
        event.newElements().forEach(page -> page.title.onChanged(titleChangeListener));
        layout.needsRefresh = true;
        // The tab row itself changes, so layout must be invalidated; moveSelector then runs in the
        // apply that follows.
        layout.invalidate();
    }

    private void handleSelectionChanged() {
        layout.needsRefresh = true;
        layout.invalidate();
    }

    static final class HeaderLayout extends AbstractLayout {
        /**
         * Thickness of the indicator bar, converted to pixels with the owner's dpi each time it is
         * used.
         */
        private static final Quantum INDICATOR_HEIGHT = Quantum.PX_3;

        /**
         * Duration of selection animations; scroll-driven moves use a 5 ms scene instead.
         */
        private static final int ANIMATION_MILLIS = 150;

        private final TabPaneHeaderProjection owner;
        private final ShapeSprite separatorSprite;
        private final ShapeSprite indicatorSprite;
        /**
         * Animated by moveSelector; each change invalidates so the new x reaches the indicator
         * view in the next apply.
         */
        private final WInt indicatorX = WInt.of(0).onChanged(event -> invalidate());
        /**
         * Its listener, added in the constructor, rebuilds the indicator rectangle at the new
         * width before invalidating.
         */
        private final WInt indicatorWidth = WInt.of(0);
        private RectangleStyle indicatorStyle = RectangleStyle.BLACK;
        private RectangleStyle separatorStyle = RectangleStyle.BLACK;
        private Quantum separatorHeight = Quantum.ZERO;
        /**
         * Set by title, page, selection and state changes; moveSelector clears it when it starts a
         * movie or finds no selection.
         */
        private boolean needsRefresh;
        /**
         * Set on scroll and consumed by moveSelector only when needsRefresh is false.
         */
        private boolean scrollPending;

        private HeaderLayout(LayoutManager lm, TabPaneHeaderProjection owner) {
            super(lm, owner.source().view, owner.target());
            this.owner = owner;
            Target target = owner.target();
            // Both sprites start with zero width, and the separator also with zero height; the
            // separator is reshaped on every apply, the indicator when indicatorWidth changes or
            // styles refresh.
            this.separatorSprite = new ShapeSprite(target, WSet.of(),
                    Rectangle.of(0.0, separatorHeight.toPixel(owner.dpi()), separatorStyle), false);
            this.indicatorSprite = new ShapeSprite(target, WSet.of(),
                    Rectangle.of(0.0, 0.0, separatorStyle), false);
            this.indicatorWidth.onChanged(event -> {
                indicatorSprite.setShape(Rectangle.of(
                        event.newValue(), INDICATOR_HEIGHT.toPixel(owner.dpi()), indicatorStyle));
                invalidate();
            });
        }

        @Override
        @NotNull
        protected Forecast createForecast(@NotNull PxSize viewPortSize) {
            // Tabs form a left-aligned horizontal box, each stretched to the row height, using
            // this layout's label orientation and gap.
            Forecast tabsForecast = new HBoxLayoutForecaster(this, children(), labelOrientation(), labelGap(), null,
                    null, 0, 0, HAlign.LEFT, VAlign.FILL_HEIGHT, null).createForecast(viewPortSize);
            LayoutPref tabsPref = tabsForecast.viewPortPref();
            return new AbstractForecast(this, viewPortSize, tabsForecast.viewPortPref()) {
                @NotNull
                @Override
                public PxSize previewSize() {
                    // The header's size is exactly the tab row's preferred size; the indicator and
                    // separator overlap the bottom of the row rather than adding height.
                    return PxSize.of(tabsPref.width, tabsPref.height);
                }

                @Override
                public void apply(PxBounds contentBounds, PxBounds viewPortBounds) {
                    tabsForecast.apply(contentBounds, viewPortBounds);
                    // With no tabs the indicator has zero height. Otherwise it sits on the row's
                    // bottom edge: for a 32 px preferred height and a 3 px indicator, y is 29.
                    int indicatorHeight = owner.source().node().children().isEmpty() ? 0 :
                            INDICATOR_HEIGHT.toPixel(HeaderLayout.this.owner.dpi());
                    PxBounds indicator = PxBounds.of(indicatorX.get(), tabsPref.height - indicatorHeight,
                            indicatorWidth.get(), indicatorHeight);
                    // The visible part is clipped to the viewport bounds, so only the in-view
                    // portion of the bar is shown.
                    indicatorSprite.view().set(View.of(indicator, indicator.intersection(viewPortBounds)));
                    int separatorHeight = HeaderLayout.this.separatorHeight.toPixel(owner.dpi());
                    // The separator spans the whole viewport width, not just the tabs, and is
                    // rebuilt on each apply so that resizing and style changes are reflected.
                    separatorSprite.setShape(Rectangle.of(Bounds.of(viewPortSize.width, separatorHeight),
                            separatorStyle));
                    PxBounds bounds = PxBounds.of(0, tabsPref.height - separatorHeight,
                            viewPortSize.width, separatorHeight);
                    separatorSprite.view().set(View.of(bounds, bounds.intersection(viewPortBounds)));
                    // Runs after the tabs are applied, so the selected tab's boundsInParent
                    // reflects this pass.
                    moveSelector();
                }

                @Override
                public boolean containsChild(@NotNull Layoutable c) {
                    // Child queries delegate to the tab row forecast alone.
                    return tabsForecast.containsChild(c);
                }

                @Nullable
                @Override
                public MakeVisibleInfo computeMakeVisibleInfo(
                        @NotNull Layoutable visited, @Nullable MakeVisibleInfo answer) {
                    return tabsForecast.computeMakeVisibleInfo(visited, answer);
                }

                @NotNull
                @Override
                public PxBounds computeUnscrolledBounds(@NotNull Layoutable c) {
                    return tabsForecast.computeUnscrolledBounds(c);
                }
            };
        }

        // Moves the indicator under the selected tab, animated when its position or width changes.
        private void moveSelector() {
            if (needsRefresh) {
                int selectedIndex = owner.getPane().selectedIndex.get();
                // With no selection the bar shrinks to width 0 at x 0; if it is already
                // zero-width, no movie is started.
                if (selectedIndex == -1) {
                    needsRefresh = false;
                    if (indicatorWidth.get() == 0) {
                        return;
                    }
                    Movie.of(this, "moveSelector")
                            .interpolation(Interpolation.SHOOT)
                            .scene(Scene.of(ANIMATION_MILLIS)
                                    .motion(indicatorX, 0)
                                    .motion(indicatorWidth, 0))
                            .show();
                    return;
                }
                // The selected index is used directly as an index into the header node's children.
                RNode<?> selectedNode = owner.node().children().get(selectedIndex);
                ComponentProjection<?, ?> selectedProjection = (ComponentProjection<?, ?>) selectedNode.payload();
                PxBounds bounds = selectedProjection.layout.boundsInParent();
                // A selected tab without bounds hides the bar at once. needsRefresh stays set, so
                // the check repeats on each apply until the tab has bounds.
                if (bounds.isNone()) {
                    indicatorWidth.set(0);
                    // If any earlier tab has bounds, the bar is parked at the header's own width,
                    // its right end; otherwise it goes to x 0.
                    if (owner.node().children().limit(selectedIndex)
                            .anyMatch(n -> ((ComponentProjection<?, ?>) n.payload()).layout.boundsInParent().isPresent()))
                        indicatorX.set(((ComponentProjection<?, ?>) owner.node().payload()).layout.boundsInParent().width);
                    else
                        indicatorX.set(0);
                } else if (indicatorX.get() != bounds.x || indicatorWidth.get() != bounds.width) {
                    // Cleared before the movie starts so that apply passes during the animation do
                    // not restart it; when x and width already match, needsRefresh stays set.
                    needsRefresh = false;
                    Movie.of(this, "moveSelector")
                            .interpolation(Interpolation.SHOOT)
                            .scene(Scene.of(ANIMATION_MILLIS)
                                    .motion(indicatorX, bounds.x)
                                    .motion(indicatorWidth, bounds.width))
                            .show();
                }
            } else if (scrollPending) {
                // Reads bounds from the tab layout's current view rather than its layout bounds,
                // and uses a 5 ms scene so the bar follows almost at once.
                scrollPending = false;
                int selectedIndex = owner.getPane().selectedIndex.get();
                if (selectedIndex != -1) {
                    RNode<?> selectedNode = owner.node().children().get(selectedIndex);
                    ComponentProjection<?, ?> selectedProjection = (ComponentProjection<?, ?>) selectedNode.payload();
                    PxBounds bounds = selectedProjection.layout.view().get().boundsInParent();
                    if (bounds.isNone()) {
                        indicatorWidth.set(0);
                    } else {
                        Movie.of(this, "moveSelector")
                                .interpolation(Interpolation.SHOOT)
                                .scene(Scene.of(5)
                                        .motion(indicatorX, bounds.x)
                                        .motion(indicatorWidth, bounds.width))
                                .show();
                    }
                }
            }
        }

        private void refreshStyles() {
            // Only the indicator rectangle is rebuilt here; the separator is reshaped from
            // separatorStyle and separatorHeight in the apply that invalidate leads to.
            indicatorStyle = computeIndicatorStyle();
            separatorStyle = computeSeparatorStyle();
            separatorHeight = computeSeparatorHeight();
            indicatorSprite.setShape(Rectangle.of(indicatorWidth.get(),
                    INDICATOR_HEIGHT.toPixel(owner.dpi()), indicatorStyle));
            invalidate();
        }

        private RectangleStyle computeIndicatorStyle() {
            // The indicator attribute is stateful, but only its default value is used.
            return owner.source().<Stateful<RectangleStyle>>attributeValue(Attributes.ATTRIBUTE_TAB_PANE_HEADER_INDICATOR_STYLE).defaultValue();
        }

        private RectangleStyle computeSeparatorStyle() {
            return owner.source().<RectangleStyle>attributeValue(Attributes.ATTRIBUTE_TAB_PANE_HEADER_SEPARATOR_STYLE).defaultValue();
        }

        private Quantum computeSeparatorHeight() {
            // Kept as a Quantum and converted to pixels with the owner's dpi in apply.
            return owner.source().attributeValue(Attributes.ATTRIBUTE_TAB_PANE_HEADER_SEPARATOR_HEIGHT);
        }
    }
}
