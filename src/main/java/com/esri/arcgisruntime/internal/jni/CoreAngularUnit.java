package com.esri.arcgisruntime.internal.jni;

/**
 * Angular unit wrapper; handle and its lifetime come from CoreUnit.
 */
public class CoreAngularUnit extends CoreUnit {

  public static CoreAngularUnit wrap(long handle) {
    CoreAngularUnit wrappedObject = null;
    if(handle != 0){
      // The private constructor creates no native object, so the destroy check below is only
      // defensive.
      wrappedObject = new CoreAngularUnit();
      if ( wrappedObject.handle != 0 ) {
        nativeDestroy(wrappedObject.handle);
      }
      wrappedObject.handle = handle;
    }
    return wrappedObject;
  }

  private CoreAngularUnit() {
  }

  /**
   * Creates a CoreAngularUnit instance.
   */
  public CoreAngularUnit(CoreAngularUnitId unitId) {
    // unitId must not be null, because getValue is called on it directly.
    handle = nativeCreate(unitId.getValue());
  }

  /**
   * Gets the angular unit identifier.
   */
  public CoreAngularUnitId getAngularUnitId() {
    return CoreAngularUnitId.fromValue(nativeGetAngularUnitId(getHandle()));
  }

  /**
   * Converts value from another angular unit to the angular unit identified by this CoreAngularUnit.
   */
  public double convertFrom(CoreAngularUnit otherUnit, double value) {
    // A null otherUnit is sent as handle zero; what that means is decided natively.
    return nativeConvertFrom(getHandle(), otherUnit != null ? otherUnit.getHandle() : 0, value);
  }

  /**
   * Converts value from the angular unit identified by this CoreAngularUnit to another angular unit.
   */
  public double convertTo(CoreAngularUnit otherUnit, double value) {
    return nativeConvertTo(getHandle(), otherUnit != null ? otherUnit.getHandle() : 0, value);
  }

  /**
   * Converts from radians to the angular unit identified by this CoreAngularUnit.
   */
  public double fromRadians(double radians) {
    // Example, if this unit is degrees: fromRadians(Math.PI) gives 180, and toRadians(180) gives
    // Math.PI.
    return nativeFromRadians(getHandle(), radians);
  }

  /**
   * Converts to radians from the angular unit identified by this CoreAngularUnit.
   */
  public double toRadians(double value) {
    return nativeToRadians(getHandle(), value);
  }

  private static native double nativeConvertFrom(long handle, long otherUnitHandle, double value);

  private static native double nativeConvertTo(long handle, long otherUnitHandle, double value);

  private static native long nativeCreate(int unitId);

  private static native double nativeFromRadians(long handle, double radians);

  private static native int nativeGetAngularUnitId(long handle);

  private static native double nativeToRadians(long handle, double value);

}
