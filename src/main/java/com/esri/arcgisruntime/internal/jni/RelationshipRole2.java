package com.esri.arcgisruntime.internal.jni;

/**
 * RelationshipRole2 enumerates valid relationship roles.
 */
public enum RelationshipRole2 {
    /**
     * The role is undefined.
     */
    UNKNOWN(-1),
    /**
     * The role of the origin feature in the relationship is as the destination.
     */
    DESTINATION(0),
    /**
     * The role of the origin feature in the relationship is as the source.
     */
    ORIGIN(1);
    
    /**
     * Integer code for this role; UNKNOWN uses -1 and the other codes are 0 and 1.
     */
    private final int mValue;
    private RelationshipRole2(int value) {
        mValue = value;
    }
    
    /**
     * An unmatched code throws UnsupportedOperationException. The exception message names
     * CoreRelationshipRole, without the 2 in this enum's name.
     */
    public static RelationshipRole2 fromValue(int value) {
        RelationshipRole2 toReturn = null;
        for (RelationshipRole2 t : RelationshipRole2.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }
        
        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreRelationshipRole.values()");
        }
        
        return toReturn;
    }
}
