/*
 * Wraps a native feature behind a long handle, giving access to its attribute dictionary,
 * geometry, owning feature table, instance id and table membership, plus refresh and
 * callout-location computation. wrapHandle asks native code for the object's type and builds
 * either a CoreArcGISFeature or a plain CoreFeature, while fromHandle always builds the plain
 * type. Accessors pass the handle to static native methods and wrap each result with the matching
 * type's factory. The native object is released once, by whichever of dispose or the finalizer
 * runs first.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeature implements HasInstanceId {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Cache of the native instance id, filled on first request; volatile so a value stored by one
   * thread is visible to others.
   */
  private volatile Long mInstanceId;

  protected CoreFeature() {

  }

  /**
   * Convert a handle to a CoreFeature subclass.
   */
  public static CoreFeature wrapHandle(long nativeHandle) {
    CoreFeature wrapper;
    if (nativeHandle != 0L) {
      // The type is read from the raw handle before any wrapper exists, so the right class can be
      // chosen: for example, a handle reporting ARCGISFEATURE goes to
      // CoreArcGISFeature.fromNative, one reporting FEATURE to fromHandle.
      FeatureObjectType featureType = FeatureObjectType.fromValue(nativeGetObjectType(nativeHandle));
      switch (featureType) {
      case ARCGISFEATURE:
        wrapper = CoreArcGISFeature.fromNative(nativeHandle);
        break;
      case FEATURE:
        wrapper = fromHandle(nativeHandle);
        break;
      // Any other feature object type has no wrapper here and fails with an exception instead of
      // falling back to a plain CoreFeature.
      default:
        throw new UnsupportedOperationException(
            "Unable to create Java wrapper for handle of type: " + featureType.toString());
      }
    } else {
      wrapper = null;
    }
    return wrapper;
  }

  public static CoreFeature fromHandle(long nativeHandle) {
    CoreFeature wrapper;
    if (nativeHandle != 0L) {
      wrapper = new CoreFeature();
      if (wrapper.handle != 0L) {
        nativeDestroy(wrapper.handle);
      }
      wrapper.handle = nativeHandle;
    } else {
      wrapper = null;
    }
    return wrapper;
  }

  public long getHandle() {
    return handle;
  }

  public CoreDictionary getAttributes() {
    return CoreDictionary.fromHandle(nativeGetAttributes(getHandle()));
  }

  public CoreFeatureTable getFeatureTable() {
    return CoreFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
  }

  public CoreGeometry getGeometry() {
    return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
  }

  public void setGeometry(CoreGeometry value) {
    // A null geometry is sent to native code as handle 0.
    nativeSetGeometry(getHandle(), value != null ? value.getHandle() : 0L);
  }

  /**
   * Returns the native instance id, cached after the first call.
   */
  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public boolean isAddedToTable() {
    return nativeGetIsAddedToTable(getHandle());
  }

  public FeatureObjectType getObjectType() {
    return FeatureObjectType.fromValue(nativeGetObjectType(getHandle()));
  }

  public CorePoint computeCalloutLocation(CorePoint anchor, CoreMapView mapView) {
    // A null anchor or map view is sent as 0; the map view contributes its handle through
    // getNativeHandle rather than getHandle.
    return CorePoint
        .fromHandle20(nativeComputeCalloutLocation(getHandle(), anchor != null ? anchor.getHandle() : 0L, mapView != null ? mapView.getNativeHandle() : 0L));
  }

  /**
   * Refresh the feature.
   */
  public boolean refresh() {
    return nativeRefresh(getHandle());
  }

  @Override protected void finalize() throws Throwable {
    try {
      releaseHandle();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeature.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Releases the native object now instead of waiting for finalization.
   */
  public void dispose() {
    releaseHandle();
  }

  /**
   * Shared by dispose and finalize; the atomic flag makes whichever runs second a no-op, so the
   * native object is destroyed once.
   */
  private void releaseHandle() {
    if (mDisposed.compareAndSet(false, true)) {
      // Call native dispose method
      if (getHandle() != 0L) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  // Native methods
  private static native long nativeComputeCalloutLocation(long handle, long anchorHandle, long mapViewHandle);

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetAttributes(long handle);

  private static native long nativeGetFeatureTable(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native boolean nativeGetIsAddedToTable(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native boolean nativeRefresh(long handle);

  private static native void nativeSetGeometry(long handle, long geometryHandle);
}
