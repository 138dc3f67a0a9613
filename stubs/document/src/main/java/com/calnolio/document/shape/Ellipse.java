// Stand-in for com.calnolio.document.shape: an ellipse inside its bounds.
package com.calnolio.document.shape;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.attribute.Bounds;
import com.calnolio.document.attribute.EllipseStyle;
import com.calnolio.document.attribute.Paint;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.css.Stateful;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Ellipse extends Shape<Ellipse> {

	public static final BeamInfo<Ellipse> BEAM_INFO = BeamInfo.of(Ellipse.class, 701, 111);

	public final @NotNull Bounds bounds;
	public final @NotNull Stateful<EllipseStyle> style;

	private Ellipse(@NotNull Bounds bounds, @NotNull Stateful<EllipseStyle> style, @Nullable Quantum ascent) {
		super(ascent);
		this.bounds = bounds;
		this.style = style;
	}

	public static @NotNull Ellipse of(@NotNull Bounds bounds, @NotNull Stateful<EllipseStyle> style) {
		return new Ellipse(bounds, style, null);
	}

	public static @NotNull Ellipse of(@NotNull Bounds bounds, @NotNull EllipseStyle style) {
		return of(bounds, Stateful.of(style).build());
	}

	public static @NotNull Ellipse of(double width, double height, @NotNull Paint<?> fill) {
		return of(Bounds.of(width, height), EllipseStyle.of(fill));
	}

	@Override
	public @NotNull Ellipse withAscent(@NotNull Quantum ascent) {
		return new Ellipse(bounds, style, ascent);
	}

	@Override
	public @NotNull PxBounds pxBounds(int dpi) {
		return PxBounds.of(bounds, dpi);
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
