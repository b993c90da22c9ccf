/*
 * Wraps a native KML folder container; fromHandle adopts an existing handle, destroying the fresh
 * folder its public constructor just created.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLFolder extends CoreKMLContainer {

  public static CoreKMLFolder fromHandle(long handle) {
    CoreKMLFolder instance = null;
    if (handle != 0) {
      instance = new CoreKMLFolder();
      if (instance.handle != 0) {
        CoreKMLFolder.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }

    return instance;
  }

  public CoreKMLFolder() {
    handle = CoreKMLFolder.nativeCreate();
  }

  private static native long nativeCreate();



}
