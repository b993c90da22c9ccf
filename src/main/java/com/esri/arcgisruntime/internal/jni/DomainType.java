/*
 * Translates integer codes into domain type constants, with codes running from -1 for UNKNOWN up
 * to 2 for RANGEDOMAIN.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Possible domain types.
 */
public enum DomainType {
    /**
     * Unknown type.
     */
    UNKNOWN(-1),
    /**
     * Coded value domain.
     */
    CODEDVALUEDOMAIN(0),
    /**
     * Inherited domain.
     */
    INHERITEDDOMAIN(1),
    /**
     * Range domain.
     */
    RANGEDOMAIN(2);

    private final int mValue;

    DomainType(int nativeValue) {
        mValue = nativeValue;
    }

    /**
     * For example, 0 yields CODEDVALUEDOMAIN and -1 yields UNKNOWN, but 5 throws
     * UnsupportedOperationException because no constant carries it.
     */
    public static DomainType fromValue(int value) {
        DomainType retval = null;
        for (DomainType c : values()) {
            if (value == c.mValue) {
                retval = c;
                break;
            }
        }
        if (retval == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreDomainType.values()");
        }

        return retval;
    }
}
