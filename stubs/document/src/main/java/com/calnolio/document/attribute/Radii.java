// Stand-in for com.calnolio.document.attribute: corner radii (top-left, top-right, bottom-right, bottom-left).
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class Radii {

	public static final Radii ZERO = of(Quantum.ZERO);
	public static final Radii FIVE = of(Quantum.px(5));

	public final @NotNull Quantum topLeft, topRight, bottomRight, bottomLeft;

	private Radii(@NotNull Quantum topLeft, @NotNull Quantum topRight, @NotNull Quantum bottomRight, @NotNull Quantum bottomLeft) {
		this.topLeft = topLeft;
		this.topRight = topRight;
		this.bottomRight = bottomRight;
		this.bottomLeft = bottomLeft;
	}

	public static @NotNull Radii of(@NotNull Quantum all) {
		return of(all, all, all, all);
	}

	public static @NotNull Radii of(@NotNull Quantum topLeft, @NotNull Quantum topRight, @NotNull Quantum bottomRight,
		@NotNull Quantum bottomLeft) {
		return new Radii(topLeft, topRight, bottomRight, bottomLeft);
	}
}
