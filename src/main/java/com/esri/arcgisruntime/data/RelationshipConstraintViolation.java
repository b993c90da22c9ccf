package com.esri.arcgisruntime.data;

/**
 * Provides a list of relationship constraint violation types.
 * 
 */
public enum RelationshipConstraintViolation {
	/**
	 * No constraint violations.
	 */
	NONE,
	/**
	 * Constraint violation on cardinality for relationship. See
	 * {@link ArcGISFeature#getRelationshipInfos()}.
	 */
	CARDINALITY,
	/**
	 * Foreign key constraint violation for relationship. See
	 * {@link ArcGISFeature#getRelationshipInfos()}.
	 */
	ORPHANED
}
