package com.esri.arcgisruntime.internal.jni;

/**
 * The possible row filters for populating the destination table
 */
public enum DestinationTableRowFilter {
    /**
     * Include all rows
     */
    ALL(0),
    /**
     * Include only the destinations for which there is a corresponding origin; this applies to only origin-destination cost matrices
     */
    RELATEDONLY(1);

    /**
     * Native code. ALL is 0 and RELATEDONLY is 1.
     */
    private final int mValue;

    DestinationTableRowFilter(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * Lookup by native code. Values outside 0 and 1 throw instead of defaulting to ALL.
     */
    public static DestinationTableRowFilter fromValue(int value) {
        DestinationTableRowFilter retval = null;
        for (DestinationTableRowFilter c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreDestinationTableRowFilter.values()");
        }

        return retval;
    }

    /**
     * Code that is passed back to native when selecting a row filter.
     */
    public int getValue() {
        return mValue;
    }
}
