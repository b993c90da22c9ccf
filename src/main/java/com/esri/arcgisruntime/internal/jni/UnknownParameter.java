/*
 * Wraps a nonzero native handle as UnknownParameter through the inherited mHandle field, and
 * returns null for zero.
 */
package com.esri.arcgisruntime.internal.jni;

public class UnknownParameter extends CoreGeoprocessingParameter {

  public static UnknownParameter wrap(long handle) {
    UnknownParameter instance = null;
    if (handle != 0) {
      instance = new UnknownParameter();
      // Destroys a nonzero handle left by construction before adopting the new one.
      if (instance.mHandle != 0) {
        UnknownParameter.nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  private UnknownParameter() {

  }
}
