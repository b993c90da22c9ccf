package com.esri.arcgisruntime.internal.jni;

/**
 *  Camera controller for a globe.
 */
public class CoreGlobeCameraController extends CoreCameraController {

  /**
   * Takes ownership of the given handle; zero yields null. The controller created by the default
   * constructor is destroyed first so it is not leaked.
   */
  public static CoreGlobeCameraController fromPointer(long handle) {
    CoreGlobeCameraController result = null;
    if (handle != 0) {
      result = new CoreGlobeCameraController();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  /**
   *  Creates a new instance of a GlobeCameraController.
   */
  public CoreGlobeCameraController() {
    // Allocates a native controller. fromPointer relies on this allocation and frees it before
    // swapping in its own handle.
    this.handle = nativeCreate();
  }

  // native method declarations

  private static native long nativeCreate();
}
