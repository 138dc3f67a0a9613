// Stand-in for com.calnolio.document.attribute.px: insets in device pixels (top, right, bottom, left).
package com.calnolio.document.attribute.px;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable pixel insets compared by value; the factory accepts any ints, negatives included.
 */
public final class PxInsets {

	public static final PxInsets ZERO = of(0, 0, 0, 0);

	public final int top, right, bottom, left;

	private PxInsets(int top, int right, int bottom, int left) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	public static @NotNull PxInsets of(int top, int right, int bottom, int left) {
		return new PxInsets(top, right, bottom, left);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PxInsets i && i.top == top && i.right == right && i.bottom == bottom && i.left == left;
	}

	@Override
	public int hashCode() {
		return ((top * 31 + right) * 31 + bottom) * 31 + left;
	}
}
