package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An annotation sublayer of an annotation layer.
*/
public class CoreAnnotationSublayer implements 
      HasInstanceId, 
      LayerContent2 {
  /**
   * Lazily cached instance id; volatile so that once one thread sets it, other threads see the
   * value.
   */
  private volatile Long mInstanceId;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Protected and allocating nothing, so instances come from wrap or from subclasses that set
   * handle.
   */
  protected CoreAnnotationSublayer() {
    
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAnnotationSublayer.\n"
          + e.getMessage());
      e.printStackTrace();
    }finally {
      super.finalize();
    }
  }

  /**
   * A zero handle gives null; otherwise the new wrapper takes ownership of the handle and destroys
   * it when finalized.
   */
  public static CoreAnnotationSublayer wrap(long handle) {
    CoreAnnotationSublayer wrappedObject = null;
    if(handle != 0){
      wrappedObject = new CoreAnnotationSublayer();
      if ( wrappedObject.handle != 0 ) {
        nativeDestroy(wrappedObject.handle);
      }
      wrappedObject.handle = handle;
    }
    return wrappedObject;
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // The callback must be removed while handle is still valid, because removing it needs the
      // sublayer handle.
      detachCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return handle;
  }

  /**
   * Returns whether the visibility of this sublayer can be changed.
  */
  @Override
  public boolean canChangeVisibility() {
    return nativeGetCanChangeVisibility(getHandle());
  }

  /**
   * Gets any definition expression set on this layer.
  */
  public String getDefinitionExpression() {
    String result;

    byte[] byteArray = nativeGetDefinitionExpression(getHandle());
    if (byteArray != null) {
      try {
        result = new String(byteArray,"UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    } else {
      result = null;
    }

    return result;
  }

  /**
   * Get the instance id of this object
   */
  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      // The first call asks native code for the id; after that the cached Long is returned.
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * Returns whether this sublayer is currently visible.
  */
  @Override
  public boolean isVisible() {
    return nativeGetIsVisible(getHandle());
  }

  /**
   * Sets if this sublayer is currently visible or not.
  */
  @Override
  public void setVisible(boolean value) {
    nativeSetIsVisible(getHandle(), value);
  }

  /**
   * Returns the maximum scale that this sublayer will be visible at.
  */
  public double getMaxScale() {
    // Scale values are returned as the native object stores them; isVisibleAtScale compares them
    // natively.
    return nativeGetMaxScale(getHandle());
  }

  /**
   * Returns the minimum scale that this sublayer will be visible at.
  */
  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  /**
   * Returns the name of this sublayer.
  */
  @Override
  public String getName() {
    String result;

    byte[] byteArray = nativeGetName(getHandle());
    if (byteArray != null) {
      try {
        result = new String(byteArray,"UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    } else {
      result = null;
    }

    return result;
  }

  /**
   * Gets the opacity of the layer.
  */
  public float getOpacity() {
    return nativeGetOpacity(getHandle());
  }

  /**
   * Gets whether the symbols are scaled.
  */
  public boolean getScaleSymbols() {
    return nativeGetScaleSymbols(getHandle());
  }

  /**
   * Returns whether this sublayer should be shown in the legend.
  */
  @Override
  public boolean canShowInLegend() {
    return nativeGetShowInLegend(getHandle());
  }

  /**
   * Sets if this sublayer should be shown in the legend.
  */
  @Override
  public void setCanShowInLegend(boolean value) {
    nativeSetShowInLegend(getHandle(), value);
  }

  /**
   * Returns the contents of this sublayer.
  */
  @Override
  public CoreArrayObservable getSubLayerContents() {
    // Each call returns a new observable wrapper over the native content list.
    return CoreArrayObservable.fromObservableHandle(nativeGetSubLayerContents(getHandle()));
  }

  /**
   * Returns the sublayer id for this sublayer.
  */
  public long getSublayerId() {
    return nativeGetSublayerId(getHandle());
  }

  /**
   * Returns a task that fetches the legend infos of this sublayer.
  */
  @Override
  public CoreTask fetchLegendInfos() {
    return CoreTask.fromHandle(nativeFetchLegendInfos(getHandle()));
  }

  /**
   * Returns whether this sublayer is visible at the given scale.
  */
  @Override
  public boolean isVisibleAtScale(double scale) {
    return nativeIsVisibleAtScale(getHandle(), scale);
  }

  /**
   * The listener is held weakly so registering it does not keep the listener alive; once it is
   * collected, notifications are silently dropped.
   */
  private WeakReference<SubLayerContentChangedListener> mSubLayerContentChangedCallbackListener;
  private long mSubLayerContentChangedCallbackHandle;
  protected void onSubLayerContentChanged() {
    // Reads the weak reference once into a local so a collection between check and call cannot
    // cause a null dereference.
    SubLayerContentChangedListener callback = (mSubLayerContentChangedCallbackListener != null) ? mSubLayerContentChangedCallbackListener.get() : null;
    if (callback != null) {
      callback.onSubLayerContentChanged();
    }
  }

  private void detachCallbacks() {
    removeSubLayerContentChangedCallback();
  }

  private void removeSubLayerContentChangedCallback() {
    // Zero means no callback is registered, so calling this more than once is harmless.
    if (mSubLayerContentChangedCallbackHandle != 0) {
      // Native registration is released before the Java references are cleared, so no callback can
      // fire into a cleared listener.
      nativeDestroyAnnotationSublayerSubLayerContentChangedCallback(handle, mSubLayerContentChangedCallbackHandle);
      mSubLayerContentChangedCallbackHandle = 0;
      mSubLayerContentChangedCallbackListener = null;
    }
  }

  private static native void nativeDestroyAnnotationSublayerSubLayerContentChangedCallback(long layerContent2Handle, long callbackHandle);

  private static native long nativeFetchLegendInfos(long handle);

  private static native boolean nativeGetCanChangeVisibility(long handle);

  private static native byte[] nativeGetDefinitionExpression(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native boolean nativeGetIsVisible(long handle);

  private static native double nativeGetMaxScale(long handle);

  private static native double nativeGetMinScale(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native float nativeGetOpacity(long handle);

  private static native boolean nativeGetScaleSymbols(long handle);

  private static native boolean nativeGetShowInLegend(long handle);

  private static native long nativeGetSubLayerContents(long handle);

  private static native long nativeGetSublayerId(long handle);

  private static native boolean nativeIsVisibleAtScale(long handle, double scale);

  private static native void nativeSetIsVisible(long handle, boolean value);

  private static native void nativeSetShowInLegend(long handle, boolean value);

}
