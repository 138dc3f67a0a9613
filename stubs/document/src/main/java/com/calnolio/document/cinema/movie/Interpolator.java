// Plain stand-in for the renderer: interpolation and normalisation of numbers.
package com.calnolio.document.cinema.movie;

public final class Interpolator {

	private Interpolator() {
	}

	public static boolean isInterpolatable(Object value) {
		return value instanceof Number;
	}

	public static int interpolate(int from, int to, double progress) {
		return (int) Math.round(from + (to - from) * progress);
	}

	public static double interpolate(double from, double to, double progress) {
		return from + (to - from) * progress;
	}

	@SuppressWarnings("unchecked")
	public static <T> T interpolate(T from, T to, double progress) {
		double d = interpolate(((Number) from).doubleValue(), ((Number) to).doubleValue(), progress);
		Object r;
		if (from instanceof Integer) r = (int) Math.round(d);
		else if (from instanceof Long) r = Math.round(d);
		else if (from instanceof Float) r = (float) d;
		else if (from instanceof Short) r = (short) Math.round(d);
		else if (from instanceof Byte) r = (byte) Math.round(d);
		else r = d;
		return (T) r;
	}

	public static <T> double normalize(T min, T max, T value) {
		double lo = ((Number) min).doubleValue(), hi = ((Number) max).doubleValue();
		return hi == lo ? 0 : (((Number) value).doubleValue() - lo) / (hi - lo);
	}
}
