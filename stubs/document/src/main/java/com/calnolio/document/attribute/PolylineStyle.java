// Stand-in for com.calnolio.document.attribute: the stroke of a polyline.
package com.calnolio.document.attribute;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;

import org.jetbrains.annotations.NotNull;

public final class PolylineStyle implements Beamable {

	public static final BeamInfo<PolylineStyle> BEAM_INFO = BeamInfo.of(PolylineStyle.class, 701, 118);

	public final @NotNull SolidStroke stroke;

	private PolylineStyle(@NotNull SolidStroke stroke) {
		this.stroke = stroke;
	}

	public static @NotNull PolylineStyle of(@NotNull SolidStroke stroke) {
		return new PolylineStyle(stroke);
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
