/*
 * Domain wrapper exposing the minimum and maximum of a value range, each returned as a native
 * element wrapper. Wrappers are made only through fromHandle, and handle storage comes from
 * CoreDomain.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreRangeDomain extends CoreDomain {
  /**
   * Returns null for zero; otherwise the wrapper adopts the given handle.
   */
  public static CoreRangeDomain fromHandle(long handle) {
    CoreRangeDomain obj = null;
    if(handle != 0) {
      obj = new CoreRangeDomain();
      if (obj.handle != 0) {
        nativeDestroy(obj.handle);
      }
      obj.handle = handle;
      
    }
    return obj;
  }
  private CoreRangeDomain() {}

  /* getMaxValue */
  public CoreElement getMaxValue()
  {
    // The bound is returned as a generic element wrapper, so its value type depends on the field.
    return CoreElement.fromHandle(nativeGetMaxValue(getHandle()));
  }
  
  /* getMaxValue */ private static native long nativeGetMaxValue(long handle);

  /* getMinValue */
  public CoreElement getMinValue()
  {
    return CoreElement.fromHandle(nativeGetMinValue(getHandle()));
  }
  
  /* getMinValue */ private static native long nativeGetMinValue(long handle);

}
