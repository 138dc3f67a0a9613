// Stand-in for com.calnolio.document.attribute.px: a size in device pixels.
package com.calnolio.document.attribute.px;

import com.calnolio.document.attribute.Size;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable pixel size; unlike PxBounds, its factories keep negative dimensions as given.
 */
public final class PxSize {

	public static final PxSize EMPTY = of(0, 0);

	public final int width, height;

	private PxSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static @NotNull PxSize of(int width, int height) {
		return new PxSize(width, height);
	}

	public static @NotNull PxSize of(@NotNull Size size, int dpi) {
		return of(size.width.toPixel(dpi), size.height.toPixel(dpi));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PxSize s && s.width == width && s.height == height;
	}

	@Override
	public int hashCode() {
		return width * 31 + height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
