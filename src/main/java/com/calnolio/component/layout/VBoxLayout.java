package com.calnolio.component.layout;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Separator;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.projection.peer.Canvas;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.Scrollable;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractLayout;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Just a {@link com.calnolio.document.layout.underthehood.AbstractLayout AbstractLayout}
 * with a {@link VBoxLayoutForecaster VBoxLayoutForecaster}.
 */
public final class VBoxLayout extends AbstractLayout {

    /**
     * Note: HAlign.LEFT by default.
     */
    private @NotNull HAlign defaultHAlign = HAlign.LEFT;

    /**
     * Note: VAlign#FILL_HEIGHT by default.
     */
    private @NotNull VAlign defaultVAlign = VAlign.FILL_HEIGHT;

    /**
     * Note: 0 by default.
     */
    private int vGap;

    private @Nullable Separator.Painter separatorPainter;

    /**
     * Note: Set on demand.
     */
    private @Nullable Layoutable flexibleChild;

    public VBoxLayout(@NotNull LayoutManager layoutManager) {
        super(layoutManager, null, null);
    }

    public VBoxLayout(@NotNull LayoutManager layoutManager,
                      @Nullable WObject<View> owner,
                      @Nullable Scrollable scrollable) {
        super(layoutManager, owner, scrollable);
    }

    /**
     * Set the vertical gap
     *
     * @param vGap The vertical gap
     */
    @SuppressWarnings("WeakerAccess")
    public void setVGap(int vGap) {
        if (this.vGap != vGap) {
            this.vGap = vGap;
            invalidate();
        }
    }

    /**
     * Set default horizontal alignment, used when children has no cell attribute. Default value is {@link
     * HAlign#LEFT LEFT}.
     */
    public void setDefaultHAlign(HAlign defaultHAlign) {
        if (this.defaultHAlign != defaultHAlign) {
            this.defaultHAlign = defaultHAlign;
            invalidate();
        }
    }

    /**
     * Set default vertical alignment, used when children has no cell attribute. Default value is {@link
     * VAlign#FILL_HEIGHT FILL_HEIGHT}.
     */
    public void setDefaultVAlign(VAlign defaultVAlign) {
        if (this.defaultVAlign != defaultVAlign) {
            this.defaultVAlign = defaultVAlign;
            invalidate();
        }
    }

    /**
     * Set the flexible child
     */
    public void setFlexible(Layoutable child) {
        if (this.flexibleChild != child) {
            this.flexibleChild = child;
            invalidate();
        }
    }

    public void setSeparatorPainter(@Nullable Separator.Painter separatorPainter) {
        if (!Objects.equals(this.separatorPainter, separatorPainter)) {
            this.separatorPainter = separatorPainter;
            invalidate();
        }
    }

    /**
     * If the provided courier intersects with at least one of the children, it
     * defines the area for calling the
     * {@link Separator.Painter#paint} method.
     */
    @Override public void paintSeparator(PxBounds contentBounds, PxBounds courier, Canvas canvas) {
        if (this.separatorPainter == null || this.vGap == 0) {
            return;
        }

        int nParts = children().size();
        boolean intersects = false;
        for (int i = 1; i < nParts; i++) {
            PxBounds r = children().get(i).view().get().unitedBoundsInParent();
            PxBounds partCourier = PxBounds.of(contentBounds.x, r.y - this.vGap, contentBounds.width, this.vGap);
            if (courier.intersects(partCourier)) {
                this.separatorPainter.paint(partCourier, canvas);
                intersects = true;
            } else if (intersects) {
                break;
            }
        }
    }

    @Override
    protected @NotNull Forecast createForecast(@NotNull PxSize viewPortSize) {
        VBoxLayoutForecaster forecaster = new VBoxLayoutForecaster(this, children(),
            this.labelOrientation(), this.labelGap(),
            null,
            this.vGap, this.defaultHAlign, this.defaultVAlign,
            this.flexibleChild);
        return forecaster.createForecast(viewPortSize);
    }
}
