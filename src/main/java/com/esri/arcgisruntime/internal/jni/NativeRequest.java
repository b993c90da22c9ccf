package com.esri.arcgisruntime.internal.jni;

public class NativeRequest extends CoreRequest {

  private NativeRequest() {
  }

  // Wraps an existing native handle; a zero handle yields null.
  public static NativeRequest fromHandle(long handle) {
    NativeRequest result = null;
    if (handle != 0L) {
      result = new NativeRequest();
      if (result.handle != 0L) {
        nativeDestroy(result.handle);
      }

      result.handle = handle;
    }

    return result;
  }
}
