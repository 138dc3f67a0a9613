// Plain stand-in for the renderer: a vector shape whose style follows the states; sized by the shape's bounds.
package com.calnolio.document.cinema.projection.peer.sprite;

import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.string.Qid;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.shape.Rectangle;
import com.calnolio.document.shape.Shape;
import org.jetbrains.annotations.NotNull;

public final class ShapeSprite extends Sprite {

	private final RSet<Qid> states;
	private Shape<?> shape;
	private Shape<?> shown;
	private double scale = 1, alpha = 1;

	public ShapeSprite(Target target, RSet<Qid> states, Shape<?> shape) {
		this(target, states, shape, true);
	}

	public ShapeSprite(Target target, RSet<Qid> states, Shape<?> shape, boolean animateStateChanges) {
		super(target);
		this.states = states;
		this.shape = shape;
		this.shown = shape.get(states);
	}

	public void setShape(Shape<?> shape) {
		this.shape = shape;
		handleStateChanged();
	}

	public void handleStateChanged() {
		Shape<?> old = shown;
		shown = shape.get(states);
		if (!shown.pxBounds(dpi()).equals(old.pxBounds(dpi())))
			invalidate();
	}

	public void setScale(double scale) {
		if (scale != this.scale) {
			this.scale = scale;
			invalidate();
		}
	}

	public void setAlpha(double alpha) {
		this.alpha = alpha;
	}

	public boolean isNormalizedRectangle() {
		return shown instanceof Rectangle r && r.pxBounds(dpi()).x == 0 && r.pxBounds(dpi()).y == 0;
	}

	public boolean contains(PxPoint point) {
		return isVisible() && alpha > 0 && boundsInParent().contains(point);
	}

	@Override
	protected @NotNull LayoutPref calcLayoutPref() {
		PxBounds b = shown.pxBounds(dpi());
		int width = (int) Math.round(b.x2() * scale), height = (int) Math.round(b.y2() * scale);
		int ascent = shown.ascent == null ? height : (int) Math.round(shown.ascent.toPixel(dpi()) * scale);
		return LayoutPref.of(width, height, ascent, height / 2 - ascent);
	}
}
