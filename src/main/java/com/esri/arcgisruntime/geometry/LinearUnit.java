package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreAreaUnit;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnit;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A {@code LinearUnit} holds an identifier for a unit of measure that supports linear measures, and functions for converting to and from meters.
 * To create a {@code LinearUnit}, pass in a {@link LinearUnitId LinearUnitId}.
 *
 * @see Geometry
 * @see GeometryEngine
 * @see LinearUnitId
 */
public final class LinearUnit extends Unit {

  /**
   * The same object as the base class's mCoreUnit, held with its linear type so calls need no
   * cast.
   */
  private final CoreLinearUnit mCoreLinearUnit;

  /**
   * Creates a new LinearUnit with the specified internal.
   *
   * @param internal The internal object
   * @return the created LinearUnit
   */
  public static LinearUnit createFromInternal(CoreLinearUnit internal) {
    // A null internal yields null.
    return internal != null ? new LinearUnit(internal) : null;
  }

  /**
   * Constructs a {@code LinearUnit} for the specified {@link LinearUnitId LinearUnitId}.
   */
  public LinearUnit(LinearUnitId linearUnitId) {
    // The static helper runs before super, so a null id throws IllegalArgumentException before any
    // native unit is built.
    super(toCoreLinearUnit(linearUnitId));
    // The cast holds because super received the CoreLinearUnit built by the helper.
    mCoreLinearUnit = (CoreLinearUnit)mCoreUnit;
  }

  /**
   * Constructs a {@code LinearUnit} for the specified {@link AreaUnit AreaUnit}.
   */
  public LinearUnit(AreaUnit areaUnit) {
    // The linear unit is built from the area unit's native object; a null areaUnit throws
    // IllegalArgumentException first.
    super(toCoreLinearUnit(areaUnit));
    mCoreLinearUnit = (CoreLinearUnit)mCoreUnit;
  }

  /**
   * Creates a LinearUnit with the internal.
   *
   * @param internal The internal LinearUnit to use
   */
  private LinearUnit(CoreLinearUnit internal) {
    super(internal);
    mCoreLinearUnit = internal;
  }

  /**
   * Gets the {@link LinearUnitId LinearUnitId} of this {@code LinearUnit}.
   */
  public LinearUnitId getLinearUnitId() {
    return ValueConverter.toLinearUnitId(mCoreLinearUnit.getUnitId());
  }

  /**
   * Converts the given distance from another {@link LinearUnit LinearUnit} to this {@code LinearUnit}.
   *
   * @param fromUnit The linear unit to convert from
   * @param distance The distance to convert
   * @return The result of the conversion
   * @throws IllegalArgumentException If {@code fromUnit} is {@code null}
   */
  public double convertFrom(LinearUnit fromUnit, double distance) {

    if (fromUnit == null) {
      throw new IllegalArgumentException(
          String.format("Parameter %s must not be null", "fromUnit")
      );
    }

    // Done natively with the other unit's native object. With feet as fromUnit and this unit in
    // meters, 1 gives 0.3048.
    return mCoreLinearUnit.convertFrom(fromUnit.mCoreLinearUnit, distance);
  }

  /**
   * Converts the given distance from this {@code LinearUnit LinearUnit} to another {@link LinearUnit LinearUnit}.
   *
   * @param toUnit The unit convert to
   * @param distance The distance to convert
   * @return The result of the conversion
   * @throws IllegalArgumentException If {@code toUnit} is {@code null}
   */
  public double convertTo(LinearUnit toUnit, double distance) {

    if (toUnit == null) {
      throw new IllegalArgumentException(
          String.format("Parameter %s must not be null", "toUnit")
      );
    }

    // The mirror of convertFrom. From meters to feet, 1 gives about 3.28084.
    return mCoreLinearUnit.convertTo(toUnit.mCoreLinearUnit, distance);
  }

  /**
   * Converts a distance in meters to a distance in this {@code LinearUnit}.
   *
   * @param distanceMeters The distance in meters
   * @return The distance in this {@code LinearUnit}
   */
  public double fromMeters(double distanceMeters) {
    // For feet, 1 meter gives about 3.28084.
    return mCoreLinearUnit.fromMeters(distanceMeters);
  }

  /**
   * Converts a distance in this {@code LinearUnit} to a distance in meters.
   *
   * @param distance The distance in this {@code LinearUnit}
   * @return The distance in meters
   */
  public double toMeters(double distance) {
    // For feet, 1 gives 0.3048.
    return mCoreLinearUnit.toMeters(distance);
  }

  @Override
  public CoreLinearUnit getInternal() {
    return mCoreLinearUnit;
  }

  private static CoreLinearUnit toCoreLinearUnit(LinearUnitId linearUnitId) {
    if (linearUnitId == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "unitId"));
    }

    return new CoreLinearUnit(ValueConverter.toCoreLinearUnitId(linearUnitId));
  }

  private static CoreLinearUnit toCoreLinearUnit(AreaUnit areaUnit) {
    if (areaUnit == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "areaUnit"));
    }

    // The cast assumes the area unit's mCoreUnit is a CoreAreaUnit.
    return new CoreLinearUnit((CoreAreaUnit) areaUnit.mCoreUnit);
  }
}
