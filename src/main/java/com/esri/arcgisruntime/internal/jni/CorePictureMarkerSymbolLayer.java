/*
 * Wraps a native picture marker symbol layer, created from an image or a URI, and forwards load
 * control, URI and image reads, and tint colour access to static native functions on the inherited
 * handle. Three listener kinds (done loading, load status changed, request required) are each
 * stored as a weak reference beside the callback handle that native registration returns. The
 * protected on* methods resolve the live listener and either hand it the wrapped value or clean
 * that value up. A new listener of a kind first releases the old binding, and finalization
 * releases all bindings once, through an AtomicBoolean.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePictureMarkerSymbolLayer extends CoreMarkerSymbolLayer implements Loadable2 {

  /**
   * Guards dispose so the callback bindings are released only once, even if dispose is reached
   * from more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Weak reference, so this layer does not keep the listener alive; its callback handle below is
   * nonzero only while the listener is registered.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  /**
   * Returns null for handle 0. The private constructor assigns no handle itself, so the check
   * destroys one only if the superclass constructor set it; the passed handle then becomes the
   * only one wrapped.
   */
  public static CorePictureMarkerSymbolLayer fromHandle(long handle) {
    if (handle != 0) {
      CorePictureMarkerSymbolLayer corePictureMarkerSymbolLayer = new CorePictureMarkerSymbolLayer();
      if (corePictureMarkerSymbolLayer.handle != 0) {
        CorePictureMarkerSymbolLayer.nativeDestroy(corePictureMarkerSymbolLayer.handle);
      }
      corePictureMarkerSymbolLayer.handle = handle;
      return corePictureMarkerSymbolLayer;
    } else {
      return null;
    }
  }

  private CorePictureMarkerSymbolLayer() {
  }

  public CorePictureMarkerSymbolLayer(CoreImage coreImage) {
    // A null image is sent to native code as handle 0.
    this.handle = CorePictureMarkerSymbolLayer.nativeCreateWithImage(coreImage != null ? coreImage.getHandle() : 0);
  }

  public CorePictureMarkerSymbolLayer(String uri) {
    // The URI goes to native code as a Java String, while getUri reads it back as bytes.
    this.handle = CorePictureMarkerSymbolLayer.nativeCreateWithURI(uri);
  }

  @Override
  public void load() {
    CorePictureMarkerSymbolLayer.nativeLoad(getHandle());
  }

  @Override
  public void cancelLoad() {
    CorePictureMarkerSymbolLayer.nativeCancelLoad(getHandle());

  }

  @Override
  public void reset() {
    // reset is mapped to the native retry-load function.
    CorePictureMarkerSymbolLayer.nativeRetryLoad(getHandle());
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    // Converts the native int status into LoadStatus2 with fromValue.
    return LoadStatus2.fromValue(CorePictureMarkerSymbolLayer.nativeGetLoadStatus(getHandle()));
  }

  @Override
  public CoreError getError() {
    long nativeCoreErrorHandle = CorePictureMarkerSymbolLayer.nativeGetLoadError(getHandle());
    return CoreError.fromNativeHandle(nativeCoreErrorHandle);
  }

  public String getUri() {
    // Null bytes mean no URI and give null; otherwise the bytes are decoded as UTF-8.
    byte[] stringBytes = CorePictureMarkerSymbolLayer.nativeGetURI(getHandle());
    if (stringBytes != null) {
      try {
        return new String(stringBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // The checked encoding exception is rethrown unchecked with the user-defined-failure code,
        // keeping the original as its cause.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    } else {
      return null;
    }
  }

  public CoreImage getImage() {
    long nativeCoreImageHandle = CorePictureMarkerSymbolLayer.nativeGetImage(getHandle());
    return CoreImage.wrapHandle(nativeCoreImageHandle);
  }

  public CoreColor getTintColor() {
    long nativeCoreColorHandle = CorePictureMarkerSymbolLayer.nativeGetTintColor(getHandle());
    // The native colour handle is wrapped through CoreColor.fromHandle.
    return CoreColor.fromHandle(nativeCoreColorHandle);
  }

  public void setTintColor(CoreColor tintColor) {
    // A null tint colour is sent to native code as handle 0.
    CorePictureMarkerSymbolLayer.nativeSetTintColor(getHandle(), tintColor != null ? tintColor.getHandle() : 0);
  }

  /**
   * Handles the done-loading callback set up in addErrorListener. The error is wrapped first. If
   * no listener is reachable, the wrapper is disposed here; otherwise the listener receives it and
   * it is not disposed in this method.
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
   * The status is a plain int, so when no listener is reachable nothing needs releasing and the
   * event is dropped.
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
    // The wrapped request goes to the listener when one is reachable; otherwise it is disposed
    // here.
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
   * Only one error listener is kept: the old binding is released first, and null only unregisters.
   * This object, not the listener, is registered with native code, and the returned handle is kept
   * for the later release.
   */
  @Override
  public void addErrorListener(ErrorListener doneLoadingListener) {
    /* unregister old callback */
    releaseDoneLoadingCallback();
    if (doneLoadingListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(doneLoadingListener);
      mDoneLoadingCallbackHandle = CorePictureMarkerSymbolLayer.nativeSetDoneLoadingCallback(handle, this);
    }
  }

  /**
   * Replaces any earlier load-status listener in the same way; null leaves none registered.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener loadStatusChangedListener) {
    /* unregister old callback */
    releaseLoadStatusChangedCallback();
    if (loadStatusChangedListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusChangedListener);
      mLoadStatusChangedCallbackHandle = CorePictureMarkerSymbolLayer.nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  /**
   * Replaces any earlier request listener; null leaves none registered.
   */
  @Override
  public void setListener(RequestListener2 requestRequiredListener) {
    /* unregister old callback */
    releaseRequestRequiredCallback();
    if (requestRequiredListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(requestRequiredListener);
      mRequestRequiredCallbackHandle = CorePictureMarkerSymbolLayer.nativeSetRequestRequiredCallback(handle, this);
    }
  }

  /**
   * Exceptions from dispose are printed rather than thrown, so super.finalize still runs in the
   * finally block.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePictureMarkerSymbolLayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // Method to facilitate the release of all enabled callbacks at the point of finalization
  private void dispose() {
    // Only the first call gets past compareAndSet; repeated calls do nothing.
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
    // A zero handle means nothing is registered, so a repeat or early release does nothing. Both
    // fields are cleared after the native unregister, so a later registration starts from a clean
    // state.
    if (mDoneLoadingCallbackHandle != 0) {
      CorePictureMarkerSymbolLayer.nativeDestroyPictureMarkerSymbolLayerDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void releaseLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      CorePictureMarkerSymbolLayer.nativeDestroyPictureMarkerSymbolLayerLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void releaseRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      CorePictureMarkerSymbolLayer.nativeDestroyPictureMarkerSymbolLayerRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native long nativeCreateWithImage(long nativeCoreImageHandle);

  private static native long nativeCreateWithURI(String nativeURI);

  private static native int nativeGetLoadStatus(long nativeCoreSymbolHandle);

  private static native byte[] nativeGetURI(long nativeCorePictureMarkerSymbolLayerHandle);

  private static native long nativeGetImage(long nativeCorePictureMarkerSymbolLayerHandle);

  private static native long nativeGetTintColor(long nativeCorePictureMarkerSymbolLayerHandle);

  private static native void nativeSetTintColor(long nativeCorePictureMarkerSymbolLayerHandle, long nativeCoreColorHandle);

  private static native void nativeLoad(long nativeCorePictureMarkerSymbolLayerHandle);

  private static native void nativeCancelLoad(long nativeCorePictureMarkerSymbolLayerHandle);

  private static native void nativeRetryLoad(long nativeCorePictureMarkerSymbolLayerHandle);

  private static native long nativeGetLoadError(long nativeCorePictureMarkerSymbolLayerHandle);

  private static native void nativeDestroyPictureMarkerSymbolLayerDoneLoadingCallback(
      long nativeHandle, long nativeCallbackHandle);

  private static native void nativeDestroyPictureMarkerSymbolLayerLoadStatusChangedCallback(
      long nativeHandle, long nativeCallbackHandle);

  private static native void nativeDestroyPictureMarkerSymbolLayerRequestRequiredCallback(
      long nativeHandle, long nativeCallbackHandle);

  private static native long nativeSetDoneLoadingCallback(
      long nativeHandle, Object doneLoadingCallback);

  private static native long nativeSetLoadStatusChangedCallback(
      long nativeHandle, Object loadStatusChangedCallback);

  private static native long nativeSetRequestRequiredCallback(
      long nativeHandle, Object requestRequiredCallback);
}
