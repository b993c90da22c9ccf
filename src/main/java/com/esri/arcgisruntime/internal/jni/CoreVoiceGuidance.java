/*
 * Wraps a native voice guidance item that carries a text string and a type. fromHandle adopts a
 * native handle, getText decodes UTF-8 bytes from native code, and getType maps a native int
 * through CoreVoiceGuidanceType.fromValue. Callers may free the native object early with the
 * public dispose; the finalizer calls the same release step, which frees it only once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreVoiceGuidance
{
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  protected CoreVoiceGuidance()
  {
  }

  public static CoreVoiceGuidance fromHandle(long handle)
  {
    CoreVoiceGuidance value = null;

    if (handle != 0)
    {
      value = new CoreVoiceGuidance();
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

  public String getText()
  {
    byte[] stringAsBytes = nativeGetText(getHandle());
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

  public CoreVoiceGuidanceType getType()
  {
    return CoreVoiceGuidanceType.fromValue(nativeGetType(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      release();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreVoiceGuidance.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  /**
   * Calling dispose more than once, or before finalization, frees the native object a single time
   * because release checks mDisposed.
   */
  public void dispose()
  {
    release();
  }

  private void release()
  {
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0)
      {
        nativeDestroy(getHandle());
      }
      // After release, getText and getType pass handle 0 to native code.
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
  private static native byte[] nativeGetText(long handle);
  private static native int nativeGetType(long handle);

  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }
}
