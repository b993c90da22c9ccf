/*
 * Wraps a native pointer as a CoreRequest through fromPointer, the only way to create one; a zero
 * pointer yields null.
 */
package com.esri.arcgisruntime.internal.jni;

public class RequestHandle extends CoreRequest {
  public static RequestHandle fromPointer(long pointer) {
    RequestHandle result = null;
    if (pointer != 0) {
      result = new RequestHandle();
      // Hands any nonzero handle the new instance already holds to nativeDestroy before adopting
      // the pointer.
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = pointer;
    }
    return result;
  }

  private RequestHandle() {
  }
}
