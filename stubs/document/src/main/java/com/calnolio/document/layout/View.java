// Stand-in for com.calnolio.document.layout: the placed bounds (plus label bounds) and clip of a layoutable.
package com.calnolio.document.layout;

import com.calnolio.document.attribute.px.PxBounds;

public final class View {
	private final PxBounds bounds;
	private final PxBounds labelBounds;
	public final PxBounds clip;

	private View(PxBounds bounds, PxBounds labelBounds, PxBounds clip) {
		this.bounds = bounds;
		this.labelBounds = labelBounds;
		this.clip = clip;
	}

	public static View of(PxBounds bounds) {
		return of(bounds, bounds);
	}

	public static View of(PxBounds bounds, PxBounds clip) {
		return of(bounds, PxBounds.NONE, clip);
	}

	public static View of(PxBounds bounds, PxBounds labelBounds, PxBounds clip) {
		return new View(bounds, labelBounds, clip);
	}

	public static View of(int x, int y, int width, int height) {
		return of(PxBounds.of(x, y, width, height));
	}

	public PxBounds boundsInParent() {
		return bounds;
	}

	public PxBounds labelBoundsInParent() {
		return labelBounds;
	}

	public PxBounds unitedBoundsInParent() {
		return labelBounds.isEmpty() ? bounds : bounds.union(labelBounds);
	}

	@Override
	public String toString() {
		return "View" + bounds + " clip" + clip;
	}
}
