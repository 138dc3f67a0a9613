// Stand-in for com.calnolio.document.attribute: one step of a colour gradient, at an absolute or relative position or over the remaining length.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ColorTransition {

	private final @Nullable Quantum absolute;
	private final double relative;
	public final @NotNull Color endColor;

	private ColorTransition(@Nullable Quantum absolute, double relative, @NotNull Color endColor) {
		this.absolute = absolute;
		this.relative = relative;
		this.endColor = endColor;
	}

	public static @NotNull ColorTransition ofAbsolute(@NotNull Quantum position, @NotNull Color endColor) {
		return new ColorTransition(position, Double.NaN, endColor);
	}

	public static @NotNull ColorTransition ofRelative(double relative, @NotNull Color endColor) {
		return new ColorTransition(null, relative, endColor);
	}

	public static @NotNull ColorTransition ofRemaining(@NotNull Color endColor) {
		return new ColorTransition(null, Double.NaN, endColor);
	}

	public boolean isRemaining() {
		return absolute == null && Double.isNaN(relative);
	}

	public boolean isRelative() {
		return !Double.isNaN(relative);
	}

	public double relative() {
		return relative;
	}

	public @Nullable Quantum absolute() {
		return absolute;
	}

	@NotNull ColorTransition withEndColor(@NotNull Color color) {
		return new ColorTransition(absolute, relative, color);
	}
}
