package com.esri.arcgisruntime.internal.jni;

/**
 * Linear unit wrapper; handle and its lifetime come from CoreUnit.
 */
public class CoreLinearUnit extends CoreUnit {

  /**
   * Wraps an existing native unit; a zero handle yields null rather than an empty wrapper.
   */
  public static CoreLinearUnit fromHandle(long handle) {
    CoreLinearUnit wrappedObject = null;
    if (handle != 0) {
      wrappedObject = new CoreLinearUnit();
      // Any handle left by construction is destroyed before being replaced, so it is not leaked.
      if (wrappedObject.handle != 0) {
        nativeDestroy(wrappedObject.handle);
      }
      wrappedObject.handle = handle;
    }
    return wrappedObject;
  }

  private CoreLinearUnit() {
  }

  /**
   * Creates a CoreLinearUnit instance.
   */
  public CoreLinearUnit(LinearUnitId2 unitId) {
    // A null unitId throws NullPointerException before any native call is made.
    handle = nativeCreate(unitId.getValue());
  }

  /**
   * Creates the linear unit that the given area unit is the square of.
   */
  public CoreLinearUnit(CoreAreaUnit areaUnit) {
    // A null area unit is sent to native code as handle 0.
    handle = nativeCreateFromAreaUnit(areaUnit != null ? areaUnit.getHandle() : 0);
  }

  /**
   * Converts value from another linear unit to the linear unit identified by this CoreLinearUnit.
   */
  public double convertFrom(CoreLinearUnit otherUnit, double value) {
    // A null other unit is sent as handle 0; the same holds for convertTo.
    return nativeConvertFrom(getHandle(), otherUnit != null ? otherUnit.getHandle() : 0, value);
  }

  /**
   * Converts value from the linear unit identified by this CoreLinearUnit to another linear unit.
   */
  public double convertTo(CoreLinearUnit otherUnit, double value) {
    return nativeConvertTo(getHandle(), otherUnit != null ? otherUnit.getHandle() : 0, value);
  }

  /**
   * Converts from meters to the linear unit identified by this CoreLinearUnit.
   */
  public double fromMeters(double meters) {
    return nativeFromMeters(getHandle(), meters);
  }

  /**
   * Converts to meters from the linear unit identified by this CoreLinearUnit.
   */
  public double toMeters(double value) {
    return nativeToMeters(getHandle(), value);
  }

  private static native double nativeConvertFrom(long handle, long otherUnitHandle, double value);

  private static native double nativeConvertTo(long handle, long otherUnitHandle, double value);

  private static native long nativeCreate(int unitId);

  private static native long nativeCreateFromAreaUnit(long areaUnitHandle);

  private static native double nativeFromMeters(long handle, double meters);

  private static native double nativeToMeters(long handle, double value);

}
