// Stand-in for com.calnolio.document.attribute: a dotted line, one pixel wide.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class DottedStroke extends Stroke {

	private DottedStroke(@NotNull Paint<?> paint) {
		super(paint, Quantum.PX_1);
	}

	public static @NotNull DottedStroke of(@NotNull Paint<?> paint) {
		return new DottedStroke(paint);
	}
}
