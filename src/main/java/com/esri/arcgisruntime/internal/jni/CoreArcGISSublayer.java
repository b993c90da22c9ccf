/*
 * Java wrapper around a native sublayer object that is reached through a long handle. Getters and
 * setters forward that handle to static native methods and turn the handles, ints and UTF-8 byte
 * arrays they return into Java wrappers, enums and strings. Listeners for load completion, load
 * status and required requests are registered with native code, which is given this wrapper and
 * calls back into the protected on... methods. Each kind of callback keeps one native registration
 * handle and one weakly held listener. The finalizer releases callbacks and the native object
 * once, removing callbacks before the handle is destroyed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISSublayer implements HasInstanceId, LayerContent2, Loadable2 {
  static {
    // Runs ArcGISRuntimeEnvironment.initialize() when the class is first initialized, before any
    // constructor or static method such as fromHandle can run.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Flipped once by dispose, so the native release runs at most once even if dispose is reached
   * again.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Filled lazily by getInstanceId; volatile so a value stored by one thread is visible to others.
   */
  private volatile Long mInstanceId;

  protected CoreArcGISSublayer() {
  }

  /**
   * Native object address; 0 means no object, which fromHandle maps to null and which dispose
   * writes after destroying.
   */
  protected long handle;

  /**
   * Each callback kind pairs a native registration handle (0 when none) with a weak reference to
   * its listener; the matching destroy method clears both together.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
  private long mSubLayerContentChangedCallbackHandle;
  private WeakReference<SubLayerContentChangedListener> mSubLayerContentChangedCallbackListener;

  // Wraps a native handle in the Java class that matches its native object type.
  public static CoreArcGISSublayer fromHandle(long handle) {
    final CoreArcGISSublayer object;
    if (handle != 0L) {
      final ArcGisSublayerType objectType;
      // The native object type picks the subclass: a map image sublayer handle is wrapped by
      // CoreArcGISMapImageSublayer, and a tiled sublayer handle by SublayerHandle.
      objectType = ArcGisSublayerType.fromValue(nativeGetObjectType(handle));
      switch (objectType) {
        case ARCGISMAPIMAGESUBLAYER:
          object = CoreArcGISMapImageSublayer.wrapHandle(handle);
          break;
        case ARCGISTILEDSUBLAYER:
          object = SublayerHandle.wrap(handle);
          break;
        default:
          // Other native types have no wrapper here, so the call fails instead of returning an
          // object of the wrong class.
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
      }
    } else {
      object = null;
    }
    return object;
  }

  // An error that no listener receives is disposed here.
  protected void onDoneLoading(long errorHandle) {
    // Converted before the listener lookup so the error object exists to be disposed when nobody
    // takes it; the null check below covers a conversion that yields nothing.
    final com.esri.arcgisruntime.internal.jni.CoreError error = com.esri.arcgisruntime.internal.jni.CoreError.fromNativeHandle(errorHandle);
    // Because the reference is weak, a listener with no other strong reference may already be
    // collected, and get() then returns null just as if none were registered.
    final ErrorListener callbackListener = mDoneLoadingCallbackListener == null ? null : mDoneLoadingCallbackListener.get();
    if (callbackListener != null) {
      // Once handed to the listener the error is not disposed here.
      callbackListener.onError(error);
    } else if (error != null) {
      error.dispose();
    }
  }

  protected void onLoadStatusChanged(int statusValue) {
    final LoadStatusListener callbackListener = mLoadStatusChangedCallbackListener == null ? null : mLoadStatusChangedCallbackListener.get();
    if (callbackListener != null) {
      // The raw int from native code is mapped to LoadStatus2 only when a listener is present.
      callbackListener.onLoadStatusChanged(com.esri.arcgisruntime.internal.jni.LoadStatus2.fromValue(statusValue));
    }
  }

  // A request that no listener receives is released here.
  protected void onRequestRequired(long requestHandle) {
    final com.esri.arcgisruntime.internal.jni.CoreRequest request = com.esri.arcgisruntime.internal.jni.CoreRequest.fromHandle(requestHandle);
    // Same weak lookup as for errors: a collected or missing listener leads to the request being
    // disposed rather than delivered.
    final RequestListener2 callbackListener = mRequestRequiredCallbackListener == null ? null : mRequestRequiredCallbackListener.get();
    if (callbackListener != null) {
      callbackListener.notify(request);
    } else if (request != null) {
      request.dispose();
    }
  }

  protected void onSubLayerContentChanged() {
    final SubLayerContentChangedListener callbackListener = mSubLayerContentChangedCallbackListener == null ? null : mSubLayerContentChangedCallbackListener.get();
    if (callbackListener != null) {
      callbackListener.onSubLayerContentChanged();
    }
  }

  @Override
  public Object clone() {
    // Goes through copy, so the clone is a new native handle from nativeClone, wrapped by
    // whichever subclass its native type selects.
    return copy();
  }

  @Override
  public boolean canChangeVisibility() {
    return nativeGetCanChangeVisibility(getHandle());
  }

  public long getHandle() {
    return handle;
  }

  public String getDefinitionExpression() {
    // Native code returns UTF-8 bytes; a null array yields null, not an empty string.
    final byte[] utf8 = nativeGetDefinitionExpression(getHandle());
    if (utf8 != null) {
      try {
        return new String(utf8, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // Every Java platform must support UTF-8, so this branch only rewraps the checked
        // exception as an ArcGISRuntimeException with the user-defined-failure code.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return null;
  }

  public long getId() {
    return nativeGetId(getHandle());
  }

  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      // Native code is asked only while nothing is cached; later calls return the stored Long. Two
      // threads racing here may each call native code and each store its result.
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public boolean isPopupEnabled() {
    return nativeGetIsPopupEnabled(getHandle());
  }

  public void setPopupEnabled(boolean isPopupEnabled) {
    nativeSetIsPopupEnabled(getHandle(), isPopupEnabled);
  }

  @Override
  public boolean isVisible() {
    return nativeGetIsVisible(getHandle());
  }

  @Override
  public void setVisible(boolean isVisible) {
    nativeSetIsVisible(getHandle(), isVisible);
  }

  public boolean isLabelsEnabled() {
    return nativeGetLabelsEnabled(getHandle());
  }

  @Override
  public CoreError getError() {
    // The native error handle is converted on every call; nothing is cached on the Java side.
    return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadStatus2 getLoadStatus() {
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreArcGISMapServiceSublayerInfo getMapServiceSublayerInfo() {
    return CoreArcGISMapServiceSublayerInfo.fromHandle(nativeGetMapServiceSublayerInfo(getHandle()));
  }

  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }

  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  @Override
  public String getName() {
    final byte[] utf8 = nativeGetName(getHandle());
    if (utf8 != null) {
      try {
        return new String(utf8, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return null;
  }

  public ArcGisSublayerType getObjectType() {
    return ArcGisSublayerType.fromValue(nativeGetObjectType(getHandle()));
  }

  public float getOpacity() {
    return nativeGetOpacity(getHandle());
  }

  public CorePopupDefinition getPopupDefinition() {
    return CorePopupDefinition.fromHandle(nativeGetPopupDefinition(getHandle()));
  }

  public void setPopupDefinition(CorePopupDefinition popupDefinition) {
    // A null popup definition is sent to native code as handle 0.
    long popupDefinitionHandle = popupDefinition != null ? popupDefinition.getHandle() : 0L;
    nativeSetPopupDefinition(getHandle(), popupDefinitionHandle);
  }

  public CoreRenderer getRenderer() {
    return CoreRenderer.fromHandle(nativeGetRenderer(getHandle()));
  }

  public boolean isScaleSymbols() {
    return nativeGetScaleSymbols(getHandle());
  }

  @Override
  public boolean canShowInLegend() {
    return nativeGetShowInLegend(getHandle());
  }

  @Override
  public void setCanShowInLegend(boolean shouldShowInLegend) {
    nativeSetShowInLegend(getHandle(), shouldShowInLegend);
  }

  @Override
  public CoreArrayObservable getSubLayerContents() {
    return CoreArrayObservable.fromObservableHandle(nativeGetSubLayerContents(getHandle()));
  }

  public CoreVector getSublayers() {
    return CoreVector.fromHandle(nativeGetSublayers(getHandle()));
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  public CoreArcGISSublayer copy() {
    // nativeClone returns a new handle, and fromHandle wraps it by its native type, so an
    // unsupported type throws here too.
    return CoreArcGISSublayer.fromHandle(nativeClone(getHandle()));
  }

  @Override
  public com.esri.arcgisruntime.internal.jni.CoreTask fetchLegendInfos() {
    return CoreTask.fromHandle(nativeFetchLegendInfos(getHandle()));
  }

  @Override
  public boolean isVisibleAtScale(double scale) {
    return nativeIsVisibleAtScale(getHandle(), scale);
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreArcGISSublayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first caller wins compareAndSet, so the handle cannot be destroyed twice.
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks go first because their native unregister calls take the handle, which is zeroed
      // a few lines below.
      destroyCallbacks();

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Later native calls through this wrapper receive 0.
      handle = 0;
    }
  }

  private void destroyCallbacks() {
    // Each destroy method acts only if its own registration handle is nonzero, so kinds never
    // registered are skipped.
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
    destroySubLayerContentChangedCallback();
  }

  @Override
  public void reset() {
    // Reset is carried out by asking native code to retry the load.
    nativeRetryLoad(getHandle());
  }

  @Override
  public void addErrorListener(ErrorListener callbackListener) {
    // Any earlier registration is removed first, so at most one error listener is held; passing
    // null just removes it.
    destroyDoneLoadingCallback();
    if (callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(callbackListener);
      // Native code receives this wrapper, not the listener, so every delivery goes through
      // onDoneLoading and the weak reference.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener callbackListener) {
    // Replaces any earlier load status registration; null only unregisters.
    destroyLoadStatusChangedCallback();
    if (callbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(callbackListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  @Override
  public void setListener(RequestListener2 callbackListener) {
    // Replaces any earlier request registration; null only unregisters.
    destroyRequestRequiredCallback();
    if (callbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(callbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  private void destroyDoneLoadingCallback() {
    // A zero handle means nothing is registered, so a second call does nothing.
    if (mDoneLoadingCallbackHandle != 0L) {
      nativeDestroyArcGISSublayerDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0L;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0L) {
      nativeDestroyArcGISSublayerLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0L;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0L) {
      nativeDestroyArcGISSublayerRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0L;
      mRequestRequiredCallbackListener = null;
    }
  }

  private void destroySubLayerContentChangedCallback() {
    if (mSubLayerContentChangedCallbackHandle != 0L) {
      nativeDestroyArcGISSublayerSubLayerContentChangedCallback(handle, mSubLayerContentChangedCallbackHandle);
      mSubLayerContentChangedCallbackHandle = 0L;
      mSubLayerContentChangedCallbackListener = null;
    }
  }

  private static native void nativeCancelLoad(long handle);

  private static native long nativeClone(long handle);

  protected static native void nativeDestroy(long handle);

  private static native void nativeDestroyArcGISSublayerDoneLoadingCallback(long handle, long callbackHandle);

  private static native void nativeDestroyArcGISSublayerLoadStatusChangedCallback(long handle, long callbackHandle);

  private static native void nativeDestroyArcGISSublayerRequestRequiredCallback(long handle, long callbackHandle);

  private static native void nativeDestroyArcGISSublayerSubLayerContentChangedCallback(long handle, long callbackHandle);

  private static native long nativeFetchLegendInfos(long handle);

  private static native boolean nativeGetCanChangeVisibility(long handle);

  private static native long nativeGetId(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native boolean nativeGetIsPopupEnabled(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetMapServiceSublayerInfo(long handle);

  private static native double nativeGetMaxScale(long handle);

  private static native double nativeGetMinScale(long handle);

  /**
   * Strings cross the native boundary as byte arrays, which the getters decode as UTF-8.
   */
  private static native byte[] nativeGetName(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native float nativeGetOpacity(long handle);

  private static native long nativeGetPopupDefinition(long handle);

  private static native long nativeGetRenderer(long handle);

  private static native boolean nativeGetScaleSymbols(long handle);

  private static native boolean nativeGetShowInLegend(long handle);

  private static native long nativeGetSubLayerContents(long handle);

  private static native long nativeGetSublayers(long handle);

  private static native boolean nativeIsVisibleAtScale(long handle, double scale);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  /**
   * Returns the registration handle that the matching destroy call later needs.
   */
  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

  private static native void nativeSetIsPopupEnabled(long handle, boolean isPopupEnabled);

  private static native void nativeSetIsVisible(long handle, boolean cIsVisible);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

  private static native void nativeSetPopupDefinition(long handle, long popupDefinition);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  private static native void nativeSetShowInLegend(long handle, boolean shouldShowInLegend);

  private static native byte[] nativeGetDefinitionExpression(long handle);

  private static native boolean nativeGetIsVisible(long handle);

  private static native boolean nativeGetLabelsEnabled(long handle);

}
