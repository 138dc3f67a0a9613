// Stand-in for com.calnolio.document.layout.underthehood: base of the stateless "children and size to forecast" calculators.
package com.calnolio.document.layout.underthehood;

import com.calnolio.base.collection.list.RList;
import com.calnolio.document.attribute.Orientation;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.Layout;
import com.calnolio.document.layout.Layoutable;

public abstract class AbstractForcaster {
	protected final Layout owner;
	protected final RList<Layoutable> children;
	protected final Orientation labelOrientation;
	protected final int labelGap;

	protected AbstractForcaster(Layout owner, RList<Layoutable> children, Orientation labelOrientation, int labelGap) {
		this.owner = owner;
		this.children = children;
		this.labelOrientation = labelOrientation;
		this.labelGap = labelGap;
	}

	public abstract Forecast createForecast(PxSize size);
}
