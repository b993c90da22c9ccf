/*
 * Numeric helpers: clamping to a range, a tolerance comparison that counts two NaNs as equal, and
 * a check-then-convert pair for Number objects.
 */
package com.esri.arcgisruntime.internal.util;

/**
 * Numeric helpers.
 */
public final class Numbers {

	private Numbers() {
	}

	public static float clamp(float value, float min, float max) {
		// When min exceeds max, min wins: clamp(5, 10, 0) gives max(10, min(0, 5)) = 10.
		return Math.max(min, Math.min(max, value));
	}

	public static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}

	public static boolean withinTolerance(double first, double second, double tolerance) {
		// NaN fails every <= test, so two NaNs need the explicit check; (1.0, 1.05, 0.1) is true.
		return Math.abs(first - second) <= tolerance || (Double.isNaN(first) && Double.isNaN(second));
	}

	public static boolean isNumeric(Object value) {
		return value instanceof Number;
	}

	public static double toDouble(Object value) {
		// A non-Number throws ClassCastException and null throws NullPointerException, so check
		// with isNumeric first.
		return ((Number) value).doubleValue();
	}
}
