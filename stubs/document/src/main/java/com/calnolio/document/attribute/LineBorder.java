// Stand-in for com.calnolio.document.attribute: a border drawn with one stroke, with rounded corners.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class LineBorder extends Border {

	public final @NotNull Stroke stroke;
	public final @NotNull Radii radii;

	private LineBorder(@NotNull Stroke stroke, @NotNull Radii radii) {
		this.stroke = stroke;
		this.radii = radii;
	}

	public static @NotNull LineBorder of(@NotNull Stroke stroke) {
		return of(stroke, Radii.ZERO);
	}

	public static @NotNull LineBorder of(@NotNull Stroke stroke, @NotNull Radii radii) {
		return new LineBorder(stroke, radii);
	}

	public @NotNull LineBorder withRadii(@NotNull Radii radii) {
		return of(stroke, radii);
	}

	public @NotNull LineBorder withStroke(@NotNull Stroke stroke) {
		return of(stroke, radii);
	}
}
