/*
 * Wraps a core area unit for the public API. It converts between AreaUnitId names with underscores
 * and core AreaUnitId2 names without them in both directions.
 */
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.AreaUnitId2;
import com.esri.arcgisruntime.internal.jni.CoreAreaUnit;

/**
 * A unit of area measurement, such as square meters or acres.
 */
public final class AreaUnit extends Unit {

  private final CoreAreaUnit mCoreAreaUnit;

  public static AreaUnit createFromInternal(CoreAreaUnit internal) {
    return internal != null ? new AreaUnit(internal) : null;
  }

  public AreaUnit(AreaUnitId areaUnitId) {
    super(toCoreAreaUnit(areaUnitId));
    mCoreAreaUnit = (CoreAreaUnit) mCoreUnit;
  }

  private AreaUnit(CoreAreaUnit internal) {
    super(internal);
    mCoreAreaUnit = internal;
  }

  public AreaUnitId getAreaUnitId() {
    // The core constants are the public names without underscores, e.g. SQUAREMETERS.
    String coreName = mCoreAreaUnit.getAreaUnitId().name();
    // Linear search over all constants. Example: core SQUAREKILOMETERS matches SQUARE_KILOMETERS
    // once its underscore is removed.
    for (AreaUnitId id : AreaUnitId.values()) {
      if (id.name().replace("_", "").equals(coreName)) {
        return id;
      }
    }
    // A core name with no public counterpart falls back to OTHER instead of failing.
    return AreaUnitId.OTHER;
  }

  @Override
  public CoreAreaUnit getInternal() {
    return mCoreAreaUnit;
  }

  private static CoreAreaUnit toCoreAreaUnit(AreaUnitId areaUnitId) {
    if (areaUnitId == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "unitId"));
    }

    // Example: SQUARE_FEET becomes SQUAREFEET. A name the core enum lacks makes valueOf throw
    // IllegalArgumentException.
    return new CoreAreaUnit(AreaUnitId2.valueOf(areaUnitId.name().replace("_", "")));
  }
}
