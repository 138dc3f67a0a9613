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

/**
 * Children are arranged like Z-axis.
 */
public final class StackLayout extends AbstractLayout {

    /**
     * Note: Default value is HAlign#FILL_WIDTH
     */
    private @NotNull HAlign defaultHAlign = HAlign.FILL_WIDTH;

    /**
     * Note: Default value is VAlign#FILL_HEIGHT
     */
    private @NotNull VAlign defaultVAlign = VAlign.FILL_HEIGHT;

    public StackLayout(@NotNull LayoutManager resizeWatchDog) {
        this(resizeWatchDog, null, null);
    }

    public StackLayout(@NotNull LayoutManager resizeWatchDog, @Nullable WObject<View> owner, @Nullable Scrollable scrollable) {
        super(resizeWatchDog, owner, scrollable);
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
     * VAlign#FILL_HEIGHT FILL_HEIGHT}.
     */
    public void setDefaultVAlign(VAlign defaultVAlign) {
        if (this.defaultVAlign != defaultVAlign) {
            this.defaultVAlign = defaultVAlign;
            invalidate();
        }
    }

    @Override protected @NotNull Forecast createForecast(@NotNull PxSize viewPortSize) {
        StackLayoutForecaster forecaster = new StackLayoutForecaster(this, children(),
            this.defaultHAlign, this.defaultVAlign,
            labelOrientation(), labelGap());
        return forecaster.createForecast(viewPortSize);
    }
}
