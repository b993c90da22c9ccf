/*
 * Extends CoreFeatureTable with WFS settings held natively. A table is built from a layer info
 * object or from a URL and table name, or adopted from a native handle by fromHandle. Getters and
 * setters for axis order, filter axis order, feature request mode and preferred spatial reference
 * pass the handle to native calls, converting enums through fromValue and getValue. The two
 * populate methods return the handle native code gives back, wrapped as a CoreTask. No finalizer
 * or static initializer is declared here.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * A WFS feature table whose native handle lives in the inherited field handle.
 */
public class CoreWFSFeatureTable extends CoreFeatureTable
{
  /**
   * Returns null for handle 0. The private constructor runs CoreFeatureTable's constructor first,
   * so if that leaves a nonzero handle, nativeDestroy frees it before the passed handle is
   * adopted.
   */
  public static CoreWFSFeatureTable fromHandle(long handle)
  {
    CoreWFSFeatureTable value = null;

    if (handle != 0)
    {
      value = new CoreWFSFeatureTable();
      if (value.handle != 0)
      {
        nativeDestroy(value.handle);
      }
      value.handle = handle;
    }

    return value;
  }

  /**
   * Used only by fromHandle, and being private it cannot be called from other classes.
   */
  private CoreWFSFeatureTable()
  {
  }

  public CoreWFSFeatureTable(CoreWFSLayerInfo parameter1)
  {
    // A null layer info is sent as handle 0.
    handle = nativeCreateWithLayerInfo(parameter1 != null ? parameter1.getHandle() : 0);
  }

  public CoreWFSFeatureTable(String parameter1, String parameter2)
  {
    handle = nativeCreateWithURLAndTableName(parameter1, parameter2);
  }

  public String getURL()
  {
    byte[] stringAsBytes = nativeGetURL(getHandle());
    String stringAsString = null;

    if (stringAsBytes != null)
    {
      try
      {
        stringAsString = new String(stringAsBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }

    return stringAsString;
  }

  public OgcAxisOrder getAxisOrder()
  {
    return OgcAxisOrder.fromValue(nativeGetAxisOrder(getHandle()));
  }

  /**
   * value must not be null: value.getValue() throws NullPointerException before the native call.
   * The same holds for the other enum setters.
   */
  public void setAxisOrder(OgcAxisOrder value)
  {
    nativeSetAxisOrder(getHandle(), value.getValue());
  }

  public FeatureRequestMode getFeatureRequestMode()
  {
    return FeatureRequestMode.fromValue(nativeGetFeatureRequestMode(getHandle()));
  }

  public void setFeatureRequestMode(FeatureRequestMode value)
  {
    nativeSetFeatureRequestMode(getHandle(), value.getValue());
  }

  public OgcAxisOrder getFilterAxisOrder()
  {
    return OgcAxisOrder.fromValue(nativeGetFilterAxisOrder(getHandle()));
  }

  public void setFilterAxisOrder(OgcAxisOrder value)
  {
    nativeSetFilterAxisOrder(getHandle(), value.getValue());
  }

  public CoreWFSLayerInfo getLayerInfo()
  {
    return CoreWFSLayerInfo.fromHandle(nativeGetLayerInfo(getHandle()));
  }

  public CoreSpatialReference getPreferredSpatialReference()
  {
    return CoreSpatialReference.fromHandle(nativeGetPreferredSpatialReference(getHandle()));
  }

  public void setPreferredSpatialReference(CoreSpatialReference value)
  {
    // Unlike the enum setters, a null spatial reference is accepted and sent as handle 0.
    nativeSetPreferredSpatialReference(getHandle(), value != null ? value.getHandle() : 0);
  }

  /**
   * Null query parameters or vector are passed as handle 0; the result wraps whatever task handle
   * native code returns.
   */
  public CoreTask populateFromService(CoreQueryParameters parameter1, boolean parameter2, CoreVector parameter3)
  {
    return CoreTask.fromHandle(nativePopulateFromService(getHandle(), parameter1 != null ? parameter1.getHandle() : 0, parameter2, parameter3 != null ? parameter3.getHandle() : 0));
  }

  public CoreTask populateFromServiceWithXML(String xml, boolean parameter2)
  {
    return CoreTask.fromHandle(nativePopulateFromServiceWithXML(getHandle(), xml, parameter2));
  }

  private static native long nativeCreateWithLayerInfo(long parameter1);
  private static native long nativeCreateWithURLAndTableName(String parameter1, String parameter2);
  private static native int nativeGetAxisOrder(long handle);
  private static native int nativeGetFeatureRequestMode(long handle);
  private static native int nativeGetFilterAxisOrder(long handle);
  private static native long nativeGetLayerInfo(long handle);
  private static native long nativeGetPreferredSpatialReference(long handle);
  private static native byte[] nativeGetURL(long handle);
  private static native long nativePopulateFromService(long handle, long parameter1, boolean parameter2, long parameter3);
  private static native long nativePopulateFromServiceWithXML(long handle, String xml, boolean value);
  private static native void nativeSetAxisOrder(long handle, int value);
  private static native void nativeSetFeatureRequestMode(long handle, int value);
  private static native void nativeSetFilterAxisOrder(long handle, int value);
  private static native void nativeSetPreferredSpatialReference(long handle, long value);
}
