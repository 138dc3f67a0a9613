// Stand-in for com.calnolio.base: a fraction shown as a whole percentage.
package com.calnolio.base.numeric;

import org.jetbrains.annotations.NotNull;

public final class Percentage0 {
	private final double fraction;

	private Percentage0(double fraction) {
		this.fraction = fraction;
	}

	public static @NotNull Percentage0 of(double fraction) {
		return new Percentage0(fraction);
	}

	@Override
	public String toString() {
		return Math.round(fraction * 100) + "%";
	}
}
