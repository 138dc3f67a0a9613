// Stand-in for com.calnolio.document.shape: a closed polygon.
package com.calnolio.document.shape;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.attribute.Paint;
import com.calnolio.document.attribute.Point;
import com.calnolio.document.attribute.PolygonStyle;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.css.Stateful;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Polygon extends PointShape<Polygon> {

	public static final BeamInfo<Polygon> BEAM_INFO = BeamInfo.of(Polygon.class, 701, 113);

	public final @NotNull Stateful<PolygonStyle> style;

	private Polygon(@NotNull IList<Point> points, @NotNull Stateful<PolygonStyle> style, @Nullable Quantum ascent) {
		super(points, ascent);
		this.style = style;
	}

	public static @NotNull Polygon of(@NotNull IList<Point> points, @NotNull Stateful<PolygonStyle> style) {
		return new Polygon(points, style, null);
	}

	public static @NotNull Polygon of(@NotNull IList<Point> points, @NotNull Paint<?> fill) {
		return of(points, PolygonStyle.of(fill));
	}

	@Override
	public @NotNull Polygon withAscent(@NotNull Quantum ascent) {
		return new Polygon(points, style, ascent);
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
