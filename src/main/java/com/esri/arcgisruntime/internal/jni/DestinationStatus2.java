package com.esri.arcgisruntime.internal.jni;

/**
 * Possible statuses of the active route destination.
 */
public enum DestinationStatus2 {
    /**
     * The active route destination has not yet been reached
     */
    NOTREACHED(0),
    /**
     * The active route destination is approaching
     */
    APPROACHING(1),
    /**
     * The active route destination has been reached
     */
    REACHED(2);

    /**
     * Native code, 0 to 2, in the same order as the constants.
     */
    private final int mValue;

    DestinationStatus2(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * Maps a native status code to a constant. Any code other than 0, 1 or 2 throws
     * UnsupportedOperationException, so this never returns null.
     */
    public static DestinationStatus2 fromValue(int value) {
        DestinationStatus2 retval = null;
        for (DestinationStatus2 c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreDestinationStatus.values()");
        }

        return retval;
    }
}
