/*
 * Splits the viewport width into equal columns, one per layout-managed child, lays each child out
 * at the top of its column, then shifts the columns vertically by the chosen vertical alignment.
 * createForecast resets the running fields, walks the children left to right while advancing
 * cursorX, and gathers the tallest preferred height, the largest ascent and the smallest
 * strike-through offset. alignColumns then uses those totals, and for baseline alignment it
 * recomputes the height from the moved columns.
 */
package com.calnolio.component.layout;

import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.base.sugar.ShouldNeverHappenException;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Orientation;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.Layout;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.Preview;
import com.calnolio.document.layout.PreviewSugar;
import com.calnolio.document.layout.underthehood.AbstractForcaster;
import com.calnolio.document.layout.underthehood.DefaultForecast;

import org.jetbrains.annotations.NotNull;

public final class MultiColumnLayoutForecaster extends AbstractForcaster {
    private final int hGap;

    /**
     * Running state for one createForecast call. resetState must run first, or a reused forecaster
     * would start with a shifted cursor and would not give the remainder to the first column.
     */
    private boolean firstColumn = true;
    private int cursorX;

    private final @NotNull HAlign hAlign;
    private final @NotNull VAlign vAlign;

    private int maxAscent;
    private int minStrikeThroughOffset;
    private int maxPrefHeight;

    public MultiColumnLayoutForecaster(
        Layout layout, RList<Layoutable> children,
        Orientation labelOrientation, int labelGap, int hGap,
        @NotNull HAlign hAlign, @NotNull VAlign vAlign) {
        super(layout, children, labelOrientation, labelGap);
        this.hGap = hGap;
        this.hAlign = hAlign;
        this.vAlign = vAlign;
    }

    @Override public @NotNull Forecast createForecast(@NotNull PxSize viewPortSize) {
        resetState();
        int which;

        int size = this.children.size();
        int numberOfColumns = (int) this.children.filter(Layoutable::isLayoutManaged).count();
        // With no managed children there is nothing to divide, so the result is empty, with the
        // viewport's width and zero height, ascent and strike-through offset.
        if (numberOfColumns == 0) {
            /* Hands off. */
            return Forecast.ofEmpty(
                this.owner, viewPortSize, LayoutPref.of(viewPortSize.width, 0, 0, 0));
        }

        int totalHGap = hGap * (numberOfColumns - 1);
        /* Floor. */
        int colWidth = Numerics.atLeastZero(viewPortSize.width - totalHGap) / numberOfColumns;
        // Pixels lost to integer division go to the first column. Example: width 101, gap 5, three
        // columns: the gaps take 10, each column gets 91 / 3 = 30, and the remainder is 101 - 10 -
        // 90 = 1, so the columns start at 0 (31 wide), 36 and 71 and end at 101. If the gaps
        // exceed the width, both values are 0.
        int colWidthRem = Numerics.atLeastZero(viewPortSize.width - totalHGap - numberOfColumns * colWidth);

        IListBuilder<Preview> childPreviews = IListBuilder.ofInitialCapacity(numberOfColumns);
        for (which = 0; which < size; which++) {
            Layoutable child = this.children.get(which);
            if (!child.isLayoutManaged()) {
                continue;
            }

            int cw = colWidth;
            if (this.firstColumn) {
                this.firstColumn = false;
                cw += colWidthRem;
            } else {
                this.cursorX += hGap;
            }
            // Every column is first placed with VAlign.TOP, so that alignColumns can move them all
            // together afterwards.
            Preview preview = Preview.of(child, this.cursorX, 0,
                PxSize.of(cw, viewPortSize.height),
                true, true, true, false,
                this.hAlign, VAlign.TOP,
                this.labelOrientation, this.labelGap, true);
            this.cursorX += cw;

            this.maxPrefHeight = Numerics.maxOf(this.maxPrefHeight, preview.prefHeight);
            this.maxAscent = Numerics.maxOf(this.maxAscent, preview.ascent);
            // Because the minimum starts at 0, only negative offsets lower it.
            this.minStrikeThroughOffset =
                Numerics.minOf(this.minStrikeThroughOffset, preview.strikeThroughOffset);

            childPreviews.inject(preview);
        }

        alignColumns(childPreviews, viewPortSize.height);

        LayoutPref pref = LayoutPref.of(viewPortSize.width, this.maxPrefHeight, this.maxAscent,
            this.minStrikeThroughOffset);

        return childPreviews.isEmpty()
            ? Forecast.ofEmpty(this.owner, viewPortSize, pref)
            : new DefaultForecast(this.owner, null, viewPortSize, pref, childPreviews.build());
    }

    private void resetState() {
        this.firstColumn = true;
        this.cursorX = 0;
        this.maxAscent = 0;
        this.minStrikeThroughOffset = 0;
        this.maxPrefHeight = 0;
    }

    /**
     * TOP keeps the placement, while MIDDLE, BOTTOM and FILL_HEIGHT hand the whole set to
     * PreviewSugar, and any other value throws. Only BASELINE breaks out to the loop below.
     */
    private void alignColumns(IListBuilder<Preview> columns, int height) {
        switch (this.vAlign) {
            case TOP:
                return;
            case BASELINE:
                break;
            case MIDDLE:
                PreviewSugar.alignUnitedMiddle(columns, height);
                return;
            case BOTTOM:
                PreviewSugar.alignUnitedBottom(columns, height);
                return;
            case FILL_HEIGHT:
                // The fill height is the larger of the tallest preferred height and the viewport
                // height, so it is never less than the tallest column's preference.
                PreviewSugar.alignFillHeight(columns, Numerics.maxOf(this.maxPrefHeight, height));
                return;
            default:
                throw new ShouldNeverHappenException();
        }

        // Height is rebuilt from the columns' moved bottom edges, because shifting them down can
        // make the row taller than any single preferred height.
        this.maxPrefHeight = 0;
        for (Preview column : columns) {
            // Each column moves down by the difference between the largest ascent and its own.
            // Ascents 10 and 14 give shifts of 4 and 0, so both baselines land at 14. A child
            // constrained to ALIGN_LINE_THROUGH also moves by the smallest strike-through offset
            // plus half its united height.
            int dy = this.maxAscent - column.ascent;
            if (column.layoutable.layoutConstraints() == VAlign.ALIGN_LINE_THROUGH) {
                dy += this.minStrikeThroughOffset + column.unitedBoundsInViewPort().height / 2;
            }
            column.moveUnited(0, dy);
            this.maxPrefHeight =
                Numerics.maxOf(this.maxPrefHeight, column.unitedBoundsInViewPort().y2());
        }
    }
}
