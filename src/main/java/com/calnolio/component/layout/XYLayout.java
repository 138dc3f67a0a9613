/*
 * Places each layout-managed child by its own preview at origin 0,0 within the full available
 * size, using LEFT and TOP alignment, and does no stacking or wrapping. The preferred size is the
 * largest right and bottom edge over all child previews, and the previews go straight into a
 * standard forecast.
 */
package com.calnolio.component.layout;

import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.numeric.Numerics;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.Forecast;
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
 * This class is a layout manager that doesn't affect
 * in any way the children's explicit bounds. So it will simply
 * align them in the top left corners and take their bounds as value.
 * 
*/
public final class XYLayout
	extends AbstractLayout
{

	
	public XYLayout(@NotNull LayoutManager manager) {
		this(manager, null, null);
	}


	public XYLayout(@NotNull LayoutManager manager,
			@Nullable WObject<View> owner, @Nullable Scrollable scrollable) {
		super(manager, owner, scrollable);
	}
	

	/**
	 * Every child gets the whole available size, so children do not compete for space and may
	 * overlap.
	 */
	@Override
	protected @NotNull Forecast createForecast(@NotNull PxSize availSize) {
		int prefWidth = 0;
		int prefHeight = 0;
		int ascent = 0;
		int strikeThroughOffset = 0;
		
		IListBuilder<Preview> previews =
			IListBuilder.ofInitialCapacity(children().size());
		for(Layoutable child : children()) {
			if(!child.isLayoutManaged()) continue;
			
			Preview childpreview = previews.injectReturningElement(
				Preview.of(
					child, 0, 0, availSize, false, false, false, false,
					HAlign.LEFT, VAlign.TOP, this.labelOrientation(), this.labelGap()));
			// The right and bottom edges of the united bounds, including labels, set the extent,
			// since all children share origin 0,0.
			prefWidth = Numerics.maxOf(prefWidth, childpreview.unitedBoundsInViewPort().x2());
			prefHeight = Numerics.maxOf(prefHeight, childpreview.unitedBoundsInViewPort().y2());
			
			ascent = Numerics.maxOf(ascent, childpreview.ascent);
			// The strike-through offset starts at 0 and keeps the minimum, so it stays 0 unless
			// some child reports a negative offset.
			strikeThroughOffset = Numerics.minOf(strikeThroughOffset, childpreview.strikeThroughOffset);
		}
		
		LayoutPref prefSize = LayoutPref.of(prefWidth, prefHeight, ascent, strikeThroughOffset);
		return Forecast.of(this, availSize, prefSize, previews.build());
	}
}
