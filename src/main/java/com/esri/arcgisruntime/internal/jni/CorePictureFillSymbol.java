/*
 * Wraps a native picture fill symbol that can be built empty, from an image or from a URL, and
 * whose picture loads asynchronously. Getters and setters pass angle, width, height, scale and
 * opacity straight to the native object. Three kinds of listener can be registered. Each
 * registration stores its listener weakly, keeps a native callback handle, and gives the native
 * side this object as the receiver for onDoneLoading, onLoadStatusChanged and onRequestRequired.
 * Those methods turn native handles into wrappers and pass them on, and finalize tears every
 * registered callback down once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePictureFillSymbol extends CoreFillSymbol implements Loadable2 {

  /**
   * Listeners are held weakly, so a caller must keep its own strong reference or callbacks stop
   * reaching it once the listener is collected.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  /**
   * These handles are nonzero only while a native callback is registered, and the matching destroy
   * method uses the handle and then resets it to 0.
   */
  private long mDoneLoadingCallbackHandle;
  private long mLoadStatusChangedCallbackHandle;
  private long mRequestRequiredCallbackHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CorePictureFillSymbol() {
    handle = nativeCreate();
  }

  public CorePictureFillSymbol(CoreImage coreImage) {
    // A null image is passed as pointer 0.
    handle = nativeCreateWithImage(coreImage != null ? coreImage.getHandle() : 0);
  }

  public CorePictureFillSymbol(String str) {
    handle = nativeCreateWithURL(str);
  }

  public static CorePictureFillSymbol fromHandle(long nativeHandle) {
    CorePictureFillSymbol corePictureFillSymbol = null;
    if (nativeHandle != 0) {
      // The no-argument constructor creates a native symbol, which is destroyed before the given
      // pointer is adopted so that only the adopted pointer remains.
      corePictureFillSymbol = new CorePictureFillSymbol();
      if (corePictureFillSymbol.handle != 0) {
        nativeDestroy(corePictureFillSymbol.handle);
      }
      corePictureFillSymbol.handle = nativeHandle;
    }
    return corePictureFillSymbol;
  }

  private static native long nativeCreate();

  private static native long nativeCreateWithImage(long imageHandle);

  private static native long nativeCreateWithURL(String url);

  private static native byte[] nativeGetURL(long handle);

  public String getURL() {
    byte[] str = nativeGetURL(getHandle());
    String url = null;
    if (str != null) {

      try {
        // Native text arrives as UTF-8 bytes, and a null array gives a null URL. Every Java
        // platform supports UTF-8, so the catch is not expected to run.
        url = new String(str, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, (String)null,
            null, ex);
      }
    }
    return url;
  }

  private static native double nativeGetAngle(long handle);

  public double getAngle() {
    return nativeGetAngle(getHandle());
  }

  private static native float nativeGetHeight(long handle);

  public float getHeight() {
    return nativeGetHeight(getHandle());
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

  private static native float nativeGetOpacity(long handle);

  public float getOpacity() {
    return nativeGetOpacity(getHandle());
  }

  private static native double nativeGetScaleX(long handle);

  public double getScaleX() {
    return nativeGetScaleX(getHandle());
  }

  private static native double nativeGetScaleY(long handle);

  public double getScaleY() {
    return nativeGetScaleY(getHandle());
  }

  private static native float nativeGetWidth(long handle);

  public float getWidth() {
    return nativeGetWidth(getHandle());
  }

  private static native void nativeSetAngle(long handle, double angle);

  public void setAngle(double angle) {
    nativeSetAngle(getHandle(), angle);
  }

  private static native void nativeSetHeight(long handle, float height);

  public void setHeight(float height) {
    nativeSetHeight(getHandle(), height);
  }

  private static native void nativeSetOpacity(long handle, float opacity);

  public void setOpacity(float opacity) {
    nativeSetOpacity(getHandle(), opacity);
  }

  private static native void nativeSetScaleX(long handle, double scaleX);

  public void setScaleX(double v) {
    nativeSetScaleX(getHandle(), v);
  }

  private static native void nativeSetScaleY(long handle, double scaleY);

  public void setScaleY(double v) {
    nativeSetScaleY(getHandle(), v);
  }

  private static native void nativeSetWidth(long handle, float width);

  public void setWidth(float width) {
    nativeSetWidth(getHandle(), width);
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
    // The error wrapper is built before the listener check so that it can be disposed here when no
    // listener is alive. When a listener exists, the error is passed on without being disposed
    // here.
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
    // get() returns null once the weakly held listener has been collected, and the status change
    // is then dropped.
    LoadStatusListener listener = callbackListener != null ? callbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadStatus2.fromValue(statusCode));
    }
  }

  protected void onRequestRequired(long requestHandle) {
    // Follows the same rule as onDoneLoading: a request with no live listener to receive it is
    // disposed at once.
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
    // reset is carried out by asking the native object to retry loading.
    nativeRetryLoad(getHandle());
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    // Any earlier registration is torn down first, so at most one done-loading callback is live,
    // and passing null only unregisters.
    destroyDoneLoadingCallback();
    if (listener != null) {
      this.mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // this is handed to native code as the callback receiver, and the returned handle is what
      // unregistration needs later.
      this.mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
    }
  }

  private static native long nativeSetDoneLoadingCallback(long handle, Object callbackReceiver);

  private static native void nativeDestroyPictureFillSymbolDoneLoadingCallback(long handle, long callbackHandle);

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // As in addErrorListener, the old callback is dropped first, and null leaves none registered.
    destroyLoadStatusChangedCallback();
    if (listener != null) {
      this.mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      this.mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
    }
  }

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callbackReceiver);

  private static native void nativeDestroyPictureFillSymbolLoadStatusChangedCallback(long handle, long callbackHandle);

  @Override
  public void setListener(RequestListener2 listener) {
    // Replaces any earlier request callback in the same way, and null leaves none registered.
    destroyRequestRequiredCallback();
    if (listener != null) {
      this.mRequestRequiredCallbackListener = new WeakReference<>(listener);
      this.mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
    }
  }

  private static native long nativeSetRequestRequiredCallback(long handle, Object callbackReceiver);

  private static native void nativeDestroyPictureFillSymbolRequestRequiredCallback(long handle, long callbackHandle);

  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from dispose are printed and swallowed so that super.finalize always runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePictureFillSymbol.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first call, on any thread, tear the callbacks down.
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
    // The zero check makes this a no-op when nothing is registered, and clearing the handle and
    // the listener afterwards keeps a second call from destroying the same callback twice.
    if (this.mDoneLoadingCallbackHandle != 0) {
      nativeDestroyPictureFillSymbolDoneLoadingCallback(this.handle, this.mDoneLoadingCallbackHandle);
      this.mDoneLoadingCallbackHandle = 0;
      this.mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback() {
    // Uses the same guard and reset as the done-loading callback.
    if (this.mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyPictureFillSymbolLoadStatusChangedCallback(this.handle, this.mLoadStatusChangedCallbackHandle);
      this.mLoadStatusChangedCallbackHandle = 0;
      this.mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback() {
    // Uses the same guard and reset, so a repeated setListener or dispose cannot free this
    // callback twice.
    if (this.mRequestRequiredCallbackHandle != 0) {
      nativeDestroyPictureFillSymbolRequestRequiredCallback(this.handle, this.mRequestRequiredCallbackHandle);
      this.mRequestRequiredCallbackHandle = 0;
      this.mRequestRequiredCallbackListener = null;
    }
  }

}
