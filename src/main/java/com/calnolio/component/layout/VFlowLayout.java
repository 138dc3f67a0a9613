/*
 * Lays out layout-managed children in vertical columns that wrap to a new column when the
 * available height runs out. createForecast measures each child and decides where to break
 * columns. Each column then gets its own forecast from a VBoxLayoutForecaster, whose origin is
 * shifted right by the widths of the earlier columns plus hGap. FlowForecast bundles the column
 * forecasts, applies all of them and sends child queries to the column that contains the child.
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

/**
 * This class is a vertical variant of a flow layout manager.
 * It is similar to the {@link VBoxLayout} in that they both arrange 
 * UI surfaces in vertical lists. However, a VFlowLayout will wrap into 
 * horizontal columns when vertical space has been exhausted. 
 * <p>
 * The {@link #setHGap(int)} method allows you to specify the number of pixels
 * to be placed between columns. 
 * <p>
 * The {@link #setVGap(int)} method allows you to specify the number of pixels
 * to be placed between the elements in a column.
 * 
*/
public final class VFlowLayout 
	extends AbstractLayout
{	
	
	private int hGap;

	private int vGap;
	
	/**
	 * These alignments are used inside each column; the measuring previews in createForecast
	 * always use LEFT and TOP.
	 */
	private HAlign defaultHAlign = HAlign.LEFT;
	private VAlign defaultVAlign = VAlign.BASELINE;


	public VFlowLayout(@NotNull LayoutManager manager) {
		this(manager, null, null);
	}


	public VFlowLayout(@NotNull LayoutManager manager,
			@Nullable WObject<View> owner, @Nullable Scrollable scrollable) {
		super(manager, owner, scrollable);
	}


	/**
	 * Each setter invalidates only on an actual change, so setting the same value again does not
	 * trigger a relayout.
	 */
	public void setHGap(int horizontalGap) {
		if(hGap != horizontalGap) {
			hGap = horizontalGap;
			invalidate();
		}
	}

	
	public void setVGap(int verticalGap) {
		if(vGap != verticalGap) {
			vGap = verticalGap;
			invalidate();
		}
	}	


	public void setDefaultHAlign(HAlign defaultHAlign) {
		if(this.defaultHAlign != defaultHAlign) {
			this.defaultHAlign = defaultHAlign;
			invalidate();
		}
	}


	public void setDefaultVAlign(VAlign defaultVAlign) {
		if(this.defaultVAlign != defaultVAlign) {
			this.defaultVAlign = defaultVAlign;
			invalidate();
		}
	}

	
	@Override
	protected @NotNull Forecast createForecast(@NotNull PxSize availSize) {
		int prefWidth = 0;
		int yOffset = 0;
		int prefHeight = 0;
		int availWidth = availSize.width;
		int availHeight = availSize.height;
		boolean first = true;
		boolean firstOnCurrentLine = true;
		WList<Forecast> allLines = WList.of();
		WList<Layoutable> currentLine = WList.of();
		for(Layoutable child : children()) {
			if(!child.isLayoutManaged()) continue;
			
			//first check if child will fit vertically - otherwise wrap to next line
			if(!first) {
				yOffset += vGap;
				availHeight -= vGap;
			} else first = false;
			
			// The child is measured against the full height at y 0, so its height does not depend
			// on the space left in the column.
			Preview childPreview = Preview.of(
				child, 0, 0, PxSize.of(availWidth, availSize.height),
				false, false, false, false,
				HAlign.LEFT, VAlign.TOP, this.labelOrientation(), this.labelGap());
			
			int prefChildHeight = childPreview.unitedBoundsInViewPort().y2();
			availHeight -= prefChildHeight;
			
			// A child wraps only if the column already holds something, so a child taller than the
			// whole height still gets a column of its own. Example: height 100, vGap 10, heights
			// 40, 40, 40: after the second child 10 is left, and the third gives -40 and starts a
			// new column.
			if(!firstOnCurrentLine && availHeight < 0) {
				assert currentLine.isPresent();
				Forecast lineForecast = createLineForecast(currentLine, prefWidth, availSize);
				lineForecast = allLines.injectReturningElement(lineForecast);
				prefWidth += lineForecast.viewPortPref().width + hGap;
				availWidth = Numerics.atLeastZero(availSize.width - prefWidth);
				currentLine = WList.of();
				yOffset = 0;
				// The new column starts with only the wrapped child, so the gap subtracted above
				// no longer counts.
				availHeight = Numerics.atLeastZero(availSize.height - prefChildHeight);//subtract again (current child)
				// The wrapped child already occupies the new column, so the next child must get a
				// gap and must not count as first on its column.
				first = false;
			} else firstOnCurrentLine = false;
			
			currentLine.inject(child);
			yOffset += prefChildHeight;
			prefHeight = Numerics.maxOf(prefHeight, yOffset);
		}
		
		// The last column adds its width with no trailing hGap.
		if(currentLine.isPresent()) {
			Forecast lineForecast = createLineForecast(currentLine, prefWidth, availSize);
			lineForecast = allLines.injectReturningElement(lineForecast);
			prefWidth += lineForecast.viewPortPref().width;
		}
		
		LayoutPref prefSize = LayoutPref.of(
			prefWidth, prefHeight, 
			allLines.isEmpty() ? 0 : allLines.first().viewPortPref().ascent, 
			allLines.isEmpty() ? 0 : allLines.first().viewPortPref().strikeThroughOffset);
		return new FlowForecast(availSize, prefSize, allLines);
	}


	private Forecast createLineForecast(RList<Layoutable> line, int xOffset, PxSize availSize) {
		// No anchor is passed, so no column has a glue child; the supplier gives this column its x
		// offset.
		VBoxLayoutForecaster vBoxLayoutForecaster =
			new VBoxLayoutForecaster(this, line, labelOrientation(), labelGap(), () -> PxPoint.of(xOffset, 0), vGap, defaultHAlign, defaultVAlign, null);
		return vBoxLayoutForecaster.createForecast(availSize);
	}
	

	private final class FlowForecast
		extends AbstractForecast
	{	
	
		private final WList<Forecast> lines;
		private final PxSize maxSize;
		
		
		/**
		 * maxSize is the largest width and the largest height among the columns, not their sum.
		 */
		private FlowForecast(PxSize givenSize, LayoutPref prefSize, WList<Forecast> allLines) {
			super(VFlowLayout.this, givenSize, prefSize);
			this.lines = allLines;
			int prefWidth = 0;
			int prefHeight = 0;
			for(Forecast forecast : allLines) {
				PxSize previewSize = forecast.previewSize();
				prefWidth = Numerics.maxOf(prefWidth, previewSize.width);
				prefHeight = Numerics.maxOf(prefHeight, previewSize.height);
			}
			this.maxSize = PxSize.of(prefWidth, prefHeight);
		}

		
		@Override
		public @NotNull PxSize previewSize() {
			return this.maxSize;
		}

		
		@Override
		public void apply(PxBounds paintClip, PxBounds inspectableClip) {
			// Each column forecast positions its own children, using its own origin.
			for(Forecast forecast : lines) forecast.apply(paintClip, inspectableClip);
		}

		
		@Override
		public boolean containsChild(@NotNull Layoutable child) {
			return lines.anyMatch(layout -> layout.containsChild(child));
		}
		
		
		@Override
		public @Nullable MakeVisibleInfo computeMakeVisibleInfo(@NotNull Layoutable child, @Nullable MakeVisibleInfo givenInfo) {
			Forecast layoutForecast = findForecast(child);
			return layoutForecast.computeMakeVisibleInfo(child, givenInfo);
		}
		
		
		@Override
		public @NotNull PxBounds computeUnscrolledBounds(@NotNull Layoutable leaf) {
			Forecast layoutForecast = findForecast(leaf);
			return layoutForecast.computeUnscrolledBounds(leaf);
		}
		
		
		private @NotNull Forecast findForecast(@NotNull Layoutable layoutable) {
			// Child queries go to the first column whose forecast contains the child.
			return lines.firstMatch(layout -> layout.containsChild(layoutable));
		}
	}
}
