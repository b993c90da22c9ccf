/*
 * Wraps a native picture marker symbol through the inherited handle and forwards construction,
 * load control, URL and image reads, and size and opacity access to static native functions. Three
 * optional listeners (done loading, load status changed, request required) are each kept as a weak
 * reference next to a native callback handle, which is returned when this object is registered
 * with the native side. The protected on* methods look up the matching listener and pass the
 * converted value on. Registering a listener first releases the earlier binding of the same kind,
 * and finalization releases every binding once, behind an AtomicBoolean guard.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePictureMarkerSymbol extends CoreMarkerSymbol implements Loadable2 {

  /**
   * Set once by dispose, so finalization releases the callbacks at most once, even if dispose is
   * reached from more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Held weakly, so this symbol does not keep the listener alive; once the listener is collected,
   * onDoneLoading disposes the error itself. The handle below is nonzero only while a listener of
   * this kind is registered.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  /**
   * Wraps an existing native handle and returns null for 0. The no-arg constructor creates a fresh
   * native object, so that object is destroyed before the given handle replaces it, and the
   * wrapper ends up pointing only at the passed-in handle.
   */
  public static CorePictureMarkerSymbol fromHandle(long handle) {
    if (handle != 0) {
      CorePictureMarkerSymbol corePictureMarkerSymbol = new CorePictureMarkerSymbol();
      if (corePictureMarkerSymbol.handle != 0) {
        CorePictureMarkerSymbol.nativeDestroy(corePictureMarkerSymbol.handle);
      }
      corePictureMarkerSymbol.handle = handle;
      return corePictureMarkerSymbol;
    } else {
      return null;
    }
  }

  public CorePictureMarkerSymbol() {
    handle = nativeCreate();
  }

  public CorePictureMarkerSymbol(CoreImage coreImage) {
    // A null image is passed to native code as handle 0.
    handle = nativeCreateWithImage(coreImage != null ? coreImage.getHandle() : 0);
  }

  public CorePictureMarkerSymbol(String url) {
    handle = nativeCreateWithURL(url);
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  @Override
  public void reset() {
    // reset is mapped to the native retry-load function.
    nativeRetryLoad(getHandle());
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    // The native status arrives as an int and is converted to LoadStatus2 through fromValue.
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  @Override
  public CoreError getError() {
    long coreErrorHandle = nativeGetLoadError(getHandle());
    return CoreError.fromNativeHandle(coreErrorHandle);
  }

  public String getUrl() {
    // Native code returns the URL as raw bytes. Null bytes give a null URL; otherwise the bytes
    // are decoded as UTF-8.
    byte[] stringBytes = nativeGetURL(getHandle());
    if (stringBytes != null) {
      try {
        return new String(stringBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // The checked encoding exception is rethrown as an unchecked ArcGISRuntimeException with
        // the user-defined-failure code, keeping the original as its cause.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    } else {
      return null;
    }
  }

  public CoreImage getImage() {
    long nativeCoreImageHandle = nativeGetImage(getHandle());
    return CoreImage.wrapHandle(nativeCoreImageHandle);
  }

  public float getHeight() {
    return nativeGetHeight(getHandle());
  }

  public void setHeight(float height) {
    nativeSetHeight(getHandle(), height);
  }

  public float getOpacity() {
    return nativeGetOpacity(getHandle());
  }

  public void setOpacity(float opacity) {
    nativeSetOpacity(getHandle(), opacity);
  }

  public float getWidth() {
    return nativeGetWidth(getHandle());
  }

  public void setWidth(float width) {
    nativeSetWidth(getHandle(), width);
  }

  /**
   * Handles the done-loading callback set up in addErrorListener. The error is wrapped first. If
   * the listener was never set or has been collected, the wrapper is disposed here; otherwise it
   * is handed to the listener without being disposed.
   */
  protected void onDoneLoading(long nativeCallbackCoreErrorHandle) {
    CoreError coreError = CoreError.fromNativeHandle(nativeCallbackCoreErrorHandle);
    ErrorListener callbackListener = (mDoneLoadingCallbackListener != null) ?
        mDoneLoadingCallbackListener.get() :
        null;
    if (callbackListener != null) {
      callbackListener.onError(coreError);
    } else if (coreError != null) {
      coreError.dispose();
    }
  }

  /**
   * No native object is wrapped here, so a missing listener needs no cleanup and the status is
   * simply dropped.
   */
  protected void onLoadStatusChanged(int nativeCallbackCoreLoadStatusValue) {
    LoadStatusListener callbackListener = (mLoadStatusChangedCallbackListener != null) ?
        mLoadStatusChangedCallbackListener.get() :
        null;
    if (callbackListener != null) {
      callbackListener.onLoadStatusChanged(LoadStatus2.fromValue(nativeCallbackCoreLoadStatusValue));
    }
  }

  protected void onRequestRequired(long nativeCallbackCoreRequestHandle) {
    // Follows the same ownership rule as onDoneLoading: the wrapped request goes to the listener,
    // or is disposed when no listener is reachable.
    CoreRequest coreRequest = CoreRequest.fromHandle(nativeCallbackCoreRequestHandle);
    RequestListener2 callbackListener = (mRequestRequiredCallbackListener != null) ?
        mRequestRequiredCallbackListener.get() :
        null;
    if (callbackListener != null) {
      callbackListener.notify(coreRequest);
    } else if (coreRequest != null) {
      coreRequest.dispose();
    }
  }

  /**
   * Despite the name, only one error listener is kept: the previous binding is released first, and
   * passing null only unregisters. The native setter receives this object, not the listener, and
   * the handle it returns is what the release method needs later.
   */
  @Override
  public void addErrorListener(ErrorListener doneLoadingListener) {
    /* unregister old callback */
    releaseDoneLoadingCallback();
    if (doneLoadingListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(doneLoadingListener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  /**
   * Replaces any earlier load-status listener in the same way; passing null leaves none
   * registered.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener loadStatusChangedListener) {
    /* unregister old callback */
    releaseLoadStatusChangedCallback();
    if (loadStatusChangedListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusChangedListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  /**
   * Replaces any earlier request listener; passing null leaves none registered.
   */
  @Override
  public void setListener(RequestListener2 requestRequiredListener) {
    /* unregister old callback */
    releaseRequestRequiredCallback();
    if (requestRequiredListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(requestRequiredListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  /**
   * Exceptions from dispose are printed rather than propagated, so super.finalize still runs in
   * the finally block.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePictureMarkerSymbol.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // Method to facilitate the release of all enabled callbacks at the point of finalization
  private void dispose() {
    // compareAndSet lets only the first caller through; later calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      disposeAllCallbacks();
    }
  }

  // For each callback to the counterpart native layer, we need to release them before the object is destroyed
  private void disposeAllCallbacks() {
    releaseDoneLoadingCallback();
    releaseLoadStatusChangedCallback();
    releaseRequestRequiredCallback();
  }

  // release callback bindings.
  // The callbacks previously set to the C++ instance; this will unregister them.
  private void releaseDoneLoadingCallback() {
    // A zero handle means nothing is registered, so releasing twice, or before any registration,
    // does nothing. Both fields are cleared after the native unregister, so a later registration
    // starts fresh.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyPictureMarkerSymbolDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void releaseLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyPictureMarkerSymbolLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void releaseRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyPictureMarkerSymbolRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native long nativeCreate();

  private static native long nativeCreateWithImage(long nativeCoreImageHandle);

  private static native long nativeCreateWithURL(String nativeURL);

  private static native int nativeGetLoadStatus(long nativeCorePictureMarkerSymbolHandle);

  private static native byte[] nativeGetURL(long nativeCorePictureMarkerSymbolHandle);

  private static native long nativeGetImage(long nativeCorePictureMarkerSymbolHandle);

  private static native float nativeGetHeight(long nativeCorePictureMarkerSymbolHandle);

  private static native void nativeSetHeight(long nativeCorePictureMarkerSymbolHandle, float height);

  private static native float nativeGetOpacity(long nativeCorePictureMarkerSymbolHandle);

  private static native void nativeSetOpacity(long nativeCorePictureMarkerSymbolHandle, float opacity);

  private static native float nativeGetWidth(long nativeCorePictureMarkerSymbolHandle);

  private static native void nativeSetWidth(long nativeCorePictureMarkerSymbolHandle, float width);

  private static native void nativeLoad(long nativeCorePictureMarkerSymbolHandle);

  private static native void nativeCancelLoad(long nativeCorePictureMarkerSymbolHandle);

  private static native void nativeRetryLoad(long nativeCorePictureMarkerSymbolHandle);

  private static native long nativeGetLoadError(long nativeCorePictureMarkerSymbolHandle);

  private static native void nativeDestroyPictureMarkerSymbolDoneLoadingCallback(
      long nativeHandle, long nativeCallbackHandle);

  private static native void nativeDestroyPictureMarkerSymbolLoadStatusChangedCallback(
      long nativeHandle, long nativeCallbackHandle);

  private static native void nativeDestroyPictureMarkerSymbolRequestRequiredCallback(
      long nativeHandle, long nativeCallbackHandle);

  private static native long nativeSetDoneLoadingCallback(
      long nativeHandle, Object doneLoadingCallback);

  private static native long nativeSetLoadStatusChangedCallback(
      long nativeHandle, Object loadStatusChangedCallback);

  private static native long nativeSetRequestRequiredCallback(
      long nativeHandle, Object requestRequiredCallback);
}
