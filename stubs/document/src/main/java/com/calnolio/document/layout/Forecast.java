// Stand-in for com.calnolio.document.layout: the computed arrangement of a layout's children for a size, applied later.
package com.calnolio.document.layout;

import com.calnolio.base.collection.list.IList;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.underthehood.DefaultForecast;

import org.jetbrains.annotations.Nullable;

public interface Forecast {
	@SuppressWarnings({"rawtypes", "unchecked"})
	static Forecast of(Layout owner, PxSize viewPortSize, LayoutPref pref, IList<? extends Preview> previews) {
		return new DefaultForecast(owner, null, viewPortSize, pref, (IList<Preview>) previews);
	}

	static Forecast ofEmpty(Layout owner, PxSize size, LayoutPref pref) {
		return new DefaultForecast(owner, null, size, pref, IList.of());
	}

	LayoutPref viewPortPref();

	PxSize viewPortSize();

	PxSize previewSize();

	void apply(PxBounds contentBounds, PxBounds viewPortBounds);

	boolean containsChild(Layoutable child);

	@Nullable MakeVisibleInfo computeMakeVisibleInfo(Layoutable child, @Nullable MakeVisibleInfo info);

	PxBounds computeUnscrolledBounds(Layoutable child);
}
