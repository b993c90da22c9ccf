/*
 * Wraps a native KML placemark node, adding geometry, attribute, graphic-type and callout-location
 * access to the shared node wrapper. Instances come either from fromHandle, which adopts an
 * existing native handle, or from the public constructor, which creates a new native placemark
 * from a KML geometry.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLPlacemark extends CoreKMLNode {

  public static CoreKMLPlacemark fromHandle(long handle) {

    if (handle != 0) {
      // The private constructor creates no native object, so the handle passed in is simply
      // adopted.
      CoreKMLPlacemark obj = new CoreKMLPlacemark();
      if (obj.handle != 0) {
        nativeDestroy(obj.handle);
      }
      obj.handle = handle;

      return obj;
    } else {
      return null;
    }
  }

  private CoreKMLPlacemark() {

  }

  private static native long nativeCreateWithGeometry(long geometry);

  public CoreKMLPlacemark(CoreKMLGeometry geometry) {
    // A null geometry is sent as handle 0.
    handle = nativeCreateWithGeometry(geometry != null ? geometry.getNativeHandle() : 0);
  }
  private static native long nativeGetAttributes(long handle);

  public CoreDictionary getAttributes() {
    return CoreDictionary.fromHandle(nativeGetAttributes(getHandle()));
  }
  private static native long nativeGetGeometries(long handle);

  public CoreVector getGeometries() {
    return CoreVector.fromHandle(nativeGetGeometries(getHandle()));
  }
  private static native long nativeGetGeometry(long handle);

  public CoreGeometry getGeometry() {
    return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
  }
  private static native int nativeGetGraphicType(long handle);

  public KmlGraphicType getGraphicType() {
    return KmlGraphicType.fromValue(nativeGetGraphicType(getHandle()));
  }
  private static native long nativeComputeCalloutLocation(long handle, long screenPoint,
      long mapView);

  /**
   * Both arguments map null to 0, and the returned point handle is wrapped through fromHandle20.
   */
  public CorePoint computeCalloutLocation(CorePoint screenPoint, CoreMapView mapView) {
    return CorePoint
        .fromHandle20(
            nativeComputeCalloutLocation(
                getHandle(), (screenPoint != null ? screenPoint.getHandle() : 0),
                (mapView != null ? mapView.getNativeHandle() : 0)
            )
        );
  }
}
