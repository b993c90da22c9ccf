/*
 * Wraps a native handle as NativeRequest2, or returns null when the handle is zero.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeRequest2 extends CoreRequest {

  public static NativeRequest2 wrap(long handle) {
    NativeRequest2 instance = null;
    if (handle != 0) {
      instance = new NativeRequest2();
      // Any nonzero handle left by construction is destroyed before the given one is adopted.
      if (instance.handle != 0) {
        NativeRequest2.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  private NativeRequest2() {

  }
}
