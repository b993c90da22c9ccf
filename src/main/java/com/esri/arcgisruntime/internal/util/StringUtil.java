package com.esri.arcgisruntime.internal.util;

/**
 * String helpers used across the runtime layer.
 */
public final class StringUtil {

	private StringUtil() {
	}

	public static boolean isEmpty(CharSequence value) {
		// Only null or zero length counts as empty. A string of spaces is not empty.
		return value == null || value.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence value) {
		return !isEmpty(value);
	}

	public static String trim(String value) {
		return value == null ? null : value.trim();
	}

	/**
	 * Trims the url and drops its trailing slashes.
	 */
	public static String normalizeUrl(String url) {
		String result = trim(url);
		while (result != null && result.endsWith("/")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * Compares two dotted version strings part by part, numerically where both parts are numbers.
	 *
	 * @return a negative number, zero or a positive number as the first is older, equal or newer
	 */
	public static int compareVersions(String first, String second) {
		// The split is on a literal dot. A null argument throws NullPointerException.
		String[] a = first.split("\\.");
		String[] b = second.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			// A missing part counts as "0", so "1.2" equals "1.2.0".
			String x = i < a.length ? a[i] : "0";
			String y = i < b.length ? b[i] : "0";
			int result;
			try {
				// Parts compare as longs, so "1.10" is newer than "1.9".
				result = Long.compare(Long.parseLong(x), Long.parseLong(y));
			} catch (NumberFormatException e) {
				// If either part is not a long, both compare as strings, so "10a" sorts before
				// "9a".
				result = x.compareTo(y);
			}
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}
}
