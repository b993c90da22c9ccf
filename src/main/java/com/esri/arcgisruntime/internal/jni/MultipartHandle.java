/*
 * Wraps a native pointer as a CoreMultipart through fromPointer, the only way to create one; a
 * zero pointer yields null.
 */
package com.esri.arcgisruntime.internal.jni;

public class MultipartHandle extends CoreMultipart {
  public static MultipartHandle fromPointer(long pointer) {
    MultipartHandle result = null;
    if (pointer != 0) {
      result = new MultipartHandle();
      // Hands any nonzero handle the new instance already holds to nativeDestroy before
      // overwriting it with the pointer.
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = pointer;
    }
    return result;
  }

  private MultipartHandle() {
  }
}
