/*
 * Read-only wrapper over a native time reference. There is no public constructor, so instances
 * come only from fromHandle. The getters report whether daylight saving is respected and the time
 * zone name decoded from UTF-8 bytes, and finalize frees the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTimeReference
{

  protected long handle;

  protected CoreTimeReference()
  {
  }

  /**
   * Null for handle 0; otherwise a wrapper that owns the handle.
   */
  public static CoreTimeReference fromHandle(long handle)
  {
    CoreTimeReference instance = null;
    if (handle != 0) {
      instance = new CoreTimeReference();
      if (instance.handle != 0) {
        CoreTimeReference.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  public long getHandle()
  {
    return handle;
  }

  public boolean isRespectsDaylightSavings()
  {
    return nativeGetRespectsDaylightSavings(getHandle());
  }

  public String getTimeZone()
  {
    // A null byte array gives a null result; otherwise the bytes are decoded as UTF-8, and an
    // encoding failure is rethrown as an ArcGISRuntimeException with the user-defined failure
    // code.
    byte[] val = nativeGetTimeZone(getHandle());
    if (val != null) {
      try {
        return new String(val, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return null;
  }

  @Override
  protected void finalize() throws Throwable
  {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreTimeReference.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void dispose()
  {
    // Only the first caller destroys the handle; afterwards the getters pass 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreTimeReference.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private static native boolean nativeGetRespectsDaylightSavings(long inHandle);

  private static native byte[] nativeGetTimeZone(long inHandle);
}
