package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreUnit;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Represents a unit of measurement
 * <p>
 * For example, the unit an envelope's width and height are measured in.
 * </p>
 * <p>
 * This class describes the unit for linear, angular and area measurement.
 * </p>
 */
public class Unit {

    /**
     * May be null; every getter then falls back to "", -1 or UNKNOWN instead of throwing.
     */
    protected final CoreUnit mCoreUnit;

    protected Unit(CoreUnit unit) {
        this.mCoreUnit = unit;
    }

    /**
     * Gets the name of the unit. Examples: "Meter", "Kilometer", "Degree",
     * "DecimalDegree".
     *
     * @return the name of the unit of measurement
     */
    public String getName() {
        if (mCoreUnit != null) {
            return mCoreUnit.getName();
        } else {
            return "";
        }
    }

    /**
     * Gets the unique ID of the unit.
     *
     * @return a unique ID of the unit, or -1 if there is no underlying unit
     */
    public int getUnitId() {

        if (mCoreUnit != null) {
            return mCoreUnit.getUnitId();
        } else {
            return -1;
        }
    }

    /**
     * Gets the abbreviation of the unit. Examples: "m", "km", "rad".
     *
     * @return the abbreviation of the unit
     */
    public String getAbbreviation() {
        if (mCoreUnit != null) {
            return mCoreUnit.getAbbreviation();
        } else {
            return "";
        }
    }

    /**
     * Gets the Display name of the unit. Examples: "Meter", "Kilometer",
     * "Radian".
     *
     * @return the Display name of the unit
     */
    public String getDisplayName() {
        if (mCoreUnit != null) {
            return mCoreUnit.getDisplayName();
        } else {
            return "";
        }
    }

    /**
     * Gets an enum of the unit type - linear, angular or areal.
     *
     * @return an enum of the unit type
     */
    public UnitType getUnitType() {
        if (mCoreUnit != null) {
            // The core object type is mapped to the public UnitType through TypeConverter.
            return ValueConverter.toUnitType(mCoreUnit.getObjectType());
        } else {
            return UnitType.UNKNOWN;
        }
    }

    /**
     * Gets the plural display name of the unit. Examples: "Meters",
     * "Kilometers", "Radians".
     *
     * @return the plural display name of the unit
     */
    public String getPluralDisplayName() {
        if (mCoreUnit != null) {
            return mCoreUnit.getPluralDisplayName();
        } else {
            return "";
        }
    }

    /**
     * Builds the unit from a numeric ID through the core and TypeConverter.
     */
    public static Unit fromUnitId(int unitId) {
        return ValueConverter.toUnit(CoreUnit.fromUnitId(unitId));
    }

    public CoreUnit getInternal() {
        return mCoreUnit;
    }
}
