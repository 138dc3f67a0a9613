// Stand-in for com.calnolio.document.shape: a circle around a centre.
package com.calnolio.document.shape;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.attribute.EllipseStyle;
import com.calnolio.document.attribute.Point;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.css.Stateful;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Circle extends Shape<Circle> {

	public static final BeamInfo<Circle> BEAM_INFO = BeamInfo.of(Circle.class, 701, 112);

	public final @NotNull Point center;
	public final @NotNull Quantum radius;
	public final @NotNull Stateful<EllipseStyle> style;

	private Circle(@NotNull Point center, @NotNull Quantum radius, @NotNull Stateful<EllipseStyle> style, @Nullable Quantum ascent) {
		super(ascent);
		this.center = center;
		this.radius = radius;
		this.style = style;
	}

	public static @NotNull Circle of(@NotNull Point center, @NotNull Quantum radius, @NotNull Stateful<EllipseStyle> style) {
		return new Circle(center, radius, style, null);
	}

	@Override
	public @NotNull Circle withAscent(@NotNull Quantum ascent) {
		return new Circle(center, radius, style, ascent);
	}

	@Override
	public @NotNull PxBounds pxBounds(int dpi) {
		int r = radius.toPixel(dpi);
		return PxBounds.of(center.x.toPixel(dpi) - r, center.y.toPixel(dpi) - r, 2 * r, 2 * r);
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
