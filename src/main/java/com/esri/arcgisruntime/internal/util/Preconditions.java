package com.esri.arcgisruntime.internal.util;

import java.util.Locale;

/**
 * Checks of method arguments. Each check throws an IllegalArgumentException naming the parameter when the argument is
 * not accepted.
 */
public final class Preconditions {

	private Preconditions() {
	}

	/**
	 * Checks that the given argument is not null.
	 *
	 * @param argument the argument
	 * @param name the parameter name
	 * @throws IllegalArgumentException if the argument is null
	 */
	public static void checkNotNull(Object argument, String name) {
		if (argument == null) {
			throw new IllegalArgumentException(String.format("Parameter %s must not be null", name));
		}
	}

	/**
	 * Checks that the given string is neither null nor empty.
	 *
	 * @param argument the argument
	 * @param name the parameter name
	 * @throws IllegalArgumentException if the argument is null or empty
	 */
	public static void checkNotEmpty(String argument, String name) {
		checkNotNull(argument, name);
		if (argument.isEmpty()) {
			throw new IllegalArgumentException(String.format("Parameter %s must not be empty", name));
		}
	}

	/**
	 * Checks that the given number is zero or greater.
	 *
	 * @param argument the argument
	 * @param name the parameter name
	 * @throws IllegalArgumentException if the argument is negative or not a number
	 */
	public static void checkNotNegative(double argument, String name) {
		if (!(argument >= 0)) {
			throw new IllegalArgumentException(String.format("Parameter %s is out of bounds. It must not be negative", name));
		}
	}

	/**
	 * Checks that the given number is greater than zero.
	 *
	 * @param argument the argument
	 * @param name the parameter name
	 * @throws IllegalArgumentException if the argument is zero, negative or not a number
	 */
	public static void checkPositive(double argument, String name) {
		if (!(argument > 0)) {
			throw new IllegalArgumentException(String.format("Parameter %s is out of bounds. It must be greater than 0", name));
		}
	}

	/**
	 * Checks that the given number lies in the range [min, max].
	 *
	 * @param argument the argument
	 * @param name the parameter name
	 * @param min the lowest accepted value
	 * @param max the highest accepted value
	 * @throws IllegalArgumentException if the argument lies outside the range
	 */
	public static void checkInRange(double argument, String name, double min, double max) {
		if (!(argument >= min && argument <= max)) {
			throw new IllegalArgumentException(
					String.format("Parameter %s is out of bounds. It must be between %s and %s", name, min, max));
		}
	}

	/**
	 * Checks that the given float is a finite number.
	 *
	 * @param argument the argument
	 * @param name the parameter name
	 * @throws IllegalArgumentException if the argument is NaN or infinite
	 */
	public static void checkValidFloat(float argument, String name) {
		if (Float.isNaN(argument) || Float.isInfinite(argument)) {
			throw new IllegalArgumentException(String.format("Parameter %s must be a finite number", name));
		}
	}

	/**
	 * Checks that the given double is a finite number.
	 *
	 * @param argument the argument
	 * @param name the parameter name
	 * @throws IllegalArgumentException if the argument is NaN or infinite
	 */
	public static void checkValid(double argument, String name) {
		if (Double.isNaN(argument) || Double.isInfinite(argument)) {
			throw new IllegalArgumentException(String.format("Parameter %s must be a finite number", name));
		}
	}

	/**
	 * Checks that the given path is not empty and ends with the given file extension (case is ignored).
	 *
	 * @param path the path
	 * @param extension the extension including the dot, e.g. ".tpk"
	 * @param name the parameter name
	 * @throws IllegalArgumentException if the path is empty or has another extension
	 */
	public static void checkExtension(String path, String extension, String name) {
		checkNotEmpty(path, name);
		if (!path.toLowerCase(Locale.ROOT).endsWith(extension.toLowerCase(Locale.ROOT))) {
			throw new IllegalArgumentException(String.format("Parameter %s must have the extension %s", name, extension));
		}
	}
}
