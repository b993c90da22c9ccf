package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * Annotation layer wrapper built from a feature table, a portal item with layer id, or a URI.
 */
public class CoreAnnotationLayer extends CoreLayer {

  public static CoreAnnotationLayer wrap(long handle) {
    CoreAnnotationLayer wrappedObject = null;
    if(handle != 0){
      // The private constructor allocates nothing, so after wrap the object owns only the passed
      // handle.
      wrappedObject = new CoreAnnotationLayer();
      if ( wrappedObject.handle != 0 ) {
        nativeDestroy(wrappedObject.handle);
      }
      wrappedObject.handle = handle;
    }
    return wrappedObject;
  }

  private CoreAnnotationLayer() {
  }

  /**
   * Creates an CoreAnnotationLayer instance with the specified CoreArcGISFeatureTable instance
  */
  public CoreAnnotationLayer(CoreArcGISFeatureTable featureTable) {
    // A null feature table becomes handle zero; the native create decides how that is handled.
    handle = nativeCreateWithFeatureTable(featureTable != null ? featureTable.getHandle() : 0);
  }

  /**
   * Creates an CoreAnnotationLayer instance with the specified CoreItem instance
  */
  public CoreAnnotationLayer(CoreItem item, long layerId) {
    handle = nativeCreateWithItem(item != null ? item.getHandle() : 0, layerId);
  }

  /**
   * Creates an CoreAnnotationLayer instance with the specified URI
  */
  public CoreAnnotationLayer(String uri) {
    handle = nativeCreateWithURI(uri);
  }

  /**
   * Returns the URI, if any, used to create this layer. 
  */
  public String getUri() {
    String result;

    // Returns null when the layer was not created from a URI.
    byte[] byteArray = nativeGetURI(getHandle());
    if (byteArray != null) {
      try {
        result = new String(byteArray,"UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    } else {
      result = null;
    }

    return result;
  }

  /**
   * Returns the CoreArcGISFeatureTable instance of this layer, if any. 
  */
  public CoreArcGISFeatureTable getFeatureTable() {
    // The cast assumes the native table behind this layer is an ArcGIS feature table.
    return (CoreArcGISFeatureTable) CoreArcGISFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
  }

  /**
   * Returns the layer id of this layer. 
  */
  public long getLayerId() {
    return nativeGetLayerId(getHandle());
  }

  /**
   * Returns the reference scale of this layer. 
  */
  public double getReferenceScale() {
    return nativeGetReferenceScale(getHandle());
  }

  private static native long nativeCreateWithFeatureTable(long featureTableHandle);

  private static native long nativeCreateWithItem(long itemHandle, long layerId);

  private static native long nativeCreateWithURI(String uri);

  private static native long nativeGetFeatureTable(long handle);

  private static native long nativeGetLayerId(long handle);

  private static native double nativeGetReferenceScale(long handle);

  private static native byte[] nativeGetURI(long handle);

}
