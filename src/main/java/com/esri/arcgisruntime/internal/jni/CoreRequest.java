package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native request through handle. The native peer is destroyed once,
 * either by dispose or by finalization.
 */
public class CoreRequest implements HasInstanceId {

  static {
    // Runs before any native method of this class can be called, so the runtime is initialized
    // first.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  /**
   * Ensures nativeDestroy runs at most once, even if dispose and the finalizer race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private WeakReference<ErrorCallback> mCancelRequestCallbackListener;
  /**
   * Nonzero only while a native cancel callback is registered. clearCancelRequestCallback uses it
   * to decide whether there is anything to undo.
   */
  private long mCancelRequestCallbackHandle;

  /**
   * Protected constructor. For use by sub-classes.
   */
  protected CoreRequest() { }

  /**
   * Creates a Java wrapper of the matching CoreRequest sub-class for the given native handle.
   *
   * @param handle long value representing the pointer to a native instance
   * @return Java wrapper for the native instance with the given pointer/handle, or null for a zero handle.
   */
  public static CoreRequest fromHandle(long handle) {
    CoreRequest res = null;
    if(handle != 0) {
      // The native object type picks the wrapper subclass. Any type not listed below throws
      // UnsupportedOperationException.
      RequestType rsType = RequestType.fromValue(nativeGetObjectType(handle));
      switch(rsType){
        case JOBREQUEST:
          res = NativeRequest.fromHandle(handle);
          break;
        case SERVICEREQUEST:
          res = ServiceRequest.fromNativeHandle(handle);
          break;
        case TILEREQUEST:
          res = CoreTileRequest.fromHandle(handle);
          break;
        case FILEREQUEST:
          res = CoreFileRequest.fromPointer(handle);
          break;
        case IMAGEREQUEST:
          res = NativeRequest2.wrap(handle);
          break;
        case SCENEREQUEST:
          res = RouteRequest.fromNativeHandle(handle);
          break;
        case RASTERREQUEST:
            res = RequestHandle2.wrap(handle);
           break;
        case LOADREQUEST:
          res = RequestHandle.fromPointer(handle);
          break;
        default:
          throw new UnsupportedOperationException(
              "Unable to create Java wrapper for handle of type: " + rsType.toString());
      }
    }
    return res;
  }

  /**
   * Wraps the given native handle in a plain CoreRequest.
   *
   * @param handle long value representing the pointer to a native instance
   * @return Java wrapper for the native instance with the given pointer/handle, or null for a zero handle.
   */
  public static CoreRequest attachHandle(long handle) {
    CoreRequest res = null;
    if(handle != 0) {
      res = new CoreRequest();
      if(res.handle != 0){
        nativeDestroy(res.handle);
      }
      // The wrapper takes ownership of handle and destroys it on dispose. Wrapping the same handle
      // twice gives two owners that each destroy it.
      res.handle = handle;
    }
    return res;
  }

  /**
   * Frees the native peer if dispose was never called. Exceptions are printed rather than thrown,
   * so super.finalize always runs.
   */
  @Override protected void finalize() throws Throwable {
    try {
      this.disposeInternal();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRequest.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }


  /** Disposes the CoreRequest.
   *  Dispose is an internal mechanism in ArcGIS Runtime that
   *  removes the native peer for this object.
   */
  public void dispose() {
    this.disposeInternal();
  }

  /**
   *  Used to remove the native peer for this object if it hasn't already
   *  been removed and clears the handle to zero.
   */
  private void disposeInternal() {
    // Only the first caller gets true, which makes dispose idempotent and safe across threads.
    boolean notDisposed = mDisposed.compareAndSet(false, true);
    if (notDisposed) {
      // Must run before nativeDestroy, because unregistering the callback passes this.handle and
      // needs it still live.
      releaseCallbacks();
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Later calls pass handle 0 to native code rather than a destroyed pointer.
      this.handle = 0;
    }
  }

  private void releaseCallbacks() {
    clearCancelRequestCallback();
  }


  public long getHandle() {
    return this.handle;
  }

  public CoreByteArray getBody() {
    CoreByteArray res =
        CoreByteArray.fromHandle(nativeGetBody(getHandle()));
    return res;
  }

  public String getContentType() {
    byte[] buffer = nativeGetContentType(getHandle());
    String res = null;
    try{
      // A null buffer gives a null string, not an empty one.
      if(buffer != null) {
        res = new String(buffer, "UTF-8");
      }
    }
    catch(UnsupportedEncodingException e){
      // UTF-8 is a charset every Java platform must support, so this exception is not expected.
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return res;
  }

  public HttpOperation getHttpOperation() {
    HttpOperation res =
        HttpOperation.fromValue(nativeGetHTTPOperation(getHandle()));
    return res;
  }

  public String getUri() {
    byte[] buffer = nativeGetURI(getHandle());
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

  public CoreArray getAttachments() {
    CoreArray res =
        CoreArray.fromHandle(nativeGetAttachments(getHandle()));
    return res;
  }

  public boolean isCanceled() {
    boolean res = false;
    res =
        nativeGetCanceled(getHandle());
    return res;
  }

  /**
   * Returns the native instance id, fetched once and cached.
   *
   * @return Long value
   */
  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      // Fetched once and cached. Two threads can both fetch on first use; the last write wins.
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * Volatile, so a value cached by one thread is visible to others.
   */
  private volatile Long mInstanceId;

  public RequestType getObjectType() {
    RequestType res =
        RequestType.fromValue(nativeGetObjectType(getHandle()));
    return res;
  }

  public CoreStringDictionary getParameters() {
    CoreStringDictionary res =
        CoreStringDictionary.fromHandle(nativeGetParameters(getHandle()));
    return res;
  }

  public RequestSourceType getSourceType() {
    RequestSourceType res =
        RequestSourceType.fromValue(nativeGetSourceType(getHandle()));
    return res;
  }

  /**
   * Passes the response body or error for this request to native code.
   *
   * @param body
   * @param error
   */
  public void handleResponse(byte[] body, Throwable error) {
    nativeHandleResponse(getHandle(), body, error);
  }


  /**
   * Called from native code after nativeSetCancelRequestCallback. If the listener was never set or
   * has been garbage collected, the event is dropped.
   */
  protected void onCancelRequest () {
    ErrorCallback listener = (mCancelRequestCallbackListener != null)
        ? mCancelRequestCallbackListener.get()
        : null;
    if (listener != null) {
      listener.onComplete();
    }
  }

  /**
   * Registers this object with native code to receive cancel-request callbacks.
   */
  private static native long nativeSetCancelRequestCallback(long handle, Object obj);


  /**
   * Sets the listener notified through onCancelRequest when the request is canceled.
   * The listener is held by a weak reference; null only clears the current one.
   *
   * @param listener to receive the cancel event. Can be set to null.
   */
  public void setCancelRequestCallback (ErrorCallback listener) {

    // Undoes any earlier registration first, so at most one native callback exists at a time.
    clearCancelRequestCallback();

    if (listener != null) {
      mCancelRequestCallbackListener = new WeakReference<ErrorCallback>(listener);
      // Native code holds this wrapper, but the listener is only weakly held. The caller must keep
      // a strong reference to it or events are silently lost.
      mCancelRequestCallbackHandle = nativeSetCancelRequestCallback(this.handle, this);
    }

  }


  private void clearCancelRequestCallback () {
    // A zero handle means nothing is registered, so repeated calls do nothing.
    if (mCancelRequestCallbackHandle != 0) {
      nativeDestroyRequestCancelRequestCallback(this.handle, mCancelRequestCallbackHandle);
      mCancelRequestCallbackHandle = 0;
      mCancelRequestCallbackListener = null;
    }
  }

  private static native void nativeDestroyRequestCancelRequestCallback(long handle, long callbackHandle);
  private static native int nativeGetHTTPOperation(long handle);
  private static native byte[] nativeGetURI(long handle);
  private static native long nativeGetAttachments(long handle);
  private static native boolean nativeGetCanceled(long handle);
  private static native long nativeGetInstanceId(long handle);
  private static native int nativeGetObjectType(long handle);
  private static native long nativeGetParameters(long handle);
  private static native int nativeGetSourceType(long handle);
  private static native byte[] nativeGetContentType(long handle);
  private static native long nativeGetBody(long handle);
  private static native void nativeHandleResponse(
      long handle,
      byte[] body,
      Throwable error
  );
  protected static native void nativeDestroy(long handle);

}
