/*
 * Wraps a native attachment handle and exposes its content type, name, id, size and fetched-data
 * flag. fetchData returns the native fetch operation wrapped as a CoreTask. Text values arrive
 * from native code as UTF-8 bytes and are decoded into Strings, and a null byte array yields null.
 * The native object is destroyed at most once, from the finalizer, by the private dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreAttachment {

  /**
   * Makes dispose idempotent, so nativeDestroy is called at most once per instance.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  static {
    // Initializing the runtime environment when the class loads comes before any native method of
    // this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected CoreAttachment() {
  }

  /**
   * Returns null for a zero handle. The protected constructor creates no native object, so the
   * check on the base handle normally finds zero.
   */
  public static CoreAttachment fromHandle(long handle) {
    CoreAttachment nativeHelper = null;
    if (handle != 0) {
      nativeHelper = new CoreAttachment();
      if (nativeHelper.handle != 0) {
        CoreAttachment.nativeDestroy(nativeHelper.handle);
      }
      nativeHelper.handle = handle;
    }
    return nativeHelper;
  }

  public long getHandle() {
    return this.handle;
  }

  public String getContentType() {
    String ret = null;
    // A null byte array leaves the result null. UTF-8 is a charset every Java platform must
    // support, so the catch only wraps an error that should not occur.
    byte[] bytes = CoreAttachment.nativeGetContentType(getHandle());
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

  public boolean hasFetchedData() {
    return CoreAttachment.nativeGetHasFetchedData(getHandle());
  }

  public long getId() {
    return CoreAttachment.nativeGetId(getHandle());
  }

  public String getName() {
    String ret = null;
    // This decodes the same way as getContentType.
    byte[] bytes = CoreAttachment.nativeGetName(getHandle());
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

  public long getSize() {
    return CoreAttachment.nativeGetSize(getHandle());
  }

  public CoreTask fetchData() {
    return CoreTask.fromHandle(CoreAttachment.nativeFetchData(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // A failure while destroying is printed, not thrown, and super.finalize still runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAttachment.\n" + e.getMessage());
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
      // Zeroing the handle means later getter calls pass 0 to native code instead of a freed
      // handle.
      handle = 0;
    }
  }

  // Native methods
  protected static native void nativeDestroy(long domain);

  private static native byte[] nativeGetContentType(long handle);

  private static native long nativeGetId(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetSize(long handle);

  private static native long nativeFetchData(long handle);

  private static native boolean nativeGetHasFetchedData(long handle);
}
