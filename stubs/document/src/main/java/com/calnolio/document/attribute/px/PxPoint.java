// Stand-in for com.calnolio.document.attribute.px: a point in device pixels.
package com.calnolio.document.attribute.px;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable pixel point with value equality and plain, unchecked integer addition and subtraction.
 */
public final class PxPoint {

	public static final PxPoint ORIGIN = of(0, 0);

	public final int x, y;

	private PxPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public static @NotNull PxPoint of(int x, int y) {
		return new PxPoint(x, y);
	}

	public @NotNull PxPoint plus(@NotNull PxPoint other) {
		return of(x + other.x, y + other.y);
	}

	public @NotNull PxPoint minus(@NotNull PxPoint other) {
		return of(x - other.x, y - other.y);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PxPoint p && p.x == x && p.y == y;
	}

	@Override
	public int hashCode() {
		return x * 31 + y;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
