// Stand-in for com.calnolio.document.attribute: logical lengths on the four sides (top, right, bottom, left).
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class Insets {

	public static final Insets ZERO = of(0);
	public static final Insets PX_1 = of(1);
	public static final Insets GAP_HALF = of(Quantum.GAP_HALF);
	public static final Insets GAP_1 = of(Quantum.GAP_1);

	public final @NotNull Quantum top, right, bottom, left;

	private Insets(@NotNull Quantum top, @NotNull Quantum right, @NotNull Quantum bottom, @NotNull Quantum left) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	public static @NotNull Insets of(double all) {
		return of(Quantum.px(all));
	}

	public static @NotNull Insets of(double top, double right, double bottom, double left) {
		return of(Quantum.px(top), Quantum.px(right), Quantum.px(bottom), Quantum.px(left));
	}

	public static @NotNull Insets of(@NotNull Quantum all) {
		return of(all, all, all, all);
	}

	public static @NotNull Insets of(@NotNull Quantum vertical, @NotNull Quantum horizontal) {
		return of(vertical, horizontal, vertical, horizontal);
	}

	public static @NotNull Insets of(@NotNull Quantum top, @NotNull Quantum right, @NotNull Quantum bottom, @NotNull Quantum left) {
		return new Insets(top, right, bottom, left);
	}
}
