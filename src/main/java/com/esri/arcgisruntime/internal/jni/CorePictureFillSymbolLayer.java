/*
 * Wraps a native picture fill symbol layer built from an image or a URI, which has a tint colour
 * and loads its picture asynchronously. Three listener kinds can be registered, each stored weakly
 * alongside a native callback handle, with this object given to native code as the receiver for
 * onDoneLoading, onLoadStatusChanged and onRequestRequired. Those methods wrap native handles and
 * pass them on, and finalize removes every registered callback once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePictureFillSymbolLayer extends CoreFillSymbolLayer implements Loadable2 {

  /**
   * Held weakly, so these listeners stay reachable only while the caller keeps its own reference
   * to them.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  /**
   * These handles are 0 when no native callback of that kind is registered.
   */
  private long mDoneLoadingCallbackHandle;
  private long mLoadStatusChangedCallbackHandle;
  private long mRequestRequiredCallbackHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Used only by fromHandle, and it creates no native object in its own body.
   */
  private CorePictureFillSymbolLayer() {
  }

  public CorePictureFillSymbolLayer(CoreImage coreImage) {
    // A null image is passed as pointer 0.
    handle = nativeCreateWithImage(coreImage != null ? coreImage.getHandle() : 0);
  }

  public CorePictureFillSymbolLayer(String uri) {
    handle = nativeCreateWithURI(uri);
  }

  public static CorePictureFillSymbolLayer fromHandle(long nativeHandle) {
    CorePictureFillSymbolLayer corePictureFillSymbolLayer = null;
    if (nativeHandle != 0) {
      corePictureFillSymbolLayer = new CorePictureFillSymbolLayer();
      // If construction left a native object in handle, that object is destroyed before the given
      // pointer is adopted, and a zero pointer gives null.
      if (corePictureFillSymbolLayer.handle != 0) {
        nativeDestroy(corePictureFillSymbolLayer.handle);
      }
      corePictureFillSymbolLayer.handle = nativeHandle;
    }
    return corePictureFillSymbolLayer;
  }

  private static native long nativeCreateWithImage(long imageHandle);

  private static native long nativeCreateWithURI(String uri);

  private static native byte[] nativeGetURI(long handle);

  public String getUri() {
    byte[] str = nativeGetURI(getHandle());
    String uri = null;
    if (str != null) {

      try {
        // Native text arrives as UTF-8 bytes, and a null array gives a null URI. UTF-8 is always
        // available on Java, so the catch is not expected to run.
        uri = new String(str, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, (String)null,
            null, ex);
      }
    }
    return uri;
  }

  private static native long nativeGetImage(long handle);

  public CoreImage getImage() {
    long imageHandle = nativeGetImage(getHandle());
    CoreImage image = CoreImage.wrapHandle(imageHandle);
    return image;
  }

  private static native long nativeGetLoadError(long handle);

  @Override
  public CoreError getError() {
    long errorHandle = nativeGetLoadError(getHandle());
    CoreError error = CoreError.fromNativeHandle(errorHandle);
    return error;
  }

  private static native int nativeGetLoadStatus(long handle);

  @Override
  public LoadStatus2 getLoadStatus() {
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  private static native long nativeGetTintColor(long handle);

  public CoreColor getTintColor() {
    long colorHandle = nativeGetTintColor(getHandle());
    CoreColor color = CoreColor.fromHandle(colorHandle);
    return color;
  }

  private static native void nativeSetTintColor(long handle, long colorHandle);

  public void setTintColor(CoreColor color) {
    // A null colour is passed as pointer 0.
    nativeSetTintColor(getHandle(), color != null ? color.getHandle() : 0);
  }

  private static native void nativeLoad(long handle);

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  private static native void nativeCancelLoad(long handle);

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  private static native void nativeRetryLoad(long handle);

  protected void onDoneLoading(long errorHandle) {
    // When no listener is alive, the error is disposed here. Otherwise it goes to the listener
    // without being disposed here.
    CoreError error = CoreError.fromNativeHandle(errorHandle);
    WeakReference<ErrorListener> callbackListener = this.mDoneLoadingCallbackListener;
    ErrorListener listener = callbackListener != null ? callbackListener.get() : null;
    if (listener != null) {
      listener.onError(error);
    } else {
      if (error != null) {
        error.dispose();
      }
    }
  }

  protected void onLoadStatusChanged(int statusCode) {
    WeakReference<LoadStatusListener> callbackListener = this.mLoadStatusChangedCallbackListener;
    // A collected listener makes get() return null, and the status change is then ignored.
    LoadStatusListener listener = callbackListener != null ? callbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(statusCode));
    }
  }

  protected void onRequestRequired(long requestHandle) {
    // A request with no live listener is disposed right away, in the same way as an error in
    // onDoneLoading.
    CoreRequest request = CoreRequest.fromHandle(requestHandle);
    WeakReference<RequestListener2> callbackListener = this.mRequestRequiredCallbackListener;
    RequestListener2 listener = callbackListener != null ? callbackListener.get() : null;
    if (listener != null) {
      listener.notify(request);
    } else {
      if (request != null) {
        request.dispose();
      }
    }
  }

  @Override
  public void reset() {
    // reset asks the native object to retry loading.
    nativeRetryLoad(getHandle());
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    // Drops any existing done-loading callback first, so there is never more than one, and null
    // only unregisters.
    destroyDoneLoadingCallback();
    if (listener != null) {
      this.mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // The returned handle is stored because the destroy method needs it together with handle.
      this.mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
    }
  }

  private static native long nativeSetDoneLoadingCallback(long handle, Object callbackReceiver);

  private static native void nativeDestroyPictureFillSymbolLayerDoneLoadingCallback(long handle, long callbackHandle);

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Old callback first, then a new one only for a non-null listener, the same as
    // addErrorListener.
    destroyLoadStatusChangedCallback();
    if (listener != null) {
      this.mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      this.mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
    }
  }

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callbackReceiver);

  private static native void nativeDestroyPictureFillSymbolLayerLoadStatusChangedCallback(long handle, long callbackHandle);

  @Override
  public void setListener(RequestListener2 listener) {
    // Replaces the request callback in the same way, and null leaves none registered.
    destroyRequestRequiredCallback();
    if (listener != null) {
      this.mRequestRequiredCallbackListener = new WeakReference<>(listener);
      this.mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
    }
  }

  private static native long nativeSetRequestRequiredCallback(long handle, Object callbackReceiver);

  private static native void nativeDestroyPictureFillSymbolLayerRequestRequiredCallback(long handle, long callbackHandle);

  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from dispose are printed and swallowed so that super.finalize still runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePictureFillSymbolLayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first call tears the callbacks down, even if several threads call at once.
    if (mDisposed.compareAndSet(false, true)) {
      destroyAllCallbacks();
    }
  }

  private void destroyAllCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  private void destroyDoneLoadingCallback() {
    // A zero handle means nothing to destroy, and zeroing the handle and the listener afterwards
    // makes repeated calls harmless.
    if (this.mDoneLoadingCallbackHandle != 0) {
      nativeDestroyPictureFillSymbolLayerDoneLoadingCallback(this.handle, this.mDoneLoadingCallbackHandle);
      this.mDoneLoadingCallbackHandle = 0;
      this.mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback() {
    // Uses the same guard and reset as the done-loading callback.
    if (this.mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyPictureFillSymbolLayerLoadStatusChangedCallback(this.handle, this.mLoadStatusChangedCallbackHandle);
      this.mLoadStatusChangedCallbackHandle = 0;
      this.mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback() {
    if (this.mRequestRequiredCallbackHandle != 0) {
      nativeDestroyPictureFillSymbolLayerRequestRequiredCallback(this.handle, this.mRequestRequiredCallbackHandle);
      this.mRequestRequiredCallbackHandle = 0;
      this.mRequestRequiredCallbackListener = null;
    }
  }

}
