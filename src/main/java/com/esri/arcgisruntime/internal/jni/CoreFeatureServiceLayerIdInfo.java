/*
 * Adds feature-service layer details to CoreIdInfo: default visibility, geometry type, scale range
 * and service type. Instances come only from fromHandle36, as the constructor is private. The
 * handle and nativeDestroy used here come from the superclass.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureServiceLayerIdInfo extends CoreIdInfo {

  /**
   * Returns null for handle 0; otherwise the wrapper adopts the given handle.
   */
  public static CoreFeatureServiceLayerIdInfo fromHandle36(long handle) {

    CoreFeatureServiceLayerIdInfo object = null;

    if (handle != 0) {
      object = new CoreFeatureServiceLayerIdInfo();

      if (object.handle != 0L) {
        nativeDestroy(object.handle);
      }

      object.handle = handle;
    }

    return object;
  }

  private CoreFeatureServiceLayerIdInfo() {
    super();
  }

  /*
   * Core object methods:
   */

  public boolean isDefaultVisibility() {
    return nativeGetDefaultVisibility(this.getHandle());
  }

  public GeometryType2 getGeometryType() {
    // The native integer is converted through GeometryType2.fromValue rather than returned raw.
    return GeometryType2.fromValue(nativeGetGeometryType(this.getHandle()));
  }

  public double getMaxScale() {
    return nativeGetMaxScale(this.getHandle());
  }

  public double getMinScale() {
    return nativeGetMinScale(this.getHandle());
  }

  public LayerInfoServiceType getServiceType() {
    return LayerInfoServiceType.fromValue(nativeGetServiceType(this.getHandle()));
  }

  /*
   * Internal methods:
   */

  private static native boolean nativeGetDefaultVisibility(long objectHandle);

  private static native int nativeGetGeometryType(long objectHandle);

  private static native double nativeGetMaxScale(long objectHandle);

  private static native double nativeGetMinScale(long objectHandle);

  private static native int nativeGetServiceType(long objectHandle);
}
