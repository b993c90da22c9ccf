package com.esri.arcgisruntime.geometry;

/**
 * Represents the type of a unit
 *
 * For instance centimeter is UnitType.LINEAR_UNIT
 */
public enum UnitType {
    LINEAR_UNIT,
    ANGULAR_UNIT,
    AREA_UNIT,
    /**
     * Used when there is no underlying unit.
     */
    UNKNOWN,
}
