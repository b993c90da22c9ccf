package com.esri.arcgisruntime.internal.jni;

/**
 * Represents spatial relationship types used in a spatial query.
 *
 */
public enum SpatialRelationship {

	/**
     * Unknown relationship.
     */
	UNKNOWN(-1),
	/**
     * DE-9IM wildcard string format.
     */
	RELATE(0),
	/**
     * Returns features that are spatially equal to the input geometry.
     */
	EQUALS(1),
	/**
     * Returns features that do not share any space with the input geometry and are
     * therefore completely outside.
     */
	DISJOINT(2),
	/**
     * Returns features that share any space (overlap, within, touch, cross) with
     * the input geometry.
     */
	INTERSECTS(3),
	/**
     * Returns features that only touch the input geometry. 
     */
	TOUCHES(4),
	/**
     * Returns features that cross the input geometry. 
     */
	CROSSES(5),
	/**
     * Returns features that are completely within (the interior and boundary do
     * not overlap any part of the feature) the input geometry.
     */
	WITHIN(6),
	/**
     * Returns features for which the input geometry is completely within the feature's
     * interior.
     */
	CONTAINS(7),
	/**
     * Returns features that overlap the input geometry. 
     */
	OVERLAPS(8),
	/**
     * Returns features that intersect the input geometry's envelope.
     */
	ENVELOPEINTERSECTS(9),
	/**
     * Index intersects relationship.
     */
	INDEXINTERSECTS(10);

	/**
	 * UNKNOWN is -1, so 0 is RELATE, not the unknown case. The codes run continuously from -1 to
	 * 10.
	 */
	private final int mValue;

	private SpatialRelationship(int value) {
		mValue = value;
	}

	/**
	 * Codes -1 to 10 are accepted. -1 gives UNKNOWN and is not rejected, while codes above 10 or
	 * below -1 throw UnsupportedOperationException. Lookup goes by value, so these must match
	 * native codes exactly.
	 */
	public static SpatialRelationship fromValue(int value) {
		SpatialRelationship codedEnum = null;
		for (SpatialRelationship en : SpatialRelationship.values()) {
			if (value == en.mValue) {
				codedEnum = en;
				break;
			}
		}
		if (codedEnum == null) {
			throw new UnsupportedOperationException("Value " + value + " not found in CoreSpatialRelationship.values()");
		}
		return codedEnum;
	}

	public int getValue() {
		return mValue;
	}
}
