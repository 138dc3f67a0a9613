// Stand-in for com.calnolio.document.layout.underthehood: a layout that lays out through a wrapped layout and keeps its own child list.
package com.calnolio.document.layout.underthehood;

import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.View;

public class DelegatingLayout<T extends AbstractLayout> extends AbstractLayout {
	public final T delegate;
	protected final WList<Layoutable> children;

	protected DelegatingLayout(T delegate) {
		super(delegate.layoutManager(), null, null);
		this.delegate = delegate;
		this.children = children();
		delegate.setParent(this);
	}

	@Override
	public WObject<View> view() {
		return delegate.view();
	}

	@Override
	protected Forecast createForecast(PxSize viewPortSize) {
		return delegate.createForecast(viewPortSize);
	}

	@Override
	public LayoutPref layoutPref(PxSize maxSize) {
		return delegate.layoutPref(maxSize);
	}

	@Override
	protected void invalidate0() {
		delegate.forgetForecasts();
	}

	@Override
	public void layout() {
		delegate.layout();
	}
}
