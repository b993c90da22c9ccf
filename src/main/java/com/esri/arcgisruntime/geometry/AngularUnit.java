/*
 * Wraps a core angular unit for the public API. It is built either from an AngularUnitId, which is
 * mapped to the core constant of the same name, or from an existing core object.
 */
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreAngularUnit;
import com.esri.arcgisruntime.internal.jni.CoreAngularUnitId;

/**
 * A unit of angular measurement, such as degrees or radians.
 */
public final class AngularUnit extends Unit {

  private final CoreAngularUnit mCoreAngularUnit;

  public static AngularUnit createFromInternal(CoreAngularUnit internal) {
    // A null core object gives null rather than a wrapper around nothing.
    return internal != null ? new AngularUnit(internal) : null;
  }

  public AngularUnit(AngularUnitId angularUnitId) {
    super(toCoreAngularUnit(angularUnitId));
    mCoreAngularUnit = (CoreAngularUnit) mCoreUnit;
  }

  private AngularUnit(CoreAngularUnit internal) {
    super(internal);
    mCoreAngularUnit = internal;
  }

  @Override
  public CoreAngularUnit getInternal() {
    return mCoreAngularUnit;
  }

  private static CoreAngularUnit toCoreAngularUnit(AngularUnitId angularUnitId) {
    if (angularUnitId == null) {
      // A null id fails here, before any core object is made.
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "unitId"));
    }

    // The public and core constants carry the same names.
    return new CoreAngularUnit(CoreAngularUnitId.valueOf(angularUnitId.name()));
  }
}
