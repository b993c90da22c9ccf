/*
 * Lists the cardinalities a relationship between two tables can have.
 */
package com.esri.arcgisruntime.arcgisservices;

public enum RelationshipCardinality {
  ONE_TO_ONE,
  ONE_TO_MANY,
  MANY_TO_MANY
}
