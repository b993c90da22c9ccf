/*
 * Wraps a native ENC dataset and exposes its description, extent, name and volume name. The object
 * owns its handle, which the no-argument constructor creates or fromHandle adopts, and releases it
 * once through dispose when the finalizer runs. Text fields come back from native code as UTF-8
 * bytes and are decoded here.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCDataset{

  /**
   * A zero handle returns null without constructing anything. Otherwise new CoreENCDataset() calls
   * nativeCreate, so that fresh native object is destroyed before the given handle replaces it.
   */
  public static CoreENCDataset fromHandle(long handle)
  {
    if (handle == 0)
    {
      return null;
    }

    CoreENCDataset eNCDataset = new CoreENCDataset();
    if (eNCDataset.nativeHandle != 0) {
    	eNCDataset.nativeDestroy(eNCDataset.nativeHandle);
    }
    eNCDataset.nativeHandle = handle;
    return eNCDataset;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long nativeHandle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private static native long nativeCreate();

  public CoreENCDataset() {
    nativeHandle = nativeCreate();
  }

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return nativeHandle;
  }

  private static native byte[] nativeGetDescription(long handle);

  /**
   * A null byte array gives a null description; an empty array gives an empty string.
   */
  public String getDescription() {
    String value = null;
    byte[] tmp = nativeGetDescription(getHandle());
    if (tmp != null) {
      try {
        value = new String(tmp, "UTF-8");
      }
      catch (UnsupportedEncodingException e ) {
        // UTF-8 is a charset every Java platform must support, so this wrapping into
        // ArcGISRuntimeException is not expected to happen.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  private static native long nativeGetExtent(long handle);

  public CoreEnvelope getExtent() {
    CoreEnvelope value = null;
    long tmp = nativeGetExtent(getHandle());
    // The extent handle is wrapped with CoreEnvelope.wrapHandle rather than with fromHandle.
    value = CoreEnvelope.wrapHandle(tmp);
    return value;
  }

  private static native byte[] nativeGetName(long handle);

  public String getName() {
    String value = null;
    byte[] tmp = nativeGetName(getHandle());
    if (tmp != null) {
      try {
        value = new String(tmp, "UTF-8");
      }
      catch (UnsupportedEncodingException e ) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  private static native byte[] nativeGetVolumeName(long handle);

  public String getVolumeName() {
    String value = null;
    byte[] tmp = nativeGetVolumeName(getHandle());
    if (tmp != null) {
      try {
        value = new String(tmp, "UTF-8");
      }
      catch (UnsupportedEncodingException e ) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      dispose();
    }
    catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreENCDataset.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }

  }

  private void dispose() {
    // Only the first call gets past the flag. The handle is then zeroed, so later getters pass 0
    // to native code.
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      nativeHandle = 0;
    }
  }
}
