// Stand-in for com.calnolio.document.attribute.px: a rectangle in device pixels; NONE stands for no bounds at all.
package com.calnolio.document.attribute.px;

import com.calnolio.document.attribute.Bounds;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable pixel rectangle whose factories clamp negative width and height to zero, so only the
 * NONE constant, built directly with width -1, reports isNone; union skips a NONE side, and
 * intersection yields NONE when either side is NONE or the rectangles lie apart.
 */
public final class PxBounds {

	public static final PxBounds NONE = new PxBounds(0, 0, -1, -1);

	public final int x, y, width, height;

	private PxBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static @NotNull PxBounds of(int x, int y, int width, int height) {
		return new PxBounds(x, y, Math.max(0, width), Math.max(0, height));
	}

	public static @NotNull PxBounds of(@NotNull PxPoint location, @NotNull PxSize size) {
		return of(location.x, location.y, size.width, size.height);
	}

	public static @NotNull PxBounds of(@NotNull Bounds bounds, int dpi) {
		int x = bounds.x1.toPixel(dpi), y = bounds.y1.toPixel(dpi);
		return of(x, y, bounds.x2.toPixel(dpi) - x, bounds.y2.toPixel(dpi) - y);
	}

	public int x2() {
		return x + width;
	}

	public int y2() {
		return y + height;
	}

	public @NotNull PxPoint location() {
		return PxPoint.of(x, y);
	}

	public boolean isNone() {
		return width < 0;
	}

	public boolean isEmpty() {
		return width <= 0 || height <= 0;
	}

	public boolean isPresent() {
		return !isEmpty();
	}

	public @NotNull PxBounds move(int dx, int dy) {
		return isNone() ? this : of(x + dx, y + dy, width, height);
	}

	public @NotNull PxBounds move(@NotNull PxPoint delta) {
		return move(delta.x, delta.y);
	}

	public @NotNull PxBounds withHeight(int height) {
		return of(x, y, width, height);
	}

	public @NotNull PxBounds withLocation(int x, int y) {
		return of(x, y, width, height);
	}

	public @NotNull PxBounds union(@NotNull PxBounds other) {
		if (isNone()) {
			return other;
		}
		if (other.isNone()) {
			return this;
		}
		int x1 = Math.min(x, other.x), y1 = Math.min(y, other.y);
		return of(x1, y1, Math.max(x2(), other.x2()) - x1, Math.max(y2(), other.y2()) - y1);
	}

	public @NotNull PxBounds intersection(@NotNull PxBounds other) {
		int x1 = Math.max(x, other.x), y1 = Math.max(y, other.y);
		int x2 = Math.min(x2(), other.x2()), y2 = Math.min(y2(), other.y2());
		return isNone() || other.isNone() || x2 < x1 || y2 < y1 ? NONE : of(x1, y1, x2 - x1, y2 - y1);
	}

	public boolean intersects(@NotNull PxBounds other) {
		return !intersection(other).isEmpty();
	}

	public boolean contains(@NotNull PxPoint p) {
		return p.x >= x && p.x < x2() && p.y >= y && p.y < y2();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PxBounds b && b.x == x && b.y == y && b.width == width && b.height == height;
	}

	@Override
	public int hashCode() {
		return ((x * 31 + y) * 31 + width) * 31 + height;
	}

	@Override
	public String toString() {
		return isNone() ? "[none]" : "[" + x + ", " + y + ", " + width + "x" + height + "]";
	}
}
