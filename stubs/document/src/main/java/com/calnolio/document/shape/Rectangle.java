// Stand-in for com.calnolio.document.shape: a rectangle.
package com.calnolio.document.shape;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.document.attribute.Bounds;
import com.calnolio.document.attribute.Paint;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RectangleStyle;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.css.Stateful;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Rectangle extends Shape<Rectangle> {

	public static final BeamInfo<Rectangle> BEAM_INFO = BeamInfo.of(Rectangle.class, 701, 110);

	public final @NotNull Bounds bounds;
	public final @NotNull Stateful<RectangleStyle> style;

	private Rectangle(@NotNull Bounds bounds, @NotNull Stateful<RectangleStyle> style, @Nullable Quantum ascent) {
		super(ascent);
		this.bounds = bounds;
		this.style = style;
	}

	public static @NotNull Rectangle of(@NotNull Bounds bounds, @NotNull Stateful<RectangleStyle> style) {
		return new Rectangle(bounds, style, null);
	}

	public static @NotNull Rectangle of(double width, double height, @NotNull Stateful<RectangleStyle> style) {
		return of(Bounds.of(width, height), style);
	}

	public static @NotNull Rectangle of(double width, double height, @NotNull Paint<?> fill) {
		return of(width, height, RectangleStyle.of(fill));
	}

	@Override
	public @NotNull Rectangle withAscent(@NotNull Quantum ascent) {
		return new Rectangle(bounds, style, ascent);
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
