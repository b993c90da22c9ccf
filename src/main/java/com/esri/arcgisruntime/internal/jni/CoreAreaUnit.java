package com.esri.arcgisruntime.internal.jni;

/**
 * Wraps a native area unit; the handle lives in the inherited field a_3 and is read back through
 * b().
 */
public class CoreAreaUnit extends CoreUnit {
  private CoreAreaUnit() {
  }

  public static CoreAreaUnit fromHandle3(long handle) {
    CoreAreaUnit object = null;
    if (handle != 0L) {
      object = new CoreAreaUnit();
      // Drops any handle made during construction before adopting the given one; a zero handle
      // gives null.
      if (object.a_3 != 0L) {
        CoreAreaUnit.nativeDestroy(object.a_3);
      }
      object.a_3 = handle;
    }
    return object;
  }

  public CoreAreaUnit(h areaUnitId) {
    // areaUnitId must not be null; its int code is what crosses to native code.
    a_3 = nativeCreate(areaUnitId.a());
  }

  public CoreAreaUnit(CoreLinearUnit unit) {
    a_3 = nativeCreateFromLinearUnit(unit != null ? unit.b() : 0L);
  }

  public h getAreaUnitId() {
    return h.a(nativeGetAreaUnitId(b()));
  }

  public double convertFrom(CoreAreaUnit areaUnit, double value) {
    // A null unit is passed as handle 0 and left to native code to handle.
    return nativeConvertFrom(b(), areaUnit != null ? areaUnit.b() : 0L, value);
  }

  public double convertTo(CoreAreaUnit areaUnit, double value) {
    return nativeConvertTo(b(), areaUnit != null ? areaUnit.b() : 0L, value);
  }

  public double fromSquareMeters(double squareMeters) {
    return nativeFromSquareMeters(b(), squareMeters);
  }

  public double toSquareMeters(double value) {
    return nativeToSquareMeters(b(), value);
  }

  private static native double nativeConvertFrom(long handle, long areaUnitHandle, double value);

  private static native double nativeConvertTo(long handle, long areaUnitHandle, double value);

  private static native long nativeCreate(int areaUnitId);

  private static native long nativeCreateFromLinearUnit(long linearUnitHandle);

  private static native double nativeFromSquareMeters(long handle, double squareMeters);

  private static native int nativeGetAreaUnitId(long handle);

  private static native double nativeToSquareMeters(long handle, double value);

}
