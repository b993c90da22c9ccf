/*
 * Edit result wrapper that, beyond CoreEditResult, returns the results of attachment edits as a
 * CoreArray. fromHandle adopts a native handle and returns null for 0.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureEditResult extends CoreEditResult {

  public static CoreFeatureEditResult fromHandle(long nativeHandle) {
    CoreFeatureEditResult wrapper;
    if (nativeHandle != 0L) {
      wrapper = new CoreFeatureEditResult();
      if (wrapper.handle != 0L) {
        nativeDestroy(wrapper.handle);
      }
      wrapper.handle = nativeHandle;
    } else {
      wrapper = null;
    }
    return wrapper;
  }

  private CoreFeatureEditResult() {

  }

  public CoreArray getAttachmentResults() {
    // The array is wrapped from the native handle by CoreArray.fromHandle.
    return CoreArray.fromHandle(nativeGetAttachmentResults(getHandle()));
  }

  // Native methods
  private static native long nativeGetAttachmentResults(long handle);
}
