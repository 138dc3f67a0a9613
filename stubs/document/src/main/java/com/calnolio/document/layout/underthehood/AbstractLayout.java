// Stand-in for com.calnolio.document.layout.underthehood: base of all layouts (children, invalidation, cached forecasts, applying).
package com.calnolio.document.layout.underthehood;

import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Orientation;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxInsets;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.projection.peer.Canvas;
import com.calnolio.document.cinema.projection.peer.sprite.Sprite;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.Layout;
import com.calnolio.document.layout.LayoutConstraints;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.Scrollable;
import com.calnolio.document.layout.View;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractLayout implements Layout {
	private final LayoutManager layoutManager;
	private final WObject<View> view;
	private final boolean ownsCoordinates;
	private final WList<Layoutable> children = WList.of();
	private final WObject<PxInsets> viewPortPadding = WObject.of(PxInsets.ZERO);
	private final Map<Long, Forecast> forecasts = new HashMap<>();
	private final Consumer<Object> placer = e -> {
		placed = true;
		layout();
	};
	private @Nullable Layout parent;
	private @Nullable Layoutable label;
	private @Nullable LayoutConstraints layoutConstraints;
	private @Nullable HAlign hAlignPref;
	private String debugName = getClass().getSimpleName();
	private boolean managed = true, alive = true, placed;

	protected AbstractLayout(LayoutManager layoutManager, @Nullable WObject<View> owner, @Nullable Scrollable scrollable) {
		this.layoutManager = layoutManager;
		this.ownsCoordinates = owner != null;
		this.view = owner != null ? owner : WObject.of(View.of(0, 0, 0, 0));
		view.onChanged(placer);
		viewPortPadding.onChanged(e -> invalidate());
		children.onListChanged(this::childrenChanged);
	}

	protected abstract Forecast createForecast(PxSize viewPortSize);

	private void childrenChanged(ListChangeEvent<Layoutable> event) {
		for (Layoutable old : event.oldElements()) {
			if (old instanceof AbstractLayout layout && layout.parent == this) layout.parent = null;
			else if (old instanceof Sprite sprite) sprite.setParent(this, false);
		}
		for (Layoutable added : event.newElements()) {
			if (added instanceof AbstractLayout layout) layout.parent = this;
			else if (added instanceof Sprite sprite) sprite.setParent(this, true);
		}
		invalidate();
	}

	public WList<Layoutable> children() {
		return children;
	}

	public LayoutManager layoutManager() {
		return layoutManager;
	}

	@Override
	public WObject<View> view() {
		return view;
	}

	public WObject<PxInsets> viewPortPadding() {
		return viewPortPadding;
	}

	public void setParent(@Nullable Layout parent) {
		this.parent = parent;
		invalidate();
	}

	public void setLabel(@Nullable Layoutable label) {
		this.label = label;
		invalidate();
	}

	public void setLayoutManaged(boolean managed) {
		if (this.managed != managed) {
			this.managed = managed;
			invalidate();
		}
	}

	@Override
	public boolean isLayoutManaged() {
		return managed;
	}

	public void setVirtual(boolean virtual) {
		// a virtual layout has no target of its own to clip; nothing is clipped here
	}

	public void setDebugName(String debugName) {
		this.debugName = debugName;
	}

	@Override
	public String debugName() {
		return debugName;
	}

	@Override
	public @Nullable LayoutConstraints layoutConstraints() {
		return layoutConstraints;
	}

	@Override
	public void setLayoutConstraints(@Nullable LayoutConstraints layoutConstraints) {
		if (this.layoutConstraints != layoutConstraints) {
			this.layoutConstraints = layoutConstraints;
			invalidate();
		}
	}

	@Override
	public @Nullable HAlign hAlignPref() {
		return hAlignPref;
	}

	@Override
	public void setHAlignPref(@Nullable HAlign hAlign) {
		if (this.hAlignPref != hAlign) {
			this.hAlignPref = hAlign;
			invalidate();
		}
	}

	protected Orientation labelOrientation() {
		return Orientation.HORIZONTAL;
	}

	protected int labelGap() {
		return 0;
	}

	@Override
	public @Nullable LayoutPref labelLayoutPref() {
		return label != null && label.isLayoutManaged() ? label.layoutPref(PxSize.EMPTY) : null;
	}

	@Override
	public boolean isAlive() {
		return alive;
	}

	public void destroy() {
		alive = false;
		view.offChanged(placer);
		children.clear();
	}

	public void invalidate() {
		forecasts.clear();
		invalidate0();
		if (parent instanceof AbstractLayout layout) layout.invalidate();
		else if (alive) layoutManager.layoutLater(this);
	}

	protected void invalidate0() {
	}

	void forgetForecasts() {
		forecasts.clear();
		for (Layoutable child : children)
			if (child instanceof AbstractLayout layout) layout.forgetForecasts();
	}

	protected void repaint() {
	}

	public void paintSeparator(PxBounds contentBounds, PxBounds courier, Canvas canvas) {
	}

	private Forecast forecast(PxSize size) {
		long key = ((long) size.width << 32) | (size.height & 0xffffffffL);
		Forecast forecast = forecasts.get(key);
		if (forecast == null) {
			forecast = createForecast(size);
			forecasts.put(key, forecast);
		}
		return forecast;
	}

	@Override
	public LayoutPref layoutPref(PxSize maxSize) {
		PxInsets p = viewPortPadding.get();
		LayoutPref pref = forecast(PxSize.of(Math.max(0, maxSize.width - p.left - p.right), Math.max(0, maxSize.height - p.top - p.bottom))).viewPortPref();
		return LayoutPref.of(pref.width + p.left + p.right, pref.height + p.top + p.bottom, pref.ascent + p.top, pref.strikeThroughOffset);
	}

	public void layout() {
		if (!alive || !placed) return;
		View current = view().get();
		PxBounds b = current.boundsInParent();
		PxInsets p = viewPortPadding.get();
		int x = ownsCoordinates ? 0 : b.x, y = ownsCoordinates ? 0 : b.y;
		PxBounds content = PxBounds.of(x + p.left, y + p.top, Math.max(0, b.width - p.left - p.right), Math.max(0, b.height - p.top - p.bottom));
		PxBounds clip = ownsCoordinates ? current.clip.move(-b.x, -b.y) : current.clip;
		if (label != null) label.view().set(View.of(current.labelBoundsInParent(), current.clip));
		forecast(PxSize.of(content.width, content.height)).apply(content, clip);
	}
}
