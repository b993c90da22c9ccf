package com.esri.apps.legacy.utils;

import java.util.List;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

    /**
     * True for null or a sequence of length 0.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * True when both are null or both hold the same characters.
     */
    public static boolean areEqual(CharSequence a, CharSequence b) {
        // Covers the same instance, including both being null.
        if (a == b) {
            return true;
        }
        // Compares by toString, so a String and a StringBuilder with the same characters are
        // equal.
        return a != null && b != null && a.toString().equals(b.toString());
    }

    public static boolean areEqualIgnoreCase(String a, String b) {
        if (a == b) {
            return true;
        }
        // equalsIgnoreCase returns false for a null b, so no separate check is needed.
        return a != null && a.equalsIgnoreCase(b);
    }

    /**
     * Joins the items with the separator between them, e.g. [a, b] and " OR " give "a OR b".
     */
    public static String joinListToString(List<String> items, String separator) {
        StringBuilder builder = new StringBuilder();
        // An empty list gives "", and a single item is returned without a separator.
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }

    /**
     * Lexicographic order, with null before any string.
     */
    public static int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        // compareTo orders by UTF-16 code units, so "B" sorts before "a".
        return b == null ? 1 : a.compareTo(b);
    }

    public static boolean endsWithIgnoreCase(String text, String suffix) {
        // An empty suffix matches any non-null text.
        if (text == null || suffix == null || suffix.length() > text.length()) {
            return false;
        }
        return text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    private StringUtils() { }
}
