/*
 * Holds a native record that pairs an attribute name and a parameter name with a CoreElement
 * parameter value, each read and written through native calls. The public constructor creates a
 * new native object, while fromHandle adopts an existing one. Getters decode UTF-8 bytes into
 * Strings, and setters pass Java Strings directly. The native object is destroyed once, from the
 * finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreAttributeParameterValue {

  /**
   * Makes dispose idempotent, so the native object is destroyed at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public CoreAttributeParameterValue() {
    // Each call creates a new native object, which this instance then owns.
    handle = nativeCreate();
  }

  public static CoreAttributeParameterValue fromHandle(long handle) {
    CoreAttributeParameterValue nativeHelper = null;
    if (handle != 0) {
      // The public constructor runs here and creates a native object. The check below destroys
      // that object before the given handle replaces it. For example, fromHandle(h) creates a
      // temporary native object, destroys it, and keeps h.
      nativeHelper = new CoreAttributeParameterValue();
      if (nativeHelper.handle != 0) {
        CoreAttributeParameterValue.nativeDestroy(nativeHelper.handle);
      }
      nativeHelper.handle = handle;
    }
    return nativeHelper;
  }

  public long getHandle() {
    return this.handle;
  }

  public String getAttributeName() {
    String ret = null;
    // A null byte array gives a null String. UTF-8 is always available in Java, so the catch is
    // only a wrapper.
    byte[] bytes = CoreAttributeParameterValue.nativeGetAttributeName(getHandle());
    if (bytes != null) {
      try {
        ret = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                         ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return ret;
  }

  public void setAttributeName(String value) {
    // The value goes to native code as a Java String, even though the matching getter receives
    // bytes.
    CoreAttributeParameterValue.nativeSetAttributeName(getHandle(), value);
  }

  public String getParameterName() {
    String ret = null;
    byte[] bytes = CoreAttributeParameterValue.nativeGetParameterName(getHandle());
    if (bytes != null) {
      try {
        ret = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                                         ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return ret;
  }

  public void setParameterName(String value) {
    CoreAttributeParameterValue.nativeSetParameterName(getHandle(), value);
  }

  public CoreElement getParameterValue() {
    // The native handle for the value is wrapped by CoreElement.fromHandle.
    return CoreElement.fromHandle(CoreAttributeParameterValue.nativeGetParameterValue(getHandle()));
  }

  public void setParameterValue(CoreElement value) {
    // A null value is passed to native code as handle 0.
    CoreAttributeParameterValue.nativeSetParameterValue(getHandle(), value != null ? value.getHandle() : 0);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Errors are printed rather than rethrown, and super.finalize always runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAttributeParameterValue.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // Safe to call several times
  private void dispose() {
    // Fast path check - if already disposed then exit
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Clearing the handle means any later native call receives 0 rather than the freed handle.
      handle = 0;
    }
  }

  // Native methods
  private static native long nativeCreate();

  protected static native void nativeDestroy(long domain);

  private static native byte[] nativeGetAttributeName(long handle);

  private static native void nativeSetAttributeName(long handle, String value);

  private static native byte[] nativeGetParameterName(long handle);

  private static native void nativeSetParameterName(long handle, String value);

  private static native long nativeGetParameterValue(long handle);

  private static native void nativeSetParameterValue(long handle, long value);
}
