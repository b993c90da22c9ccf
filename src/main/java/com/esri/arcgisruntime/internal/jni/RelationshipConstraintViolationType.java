package com.esri.arcgisruntime.internal.jni;

/**
 * RelationshipConstraintViolationType enumerates violation types of relationship constraints. A violation occurs when the a feature is related to more features than allowed by the cardinality of the relationship type.
 */
public enum RelationshipConstraintViolationType {
    /**
     * No violation.
     */
    NONE(0),
    /**
     * Cardinality constraint violation.
     */
    CARDINALITY(1),
    /**
     * Orphaned feature constraint violation.
     */
    ORPHANED(2);
    
    /**
     * Integer code for this violation type. Here 0 means NONE, not an unknown value.
     */
    private final int mValue;
    private RelationshipConstraintViolationType(int value) {
        mValue = value;
    }
    
    /**
     * Only codes 0 to 2 are accepted; any other value, including -1, throws
     * UnsupportedOperationException.
     */
    public static RelationshipConstraintViolationType fromValue(int value) {
        RelationshipConstraintViolationType toReturn = null;
        for (RelationshipConstraintViolationType t : RelationshipConstraintViolationType.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }
        
        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreRelationshipConstraintViolationType.values()");
        }
        
        return toReturn;
    }
}
