// Stand-in for com.calnolio.document.attribute: a solid line.
package com.calnolio.document.attribute;

import com.calnolio.document.attribute.px.PxSolidStroke;

import org.jetbrains.annotations.NotNull;

public final class SolidStroke extends Stroke {

	private SolidStroke(@NotNull Paint<?> paint, @NotNull Quantum width) {
		super(paint, width);
	}

	public static @NotNull SolidStroke of(@NotNull Paint<?> paint) {
		return of(paint, Quantum.PX_1);
	}

	public static @NotNull SolidStroke of(@NotNull Paint<?> paint, @NotNull Quantum width) {
		return new SolidStroke(paint, width);
	}

	public @NotNull PxSolidStroke toPxStroke(int dpi) {
		return PxSolidStroke.of(this, dpi);
	}
}
