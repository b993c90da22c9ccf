/*
 * Wraps a native area unit, created from an area unit id or derived from a linear unit, and
 * converts values between area units and square meters; all arithmetic is done by native calls on
 * the handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreAreaUnit extends CoreUnit {
  private CoreAreaUnit() {
  }

  public static CoreAreaUnit fromHandle3(long handle) {
    CoreAreaUnit object = null;
    if (handle != 0L) {
      // The private constructor creates no native object, and the check frees any that exists
      // before the given handle is adopted; a 0 handle returns null.
      object = new CoreAreaUnit();
      if (object.handle != 0L) {
        CoreAreaUnit.nativeDestroy(object.handle);
      }
      object.handle = handle;
    }
    return object;
  }

  public CoreAreaUnit(AreaUnitId2 areaUnitId) {
    // getValue is called on the id, so a null id throws NullPointerException before native code is
    // reached.
    handle = nativeCreate(areaUnitId.getValue());
  }

  public CoreAreaUnit(CoreLinearUnit unit) {
    // A null linear unit is sent as handle 0.
    handle = nativeCreateFromLinearUnit(unit != null ? unit.getHandle() : 0L);
  }

  public AreaUnitId2 getAreaUnitId() {
    return AreaUnitId2.fromValue(nativeGetAreaUnitId(getHandle()));
  }

  public double convertFrom(CoreAreaUnit areaUnit, double value) {
    // A null area unit is sent as handle 0; the conversion itself happens in native code.
    return nativeConvertFrom(getHandle(), areaUnit != null ? areaUnit.getHandle() : 0L, value);
  }

  public double convertTo(CoreAreaUnit areaUnit, double value) {
    return nativeConvertTo(getHandle(), areaUnit != null ? areaUnit.getHandle() : 0L, value);
  }

  public double fromSquareMeters(double squareMeters) {
    return nativeFromSquareMeters(getHandle(), squareMeters);
  }

  public double toSquareMeters(double value) {
    return nativeToSquareMeters(getHandle(), value);
  }

  private static native double nativeConvertFrom(long handle, long areaUnitHandle, double value);

  private static native double nativeConvertTo(long handle, long areaUnitHandle, double value);

  private static native long nativeCreate(int areaUnitId);

  private static native long nativeCreateFromLinearUnit(long linearUnitHandle);

  private static native double nativeFromSquareMeters(long handle, double squareMeters);

  private static native int nativeGetAreaUnitId(long handle);

  private static native double nativeToSquareMeters(long handle, double value);

}
