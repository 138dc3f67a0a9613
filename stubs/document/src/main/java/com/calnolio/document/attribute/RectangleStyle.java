// Stand-in for com.calnolio.document.attribute: fill, corner radii and stroke of a rectangle; the same in every state.
package com.calnolio.document.attribute;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.css.Stateful;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RectangleStyle implements Stateful.Same<RectangleStyle> {

	public static final BeamInfo<RectangleStyle> BEAM_INFO = BeamInfo.of(RectangleStyle.class, 701, 109);
	public static final RectangleStyle BLACK = of(Color.BLACK);

	public final @NotNull Radii radii;
	public final @NotNull Paint<?> fillColor;
	public final @Nullable SolidStroke stroke;

	private RectangleStyle(@NotNull Radii radii, @NotNull Paint<?> fillColor, @Nullable SolidStroke stroke) {
		this.radii = radii;
		this.fillColor = fillColor;
		this.stroke = stroke;
	}

	public static @NotNull RectangleStyle of(@NotNull Paint<?> fillColor) {
		return of(Radii.ZERO, fillColor);
	}

	public static @NotNull RectangleStyle of(@NotNull Radii radii, @NotNull Paint<?> fillColor) {
		return new RectangleStyle(radii, fillColor, null);
	}

	public static @NotNull RectangleStyle of(@NotNull Radii radii, @NotNull Color fillColor, @NotNull SolidStroke stroke) {
		return new RectangleStyle(radii, fillColor, stroke);
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
