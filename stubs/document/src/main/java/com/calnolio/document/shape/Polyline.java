// Stand-in for com.calnolio.document.shape: an open line through points.
package com.calnolio.document.shape;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.attribute.Point;
import com.calnolio.document.attribute.PolylineStyle;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.SolidStroke;
import com.calnolio.document.css.Stateful;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Polyline extends PointShape<Polyline> {

	public static final BeamInfo<Polyline> BEAM_INFO = BeamInfo.of(Polyline.class, 701, 114);

	public final @NotNull Stateful<PolylineStyle> style;

	private Polyline(@NotNull IList<Point> points, @NotNull Stateful<PolylineStyle> style, @Nullable Quantum ascent) {
		super(points, ascent);
		this.style = style;
	}

	public static @NotNull Polyline of(@NotNull IList<Point> points, @NotNull Stateful<PolylineStyle> style) {
		return new Polyline(points, style, null);
	}

	public static @NotNull Polyline of(@NotNull IList<Point> points, @NotNull SolidStroke stroke) {
		return of(points, Stateful.of(PolylineStyle.of(stroke)).build());
	}

	@Override
	public @NotNull Polyline withAscent(@NotNull Quantum ascent) {
		return new Polyline(points, style, ascent);
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
