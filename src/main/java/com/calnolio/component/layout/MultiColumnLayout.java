/*
 * Configures a layout that puts each layout-managed child in its own side-by-side column, and
 * holds the column gap and the default horizontal and vertical alignment. Each setter stores its
 * value and calls invalidate() only on a real change. createForecast hands the current settings,
 * the children and the label settings to a new MultiColumnLayoutForecaster, so a change shows up
 * in the next forecast.
 */
package com.calnolio.component.layout;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.Scrollable;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MultiColumnLayout extends AbstractLayout {

    /**
     * Pixels between neighbouring columns. The forecaster multiplies it by one less than the
     * column count, so with three columns and a gap of 5, 10 pixels are taken from the width
     * before it is split.
     */
    private int hGap;
    private @NotNull HAlign defaultHAlign = HAlign.FILL_WIDTH;
    private @NotNull VAlign defaultVAlign = VAlign.BASELINE;

    @SuppressWarnings("WeakerAccess")
    public static MultiColumnLayout of(@NotNull LayoutManager manager) {
        return new MultiColumnLayout(manager, null, null);
    }

    @SuppressWarnings("WeakerAccess")
    public static MultiColumnLayout of(@NotNull LayoutManager manager, @Nullable WObject<View> owner,
                                       @Nullable Scrollable scrollable) {
        return new MultiColumnLayout(manager, owner, scrollable);
    }

    private MultiColumnLayout(@NotNull LayoutManager manager, @Nullable WObject<View> owner,
                              @Nullable Scrollable scrollable) {
        super(manager, owner, scrollable);
    }

    /**
     * Set horizontal gap in pixels between columns. Default value is 0.
     */
    public void setHGap(int hGap) {
        if (this.hGap != hGap) {
            this.hGap = hGap;
            invalidate();
        }
    }

    /**
     * Set default horizontal alignment, used when children has no cell attribute. Default value is {@link
     * HAlign#FILL_WIDTH FILL_WIDTH}.
     */
    public void setDefaultHAlign(HAlign defaultHAlign) {
        if (this.defaultHAlign != defaultHAlign) {
            this.defaultHAlign = defaultHAlign;
            invalidate();
        }
    }

    /**
     * Set default vertical alignment, used when children has no cell attribute. Default value is {@link
     * VAlign#BASELINE BASELINE}.
     */
    public void setDefaultVAlign(VAlign defaultVAlign) {
        if (this.defaultVAlign != defaultVAlign) {
            this.defaultVAlign = defaultVAlign;
            invalidate();
        }
    }

    @Override protected @NotNull Forecast createForecast(@NotNull PxSize viewPortSize) {
        // A new forecaster is built on every call because it keeps running state in fields, and
        // the settings are read at this moment, so each forecast sees the values current when it
        // is made.
        MultiColumnLayoutForecaster forecaster = new MultiColumnLayoutForecaster(this, children(),
            labelOrientation(), labelGap(), hGap, defaultHAlign, defaultVAlign);
        return forecaster.createForecast(viewPortSize);
    }
}
