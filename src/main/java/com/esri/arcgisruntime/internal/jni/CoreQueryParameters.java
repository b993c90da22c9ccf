/*
 * Holds the settings of a feature query in a native object owned by this wrapper. Each property
 * has a getter and a setter that read or write it through a static native call keyed by the
 * handle. Object references go across as handles, with null sent as 0, enums go across as integer
 * values, and the where clause comes back as UTF-8 bytes that are decoded here. Finalization
 * destroys the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreQueryParameters {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;

  public long getHandle() {
    return handle;
  }

  /* Constructor */
  public CoreQueryParameters()
  {
    // Every wrapper made by this constructor creates its own native object, which it owns.
    handle = nativeCreate();
  }
  
  /* Constructor */ private static native long nativeCreate();

  /* getGeometry */
  public CoreGeometry getGeometry()
  {
    return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
  }
  
  /* getGeometry */ private static native long nativeGetGeometry(long handle);

  /* setGeometry */
  public void setGeometry(CoreGeometry geometry)
  {
    // A null geometry is sent as handle 0.
    nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
  }
  
  /* setGeometry */ private static native void nativeSetGeometry(long handle, long geometryHandle);

  /* getMaxAllowableOffset */
  public double getMaxAllowableOffset()
  {
    return nativeGetMaxAllowableOffset(getHandle());
  }
  
  /* getMaxAllowableOffset */ private static native double nativeGetMaxAllowableOffset(long handle);

  /* setMaxAllowableOffset */
  public void setMaxAllowableOffset(double maxAllowableOffset)
  {
    // Passed through unchanged; this code neither checks the range nor converts units.
    nativeSetMaxAllowableOffset(getHandle(), maxAllowableOffset);
  }
  
  /* setMaxAllowableOffset */ private static native void nativeSetMaxAllowableOffset(long handle, double maxAllowableOffset);

  /* getMaxFeatures */
  public int getMaxFeatures()
  {
    return nativeGetMaxFeatures(getHandle());
  }
  
  /* getMaxFeatures */ private static native int nativeGetMaxFeatures(long handle);

  /* setMaxFeatures */
  public void setMaxFeatures(int maxFeatures)
  {
    nativeSetMaxFeatures(getHandle(), maxFeatures);
  }
  
  /* setMaxFeatures */ private static native void nativeSetMaxFeatures(long handle, int maxFeatures);

  /* getObjectIds */
  public CoreVector getObjectIds()
  {
    // The object ids come back as a native vector wrapper, not a Java list.
    return CoreVector.fromHandle(nativeGetObjectIds(getHandle()));
  }
  
  /* getObjectIds */ private static native long nativeGetObjectIds(long handle);

  /* getOrderByFields */
  public CoreVector getOrderByFields()
  {
    // The order-by fields also come back as a native vector wrapper.
    return CoreVector.fromHandle(nativeGetOrderByFields(getHandle()));
  }
  
  /* getOrderByFields */ private static native long nativeGetOrderByFields(long handle);

  /* getOutSpatialReference */
  public CoreSpatialReference getOutSpatialReference()
  {
    return CoreSpatialReference.fromHandle(nativeGetOutSpatialReference(getHandle()));
  }
  
  /* getOutSpatialReference */ private static native long nativeGetOutSpatialReference(long handle);

  /* setOutSpatialReference */
  public void setOutSpatialReference(CoreSpatialReference spatialReference)
  {
    // A null spatial reference is sent as handle 0.
    nativeSetOutSpatialReference(getHandle(), spatialReference != null ? spatialReference.getHandle() : 0);
  }
  
  /* setOutSpatialReference */ private static native void nativeSetOutSpatialReference(long handle, long spatialReferenceHandle);

  /* getResultOffset */
  public int getResultOffset()
  {
    return nativeGetResultOffset(getHandle());
  }
  
  /* getResultOffset */ private static native int nativeGetResultOffset(long handle);

  /* setResultOffset */
  public void setResultOffset(int resultOffset)
  {
    // Passed through as given, with no range check here.
    nativeSetResultOffset(getHandle(), resultOffset);
  }
  
  /* setResultOffset */ private static native void nativeSetResultOffset(long handle, int resultOffset);

  /* getReturnGeometry */
  public boolean getReturnGeometry()
  {
    return nativeGetReturnGeometry(getHandle());
  }
  
  /* getReturnGeometry */ private static native boolean nativeGetReturnGeometry(long handle);

  /* setReturnGeometry */
  public void setReturnGeometry(boolean returnGeometry)
  {
    nativeSetReturnGeometry(getHandle(), returnGeometry);
  }
  
  /* setReturnGeometry */ private static native void nativeSetReturnGeometry(long handle, boolean returnGeometry);

  /* getSpatialRelationship */
  public SpatialRelationship getSpatialRelationship()
  {
    return SpatialRelationship.fromValue(nativeGetSpatialRelationship(getHandle()));
  }
  
  /* getSpatialRelationship */ private static native int nativeGetSpatialRelationship(long handle);

  /* setSpatialRelationship */
  public void setSpatialRelationship(SpatialRelationship spatialRelationship)
  {
    // The argument must not be null, because getValue is called on it before the native call; a
    // null here throws NullPointerException.
    nativeSetSpatialRelationship(getHandle(), spatialRelationship.getValue());
  }
  
  /* setSpatialRelationship */ private static native void nativeSetSpatialRelationship(long handle, int spatialRelationship);

  /* getTimeExtent */
  public CoreTimeExtent getTimeExtent()
  {
    return CoreTimeExtent.fromHandle(nativeGetTimeExtent(getHandle()));
  }
  
  /* getTimeExtent */ private static native long nativeGetTimeExtent(long handle);

  /* setTimeExtent */
  public void setTimeExtent(CoreTimeExtent timeExtent)
  {
    // A null time extent is sent as handle 0.
    nativeSetTimeExtent(getHandle(), timeExtent != null ? timeExtent.getHandle() : 0);
  }
  
  /* setTimeExtent */ private static native void nativeSetTimeExtent(long handle, long timeExtentHandle);

  /* getWhereClause */
  public String getWhereClause()
  {
    // Native code returns the clause as UTF-8 bytes; a null array gives a null result instead of
    // an empty string.
    final byte[] bytes = nativeGetWhereClause(getHandle());
    String result = null;
    if (bytes != null) {
      try
      {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e)
      {
        // A decoding failure is rethrown as an ArcGISRuntimeException with the
        // user-defined-failure code, keeping the original exception as its cause.
        throw new ArcGISRuntimeException(
                ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                null, null, e);
      }
    }
    return result;
  }
  
  /* getWhereClause */ private static native byte[] nativeGetWhereClause(long handle);

  /* setWhereClause */
  public void setWhereClause(String whereClause)
  {
    // The setter hands the Java String straight to native code, while the getter decodes bytes.
    nativeSetWhereClause(getHandle(), whereClause);
  }
  
  /* setWhereClause */ private static native void nativeSetWhereClause(long handle, String whereClause);

  protected static native void nativeDestroy(long handle);
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      dispose();
    }
    catch(Exception ex)
    {
      System.err.println("Error - exception thrown in finalizer of CoreQueryParameters.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }
  
  private void dispose()
  {
    // Only the first call destroys the handle; it is then zeroed so the object holds no stale
    // address.
    if(mDisposed.compareAndSet(false, true))
    {
      if(getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }
}
