/*
 * Wraps a native vector tile style behind a long handle. Outside subclasses, instances come from
 * fromHandle, which adopts a handle made by native code. The two getters pass that handle to
 * native methods and decode the returned UTF-8 bytes, giving null when no bytes come back. The
 * finalizer frees the native object once through dispose, and the static initializer calls
 * ArcGISRuntimeEnvironment.initialize() before any native method of the class can run.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreVectorTileStyle
{
  /**
   * Guards dispose so the native object is destroyed at most once, even if dispose is reached from
   * more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  protected CoreVectorTileStyle()
  {
  }

  /**
   * Returns null for a zero handle; otherwise the new object takes ownership of the handle and
   * destroys it when finalized. The empty constructor leaves handle at zero, so the destroy branch
   * is skipped here.
   */
  public static CoreVectorTileStyle fromHandle(long handle)
  {
    CoreVectorTileStyle value = null;

    if (handle != 0)
    {
      value = new CoreVectorTileStyle();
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

  public String getSourceURI()
  {
    byte[] stringAsBytes = nativeGetSourceURI(getHandle());
    String stringAsString = null;

    // Null bytes from native code give a null string, not an empty one.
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

  public String getVersion()
  {
    byte[] stringAsBytes = nativeGetVersion(getHandle());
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
      System.err.println("Error - exception thrown in finalizer of CoreVectorTileStyle.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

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
  private static native byte[] nativeGetSourceURI(long handle);
  private static native byte[] nativeGetVersion(long handle);

  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }
}
