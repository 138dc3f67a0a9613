// Stand-in for com.calnolio.document.attribute: a logical width and height.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class Size {

	public final @NotNull Quantum width, height;

	private Size(@NotNull Quantum width, @NotNull Quantum height) {
		this.width = width;
		this.height = height;
	}

	public static @NotNull Size of(double width, double height) {
		return of(Quantum.px(width), Quantum.px(height));
	}

	public static @NotNull Size of(@NotNull Quantum width, @NotNull Quantum height) {
		return new Size(width, height);
	}
}
