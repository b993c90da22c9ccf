/*
 * Wraps a native graphic object behind a long handle, so geometry, symbol, attributes, selection,
 * visibility, z-index and callout placement are all read or written by passing that handle to
 * native methods. Constructors allocate a new native graphic, optionally seeded with a geometry
 * and symbol, while fromPointer adopts an existing handle. Wrapper arguments are unwrapped to
 * their handles, with null sent as zero. The native object is released once, from the finalizer
 * through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  Represents a marker for a location in a GraphicsOverlay.
 */
public class CoreGraphic implements HasInstanceId {

  /**
   * Guards dispose so the native graphic is destroyed at most once, even across threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runs once at class initialization, before any constructor or native call here.
    ArcGISRuntimeEnvironment.initialize();
  }

  public CoreGraphic() {
    this.handle = nativeCreate();
  }

  public CoreGraphic(CoreGeometry geometry) {
    // A null geometry is passed to native code as handle zero.
    this.handle = nativeCreateWithGeometry(geometry != null ? geometry.getHandle() : 0);
  }

  public CoreGraphic(CoreGeometry geometry, CoreSymbol symbol) {
    this.handle = nativeCreateWithGeometryAndSymbol(geometry != null ? geometry.getHandle() : 0, symbol != null ? symbol.getHandle() : 0);
  }

  /**
   * Holds the id after the first getInstanceId call; volatile so a value written by one thread is
   * visible to others.
   */
  private volatile Long mInstanceId;
  protected long handle;

  public static CoreGraphic fromPointer(long handle) {
    CoreGraphic result = null;
    if (handle != 0) {
      // This no-argument constructor allocates its own native graphic, so that fresh object is
      // destroyed before the given handle is adopted; without this step it would never be freed.
      result = new CoreGraphic();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public CoreDictionary getAttributes() {
    return CoreDictionary.fromHandle(nativeGetAttributes(getHandle()));
  }

  public CoreGeometry getGeometry() {
    return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
  }

  /**
   *  Sets the graphic's geometry.
   */
  public void setGeometry(CoreGeometry geometry) {
    nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0 );
  }

  @Override
  public Long getInstanceId() {
    // The native id is fetched only while the cache is empty; later calls return the stored Long
    // without calling native code.
    if (this.mInstanceId == null) {
      this.mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return this.mInstanceId;
  }

  public boolean isSelected() {
    return nativeGetIsSelected(getHandle());
  }

  public void setSelected(boolean value) {
    nativeSetIsSelected(getHandle(), value);
  }

  public boolean isVisible() {
    return nativeGetIsVisible(getHandle());
  }

  public void setVisible(boolean value) {
    nativeSetIsVisible(getHandle(), value);
  }

  public CoreSymbol getSymbol() {
    return CoreSymbol.wrap(nativeGetSymbol(getHandle()));
  }

  public void setSymbol(CoreSymbol symbol) {
    nativeSetSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
  }

  /**
   *  Gets the z-index of this instance.
   */
  public int getZIndex() {
    return nativeGetZIndex(getHandle());
  }

  public void setZIndex(int value) {
    nativeSetZIndex(getHandle(), value);
  }

  /**
   *  Returns the location at which an attached callout should be displayed.
   */
  public CorePoint computeCalloutLocation(CorePoint clickPoint, CoreMapView mapView) {
    // The map view contributes getNativeHandle rather than getHandle, and a null click point or
    // map view is sent as zero.
    return CorePoint.fromHandle20(nativeComputeCalloutLocation(getHandle(), clickPoint != null ? clickPoint.getHandle() : 0, mapView != null ? mapView.getNativeHandle() : 0));
  }

  public void setPointGeometry(double x, double y, double z, double m, boolean hasZ, boolean hasM, CoreSpatialReference spatialReference) {
    // z and m are sent whatever the flags say; hasZ and hasM go along to the native call, and a
    // null spatial reference is sent as zero.
    nativeSetPointGeometry(getHandle(), x, y, z, m, hasZ, hasM, spatialReference != null ? spatialReference.getHandle() : 0);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // An exception from native destruction is printed to standard error instead of escaping the
      // finalizer, and super.finalize always runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGraphic.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first caller flips the flag; the handle is then zeroed so later getters pass zero
    // rather than a freed pointer.
    if (mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  // native method declarations

  private static native long nativeComputeCalloutLocation(long nativeHandle, long clickPointHandle, long mapViewHandle);

  private static native long nativeCreate();

  private static native long nativeCreateWithGeometry(long geometryHandle);

  private static native long nativeCreateWithGeometryAndSymbol(long geometryHandle, long symbolHandle);

  protected static native void nativeDestroy(long nativeHandle);

  private static native long nativeGetAttributes(long nativeHandle);

  private static native long nativeGetGeometry(long nativeHandle);

  private static native long nativeGetInstanceId(long nativeHandle);

  private static native boolean nativeGetIsSelected(long nativeHandle);

  private static native boolean nativeGetIsVisible(long nativeHandle);

  private static native long nativeGetSymbol(long nativeHandle);

  private static native int nativeGetZIndex(long nativeHandle);

  private static native void nativeSetGeometry(long nativeHandle, long geometryHandle);

  private static native void nativeSetIsSelected(long nativeHandle, boolean value);

  private static native void nativeSetIsVisible(long nativeHandle, boolean value);

  private static native void nativeSetPointGeometry(long nativeHandle, double x, double y, double z, double m, boolean hasZ, boolean hasM, long spatialReferenceHandle);

  private static native void nativeSetSymbol(long nativeHandle, long symbolHandle);

  private static native void nativeSetZIndex(long nativeHandle, int value);
}
