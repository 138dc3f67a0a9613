// Stand-in for com.calnolio.document.shape: the common part of shapes made of points.
package com.calnolio.document.shape;

import com.calnolio.base.collection.list.IList;
import com.calnolio.document.attribute.Point;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.px.PxBounds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class PointShape<S extends PointShape<S>> extends Shape<S> {

	public final @NotNull IList<Point> points;

	PointShape(@NotNull IList<Point> points, @Nullable Quantum ascent) {
		super(ascent);
		this.points = points;
	}

	@Override
	public @NotNull PxBounds pxBounds(int dpi) {
		PxBounds united = PxBounds.NONE;
		for (Point p : points) {
			united = united.union(PxBounds.of(p.x.toPixel(dpi), p.y.toPixel(dpi), 0, 0));
		}
		return united;
	}
}
