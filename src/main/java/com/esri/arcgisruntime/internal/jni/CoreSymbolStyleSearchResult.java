/*
 * Read-only wrapper around one native symbol style search result, exposing its category, key,
 * name, symbol class, symbol and tags. The text fields come back from native code as byte arrays
 * and are decoded here as UTF-8. The symbol and tags come back as handles, wrapped by CoreSymbol
 * and CoreArray. Instances are built by fromNativeHandle around a handle from native code, and
 * dispose, reached from the finalizer, destroys that handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSymbolStyleSearchResult {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long nativeHandle;

  /**
   * Creates no native object and leaves the handle at 0.
   */
  protected CoreSymbolStyleSearchResult() {
  }

  public static CoreSymbolStyleSearchResult fromNativeHandle(long nativeHandle) {
    CoreSymbolStyleSearchResult result = null;
    if (nativeHandle != 0L) {
      result = new CoreSymbolStyleSearchResult();
      // The protected constructor leaves the handle at 0, so this branch does not run for this
      // class and the given handle is simply adopted.
      if (result.nativeHandle != 0L) {
        nativeDestroy(result.nativeHandle);
      }

      result.nativeHandle = nativeHandle;
    }

    return result;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public long getNativeHandle() {
    return this.nativeHandle;
  }

  public String getCategory() {
    byte[] ret = nativeGetCategory(getNativeHandle());
    String retVal = null;
    try {
      // A null byte array maps to null; otherwise the bytes are decoded as UTF-8, for example the
      // two bytes 0xC3 0xA9 become the single character é.
      retVal = (ret != null ? new String(ret, "UTF-8") : null);
    } catch (UnsupportedEncodingException e) {
      // Every Java platform must support UTF-8, so this branch is not expected to run; the checked
      // exception is rethrown wrapped in an ArcGISRuntimeException.
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }

    return retVal;
  }

  public String getKey() {
    byte[] ret = nativeGetKey(getNativeHandle());
    String retVal = null;
    try {
      retVal = (ret != null ? new String(ret, "UTF-8") : null);
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }

    return retVal;
  }

  public String getName() {
    byte[] ret = nativeGetName(getNativeHandle());
    String retVal = null;
    try {
      retVal = (ret != null ? new String(ret, "UTF-8") : null);
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }

    return retVal;
  }

  public CoreSymbol getSymbol() {
    long ret = nativeGetSymbol(getNativeHandle());
    // The symbol handle is wrapped with CoreSymbol.wrap, while tags use CoreArray.fromHandle.
    return CoreSymbol.wrap(ret);
  }

  public String getSymbolClass() {
    byte[] ret = nativeGetSymbolClass(getNativeHandle());
    String retVal = null;
    try {
      retVal = (ret != null ? new String(ret, "UTF-8") : null);
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }

    return retVal;
  }

  public CoreArray getTags() {
    long ret = nativeGetTags(getNativeHandle());
    return CoreArray.fromHandle(ret);
  }

  protected void finalize() throws Throwable {
    try {
      // Exceptions from dispose are printed and swallowed so that super.finalize still runs.
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreSymbolStyleSearchResult.\n"
          + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // The atomic flag ensures the native destroy runs at most once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0L) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0L;
    }
  }

  protected static native void nativeDestroy(long nativeHandle);

  private static native byte[] nativeGetCategory(long nativeHandle);

  private static native byte[] nativeGetKey(long nativeHandle);

  private static native byte[] nativeGetName(long nativeHandle);

  private static native long nativeGetSymbol(long nativeHandle);

  private static native byte[] nativeGetSymbolClass(long nativeHandle);

  private static native long nativeGetTags(long nativeHandle);

}
