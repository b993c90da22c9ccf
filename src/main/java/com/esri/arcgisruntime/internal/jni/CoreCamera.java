/*
 * Keeps one native camera handle, which either comes from one of the four creating constructors or
 * is adopted through fromHandle. Each camera getter and operation forwards to a static native
 * method with that handle. Operations such as elevate or rotateTo pass the native result through
 * fromHandle, so a zero result becomes null rather than a wrapper. Null point or matrix arguments
 * are sent as a zero handle. The handle is released once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning one native camera handle. The move and rotate calls return new cameras and leave
 * this one unchanged.
 */
public class CoreCamera {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runs once when the class is first used, so the native library is set up before any native
    // method below is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Zero means no native camera: either none was set or it has been released in dispose.
   */
  protected long handle;

  /**
   * Leaves the handle at zero; fromHandle sets it right after.
   */
  protected CoreCamera() {
  }

  public CoreCamera(double latitude, double longitude, double altitude, double heading, double pitch, double roll) {
    handle = nativeCreateWithLatitudeLongitude(latitude, longitude, altitude, heading, pitch, roll);
  }

  public CoreCamera(CorePoint location, double heading, double pitch, double roll) {
    // A null location becomes a zero handle instead of failing here with a NullPointerException.
    handle = nativeCreateWithLocation(location != null ? location.getHandle() : 0, heading, pitch, roll);
  }

  public CoreCamera(CorePoint lookAtPoint, double heading, double pitch, double roll, double distance) {
    handle = nativeCreateWithLookAtPoint(lookAtPoint != null ? lookAtPoint.getHandle() : 0, heading, pitch, roll,
        distance);
  }

  public CoreCamera(CoreTransformationMatrix transformationMatrix) {
    handle = nativeCreateWithTransformationMatrix(transformationMatrix != null ? transformationMatrix.getNativeHandle() : 0);
  }

  /**
   * Adopts an existing native handle by storing the value, so this wrapper will destroy that
   * native camera when finalized; a zero handle gives null.
   */
  public static CoreCamera fromHandle(long nativeHandle) {
    CoreCamera result = null;
    if (nativeHandle != 0) {
      result = new CoreCamera();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public double getHeading() {
    return nativeGetHeading(getHandle());
  }

  /**
   * The location handle is handed to CorePoint.fromHandle20, which builds the returned point.
   */
  public CorePoint getLocation() {
    return CorePoint.fromHandle20(nativeGetLocation(getHandle()));
  }

  public double getPitch() {
    return nativeGetPitch(getHandle());
  }

  public double getRoll() {
    return nativeGetRoll(getHandle());
  }

  public CoreTransformationMatrix getTransformationMatrix() {
    return CoreTransformationMatrix.fromHandle(nativeGetTransformationMatrix(getHandle()));
  }

  /**
   * The native result becomes a new wrapper through fromHandle, so a zero result from the native
   * side gives null.
   */
  public CoreCamera elevate(double deltaAltitude) {
    return fromHandle(nativeElevate(getHandle(), deltaAltitude));
  }

  public CoreCamera moveForward(double distance) {
    return fromHandle(nativeMoveForward(getHandle(), distance));
  }

  public CoreCamera moveTo(CorePoint location) {
    // As in the constructors, a null location is sent as a zero handle rather than rejected here.
    return fromHandle(nativeMoveTo(getHandle(), location != null ? location.getHandle() : 0));
  }

  public CoreCamera moveToward(CorePoint targetPoint, double distance) {
    return fromHandle(nativeMoveToward(getHandle(), targetPoint != null ? targetPoint.getHandle() : 0, distance));
  }

  public CoreCamera rotateAround(CorePoint targetPoint, double deltaHeading, double deltaPitch, double deltaRoll) {
    return fromHandle(nativeRotateAround(getHandle(), targetPoint != null ? targetPoint.getHandle() : 0, deltaHeading,
        deltaPitch, deltaRoll));
  }

  public CoreCamera rotateTo(double heading, double pitch, double roll) {
    return fromHandle(nativeRotateTo(getHandle(), heading, pitch, roll));
  }

  public CoreCamera zoomToward(CorePoint targetPoint, double factor) {
    return fromHandle(nativeZoomToward(getHandle(), targetPoint != null ? targetPoint.getHandle() : 0, factor));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from disposal are printed, not rethrown, and super.finalize still runs in the
      // finally block.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreCamera.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the call that flips the flag from false to true destroys the handle; any later call
    // does nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later getHandle calls return 0 instead of a released pointer.
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreateWithLatitudeLongitude(double latitude, double longitude, double altitude,
      double heading, double pitch, double roll);

  private static native long nativeCreateWithLocation(long locationHandle, double heading, double pitch, double roll);

  private static native long nativeCreateWithLookAtPoint(long lookAtPointHandle, double heading, double pitch,
      double roll, double distance);

  private static native long nativeCreateWithTransformationMatrix(long transformationMatrixHandle);

  private static native long nativeElevate(long handle, double deltaAltitude);

  private static native double nativeGetHeading(long handle);

  private static native long nativeGetLocation(long handle);

  private static native double nativeGetPitch(long handle);

  private static native double nativeGetRoll(long handle);

  private static native long nativeGetTransformationMatrix(long handle);

  private static native long nativeMoveForward(long handle, double distance);

  private static native long nativeMoveTo(long handle, long locationHandle);

  private static native long nativeMoveToward(long handle, long targetPointHandle, double distance);

  private static native long nativeRotateAround(long handle, long targetPointHandle, double deltaHeading,
      double deltaPitch, double deltaRoll);

  private static native long nativeRotateTo(long handle, double heading, double pitch, double roll);

  private static native long nativeZoomToward(long handle, long targetPointHandle, double factor);

}
