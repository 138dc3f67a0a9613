// Stand-in for com.calnolio.document.attribute: a dashed line, one pixel wide.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class DashedStroke extends Stroke {

	private DashedStroke(@NotNull Paint<?> paint) {
		super(paint, Quantum.PX_1);
	}

	public static @NotNull DashedStroke of(@NotNull Paint<?> paint) {
		return new DashedStroke(paint);
	}
}
