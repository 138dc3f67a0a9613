/*
 * Draws one vertical divider of a horizontal split pane as a filled rectangle sprite and lets the
 * user drag it sideways. A button-1 press attaches a DragListener to the horizontal drag value.
 * Each change becomes a fractional position written into the owning HSplitPane's dividerPositions,
 * and the pane's layout then moves this divider. HDividerLayout owns the sprite and insets it
 * within the preferred width. It re-reads the width and fill attributes on update and fades the
 * fill between the enabled and hover colors when the target's hover state flips.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.base.collection.set.ISet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.BooleanChangeEvent;
import com.calnolio.base.collection.solo.IntChangeEvent;
import com.calnolio.component.container.base.HDivider;
import com.calnolio.component.container.base.HSplitPane;
import com.calnolio.document.attribute.Bounds;
import com.calnolio.document.attribute.Paint;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RectangleStyle;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.movie.Interpolation;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Scene;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.cinema.projection.peer.sprite.ShapeSprite;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.event.ButtonDownEvent;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractForecast;
import com.calnolio.document.layout.underthehood.AbstractLayout;
import com.calnolio.document.shape.Rectangle;

import java.util.NoSuchElementException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public final class HDividerProjection
    extends ComponentProjection<HDividerProjection.HDividerLayout, HDivider>
{


    /*
     * ====
     * INIT
     * ====
     */


    public HDividerProjection(LayoutManager layouts, HDivider source)
    {
        // The layout comes from a factory that is given this projection, so HDividerLayout can
        // read the source's attributes and target while it is being built.
        super(false, false, source.node(), projection -> new HDividerLayout(layouts, (HDividerProjection) projection));
        onButtonDownEvent(this::startDrag);
        target().mouseManager.hover().onChanged(layout::animateHover);
    }


    @Override
    protected void update()
    {
        // Picks up changed width or fill attributes in the existing layout.
        layout.syncWithSource();
    }




    /*
     * ====
     * DRAG
     * ====
     */


    private DragListener dragListener;


    private void startDrag(ButtonDownEvent event)
    {
        // Only a press with button 1 alone starts a drag; other button combinations are ignored.
        if (event.isOnlyButton1Down())
        {
            event.freezeHover();
            // Each drag gets a new listener that records where the divider stood at press time. On
            // release the listener is removed and the field cleared, so the next press measures
            // from the divider's new place.
            dragListener = new DragListener(this);
            event.dragX().onChanged(dragListener);
            event.onUp(() ->
                       {
                           event.dragX().offChanged(dragListener);
                           dragListener = null;
                       });
        }
    }


    /**
     * Turns the horizontal drag distance counted from the press into a new fractional divider
     * position.
     */
    private static final class DragListener
        implements Consumer<IntChangeEvent>
    {


        private final HDividerProjection projection;
        private final int startX;


        private DragListener(HDividerProjection projection)
        {
            this.projection = projection;
            startX = projection.layout.boundsInParent().x;
        }


        @Override
        public void accept(IntChangeEvent event)
        {
            // dragX counts from the press, but the divider may already have moved during this
            // drag. Subtracting that shift leaves the step still to apply. Example: start x 100,
            // divider now at 130 and dragX 40 give offset 30 and dx 10.
            int offset = projection.layout.boundsInParent().x - startX;
            int dx = event.newValue() - offset;
            Target targetParent = projection.node().payloadParent().target();
            int parentWidth = targetParent.projection.layout.boundsInParent().width;
            PxBounds bounds = projection.target().projection.layout.boundsInParent();
            int dividerWidth = bounds.width;
            // This inverts SplitPaneLayout.computeDividerBounds, using the divider width w where
            // that method uses the gap: x = w + position * (parentWidth - 3w). Example: parent
            // 400, a 10-wide divider at x 130 and dx 10 give px 130 and position 130 / 370 ≈
            // 0.351. That position lays out again at 10 + 130 = 140.
            double px = dx + bounds.x - dividerWidth;
            double position = px / (parentWidth - 2 * dividerWidth - dividerWidth);
            HSplitPane parent = projection.source().splitPane;
            int index = parent.dividers().indexOf(projection.source());
            // The divider's index among the pane's dividers selects the entry to replace. The
            // divider width is also passed as a fraction of the parent width, 10 / 400 = 0.025 in
            // the example above.
            parent.dividerPositions.set(parent.dividerPositions.get().update(index, position, dividerWidth / (double) parentWidth));
        }


    }




    /*
     * ======
     * LAYOUT
     * ======
     */


    static final class HDividerLayout
        extends AbstractLayout
    {


        private final HDividerProjection projection;
        private final ShapeSprite sprite;
        /**
         * The rectangle is rebuilt, not changed in place: each new size or fill makes a new
         * Rectangle that is then handed to the sprite.
         */
        private Rectangle shape;
        private Quantum preferredWidth;
        private Stateful<Paint<Paint<?>>> fillColor;


        private HDividerLayout(LayoutManager layouts, HDividerProjection projection)
        {
            super(layouts, projection.source().view, projection.target());
            this.projection = projection;
            preferredWidth = projection.source().attributeValue(SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH);
            fillColor = projection.source().attributeValue(SystemAttributes.ATTRIBUTE_FILL_COLOR);
            // The shape starts at zero size with the enabled-state fill; apply gives it real
            // bounds once layout runs.
            shape = Rectangle.of(Bounds.of(0.0, 0.0), RectangleStyle.of(fillColor.get(ISet.of(SystemStates.STATE_ENABLED))));
            sprite = new ShapeSprite(projection.target(), projection.source().states, shape, false);
            // The sprite is this layout's only child, and containsChild and
            // computeUnscrolledBounds rely on that.
            children().inject(sprite);
        }


        @Override
        protected @NotNull Forecast createForecast(@NotNull PxSize proposedSize)
        {
            // Width comes from the preferred-width attribute at the projection's dpi; height
            // follows whatever height is proposed.
            final PxSize prefsize = PxSize.of(preferredWidth.toPixel(projection.dpi()), proposedSize.height);
            LayoutPref pref = LayoutPref.of(prefsize.width, prefsize.height);
            return new AbstractForecast(this, proposedSize, pref)
            {


                @Override
                public @NotNull PxSize previewSize()
                {
                    return prefsize;
                }


                @Override
                public void apply(PxBounds contentBounds, PxBounds viewPortBounds)
                {
                    // Sprite bounds are relative to the content area, so they are shifted by its
                    // location. The shape takes only the new size and keeps its current fill.
                    PxBounds spriteBounds = computeUnscrolledBounds(sprite).move(contentBounds.location());
                    shape = Rectangle.of(Bounds.of(spriteBounds.width, spriteBounds.height), shape.style);
                    sprite.setShape(shape);
                    sprite.view().set(View.of(spriteBounds));
                }


                @Override
                public boolean containsChild(@NotNull Layoutable layoutable)
                {
                    try
                    {
                        return layoutable == sprite;
                    }
                    catch (NoSuchElementException e)
                    {
                        throw unwrap(e);
                    }
                }


                @Override
                public @NotNull PxBounds computeUnscrolledBounds(@NotNull Layoutable layoutable)
                {
                    if (layoutable == sprite)
                    {
                        // A quarter of the width, rounded up, is left empty on each side. Example:
                        // width 10 gives gap 3 and a sprite at x 3 that is 4 wide.
                        int gap = (int) Math.ceil(prefsize.width / 4D);
                        return PxBounds.of(gap, 0, prefsize.width - gap * 2, prefsize.height);
                    }
                    throw new NoSuchElementException("Unknown child: " + layoutable);
                }


                private NoSuchElementException unwrap(NoSuchElementException e)
                {
                    return e;
                }


            };
        }


        private void syncWithSource()
        {
            Quantum newPref = projection.source().attributeValue(SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH);
            // A width change needs a new layout pass, so it invalidates; a color change only
            // repaints.
            if (!preferredWidth.equals(newPref))
            {
                preferredWidth = newPref;
                invalidate();
            }
            Stateful<Paint<Paint<?>>> newColor = projection.source().attributeValue(SystemAttributes.ATTRIBUTE_FILL_COLOR);
            if (!fillColor.equals(newColor))
            {
                fillColor = newColor;
                // The fill is picked for the current hover state, so a color change made while the
                // pointer hovers keeps the hover color.
                shape = Rectangle.of(shape.bounds, RectangleStyle.of(fillColor.get(projection.target().mouseManager.hover().isTrue()
                    ? ISet.of(SystemStates.STATE_HOVER, SystemStates.STATE_ENABLED) : ISet.of(SystemStates.STATE_ENABLED))));
                sprite.setShape(shape);
                repaint();
            }
        }


        private void animateHover(BooleanChangeEvent event)
        {
            // Each hover flip plays a scene of length 200. The hover and normal fills are looked
            // up on every frame, so a fill changed mid-animation takes effect at once.
            Movie.of(this, "updateHover")
                 .interpolation(Interpolation.SHOOT)
                 .scene(Scene.of(200)
                             .motion((show, s) ->
                                     {
                                         final Paint<Paint<?>> hover =
                                             fillColor
                                                 .get(WSet.of(SystemStates.STATE_HOVER, SystemStates.STATE_ENABLED));
                                         final Paint<Paint<?>> normal =
                                             fillColor.get(WSet.of(SystemStates.STATE_ENABLED));
                                         // Entering hover fades from normal toward hover with
                                         // progress s, and leaving runs the other way. Each frame
                                         // repaints because blendFill only replaces the sprite's
                                         // shape.
                                         if (event.isTrue()) {blendFill(normal, hover, s);}
                                         else {blendFill(hover, normal, s);}
                                         repaint();
                                     }))
                 .show();
        }


        private void blendFill(final Paint<Paint<?>> a,
                               final Paint<Paint<?>> b,
                               final double s)
        {
            // Mixes a toward b by s and keeps the current bounds, so a frame never undoes the size
            // set in apply.
            Paint<?> tint = a.interpolate(b, s);
            shape = Rectangle.of(shape.bounds, RectangleStyle.of(tint));
            sprite.setShape(shape);
        }


    }


}
