// Stand-in for com.calnolio.base: small numeric helpers.
package com.calnolio.base.numeric;

public final class Numerics {
	private Numerics() {
	}

	public static int maxOf(int a, int b) {
		return Math.max(a, b);
	}

	public static int maxOf(int a, int b, int c) {
		return Math.max(Math.max(a, b), c);
	}

	public static int minOf(int a, int b) {
		return Math.min(a, b);
	}

	public static int atLeastZero(int value) {
		return Math.max(value, 0);
	}

	public static double atLeastZero(double value) {
		return Math.max(value, 0);
	}

	public static double clamp(double value, double min, double max) {
		return Math.min(Math.max(value, min), max);
	}

	public static long round(double value) {
		return Math.round(value);
	}

	public static double round(double value, int decimals) {
		double scale = Math.pow(10, decimals);
		return Math.round(value * scale) / scale;
	}
}
