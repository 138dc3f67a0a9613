// Stand-in for com.calnolio.document.attribute: the stroke of a polyline.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class PolylineStyle {

	public final @NotNull SolidStroke stroke;

	private PolylineStyle(@NotNull SolidStroke stroke) {
		this.stroke = stroke;
	}

	public static @NotNull PolylineStyle of(@NotNull SolidStroke stroke) {
		return new PolylineStyle(stroke);
	}
}
