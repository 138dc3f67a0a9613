/*
 * Arranges up to five managed children by their Position constraint: top and bottom span the full
 * width, left and right fill the band between them, and center takes what remains. createForecast
 * places the regions in a fixed order (top, bottom, left, right, center). After each region it
 * shrinks a running free rectangle held in x, y, width and height, so later regions get only what
 * earlier ones left. Alongside placement it adds up the children's preferred sizes into the
 * layout's own preference. The alignment and gap setters call invalidate only when the value
 * really changes.
 */
package com.calnolio.component.layout;

import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutConstraints;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.Preview;
import com.calnolio.document.layout.Scrollable;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The BorderLayout lays out 5 children
 * <ul>
 * <li>1 top</li>
 * <li>1 left</li>
 * <li>1 bottom</li>
 * <li>1 right</li>
 * <li>1 center</li>
 * </ul>
 * in a classical border layout way.
 * Each position can contain at most one layoutable because using more than one child
 * with the same {@link Position} is ambiguous.
 */
public final class BorderLayout extends AbstractLayout {
    /**
     * Horizontal alignment passed to the top, bottom and center previews; left and right always
     * get HAlign.LEFT.
     */
    @SuppressWarnings("NullableProblems")
    @NotNull private HAlign defaultHAlign =
            HAlign.FILL_WIDTH;
    /**
     * Vertical alignment passed to the left, right and center previews; top and bottom always get
     * VAlign.TOP.
     */
    @SuppressWarnings("NullableProblems")
    @NotNull private VAlign defaultVAlign =
            VAlign.FILL_HEIGHT;
    /**
     * Space between neighbouring regions, both vertically and horizontally. It is subtracted from
     * the free area after each placed region and added to the preferred size once per pair of
     * present neighbours.
     */
    private int gap;

    /**
     * Creates a layout with no owner view and no scrollable.
     */
    public BorderLayout(@NotNull LayoutManager layoutManager) {
        this(layoutManager, null, null);
    }

    public BorderLayout(@NotNull LayoutManager layoutManager, @Nullable WObject<View> owner, @Nullable Scrollable scrollable) {
        super(layoutManager, owner, scrollable);
    }

    public void setDefaultHAlign(HAlign defaultHAlign) {
        if (this.defaultHAlign != defaultHAlign) {
            this.defaultHAlign = defaultHAlign;
            invalidate();
        }
    }

    public void setDefaultVAlign(VAlign defaultVAlign) {
        if (this.defaultVAlign != defaultVAlign) {
            this.defaultVAlign = defaultVAlign;
            invalidate();
        }
    }

    public void setGap(int gap) {
        if (this.gap != gap) {
            this.gap = gap;
            invalidate();
        }
    }

    /**
     * Builds a forecast for the given maximum size by previewing each region inside the space the
     * earlier ones left, collecting the previews in placement order, and deriving the preferred
     * size from their own preferences. A missing region keeps a null preview and zero preferred
     * sizes, so it adds nothing to the sums and no gap.
     */
    @NotNull
    @Override
    protected Forecast createForecast(@NotNull PxSize maxSize) {
        @Nullable Preview top = null,
                left = null,
                bottom = null,
                right = null,
                center = null;
        int prefWidthTop = 0,
                prefWidthLeft = 0,
                prefWidthBottom = 0,
                prefWidthRight = 0,
                prefWidthCenter = 0,
                prefHeightTop = 0,
                prefHeightLeft = 0,
                prefHeightBottom = 0,
                prefHeightRight = 0,
                prefHeightCenter = 0;
        // Free rectangle still open to the regions not yet placed; it starts as the whole maximum
        // size.
        int x = 0,
                y = 0,
                width = maxSize.width,
                height = maxSize.height;
        final IListBuilder<Preview> previewBuilder = IListBuilder.ofInitialCapacity(children().size());
        @Nullable Layoutable topChild = findChild(Position.TOP);
        if (topChild != null) {
            top = Preview
                .of(topChild, 0, 0, maxSize, true, false, true, false,
                    defaultHAlign, VAlign.TOP, labelOrientation(), labelGap());
            previewBuilder.inject(top);
            prefWidthTop = top.prefWidth;
            prefHeightTop = top.prefHeight;
            // The next regions start one gap below the top region's bottom edge. For example, with
            // height 200, gap 5 and a top edge ending at 30, y becomes 35 and height 165.
            // atLeastZero keeps the height from going negative when the top region fills the
            // space.
            int bottomY = top.unitedBoundsInViewPort().y2();
            y = bottomY + gap;
            height = Numerics.atLeastZero(height - bottomY - gap);
        }
        @Nullable Layoutable bottomChild = findChild(Position.BOTTOM);
        if (bottomChild != null) {
            // Previewed at the origin with the height left below the top, then moved down.
            bottom = Preview
                .of(bottomChild, 0, 0, PxSize.of(maxSize.width, height), true, false, true, false,
                    defaultHAlign, VAlign.TOP, labelOrientation(), labelGap());
            previewBuilder.inject(bottom);
            prefWidthBottom = bottom.prefWidth;
            prefHeightBottom = bottom.prefHeight;
            int unitedHeight = bottom.unitedBoundsInViewPort().height;
            // Anchors the bottom region to the bottom edge but never above y. Continuing the
            // example, a bottom region 40 high goes to max(35, 160) = 160, and the free height
            // drops to 165 - 40 - 5 = 120.
            bottom.moveUnited(0, Numerics.maxOf(y, maxSize.height - unitedHeight));
            height = Numerics.atLeastZero(height - unitedHeight - gap);
        }
        @Nullable Layoutable leftChild = findChild(Position.LEFT);
        if (leftChild != null) {
            // Left and right start at the current y and get only the remaining middle height, so
            // they fit between top and bottom.
            left = Preview
                .of(leftChild, 0, y, PxSize.of(maxSize.width, height), false, true, false, true,
                    HAlign.LEFT, defaultVAlign, labelOrientation(), labelGap());
            previewBuilder.inject(left);
            prefWidthLeft = left.prefWidth;
            prefHeightLeft = left.prefHeight;
            int leftWidth = left.unitedBoundsInViewPort().width;
            // The width is taken from the full maximum width, since nothing has reduced it before
            // this point.
            x = leftWidth + gap;
            width = Numerics.atLeastZero(maxSize.width - leftWidth - gap);
        }
        @Nullable Layoutable rightChild = findChild(Position.RIGHT);
        if (rightChild != null) {
            // Right is previewed at x 0 within the width left after the left region, then shifted.
            right = Preview
                .of(rightChild, 0, y, PxSize.of(width, height), false, true, false, true,
                    HAlign.LEFT, defaultVAlign, labelOrientation(), labelGap());
            previewBuilder.inject(right);
            prefWidthRight = right.prefWidth;
            prefHeightRight = right.prefHeight;
            int rightWidth = right.unitedBoundsInViewPort().width;
            // Right-aligns the region but never left of x. With width 100, gap 5 and a left region
            // 20 wide, x is 25 and width 75, so a right region 30 wide goes to max(25, 70) = 70
            // and width becomes 40. moveUnited takes a relative offset, hence the subtraction of
            // the current x.
            int destX = Numerics.maxOf(x, maxSize.width - rightWidth);
            right.moveUnited(destX - right.unitedBoundsInViewPort().x, 0);
            width = Numerics.atLeastZero(width - rightWidth - gap);
        }
        @Nullable Layoutable centerChild = findChild(Position.CENTER);
        if (centerChild != null) {
            // Center gets exactly the leftover rectangle; in the example that is (25, 35) with
            // size 40 by 120.
            center = Preview.of(centerChild, x, y, PxSize.of(width, height), true, true, true, true, defaultHAlign, defaultVAlign, labelOrientation(), labelGap());
            previewBuilder.inject(center);
            prefWidthCenter = center.prefWidth;
            prefHeightCenter = center.prefHeight;
        }
        // Preferred width is the widest of the top row, the middle row (its three widths plus
        // their gaps) and the bottom row.
        int totalMiddlePrefWidth = prefWidthLeft + prefWidthCenter + prefWidthRight + totalGap(left, center, right);
        int topBottomPrefWidth = Numerics.maxOf(prefWidthTop, totalMiddlePrefWidth, prefWidthBottom);
        final int middlePrefHeight = Numerics.maxOf(prefHeightLeft, prefHeightCenter, prefHeightRight);
        // Any present middle preview stands for the whole middle row, so the vertical gap count
        // treats it as one region.
        @Nullable Preview middle = left != null ? left : center != null ? center : right;
        return Forecast.of(this, maxSize, LayoutPref.of(
            topBottomPrefWidth,
            prefHeightTop + middlePrefHeight + prefHeightBottom + totalGap(top, middle, bottom))
            , previewBuilder.build());
    }

    /**
     * Returns the first managed child whose constraints are this exact Position; later children
     * with the same position, and unmanaged ones, are ignored.
     */
    @Nullable private Layoutable findChild(Position position) {
        return children().firstMatchOrNull(c -> c.isLayoutManaged() && c.layoutConstraints() == position);
    }

    /**
     * Gap total for a line of up to three regions: one gap between each pair of present ones, and
     * zero when at most one is present. For example, two present regions with gap 5 give 5, and
     * three give 10.
     */
    private int totalGap(@Nullable Preview a, @Nullable Preview b, @Nullable Preview c) {
        int count = 0;
        if (a != null) ++count;
        if (b != null) ++count;
        if (c != null) ++count;
        return Numerics.atLeastZero(count - 1) * gap;
    }

    /**
     * Constraint values that pick a child's region; a child is found only if its layoutConstraints
     * is identical to one of them.
     */
    @EnhancedBySuperJava
    public enum Position implements LayoutConstraints, BeamableEnum {
        TOP, LEFT, BOTTOM, RIGHT, CENTER;
        @GeneratedBySuperJava
        @Override
        public BeamId beamId() {
            // All constants share the enum's single BEAM_INFO identity.
            return BEAM_INFO.beamId();
        }
        public static final BeamInfo<Position> BEAM_INFO = BeamInfo.ofEnum(Position.class, 779, 5317);
    }
}
