// Stand-in for com.calnolio.document.attribute: an RGBA colour.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class Color implements Paint<Color> {

	public static final Color BLACK = of(0, 0, 0);
	public static final Color WHITE = of(255, 255, 255);
	public static final Color GRAY = of(128, 128, 128);
	public static final Color RED = of(255, 0, 0);
	public static final Color TRANSPARENT = of(0, 0, 0, 0);

	private final int red, green, blue, alpha;

	private Color(int red, int green, int blue, int alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public static @NotNull Color of(int red, int green, int blue) {
		return of(red, green, blue, 255);
	}

	public static @NotNull Color of(int red, int green, int blue, int alpha) {
		for (int channel : new int[]{red, green, blue, alpha}) {
			if (channel < 0 || channel > 255) {
				throw new IllegalArgumentException("colour channel out of 0..255: " + channel);
			}
		}
		return new Color(red, green, blue, alpha);
	}

	public int red() {
		return red;
	}

	public int green() {
		return green;
	}

	public int blue() {
		return blue;
	}

	public int alpha() {
		return alpha;
	}

	public @NotNull Color brighter() {
		return of(brighter(red), brighter(green), brighter(blue), alpha);
	}

	private static int brighter(int channel) {
		return (int) Math.round(channel + (255 - channel) * 0.3);
	}

	public @NotNull Color withAlpha(int alpha) {
		return of(red, green, blue, alpha);
	}

	public @NotNull Color withOpacity(double opacity) {
		return withAlpha((int) Math.round(Math.max(0, Math.min(1, opacity)) * alpha));
	}

	@Override
	public @NotNull Color interpolate(@NotNull Paint<?> other, double fraction) {
		Color to = other instanceof ColorGradient gradient ? gradient.startColor : (Color) other;
		return of(mix(red, to.red, fraction), mix(green, to.green, fraction), mix(blue, to.blue, fraction),
			mix(alpha, to.alpha, fraction));
	}

	private static int mix(int from, int to, double fraction) {
		return (int) Math.round(from + (to - from) * fraction);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Color c && c.red == red && c.green == green && c.blue == blue && c.alpha == alpha;
	}

	@Override
	public int hashCode() {
		return ((alpha * 256 + red) * 256 + green) * 256 + blue;
	}
}
