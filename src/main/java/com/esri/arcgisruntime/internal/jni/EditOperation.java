package com.esri.arcgisruntime.internal.jni;

/**
 * The possible edits applied to a feature by the feature table.
 */
public enum EditOperation {
    /**
     * Invalid edit operation
     */
    UNKNOWN(-1),
    /**
     * Feature added.
     */
    ADD(0),
    /**
     * Feature updated.
     */
    UPDATE(1),
    /**
     * Feature deleted.
     */
    DELETE(2);

    /**
     * Native code. UNKNOWN is -1, and ADD, UPDATE and DELETE are 0 to 2.
     */
    private final int mValue;

    EditOperation(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * -1 returns UNKNOWN. Any value outside -1 to 2 throws UnsupportedOperationException.
     */
    public static EditOperation fromValue(int value) {
        EditOperation retval = null;
        for (EditOperation c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreEditOperation.values()");
        }

        return retval;
    }
}
