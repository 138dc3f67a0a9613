// Stand-in for com.calnolio.document.layout.underthehood: base of forecasts; knows its owner, size and preference.
package com.calnolio.document.layout.underthehood;

import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.Layout;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.MakeVisibleInfo;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractForecast implements Forecast {
	private final PxSize viewPortSize;
	private final LayoutPref viewPortPref;

	protected AbstractForecast(Layout owner, PxSize viewPortSize, LayoutPref viewPortPref) {
		this.viewPortSize = viewPortSize;
		this.viewPortPref = viewPortPref;
	}

	@Override
	public final PxSize viewPortSize() {
		return viewPortSize;
	}

	@Override
	public final LayoutPref viewPortPref() {
		return viewPortPref;
	}

	@Override
	public @Nullable MakeVisibleInfo computeMakeVisibleInfo(Layoutable child, @Nullable MakeVisibleInfo info) {
		if (!containsChild(child)) return null;
		return info == null ? MakeVisibleInfo.of(computeUnscrolledBounds(child)) : info.move(computeUnscrolledBounds(child).location());
	}
}
