/*
 * Lists public area units; AreaUnit matches each name, underscores removed, against core
 * constants.
 */
package com.esri.arcgisruntime.geometry;

/**
 * Identifies the well-known area units.
 */
public enum AreaUnitId {

  OTHER,

  HECTARES,

  ACRES,

  SQUARE_METERS,

  SQUARE_FEET,

  SQUARE_KILOMETERS,

  SQUARE_MILES,

  SQUARE_YARDS,

  SQUARE_DECIMETERS,

  SQUARE_CENTIMETERS,

  SQUARE_MILLIMETERS
}
