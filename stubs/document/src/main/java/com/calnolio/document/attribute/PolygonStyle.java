// Stand-in for com.calnolio.document.attribute: fill and stroke of a polygon; the same in every state.
package com.calnolio.document.attribute;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.css.Stateful;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PolygonStyle implements Stateful.Same<PolygonStyle> {

	public static final BeamInfo<PolygonStyle> BEAM_INFO = BeamInfo.of(PolygonStyle.class, 701, 116);

	public final @NotNull Paint<?> fillColor;
	public final @Nullable SolidStroke stroke;

	private PolygonStyle(@NotNull Paint<?> fillColor, @Nullable SolidStroke stroke) {
		this.fillColor = fillColor;
		this.stroke = stroke;
	}

	public static @NotNull PolygonStyle of(@NotNull Paint<?> fillColor) {
		return new PolygonStyle(fillColor, null);
	}

	public static @NotNull PolygonStyle of(@NotNull Paint<?> fillColor, @NotNull SolidStroke stroke) {
		return new PolygonStyle(fillColor, stroke);
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
