package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only wrapper that owns one native restriction attribute. It has no setters; values are read
 * from native code on every call.
 */
public class CoreRestrictionAttribute {

  static {
    // Initializes the runtime before any native method of this class runs.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  /**
   * Ensures the native peer is destroyed once, whether finalization or anything else gets there
   * first.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Protected constructor. For use by sub-classes.
   */
  protected CoreRestrictionAttribute() { }

  /**
   * Wraps the given native handle.
   *
   * @param handle long value representing the pointer to a native instance
   * @return Java wrapper for the native instance with the given pointer/handle, or null for a zero handle.
   */
  public static CoreRestrictionAttribute fromHandle(long handle) {
    CoreRestrictionAttribute res = null;
    if(handle != 0) {
      res = new CoreRestrictionAttribute();
      if(res.handle != 0){
        nativeDestroy(res.handle);
      }
      // Takes ownership of handle. Wrapping the same handle twice leads to a double destroy.
      res.handle = handle;
    }
    return res;
  }

  /**
   * The only release path here, since there is no public dispose method.
   */
  @Override protected void finalize() throws Throwable {
    try {
      this.disposeInternal();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRestrictionAttribute.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }


  /**
   *  Used to remove the native peer for this object if it hasn't already
   *  been removed and clears the handle to zero.
   */
  private void disposeInternal() {
    // Only the first caller proceeds, and the handle is then zeroed.
    boolean notDisposed = mDisposed.compareAndSet(false, true);
    if (notDisposed) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      this.handle = 0;
    }
  }


  public long getHandle() {
    return this.handle;
  }

  public CoreDictionary getParameterValues() {
    CoreDictionary res =
        CoreDictionary.fromHandle(nativeGetParameterValues(getHandle()));

    return res;
  }

  public String getRestrictionUsageParameterName() {
    byte[] buffer = nativeGetRestrictionUsageParameterName(getHandle());
    String res = null;
    try{
      // A null buffer gives null, not an empty string.
      if(buffer != null) {
        res = new String(buffer, "UTF-8");
      }
    }
    catch(UnsupportedEncodingException e){
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return res;
  }

  private static native byte[] nativeGetRestrictionUsageParameterName(long handle);
  private static native long nativeGetParameterValues(long handle);
  protected static native void nativeDestroy(long handle);

}
