package com.esri.arcgisruntime.internal.jni;

/**
 * Wrapper for a native KML document; teardown is inherited from CoreKMLContainer.
 */
public class CoreKMLDocument extends CoreKMLContainer {

  /**
   * Adopts an existing native handle; zero gives null.
   */
  public static CoreKMLDocument fromHandle(long handle) {
    CoreKMLDocument instance = null;
    if (handle != 0) {
      instance = new CoreKMLDocument();
      if (instance.nativeHandle != 0) {
        CoreKMLDocument.nativeDestroy(instance.nativeHandle);
      }
      instance.nativeHandle = handle;
    }

    return instance;
  }

  public CoreKMLDocument() {
    nativeHandle = CoreKMLDocument.nativeCreate();
  }

  private static native long nativeCreate();



}
