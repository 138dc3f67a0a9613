// Stand-in for com.calnolio.document.attribute: a logical length in a unit (px at 96 dpi, pt, cm or gaps of 8 px), convertible to device pixels.
package com.calnolio.document.attribute;

import org.jetbrains.annotations.NotNull;

public final class Quantum {

	public enum Unit {
		PX(1), PT(96 / 72.0), CM(96 / 2.54), GAP(8);

		private final double logicalPixels;

		Unit(double logicalPixels) {
			this.logicalPixels = logicalPixels;
		}
	}

	public static final Quantum ZERO = px(0);
	public static final Quantum PX_1 = px(1);
	public static final Quantum PX_2 = px(2);
	public static final Quantum PX_3 = px(3);
	public static final Quantum PX_4 = px(4);
	public static final Quantum GAP_HALF = of(0.5, Unit.GAP);
	public static final Quantum GAP_1 = of(1, Unit.GAP);
	public static final Quantum GAP_2 = of(2, Unit.GAP);

	public final double value;
	public final @NotNull Unit unit;

	private Quantum(double value, @NotNull Unit unit) {
		this.value = value;
		this.unit = unit;
	}

	public static @NotNull Quantum of(double value, @NotNull Unit unit) {
		return new Quantum(value, unit);
	}

	public static @NotNull Quantum px(double value) {
		return of(value, Unit.PX);
	}

	public double toDoublePixel(int dpi) {
		return value * unit.logicalPixels * dpi / 96.0;
	}

	public int toPixel(int dpi) {
		return (int) Math.round(toDoublePixel(dpi));
	}

	public @NotNull Quantum plus(@NotNull Quantum other) {
		return other.unit == unit ? of(value + other.value, unit) : px(toDoublePixel(96) + other.toDoublePixel(96));
	}

	public @NotNull Quantum multiply(double factor) {
		return of(value * factor, unit);
	}

	public @NotNull Quantum interpolate(@NotNull Quantum to, double fraction) {
		return to.unit == unit ? of(value + (to.value - value) * fraction, unit)
			: px(toDoublePixel(96) + (to.toDoublePixel(96) - toDoublePixel(96)) * fraction);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Quantum q && q.value == value && q.unit == unit;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(value) * 31 + unit.hashCode();
	}
}
