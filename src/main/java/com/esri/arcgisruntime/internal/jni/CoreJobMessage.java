/*
 * Wraps a native job message referenced by a long handle and exposes its text, decoded from the
 * UTF-8 bytes native code returns. fromHandle builds wrappers around existing handles, and
 * finalization destroys the handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreJobMessage {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreJobMessage() {
  }

  /**
   * Returns null for a zero handle; otherwise the new wrapper adopts the handle and destroys it
   * when finalized.
   */
  public static CoreJobMessage fromHandle(long handle) {
    CoreJobMessage ret = null;
    if (handle != 0) {
      ret = new CoreJobMessage();
      if (ret.handle != 0) {
	      nativeDestroy(ret.handle);
      }
      ret.handle = handle;
    }
    return ret;
  }

  public long getHandle() {
    return handle;
  }

  public String getMessage() {
    // Null bytes from native code give null; a decoding failure becomes an ArcGISRuntimeException.
    byte[] b = nativeGetMessage(getHandle());

    String ret = null;
    if (b != null) {
	    try {
	      ret = new String(b, "UTF-8");
	    }
	    catch (UnsupportedEncodingException e) {
	      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
	    } 
    }

     return ret;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreJobMessage.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first call destroys the native message; the handle is then zeroed, so getHandle
    // returns 0 afterwards.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
	      nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native byte[] nativeGetMessage(long handle);
}
