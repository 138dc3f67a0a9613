/*
 * Flows children into rows: each managed child is measured alone, and a row is filled left to
 * right until the next child would pass the available width. Each finished row is handed to an
 * HBoxLayoutForecaster as its own forecast, placed at the row's y. Rows are stacked with vGap
 * between them, the preferred width is the widest row, and the ascent and strike-through offset
 * come from the first row. FlowForecast then applies and queries the row forecasts by handing each
 * call to the rows.
 */
package com.calnolio.component.layout;

import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.MakeVisibleInfo;
import com.calnolio.document.layout.Preview;
import com.calnolio.document.layout.Scrollable;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractForecast;
import com.calnolio.document.layout.underthehood.AbstractLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HFlowLayout extends AbstractLayout {

	private int hGap;
	private int vGap;
	private HAlign defaultHAlign;
	private VAlign defaultVAlign;
	
	public HFlowLayout(@NotNull LayoutManager layoutManager) {
		this(layoutManager, null, null);
	}
	
	public HFlowLayout(@NotNull LayoutManager layoutManager, @Nullable WObject<View> owner, @Nullable Scrollable scrollable) {
		super(layoutManager, owner, scrollable);
		defaultHAlign = HAlign.LEFT;
		defaultVAlign = VAlign.BASELINE;
	}

	/**
	 * Each setter calls invalidate only when the value actually changes, so setting the same value
	 * again causes no invalidation.
	 */
	public void setHGap(int hGap) {
		if (this.hGap != hGap) {
			this.hGap = hGap;
			invalidate();
		}
	}

	public void setVGap(int vGap) {
		if (this.vGap != vGap) {
			this.vGap = vGap;
			invalidate();
		}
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

	/**
	 * Example with width 200, hGap 10 and widths 90, 90 and 50: the first leaves 110; the second
	 * takes a gap and fits with 10 left, so the row reaches 190; the third would leave -50 and
	 * wraps, opening a row of 50 with 150 left.
	 */
	protected @NotNull Forecast createForecast(@NotNull PxSize previewAvailableViewPort) {
		int layingX = 0;
		int layingY = 0;
		int layingWidth = 0; // widest row
		int remainingWidth = previewAvailableViewPort.width;
		int availableHeight = previewAvailableViewPort.height;
		boolean afterFirstChild = false;
		boolean atRowStart = true;
		WList<Forecast> rowForecasts = WList.of();
		WList<Layoutable> rowChildren = WList.of();
		for (Layoutable child : children()) {
			if (child.isLayoutManaged()) {
				if (afterFirstChild) {
					layingX += hGap;
					remainingWidth -= hGap;
				} else {
					afterFirstChild = true;
				}
				// Measured against the full width and top-aligned at the origin; only its width is
				// used here, and the real placement comes from the row forecaster.
				final Preview preview = Preview.of(child, 0, 0, PxSize.of(previewAvailableViewPort.width, availableHeight), false,
						false, false, false, HAlign.LEFT, VAlign.TOP, labelOrientation(), labelGap());
				final int layingNewWidth = preview.unitedBoundsInViewPort().width;
				remainingWidth -= layingNewWidth;
				// atRowStart guards only the very first child; every later row begins with the
				// child that caused the wrap, so no row is empty and a child wider than the width
				// still gets a row.
				final boolean finishLayingRow = !atRowStart && remainingWidth < 0; // at >= 1 element per row
				if (finishLayingRow) {
					assert rowChildren.isPresent();
					final Forecast rowForecast = rowForecasts.injectReturningElement(createRowForecast(rowChildren, layingY, previewAvailableViewPort));
					layingY += rowForecast.viewPortPref().height + vGap;
					// Later rows are measured against the height left below the rows already
					// placed.
					availableHeight = Numerics.atLeastZero(previewAvailableViewPort.height - layingY);
					rowChildren = WList.of();
					layingX = 0;
					// The wrapping child opens the new row, and afterFirstChild stays true so the
					// next child gets a gap.
					remainingWidth = Numerics.atLeastZero(previewAvailableViewPort.width - layingNewWidth);
					afterFirstChild = true;
				} else {
					atRowStart = false;
				}
				rowChildren.inject(child);
				layingX += layingNewWidth;
				layingWidth = Numerics.maxOf(layingWidth, layingX);
			}
		}
		if (rowChildren.isPresent()) {
			Forecast rowForecast = rowForecasts.injectReturningElement(createRowForecast(rowChildren, layingY, previewAvailableViewPort));
			// No vGap follows the last row, so the total height is the rows plus the gaps between
			// them.
			layingY += rowForecast.viewPortPref().height;
		}
		// With no rows the ascent and strike-through offset are 0.
		LayoutPref viewPortPref = LayoutPref.of(layingWidth, layingY,
				rowForecasts.isEmpty() ? 0 : rowForecasts.first().viewPortPref().ascent,
				rowForecasts.isEmpty() ? 0 : rowForecasts.first().viewPortPref().strikeThroughOffset);
		return new FlowForecast(previewAvailableViewPort, viewPortPref, rowForecasts);
	}
	
	private Forecast createRowForecast(RList<Layoutable> rowChildren, int rowLayingY, PxSize previewAvailableViewPort) {
		// Each row uses the hbox forecaster with no synchronizer, minimum width 0 and no anchor;
		// the offset supplier captures this row's y so the row sits below the previous ones.
		HBoxLayoutForecaster rowLayouter = new HBoxLayoutForecaster(this, rowChildren,
				labelOrientation(), labelGap(), null, () -> PxPoint.of(0, rowLayingY),
				hGap, 0, defaultHAlign, defaultVAlign, null);
		return rowLayouter.createForecast(previewAvailableViewPort);
	}
	
	private final class FlowForecast extends AbstractForecast {
		
		private final WList<Forecast> rows;
		private final PxSize cachedSize;
		
		private FlowForecast(PxSize previewAvailableViewPort, LayoutPref viewPortPref, WList<Forecast> rows) {
			super(HFlowLayout.this, previewAvailableViewPort, viewPortPref);
			this.rows = rows;
			// previewSize reports the preferred extent of all rows, not the available viewport.
			cachedSize = PxSize.of(viewPortPref.width, viewPortPref.height);
		}
		
		@Override
		public @NotNull PxSize previewSize() {
			return cachedSize;
		}
		
		@Override
		public void apply(PxBounds contentBounds, PxBounds viewPortBounds) {
			// Each row places its own children, offset by its captured y.
			for (Forecast rowForecast : rows) {
				rowForecast.apply(contentBounds, viewPortBounds);
			}
		}
		
		@Override
		public boolean containsChild(@NotNull Layoutable child) {
			return rows.anyMatch(f -> f.containsChild(child));
		}
		
		@Override
		public @Nullable MakeVisibleInfo computeMakeVisibleInfo(@NotNull Layoutable child, @Nullable MakeVisibleInfo scroll) {
			return rowContaining(child).computeMakeVisibleInfo(child, scroll);
		}
		
		@Override
		public @NotNull PxBounds computeUnscrolledBounds(@NotNull Layoutable child) {
			return rowContaining(child).computeUnscrolledBounds(child);
		}
		
		/**
		 * Linear search; the first row that contains the child answers.
		 */
		private @NotNull Forecast rowContaining(@NotNull Layoutable child) {
			return rows.firstMatch(f -> f.containsChild(child));
		}
		
	}
	
}
