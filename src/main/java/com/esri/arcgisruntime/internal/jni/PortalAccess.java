package com.esri.arcgisruntime.internal.jni;

/**
 * Types of sharing the portal item can have.
 */
public enum PortalAccess {
    /**
     * Unknown, initial access. 
     */
    UNKNOWN(-1),
    /**
     * Shared among the organization's members. 
     */
    ORGANIZATION(0),
    /**
     * Restricted to the item owner. 
     */
    PRIVATE(1),
    /**
     * Shared with everyone. 
     */
    PUBLIC(2),
    /**
     * Shared with certain groups. 
     */
    SHARED(3);

    /**
     * Integer code for this access level; codes run from -1 (UNKNOWN) to 3 and are not ordinals.
     */
    private final int mValue;

    private PortalAccess(int value) {
        mValue = value;
    }

    /**
     * Returns the constant whose code matches; an unmatched code throws rather than falling back
     * to UNKNOWN.
     */
    public static PortalAccess fromValue(int value) {
        PortalAccess toReturn = null;
        for (PortalAccess t : PortalAccess.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }

        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CorePortalAccess.values()");
        }

        return toReturn;
    }

    public int getValue() {
        return mValue;
    }
}
