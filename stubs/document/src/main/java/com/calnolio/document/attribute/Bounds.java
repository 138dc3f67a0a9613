// Stand-in for com.calnolio.document.attribute: a logical rectangle from (x1, y1) to (x2, y2).
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class Bounds {

	public final @NotNull Quantum x1, y1, x2, y2;

	private Bounds(@NotNull Quantum x1, @NotNull Quantum y1, @NotNull Quantum x2, @NotNull Quantum y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public static @NotNull Bounds of(double width, double height) {
		return of(0, 0, width, height);
	}

	public static @NotNull Bounds of(double x1, double y1, double x2, double y2) {
		return new Bounds(Quantum.px(x1), Quantum.px(y1), Quantum.px(x2), Quantum.px(y2));
	}
}
