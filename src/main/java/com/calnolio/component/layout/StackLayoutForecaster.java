/*
 * Lays every layout-managed child on top of the others at the origin, each previewed against the
 * whole viewport with the given alignment. The forecast's preferred size is the widest and tallest
 * preview, with the largest child ascent and the smallest strike-through offset. Unlike the scroll
 * pane's, it is never capped at the viewport.
 */
package com.calnolio.component.layout;

import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Orientation;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.Layout;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.Preview;
import com.calnolio.document.layout.underthehood.AbstractForcaster;

import org.jetbrains.annotations.NotNull;

public final class StackLayoutForecaster extends AbstractForcaster {

    private final @NotNull HAlign hAlign;
    private final @NotNull VAlign vAlign;

    public StackLayoutForecaster(Layout layout, RList<Layoutable> children, @NotNull HAlign hAlign, @NotNull VAlign vAlign,
                                 Orientation labelOrientation, int labelGap) {
        super(layout, children, labelOrientation, labelGap);
        this.hAlign = hAlign;
        this.vAlign = vAlign;
    }

    @Override public @NotNull Forecast createForecast(@NotNull PxSize viewPortSize) {
        int maxPrefWidth = 0;
        int maxPrefHeight = 0;
        int maxAscent = 0;
        int minStrikeThroughOffset = 0;

        IListBuilder<Preview> previewsBuilder = IListBuilder.ofInitialCapacity(this.children.size());

        // Skipped children get no preview and do not affect the totals, so a list with no managed
        // children yields a forecast with no previews and a zero preferred size.
        for (Layoutable child : children) {
            if (!child.isLayoutManaged()) {
                continue;
            }
            LayoutPref cpref = child.layoutPref(viewPortSize);
            maxAscent = Numerics.maxOf(maxAscent, cpref.ascent);
            // Starting from 0, this minimum changes only for negative offsets.
            minStrikeThroughOffset = Numerics.minOf(minStrikeThroughOffset, cpref.strikeThroughOffset);

            Preview preview = Preview.of(child, 0, 0, viewPortSize,
                true, true, true, true,
                this.hAlign, this.vAlign,
                this.labelOrientation, this.labelGap);
            previewsBuilder.inject(preview);

            // Because all children share one position, the stack needs only the largest preview in
            // each direction, not a sum.
            maxPrefWidth = Numerics.maxOf(maxPrefWidth, preview.prefWidth);
            maxPrefHeight = Numerics.maxOf(maxPrefHeight, preview.prefHeight);
        }

        LayoutPref pref = LayoutPref.of(maxPrefWidth, maxPrefHeight, maxAscent, minStrikeThroughOffset);
        return Forecast.of(this.owner, viewPortSize, pref, previewsBuilder.build());
    }
}
