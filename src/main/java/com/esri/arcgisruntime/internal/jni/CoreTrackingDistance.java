/*
 * Read-only wrapper over a native distance that yields the numeric distance, a display text
 * decoded from UTF-8 bytes and the linear unit that text is expressed in. Instances come only from
 * fromHandle, which CoreTrackingProgress.getRemainingDistance also uses, and finalize frees the
 * native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTrackingDistance
{

  protected long handle;

  protected CoreTrackingDistance()
  {
  }

  /**
   * Null for handle 0; otherwise a wrapper that owns the handle.
   */
  public static CoreTrackingDistance fromHandle(long handle)
  {
    CoreTrackingDistance instance = null;
    if (handle != 0) {
      instance = new CoreTrackingDistance();
      if (instance.handle != 0) {
        CoreTrackingDistance.nativeDestroy(instance.handle);
      }
      instance.handle = handle;
    }
    return instance;
  }

  public long getHandle()
  {
    return handle;
  }

  public String getDisplayText()
  {
    // A null byte array gives a null text; otherwise the bytes are decoded as UTF-8, and a
    // decoding failure becomes an ArcGISRuntimeException with the user-defined failure code.
    byte[] val = nativeGetDisplayText(getHandle());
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

  public CoreLinearUnit getDisplayTextUnits()
  {
    // Each call wraps the native unit handle in a new CoreLinearUnit.
    return CoreLinearUnit.fromHandle(nativeGetDisplayTextUnits(getHandle()));
  }

  public double getDistance()
  {
    return nativeGetDistance(getHandle());
  }

  @Override
  protected void finalize() throws Throwable
  {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreTrackingDistance.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void dispose()
  {
    // Only the first dispose destroys the handle, which is then set to 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreTrackingDistance.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }



  private static native byte[] nativeGetDisplayText(long inHandle);

  private static native long nativeGetDisplayTextUnits(long inHandle);

  private static native double nativeGetDistance(long inHandle);
}
