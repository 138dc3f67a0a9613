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
 * Presentation logic for a ScrollPane component.
 */
public final class ScrollPaneLayout extends AbstractLayout {

    /**
     * Note: false by default
     */
    private boolean hCrunch;

    /**
     * Note: false by default
     */
    private boolean vCrunch;

    /** Note: HAlign#FILL_WIDTH by default */
    private @NotNull HAlign defaultHAlign = HAlign.FILL_WIDTH;

    /** Note: VAlign#FILL_HEIGHT by default */
    private @NotNull VAlign defaultVAlign = VAlign.FILL_HEIGHT;

    public ScrollPaneLayout(@NotNull LayoutManager watchDog) {
        this(watchDog, null, null);
    }

    public ScrollPaneLayout(@NotNull LayoutManager watchDog, @Nullable WObject<View> owner,
                            @Nullable Scrollable scrollable) {
        super(watchDog, owner, scrollable);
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

    /**
     * Note: Default value is false
     */
    public void setHCrunch(boolean hCrunch) {
        if (this.hCrunch != hCrunch) {
            this.hCrunch = hCrunch;
            invalidate();
        }
    }

    /**
     * Note: Default value is false
     */
    public void setVCrunch(boolean vCrunch) {
        if (this.vCrunch != vCrunch) {
            this.vCrunch = vCrunch;
            invalidate();
        }
    }

    @Override
    protected @NotNull Forecast createForecast(@NotNull PxSize viewPortSize) {
        ScrollPaneLayoutForecaster forecaster = new ScrollPaneLayoutForecaster(this, children(),
            this.defaultHAlign, this.defaultVAlign,
            this.hCrunch, this.vCrunch,
            labelOrientation(), labelGap());
        return forecaster.createForecast(viewPortSize);
    }
}
