/*
 * Wraps a native request attachment handle and reads its content type, data, file name and
 * parameter name from native code, decoding the text fields from UTF-8 bytes. Instances come only
 * from fromHandle, which adopts an existing handle. The native peer is destroyed once, from the
 * finalizer, through the private disposeInternal.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRequestAttachment {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Address of the native peer; zero means there is no peer, either because none was set or
   * because it has already been destroyed.
   */
  protected long handle;
  /**
   * Set true by the first disposeInternal call, so the native peer is destroyed at most once even
   * if disposal races across threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Protected constructor. For use by sub-classes.
   */
  protected CoreRequestAttachment() { }

  /**
   * Wraps the given native handle.
   *
   * @param handle long value representing the pointer to a native instance
   * @return Java wrapper for the native instance with the given pointer/handle, or null for a zero handle.
   */
  public static CoreRequestAttachment fromHandle(long handle) {
    CoreRequestAttachment res = null;
    if(handle != 0) {
      res = new CoreRequestAttachment();
      if(res.handle != 0){
        nativeDestroy(res.handle);
      }
      // The wrapper takes the given handle as its own, so the finalizer later destroys that native
      // instance.
      res.handle = handle;
    }
    return res;
  }

  @Override protected void finalize() throws Throwable {
    try {
      this.disposeInternal();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRequestAttachment.\n" + e.getMessage());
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
    boolean notDisposed = mDisposed.compareAndSet(false, true);
    if (notDisposed) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later getter calls pass zero to native code instead of a freed
      // address.
      this.handle = 0;
    }
  }


  public long getHandle() {
    return this.handle;
  }

  public String getContentType() {
    // A null buffer from native code leaves the result null. Other bytes are decoded as UTF-8, and
    // an UnsupportedEncodingException is rethrown as an ArcGISRuntimeException with the
    // COMMONUSERDEFINEDFAILURE code.
    byte[] buffer = nativeGetContentType(getHandle());
    String res = null;
    try{
      if(buffer != null) {
        res = new String(buffer, "UTF-8");
      }
    }
    catch(UnsupportedEncodingException e){
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return res;
  }

  public CoreByteArray getData() {
    // The native data handle is wrapped by CoreByteArray.fromHandle on each call; nothing is
    // cached on the Java side.
    CoreByteArray res =
        CoreByteArray.fromHandle(nativeGetData(getHandle()));
    return res;
  }

  public String getFileName() {
    // Decoded the same way as getContentType: null bytes give null, and other bytes are read as
    // UTF-8.
    byte[] buffer = nativeGetFileName(getHandle());
    String res = null;
    try{
      if(buffer != null) {
        res = new String(buffer, "UTF-8");
      }
    }
    catch(UnsupportedEncodingException e){
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return res;
  }

  public String getParameterName() {
    // Same null and UTF-8 handling as getContentType.
    byte[] buffer = nativeGetParameterName(getHandle());
    String res = null;
    try{
      if(buffer != null) {
        res = new String(buffer, "UTF-8");
      }
    }
    catch(UnsupportedEncodingException e){
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return res;
  }

  private static native long nativeGetData(long handle);
  private static native byte[] nativeGetContentType(long handle);
  private static native byte[] nativeGetFileName(long handle);
  private static native byte[] nativeGetParameterName(long handle);
  protected static native void nativeDestroy(long handle);

}
