/*
 * Feature table wrapper for a native feature-collection table, adding a title, a renderer, symbol
 * overrides per feature, layer info and an iterator on top of CoreFeatureTable. Native tables are
 * created from field definitions with a geometry type and spatial reference (optionally with hasZ
 * and hasM flags), from a feature-set element, or from fields plus geo-elements;
 * fromFeatureCollectionTable adopts an existing handle and returns null for 0. Reference arguments
 * that are null are sent as handle 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreFeatureCollectionTable extends CoreFeatureTable {

  public static CoreFeatureCollectionTable fromFeatureCollectionTable(long nativeHandle) {
    CoreFeatureCollectionTable wrapper;
    if (nativeHandle != 0L) {
      wrapper = new CoreFeatureCollectionTable();
      if (wrapper.handle != 0L) {
        nativeDestroy(wrapper.handle);
      }
      wrapper.handle = nativeHandle;
    } else {
      wrapper = null;
    }
    return wrapper;
  }

  private CoreFeatureCollectionTable() {

  }

  public CoreFeatureCollectionTable(CoreVector fields, GeometryType2 geometryType, CoreSpatialReference srs) {
    // geometryType is dereferenced for its numeric value, so it must not be null, although fields
    // and srs may be.
    handle = nativeCreateWith(fields != null ? fields.getHandle() : 0L, geometryType.getValue(),
        srs != null ? srs.getHandle() : 0L);
  }

  public CoreFeatureCollectionTable(CoreElement featureSet) {
    handle = nativeCreateWithFeatureSet(featureSet != null ? featureSet.getHandle() : 0L);
  }

  public CoreFeatureCollectionTable(CoreVector fields, CoreVector geoElements) {
    handle = nativeCreateWithGeoElements(fields != null ? fields.getHandle() : 0L, geoElements != null ? geoElements.getHandle() : 0L);
  }

  public CoreFeatureCollectionTable(CoreVector fields, GeometryType2 geometryType, CoreSpatialReference srs,
                                    boolean hasZ, boolean hasM) {
    // Same as the three-argument form, plus the hasZ and hasM flags passed straight to native
    // code; geometryType must again be non-null.
    handle = nativeCreateWithZM(fields != null ? fields.getHandle() : 0L, geometryType.getValue(),
        srs != null ? srs.getHandle() : 0L, hasZ, hasM);
  }

  public CoreArcGISFeatureLayerInfo getLayerInfo() {
    return CoreArcGISFeatureLayerInfo.fromNative(nativeGetLayerInfo(getHandle()));
  }

  public CoreRenderer getRenderer() {
    return CoreRenderer.fromHandle(nativeGetRenderer(getHandle()));
  }

  public void setRenderer(CoreRenderer value) {
    nativeSetRenderer(getHandle(), value != null ? value.getHandle() : 0L);
  }

  /**
   * The title arrives as UTF-8 bytes; a null array gives a null title, and a decoding failure
   * becomes an ArcGISRuntimeException.
   */
  public String getTitle() {
    String result;
    byte[] bytes = nativeGetTitle(getHandle());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
            ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,
            e);
      }
    } else {
      result = null;
    }
    return result;
  }

  public void setTitle(String value) {
    nativeSetTitle(getHandle(), value);
  }

  public CoreSymbol getSymbolOverride(CoreFeature feature) {
    // The native symbol handle is wrapped with CoreSymbol.wrap; a null feature is sent as handle
    // 0.
    return CoreSymbol.wrap(nativeGetSymbolOverride(getHandle(), feature != null ? feature.getHandle() : 0L));
  }

  public CoreIterator iterator() {
    return CoreIterator.fromHandle(nativeIterator(getHandle()));
  }

  public void setSymbolOverride(CoreFeature feature, CoreSymbol symbol) {
    // A null feature or a null symbol is sent as handle 0.
    nativeSetSymbolOverride(getHandle(), feature != null ? feature.getHandle() : 0L, symbol != null ? symbol.getHandle() : 0L);
  }

  // Native methods
  private static native long nativeCreateWith(long fieldsHandle, int geometryType, long srsHandle);

  private static native long nativeCreateWithFeatureSet(long featureSetHandle);

  private static native long nativeCreateWithGeoElements(long fieldsHandle, long geoElementsHandle);

  private static native long nativeCreateWithZM(long fieldsHandle, int geometryType, long srsHandle, boolean hasZ,
                                                boolean hasM);

  private static native long nativeGetLayerInfo(long handle);

  private static native long nativeGetRenderer(long handle);

  private static native long nativeGetSymbolOverride(long handle, long featureHandle);

  private static native byte[] nativeGetTitle(long handle);

  private static native long nativeIterator(long handle);

  private static native void nativeSetRenderer(long handle, long rendererHandle);

  private static native void nativeSetSymbolOverride(long handle, long featureHandle, long symbolHandle);

  private static native void nativeSetTitle(long handle, String title);
}
