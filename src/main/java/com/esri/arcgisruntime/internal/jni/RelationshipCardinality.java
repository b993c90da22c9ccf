package com.esri.arcgisruntime.internal.jni;

/**
 * 
 * Cardinality of the related records on either side of the relationship.
 * For example, one-to-many and many-to-many relationships have a destination cardinality of many related records.
 * 
 */
public enum RelationshipCardinality {
	/**
	 * Initial value.
	 *
	 */
    UNKNOWN(-1),
    /**
     * Many-to-many cardinality.
     *
     */
    MANYTOMANY(0),
    /**
     * One-to-many cardinality.
     *
     */
    ONETOMANY(1),
    /**
     * One-to-one cardinality.
     *
     */
    ONETOONE(2);
	
	/**
	 * Integer code for this cardinality; UNKNOWN uses -1 and the other codes run from 0 to 2.
	 */
	private final int mValue;
	private RelationshipCardinality(int value) {
		mValue = value;
	}
	
	/**
	 * An unmatched code throws UnsupportedOperationException. There is no getValue method, so the
	 * mapping only goes from code to constant.
	 */
	public static RelationshipCardinality fromValue(int value) {
		RelationshipCardinality toReturn = null;
		for (RelationshipCardinality t : RelationshipCardinality.values()) {
			if (value == t.mValue) {
				toReturn = t;
				break;
			}
		}
		
		if (toReturn == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreRelationshipCardinality.values()");
		}
		
		return toReturn;
	}
}
