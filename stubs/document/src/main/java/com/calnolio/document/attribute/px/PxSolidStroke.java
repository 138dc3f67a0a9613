// Stand-in for com.calnolio.document.attribute.px: a solid stroke resolved for a device resolution.
package com.calnolio.document.attribute.px;

import com.calnolio.document.attribute.SolidStroke;

import org.jetbrains.annotations.NotNull;

/**
 * Stroke whose paint and width are resolved at one dpi.
 */
public final class PxSolidStroke {

	public final @NotNull PxPaint paint;
	public final int width;

	private PxSolidStroke(@NotNull PxPaint paint, int width) {
		this.paint = paint;
		this.width = width;
	}

	public static @NotNull PxSolidStroke of(@NotNull SolidStroke stroke, int dpi) {
		return new PxSolidStroke(stroke.paint.toPxPaint(dpi), stroke.width.toPixel(dpi));
	}
}
