/*
 * Wraps a native camera controller handle. fromHandle asks the native side for the controller's
 * type and passes the handle to the matching subclass factory, so callers get the specific
 * wrapper. The handle is released once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base wrapper for native camera controllers; fromHandle returns the subclass matching the native
 * controller type.
 */
public class CoreCameraController {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  protected CoreCameraController() {
  }

  /**
   * A zero handle gives null; a type not listed in the switch throws UnsupportedOperationException
   * naming that type.
   */
  public static CoreCameraController fromHandle(long handle) {
    CoreCameraController result = null;
    if (handle != 0) {
      CoreCameraControllerType type = CoreCameraControllerType.fromValue(nativeGetObjectType(handle));
      switch (type) {
        case GLOBECAMERACONTROLLER:
          // The globe controller is the only case built through fromPointer; the others use
          // fromHandle.
          result = CoreGlobeCameraController.fromPointer(handle);
          break;
        case ORBITGEOELEMENTCAMERACONTROLLER:
          result = CoreOrbitGeoElementCameraController.fromHandle(handle);
          break;
        case ORBITLOCATIONCAMERACONTROLLER:
          result = CoreOrbitLocationCameraController.fromHandle(handle);
          break;
        case TRANSFORMATIONMATRIXCAMERACONTROLLER:
          result = CoreTransformationMatrixCameraController.fromHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreCameraController.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // The first call releases the native controller and zeroes the handle; later calls find the
    // flag set and do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native int nativeGetObjectType(long handle);

}
