// Stand-in for com.calnolio.document.attribute.px: a paint resolved for the device; nothing draws, so only its main colour is kept.
package com.calnolio.document.attribute.px;

import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.ColorGradient;
import com.calnolio.document.attribute.Paint;

import org.jetbrains.annotations.NotNull;

public final class PxPaint {

	private final @NotNull Color defaultColor;

	private PxPaint(@NotNull Color defaultColor) {
		this.defaultColor = defaultColor;
	}

	public static @NotNull PxPaint of(@NotNull Paint<?> paint) {
		return new PxPaint(paint instanceof ColorGradient gradient ? gradient.startColor : (Color) paint);
	}

	public @NotNull Color defaultColor() {
		return defaultColor;
	}
}
