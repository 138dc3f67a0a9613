/*
 * Lays out a horizontal split pane whose children alternate: even indexes hold content and odd
 * indexes hold HDividerLayout instances. Fractional divider positions from the source become pixel
 * x values. These are clamped so each divider stays inside the pane and at least one gap of
 * content lies between neighbours. Content fills the space between dividers. A change to
 * dividerPositions or to the child list rebuilds the cached divider list and invalidates the
 * layout.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.base.collection.list.IDoubleList;
import com.calnolio.base.collection.list.IIntList;
import com.calnolio.base.collection.list.IIntListBuilder;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.component.container.base.HSplitPane;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.Preview;
import com.calnolio.document.layout.underthehood.AbstractLayout;

import org.jetbrains.annotations.NotNull;

public final class HSplitPaneProjection
    extends RegionProjection<HSplitPaneProjection.SplitPaneLayout, HSplitPane>
{




    /*
     * ====
     * INIT
     * ====
     */


    public HSplitPaneProjection(LayoutManager layouts, @NotNull HSplitPane source)
    {
        super(source.node().asBranch(), projection -> new SplitPaneLayout(layouts, (HSplitPaneProjection) projection));
    }




    /*
     * =======
     * DIVIDER
     * =======
     */


    @Override
    protected void install()
    {
        super.install();
        // Listening from install until uninstall means a drag on any divider, which writes
        // dividerPositions, triggers update and so a new layout.
        source().dividerPositions.onChanged(callUpdate());
    }


    @Override
    protected void uninstall()
    {
        super.uninstall();
        source().dividerPositions.offChanged(callUpdate());
    }


    @Override
    protected void update()
    {
        layout.updateDividers();
    }




    /*
     * =====
     * STATE
     * =====
     */


    /** Layout algorithm that arranges the dividers and content according to the divider positions. */
    static final class SplitPaneLayout
        extends AbstractLayout
    {


        private final HSplitPaneProjection projection;


        /** List of all the dividers that are currently in the children. */
        private final WList<HDividerProjection.HDividerLayout> dividers = WList.of();


        private SplitPaneLayout(LayoutManager layouts, HSplitPaneProjection projection)
        {
            super(layouts, projection.source().view, projection.target());
            this.projection = projection;
            // Keeps the divider cache in step with the children whenever the child list changes.
            children().onListChanged(ev -> updateDividers());
        }


        @Override
        protected @NotNull Forecast createForecast(@NotNull PxSize proposedSize)
        {
            final int gap = Quantum.GAP_1.toPixel(projection.dpi());
            // The minimum width leaves one gap per content and per divider: 3 contents give 5
            // gaps. The proposed width is used when it is larger.
            final int calculatedWidth = gap * (projection.source().content().size() * 2 - 1);
            final int preferredWidth = Numerics.maxOf(proposedSize.width, calculatedWidth);
            final int preferredHeight = proposedSize.height;
            final IIntList dividerXs =
                computeDividerBounds(gap, preferredWidth, projection.source().dividerPositions.get().positions);
            IListBuilder<Preview> builder = IListBuilder.of();
            for (int i = 0; i < children().size(); i++)
            {
                // Odd children are dividers, fetched from the cache by i / 2, one gap wide and
                // full height. The cache must therefore list them in child order.
                if (i % 2 == 1) {builder.inject(Preview.of(dividers.get(i / 2),
                                                           dividerXs.get(i / 2),
                                                           0,
                                                           PxSize.of(gap, preferredHeight)));}
                else
                {
                    Layoutable child = children().get(i);
                    int x1 = 0;
                    int x2 = preferredWidth;
                    // Content runs from the previous divider's right edge to the next divider's
                    // left edge, or to the pane's edge at either end. Example: with gap 10 and
                    // dividers at 130 and 260, the middle content spans 140 to 260. The width is
                    // clamped at zero.
                    if (i > 0) {x1 = dividerXs.get(i / 2 - 1) + gap;}
                    if (i < children().size() - 1) {x2 = dividerXs.get(i / 2);}
                    builder.inject(Preview.of(
                        child,
                        x1,
                        0,
                        PxSize.of(Numerics.atLeastZero(x2 - x1), preferredHeight),
                        true,
                        true,
                        true,
                        true,
                        HAlign.FILL_WIDTH,
                        VAlign.FILL_HEIGHT,
                        labelOrientation(),
                        labelGap()));
                }
            }
            return Forecast.of(
                this,
                proposedSize,
                LayoutPref.of(preferredWidth, preferredHeight),
                builder.build());
        }


        private IIntList computeDividerBounds(int gap, int width, IDoubleList dividerPositions)
        {
            IIntListBuilder builder = IIntListBuilder.of();
            // Positions map onto width - 3 * gap, starting at x = gap, and no divider may start
            // past width - 2 * gap.
            int availableWidth = width - gap * 2 - gap;
            int maxX = width - gap * 2;
            int minX = gap;
            for (int i = 0; i < dividers.size(); i++)
            {
                double position = dividerPositions.get(i);
                // If the next divider would land within two gaps, this one is pulled back to one
                // gap before it, but not below minX. Example: width 400, gap 10 and positions 0.5
                // and 0.52 give 195 and a raw next value of 192, so this divider moves to 182.
                int dividerX = Numerics.minOf(Numerics.maxOf(minX, gap + (int) Numerics.round(position * availableWidth)), maxX);
                if (i < dividers.size() - 1)
                {
                    int nextDividerX = Numerics.minOf((int) Numerics.round(dividerPositions.get(i + 1) * availableWidth), maxX);
                    if (nextDividerX < dividerX + gap * 2) {dividerX = Numerics.maxOf(minX, Numerics.minOf(dividerX, nextDividerX - gap));}
                }
                builder.inject(dividerX);
                // Each later divider must start at least two gaps after the previous one, leaving
                // one gap of content between them. After 182 above, the next divider is held at
                // 202.
                minX = dividerX + gap * 2;
            }
            return builder.build();
        }


        private void updateDividers()
        {
            dividers.clear();
            // Index 0 is content in the alternating layout, so the scan starts at 1, and only
            // HDividerLayout children are cached.
            for (int i = 1; i < children().size(); i++)
            {
                if (children().get(i) instanceof HDividerProjection.HDividerLayout)
                {
                    dividers.inject((HDividerProjection.HDividerLayout) children().get(i));
                }
            }
            invalidate();
        }


    }


}
