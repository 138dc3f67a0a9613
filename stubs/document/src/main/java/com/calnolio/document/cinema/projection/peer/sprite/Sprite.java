// Plain stand-in for the renderer: a primitive drawable placed by a layout and painted (not at all) by its target.
package com.calnolio.document.cinema.projection.peer.sprite;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.cinema.projection.peer.Canvas;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.layout.LayoutConstraints;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractLayout;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Sprite implements Layoutable {

	final Target target;
	private final WObject<View> view = WObject.of(View.of(0, 0, 0, 0));
	private @Nullable AbstractLayout parent;
	private @Nullable LayoutConstraints layoutConstraints;
	private @Nullable HAlign hAlignPref;
	private @Nullable LayoutPref pref;
	private boolean visible = true;

	protected Sprite(Target target) {
		this.target = target;
		target.sprites.inject(this);
	}

	public void setParent(AbstractLayout layout, boolean joined) {
		if (joined)
			parent = layout;
		else if (parent == layout)
			parent = null;
	}

	protected abstract @NotNull LayoutPref calcLayoutPref();

	protected void paint(Canvas canvas, PxBounds clip) {
	}

	protected void dpiChanged() {
	}

	protected int dpi() {
		return Cinema.current().dpi();
	}

	protected void repaint() {
	}

	void invalidate() {
		pref = null;
		if (parent != null)
			parent.invalidate();
	}

	public void setVisible(boolean visible) {
		if (this.visible != visible) {
			this.visible = visible;
			invalidate();
		}
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public boolean isLayoutManaged() {
		return visible;
	}

	@Override
	public LayoutPref layoutPref(PxSize maxSize) {
		if (pref == null)
			pref = calcLayoutPref();
		return pref;
	}

	@Override
	public @Nullable LayoutConstraints layoutConstraints() {
		return layoutConstraints;
	}

	@Override
	public void setLayoutConstraints(@Nullable LayoutConstraints layoutConstraints) {
		this.layoutConstraints = layoutConstraints;
		invalidate();
	}

	@Override
	public @Nullable HAlign hAlignPref() {
		return hAlignPref;
	}

	@Override
	public void setHAlignPref(@Nullable HAlign hAlign) {
		this.hAlignPref = hAlign;
		invalidate();
	}

	@Override
	public WObject<View> view() {
		return view;
	}
}
