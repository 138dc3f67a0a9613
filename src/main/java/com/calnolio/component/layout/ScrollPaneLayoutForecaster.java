/*
 * Computes the preferred size of a scroll pane's content. Every layout-managed child is previewed
 * at the origin against the full viewport, and the forecast reports the widest and tallest
 * preview, the largest child ascent and the smallest strike-through offset. The crunch flags can
 * cap the reported width or height at the viewport's, so along a crunched axis the preferred size
 * never exceeds the viewport.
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

public final class ScrollPaneLayoutForecaster extends AbstractForcaster {

    private final boolean hCrunch;
    private final boolean vCrunch;

    private final @NotNull HAlign hAlign;
    private final @NotNull VAlign vAlign;

    public ScrollPaneLayoutForecaster(Layout layout, RList<Layoutable> children, @NotNull HAlign hAlign,
                                      @NotNull VAlign vAlign, boolean hCrunch, boolean vCrunch,
                                      Orientation labelOrientation, int labelGap) {
        super(layout, children, labelOrientation, labelGap);
        this.hAlign = hAlign;
        this.vAlign = vAlign;
        this.hCrunch = hCrunch;
        this.vCrunch = vCrunch;
    }

    @Override public @NotNull Forecast createForecast(@NotNull PxSize viewPortSize) {
        int maxPrefWidth = 0;
        int maxPrefHeight = 0;
        int maxAscent = 0;
        int minStrikeThroughOffset = 0;

        IListBuilder<Preview> previewsBuilder = IListBuilder.ofInitialCapacity(this.children.size());

        // Children that are not layout-managed get no preview and add nothing to the totals. If
        // none are managed, all four totals stay 0.
        for (Layoutable child : this.children) {
            if (!child.isLayoutManaged()) {
                continue;
            }
            // Ascent and strike-through offset come from the child's own preference for this
            // viewport, while width and height come from its preview.
            LayoutPref cpref = child.layoutPref(viewPortSize);
            maxAscent = Numerics.maxOf(maxAscent, cpref.ascent);
            // The minimum starts at 0, so only negative offsets are recorded.
            minStrikeThroughOffset = Numerics.minOf(minStrikeThroughOffset, cpref.strikeThroughOffset);

            Preview preview = Preview.of(child, 0, 0, viewPortSize,
                false, false, false, false,
                this.hAlign, this.vAlign,
                this.labelOrientation, this.labelGap);
            previewsBuilder.inject(preview);

            maxPrefWidth = Numerics.maxOf(maxPrefWidth, preview.prefWidth);
            maxPrefHeight = Numerics.maxOf(maxPrefHeight, preview.prefHeight);
        }

        if (this.hCrunch) {
            // Example: a 500-pixel-wide preview in a 300-pixel viewport reports 500 without
            // hCrunch and 300 with it. A narrower preview is kept as it is.
            maxPrefWidth = Numerics.minOf(viewPortSize.width, maxPrefWidth);
        }
        if (this.vCrunch) {
            maxPrefHeight = Numerics.minOf(viewPortSize.height, maxPrefHeight);
        }

        LayoutPref pref =
            LayoutPref.of(maxPrefWidth, maxPrefHeight, maxAscent, minStrikeThroughOffset);
        return Forecast.of(this.owner, viewPortSize, pref, previewsBuilder.build());
    }
}
