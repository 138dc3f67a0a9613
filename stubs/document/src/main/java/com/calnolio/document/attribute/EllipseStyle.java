// Stand-in for com.calnolio.document.attribute: fill and stroke of an ellipse.
package com.calnolio.document.attribute;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EllipseStyle implements Beamable {

	public static final BeamInfo<EllipseStyle> BEAM_INFO = BeamInfo.of(EllipseStyle.class, 701, 117);

	public final @NotNull Paint<?> fillColor;
	public final @Nullable SolidStroke stroke;

	private EllipseStyle(@NotNull Paint<?> fillColor, @Nullable SolidStroke stroke) {
		this.fillColor = fillColor;
		this.stroke = stroke;
	}

	public static @NotNull EllipseStyle of(@NotNull Paint<?> fillColor) {
		return new EllipseStyle(fillColor, null);
	}

	public static @NotNull EllipseStyle of(@NotNull Paint<?> fillColor, @NotNull SolidStroke stroke) {
		return new EllipseStyle(fillColor, stroke);
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
