/*
 * Places its children side by side. It keeps the settings for gaps, alignments and the flexible
 * child, and hands the actual computation to HBoxLayoutForecaster, which createForecast builds
 * fresh from those settings on each call. The static factories choose between the plain layout and
 * a private subclass that can take part in column width synchronization. When labels are ignored
 * they return the subclass, which registers itself with a ColumnWidthSynchronizer and passes
 * invalidation on to it. Each box setting's setter invalidates only on a real change.
 */
package com.calnolio.component.layout;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.superjava.Open;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.ColumnWidthProvider;
import com.calnolio.document.layout.ColumnWidthSynchronizer;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.Scrollable;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The {@link HBoxLayout} lays out all children next to each other.
 */
@Open
public class HBoxLayout extends AbstractLayout {
    @SuppressWarnings("NullableProblems")
    @NotNull private HAlign defaultHAlign = HAlign.FILL_WIDTH;
    /**
     * Defaults to BASELINE; handed to the forecaster with the other settings.
     */
    @SuppressWarnings("NullableProblems")
    @NotNull private VAlign defaultVAlign = VAlign.BASELINE;
    private int hGap;
    private int flexibleMinWidth;
    /**
     * Assigning this field directly does not invalidate the layout; setFlexible does.
     */
    @Nullable public Layoutable flexible;

    /**
     * Plain layout with no owner view and no scrollable.
     */
    public static HBoxLayout of(@NotNull LayoutManager layoutManager) {
        return new HBoxLayout(layoutManager, null, null);
    }

    public static HBoxLayout of(@NotNull LayoutManager layoutManager, @Nullable WObject<View> owner, @Nullable Scrollable scrollable) {
        return new HBoxLayout(layoutManager, owner, scrollable);
    }

    /**
     * When ignoreLabels is set, returns the synchronizable subclass with tabular forced to true;
     * otherwise returns a plain layout.
     */
    public static HBoxLayout of(@NotNull LayoutManager layoutManager, @Nullable WObject<View> owner, @Nullable Scrollable scrollable, boolean ignoreLabels) {
        if (ignoreLabels) {
            return new TabularHBoxLayout(layoutManager, owner, scrollable, true);
        }
        return new HBoxLayout(layoutManager, owner, scrollable);
    }

    /**
     * Like the overload above, but with an explicit tabular flag. The flag takes effect only
     * together with ignoreLabels, since the plain layout has no such flag.
     */
    public static HBoxLayout of(@NotNull LayoutManager layoutManager, @Nullable WObject<View> owner, @Nullable Scrollable scrollable, boolean ignoreLabels, boolean tabular) {
        if (ignoreLabels) {
            return new TabularHBoxLayout(layoutManager, owner, scrollable, tabular);
        }
        return new HBoxLayout(layoutManager, owner, scrollable);
    }

    /**
     * Package-private; other packages get instances through the public factories.
     */
    HBoxLayout(@NotNull LayoutManager layoutManager, @Nullable WObject<View> owner, @Nullable Scrollable scrollable) {
        super(layoutManager, owner, scrollable);
    }

    public final void setHGap(int hGap) {
        if (this.hGap != hGap) {
            this.hGap = hGap;
            invalidate();
        }
    }

    public final void setFlexibleMinWidth(int flexibleMinWidth) {
        if (this.flexibleMinWidth != flexibleMinWidth) {
            this.flexibleMinWidth = flexibleMinWidth;
            invalidate();
        }
    }

    public final void setDefaultHAlign(HAlign defaultHAlign) {
        if (this.defaultHAlign != defaultHAlign) {
            this.defaultHAlign = defaultHAlign;
            invalidate();
        }
    }

    public final void setDefaultVAlign(VAlign defaultVAlign) {
        if (this.defaultVAlign != defaultVAlign) {
            this.defaultVAlign = defaultVAlign;
            invalidate();
        }
    }

    public final void setFlexible(Layoutable flexible) {
        if (this.flexible != flexible) {
            this.flexible = flexible;
            invalidate();
        }
    }

    @SuppressWarnings("IfMayBeConditional")
    @NotNull
    @Override
    protected final Forecast createForecast(@NotNull PxSize maxSize) {
        // The subclass adds its synchronizer and tabular flag to the forecaster, while the plain
        // layout passes no synchronizer. The forecaster instance is not kept after the call.
        if (this instanceof TabularHBoxLayout) {
            return new HBoxLayoutForecaster(this, children(), labelOrientation(), labelGap(), ((TabularHBoxLayout) this).columnWidthSynchronizer, null, hGap, flexibleMinWidth, defaultHAlign, defaultVAlign, flexible, ((TabularHBoxLayout) this).tabular).createForecast(maxSize);
        } else {
            return new HBoxLayoutForecaster(this, children(), labelOrientation(), labelGap(), /*columnWidthSync*/null, null, hGap, flexibleMinWidth, defaultHAlign, defaultVAlign, flexible).createForecast(maxSize);
        }
    }

    /**
     * Box that also acts as a column width provider: it reports its children's preferred widths by
     * index and stays registered with at most one synchronizer at a time.
     */
    private static final class TabularHBoxLayout extends HBoxLayout implements ColumnWidthProvider {
        @Nullable private ColumnWidthSynchronizer columnWidthSynchronizer;
        private final boolean tabular;

        private TabularHBoxLayout(@NotNull LayoutManager layoutManager, @Nullable WObject<View> owner, @Nullable Scrollable scrollable, boolean tabular) {
            super(layoutManager, owner, scrollable);
            this.tabular = tabular;
        }

        /**
         * Unregisters from the synchronizer after the base teardown.
         */
        @Override
        public void destroy() {
            super.destroy();
            setColumnWidthSynchronizer(null);
        }

        @Override
        public void setColumnWidthSynchronizer(@Nullable ColumnWidthSynchronizer columnWidthSynchronizer) {
            // Moves the registration: removes this provider from the old synchronizer's list
            // before adding it to the new one, so it is not left behind in the old list; passing
            // null just unregisters.
            if (this.columnWidthSynchronizer == columnWidthSynchronizer) return;
            if (this.columnWidthSynchronizer != null) {
                this.columnWidthSynchronizer.columnWidthProviders.extract(this);
            }
            this.columnWidthSynchronizer = columnWidthSynchronizer;
            if (this.columnWidthSynchronizer != null) {
                this.columnWidthSynchronizer.columnWidthProviders.inject(this);
            }
            invalidate();
        }

        /**
         * rowIndex is used as an index into the children. Returns -1 for an index past the end or
         * an unmanaged child, and otherwise the child's preferred width for maxSize. A child that
         * has a label preference throws.
         */
        @Override
        public int prefWidth(int rowIndex, PxSize maxSize) {
            if (rowIndex >= children().size()) {
                return -1;
            }
            Layoutable child = children().get(rowIndex);
            if (child.labelLayoutPref() != null) {
                throw new UnsupportedOperationException("labels in tabular HBoxLayout not yet supported");
            }
            return child.isLayoutManaged() ? child.layoutPref(maxSize).width : -1;
        }

        /**
         * Passes invalidation of this layout on to the synchronizer, if there is one; without one
         * nothing extra happens.
         */
        @Override
        protected void invalidate0() {
            if (columnWidthSynchronizer != null) {
                columnWidthSynchronizer.invalidate();
            }
        }
    }
}
