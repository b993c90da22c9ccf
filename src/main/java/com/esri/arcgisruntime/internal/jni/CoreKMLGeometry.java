/*
 * Wraps a native KML geometry, which pairs a CoreGeometry with an altitude mode and extrude and
 * tessellate flags. Instances come either from the public constructor, which creates the native
 * object, or from fromHandle, which adopts one. The getters read each property back, mapping
 * native integers to enums. Finalization destroys the handle at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLGeometry {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long nativeHandle;

  // use fromHandle to create an instance of this class
  protected CoreKMLGeometry() {
  }

  /**
   * Returns null for handle 0; the protected constructor leaves nativeHandle at 0, so the new
   * wrapper simply takes ownership of the given handle.
   */
  public static CoreKMLGeometry fromHandle(long handle) {
    CoreKMLGeometry instance = null;
    if (handle != 0) {
      instance = new CoreKMLGeometry();
      if (instance.nativeHandle != 0) {
        CoreKMLGeometry.nativeDestroy(instance.nativeHandle);
      }
      instance.nativeHandle = handle;
    }

    return instance;
  }

  public CoreKMLGeometry(CoreGeometry geometry, KmlAltitudeMode altitudeMode, boolean isExtruded, boolean isTessellated) {
    // A null geometry is sent as handle 0, but altitudeMode must not be null since getValue is
    // called on it.
    nativeHandle = CoreKMLGeometry.nativeCreateWithIsExtrudedAndIsTessellated(geometry != null ? geometry.getHandle() : 0, altitudeMode.getValue(), isExtruded, isTessellated);
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  private static native long nativeCreateWithIsExtrudedAndIsTessellated(long geometryHandle, int altitudeMode, boolean isExtruded, boolean isTessellated);

  protected static native void nativeDestroy(long handle);

  private static native int nativeGetAltitudeMode(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native boolean nativeGetIsExtruded(long handle);

  private static native boolean nativeGetIsTessellated(long handle);

  private static native int nativeGetType(long handle);

  public KmlAltitudeMode getAltitudeMode() {
    int nativeVal = CoreKMLGeometry.nativeGetAltitudeMode(getNativeHandle());
    return KmlAltitudeMode.fromValue(nativeVal);
  }

  public CoreGeometry getGeometry() {
    long nativeVal = CoreKMLGeometry.nativeGetGeometry(getNativeHandle());
    // Each call wraps the returned handle in a new CoreGeometry.
    return CoreGeometry.fromHandle(nativeVal);
  }

  public boolean isExtruded() {
    return CoreKMLGeometry.nativeGetIsExtruded(getNativeHandle());
  }

  public boolean isTessellated() {
    return CoreKMLGeometry.nativeGetIsTessellated(getNativeHandle());
  }

  public KmlGeometryType getType() {
    // The native integer type is mapped to the KmlGeometryType enum.
    int nativeVal = CoreKMLGeometry.nativeGetType(getNativeHandle());
    return KmlGeometryType.fromValue(nativeVal);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from dispose are printed and swallowed so super.finalize still runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreKMLGeometry.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first call destroy the handle; nativeHandle is zeroed
    // afterwards.
    if (mDisposed.compareAndSet(false, true)) {

      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0;
    }
  }



}
