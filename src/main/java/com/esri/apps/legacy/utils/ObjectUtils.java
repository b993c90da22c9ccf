package com.esri.apps.legacy.utils;

/**
 * Precondition checks that throw with the given message.
 */
public final class ObjectUtils {

    /**
     * @throws IllegalStateException when the state is false
     */
    public static void requireState(boolean state, String message) {
        // The message is used as given, even when it is null.
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * @return the object, when it is not null
     * @throws NullPointerException when the object is null
     */
    public static <T> T requireNonNull(T object, String message) {
        // Returning the object lets the check and the assignment fit in one expression.
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * @throws IllegalArgumentException when the argument check is false
     */
    public static void checkArgument(boolean argumentCheck, String message) {
        // Throws IllegalArgumentException, not IllegalStateException, so callers can tell a bad
        // argument from a bad state.
        if (!argumentCheck) {
            throw new IllegalArgumentException(message);
        }
    }

    private ObjectUtils() { }
}
