// Stand-in for com.calnolio.document.attribute: fill and stroke of an ellipse.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EllipseStyle {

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
}
