package com.esri.arcgisruntime.internal.jni;

public class NativeKmlNode extends CoreKMLNode {

  private NativeKmlNode() {
  }

  // Wraps an existing native handle; a zero handle yields null.
  public static NativeKmlNode fromHandle(long handle) {
    NativeKmlNode result = null;
    if (handle != 0L) {
      result = new NativeKmlNode();
      if (result.handle != 0L) {
        nativeDestroy(result.handle);
      }

      result.handle = handle;
    }

    return result;
  }
}
