// Stand-in for com.calnolio.document.attribute: a logical point.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class Point {

	public final @NotNull Quantum x, y;

	private Point(@NotNull Quantum x, @NotNull Quantum y) {
		this.x = x;
		this.y = y;
	}

	public static @NotNull Point of(double x, double y) {
		return of(Quantum.px(x), Quantum.px(y));
	}

	public static @NotNull Point of(@NotNull Quantum x, @NotNull Quantum y) {
		return new Point(x, y);
	}

	public int yInPixel(int dpi) {
		return y.toPixel(dpi);
	}
}
