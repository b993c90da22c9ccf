/*
 * Describes one WFS layer held natively and read through a handle. String getters decode UTF-8
 * bytes from native code, and getExtent, getKeywords and getSpatialReferences wrap returned
 * handles. getInstanceId fetches an identifier once and caches it. Instances are adopted from
 * native handles through fromHandle, and the finalizer frees the native object once through
 * dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWFSLayerInfo implements HasInstanceId
{
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  protected CoreWFSLayerInfo()
  {
  }

  /**
   * Returns null for handle 0. The empty constructor leaves handle at 0, so the destroy branch is
   * not taken and the given handle becomes owned by this object.
   */
  public static CoreWFSLayerInfo fromHandle(long handle)
  {
    CoreWFSLayerInfo value = null;

    if (handle != 0)
    {
      value = new CoreWFSLayerInfo();
      if (value.handle != 0)
      {
        nativeDestroy(value.handle);
      }
      value.handle = handle;
    }

    return value;
  }

  public long getHandle()
  {
    return handle;
  }

  public String getDescription()
  {
    byte[] stringAsBytes = nativeGetDescription(getHandle());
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

  public CoreEnvelope getExtent()
  {
    // Uses CoreEnvelope.wrapHandle rather than fromHandle, unlike the other object getters here.
    return CoreEnvelope.wrapHandle(nativeGetExtent(getHandle()));
  }

  /**
   * Cache for getInstanceId; volatile so a value written by one thread is seen by others.
   */
  private volatile Long mInstanceId;

  // InstanceId Getter
  @Override
  public Long getInstanceId()
  {
    // The first call asks native code for the id and boxes it; later calls return the cached Long
    // with no native call. Two threads arriving before the cache is set may each call native code,
    // and the last write stays.
    if (mInstanceId == null)
    {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }

    return mInstanceId;
  }

  public CoreArray getKeywords()
  {
    return CoreArray.fromHandle(nativeGetKeywords(getHandle()));
  }

  public String getName()
  {
    byte[] stringAsBytes = nativeGetName(getHandle());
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

  public CoreArray getSpatialReferences()
  {
    return CoreArray.fromHandle(nativeGetSpatialReferences(getHandle()));
  }

  public String getTitle()
  {
    byte[] stringAsBytes = nativeGetTitle(getHandle());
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

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      dispose();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreWFSLayerInfo.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  /**
   * Does not clear mInstanceId, so getInstanceId keeps returning a cached id after the handle is
   * zeroed; if none was cached, it queries native code with handle 0.
   */
  private void dispose()
  {
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0)
      {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
  private static native byte[] nativeGetDescription(long handle);
  private static native long nativeGetExtent(long handle);
  private static native long nativeGetInstanceId(long handle);
  private static native long nativeGetKeywords(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native long nativeGetSpatialReferences(long handle);
  private static native byte[] nativeGetTitle(long handle);

  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }
}
