/*
 * Names the side a table takes in a relationship.
 */
package com.esri.arcgisruntime.arcgisservices;

public enum RelationshipRole {
  ORIGIN,
  DESTINATION
}
