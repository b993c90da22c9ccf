/*
 * Wraps a native KML document container; fromHandle adopts an existing handle, destroying the
 * fresh document its public constructor just created.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLDocument extends CoreKMLContainer {

  public static CoreKMLDocument fromHandle(long handle) {
    CoreKMLDocument instance = null;
    if (handle != 0) {
      instance = new CoreKMLDocument();
      if (instance.handle != 0) {
        CoreKMLDocument.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }

    return instance;
  }

  public CoreKMLDocument() {
    handle = CoreKMLDocument.nativeCreate();
  }

  private static native long nativeCreate();



}
