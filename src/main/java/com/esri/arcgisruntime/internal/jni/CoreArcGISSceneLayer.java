/*
 * Wraps a native scene layer as a CoreLayer subclass, using the handle field and nativeDestroy
 * that it inherits. The public constructors create the native layer from a CoreItem or a URI
 * string and store the new handle. fromHandle instead adopts an existing handle through the
 * private constructor. The other methods forward to native code for the URI, altitude offset,
 * feature table, surface placement and selection, passing feature or vector handles with null sent
 * as 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreArcGISSceneLayer extends CoreLayer {

  private static native long nativeCreateWithItem(long item);

  private static native long nativeCreateWithURI(String uri);

  private static native byte[] nativeGetURI(long handle);

  private static native double nativeGetAltitudeOffset(long handle);

  private static native void nativeSetAltitudeOffset(long handle, double altitudeOffset);

  private static native long nativeGetFeatureTable(long handle);

  private static native int nativeGetSurfacePlacement(long handle);

  private static native void nativeSetSurfacePlacement(long handle, int surfacePlacement);

  private static native void nativeClearSelection(long handle);

  private static native long nativeGetSelectedFeatures(long handle);

  private static native void nativeSelectFeature(long handle, long feature);

  private static native void nativeSelectFeatures(long handle, long features);

  private static native void nativeUnselectFeature(long handle, long feature);

  private static native void nativeUnselectFeatures(long handle, long features);

  /**
   * Returns null for handle 0. Otherwise the new wrapper adopts the handle, after first releasing
   * any non-zero handle the instance already holds.
   */
  public static CoreArcGISSceneLayer fromHandle(long handle) {
    CoreArcGISSceneLayer result = null;
    if (handle != 0) {
      result = new CoreArcGISSceneLayer();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  /**
   * Private, so apart from the public constructors only fromHandle can create an instance, and it
   * does so without creating a native layer.
   */
  private CoreArcGISSceneLayer() {
  }

  public CoreArcGISSceneLayer(CoreItem item) {
    // A null item is sent as handle 0. Whatever native code returns, including 0, becomes this
    // layer's handle.
    handle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
  }

  public CoreArcGISSceneLayer(String uri) {
    handle = nativeCreateWithURI(uri);
  }

  public String getURI() {
    String result = null;
    byte[] nativeResult = nativeGetURI(this.getHandle());
    if (nativeResult != null) {
      try {
        result = new String(nativeResult, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public double getAltitudeOffset() {
    double result = nativeGetAltitudeOffset(this.getHandle());
    return result;
  }

  public void setAltitudeOffset(double altitudeOffset) {
    nativeSetAltitudeOffset(this.getHandle(), altitudeOffset);
  }

  public CoreFeatureTable getFeatureTable() {
    CoreFeatureTable result = CoreFeatureTable.createFromHandle(nativeGetFeatureTable(this.getHandle()));
    return result;
  }

  public ht getSurfacePlacement() {
    ht result = ht.a(nativeGetSurfacePlacement(this.getHandle()));
    return result;
  }

  public void setSurfacePlacement(ht surfacePlacement) {
    // The placement is sent to native code as the int from surfacePlacement.a(), matching the ht.a
    // conversion in getSurfacePlacement. A null surfacePlacement throws NullPointerException
    // before the native call.
    nativeSetSurfacePlacement(this.getHandle(), surfacePlacement.a());
  }

  public void clearSelection() {
    nativeClearSelection(this.getHandle());
  }

  public CoreTask getSelectedFeatures() {
    // The selection is returned wrapped in a CoreTask rather than as a list of features.
    CoreTask result = CoreTask.fromHandle(nativeGetSelectedFeatures(this.getHandle()));
    return result;
  }

  public void selectFeature(CoreFeature feature) {
    // A null feature is passed as handle 0. selectFeatures and the two unselect methods follow the
    // same rule for their arguments.
    nativeSelectFeature(this.getHandle(), feature != null ? feature.getHandle() : 0);
  }

  public void selectFeatures(CoreVector features) {
    nativeSelectFeatures(this.getHandle(), features != null ? features.getHandle() : 0);
  }

  public void unselectFeature(CoreFeature feature) {
    nativeUnselectFeature(this.getHandle(), feature != null ? feature.getHandle() : 0);
  }

  public void unselectFeatures(CoreVector features) {
    nativeUnselectFeatures(this.getHandle(), features != null ? features.getHandle() : 0);
  }
}
