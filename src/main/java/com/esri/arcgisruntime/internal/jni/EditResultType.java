package com.esri.arcgisruntime.internal.jni;

/**
 * Result type for the different operations carried when editing the database.
 */
public enum EditResultType {
    /**
     * Result type unknown.
     */
    UNKNOWN(-1),
    /**
     * Database edit, insert or update operation over an arcgis feature.
     */
    FEATUREEDITRESULT(0),
    /**
     * Database edit operation.
     */
    EDITRESULT(1);

    /**
     * Native code. UNKNOWN is -1, FEATUREEDITRESULT is 0 and EDITRESULT is 1.
     */
    private final int mValue;

    EditResultType(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * Accepts -1 to 1. Any other value throws instead of defaulting to UNKNOWN.
     */
    public static EditResultType fromValue(int value) {
        EditResultType retval = null;
        for (EditResultType c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreEditResultType.values()");
        }

        return retval;
    }
}
