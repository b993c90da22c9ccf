package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native scene through nativeHandle. The native object is destroyed at
 * most once, from the finalizer, and each listener is held only weakly so the native side never
 * keeps it alive.
 */
public class CoreScene implements Loadable2 {

  static {
    // The runtime environment is initialized before any native method of this class can run.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * The native handle for the listener if one has been registered.
   */
  private long mBasemapChangedCallbackHandle;
  /**
   * The currently registered listener.
   */
  private WeakReference<BasemapListener> mBasemapChangedCallbackListener;

  /**
   * The native handle for the listener if one has been registered.
   */
  private long mDoneLoadingCallbackHandle;
  /**
   * The currently registered listener.
   */
  private WeakReference<ErrorListener> mDoneLoadingCallbackListener;

  /**
   * The native handle for the listener if one has been registered.
   */
  private long mLoadStatusChangedCallbackHandle;
  /**
   * The currently registered listener.
   */
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  /**
   * The native handle for the listener if one has been registered.
   */
  private long mRequestRequiredCallbackHandle;
  /**
   * The currently registered listener.
   */
  private WeakReference<RequestListener2> mRequestRequiredCallbackListener;

  /**
   * The native handle used by JNI layer to hold the reference to the native object.
   */
  protected long nativeHandle;

  /**
   * Flag denoting object completed dispose.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreScene() {
    nativeHandle = nativeCreate();
  }

  public CoreScene(CoreBasemap basemap) {
    // A null basemap is passed to the native side as handle 0, not rejected.
    nativeHandle = nativeCreateWithBasemap(basemap != null ? basemap.getHandle() : 0);
  }

  public CoreScene(CoreItem item) {
    nativeHandle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
  }

  public CoreScene(SceneViewTilingScheme sceneViewTilingScheme) {
    // Unlike the basemap, item and base surface arguments, a null tiling scheme here throws
    // NullPointerException before reaching native code.
    nativeHandle = nativeCreateWithTilingScheme(sceneViewTilingScheme.getValue());
  }

  public CoreScene(CoreBasemapStyle basemapStyle) {
    nativeHandle = nativeCreateWithBasemapType(basemapStyle.getValue());
  }

  public CoreScene(String URI) {
    nativeHandle = nativeCreateWithURI(URI);
  }

  /**
   * Wraps an existing native scene and takes ownership of it, so the finalizer will later destroy
   * it. A zero handle gives null.
   */
  public static CoreScene fromHandle(long nativeHandle) {
    CoreScene wrappedObject = null;
    if (nativeHandle != 0) {
      // The no-argument constructor always creates a native scene of its own. That scene is
      // destroyed here, before being replaced by the given handle, so it does not leak.
      wrappedObject = new CoreScene();
      if (wrappedObject.nativeHandle != 0) {
        CoreScene.nativeDestroy(wrappedObject.nativeHandle);
      }
      wrappedObject.nativeHandle = nativeHandle;
    }

    return wrappedObject;
  }

  public long getHandle() {
    return nativeHandle;
  }

  /**
   * The base surface for the scene.
   *
   * @return the current base surface
   */
  public CoreSurface getBaseSurface() {
    return CoreSurface.wrap(nativeGetBaseSurface(getHandle()));
  }

  public void setBaseSurface(CoreSurface baseSurface) {
    nativeSetBaseSurface(getHandle(), baseSurface != null ? baseSurface.getHandle() : 0);
  }

  /**
   * Gets the basemap of the scene.
   */
  public CoreBasemap getBasemap() {
    return CoreBasemap.fromHandle(nativeGetBasemap(getHandle()));
  }

  /**
   * Sets the basemap of the scene.
   */
  public void setBasemap(CoreBasemap basemap) {
    nativeSetBasemap(getHandle(), basemap != null ? basemap.getHandle() : 0);
  }

  /**
   * The list of bookmarks for the scene.
   */
  public CoreVector getBookmarks() {
    return CoreVector.fromHandle(nativeGetBookmarks(getHandle()));
  }

  /**
   * The initial viewpoint for the scene.
   */
  public CoreViewpoint getInitialViewpoint() {
    return CoreViewpoint.fromHandle(nativeGetInitialViewpoint(getHandle()));
  }

  public void setInitialViewpoint(CoreViewpoint viewpoint) {
    nativeSetInitialViewpoint(getHandle(), viewpoint != null ? viewpoint.getHandle() : 0);
  }

  /**
   * The Portal item used to create this scene, if applicable.
   */
  public CoreItem getItem() {
    return CoreItem.fromHandle(nativeGetItem(getHandle()));
  }

  /**
   * The last error that occurred while loading the scene, or null if no error has occurred.
   */
  @Override
  public CoreError getError() {
    return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
  }

  /**
   * The settings used for loading the scene.
   */
  public CoreLoadSettings getLoadSettings() {
    return CoreLoadSettings.fromHandle(nativeGetLoadSettings(getHandle()));
  }

  public void setLoadSettings(CoreLoadSettings loadSettings) {
    nativeSetLoadSettings(getHandle(), loadSettings != null ? loadSettings.getHandle() : 0);
  }

  /**
   * The current load status of the scene.
   */
  @Override
  public LoadStatus2 getLoadStatus() {
    return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
  }

  /**
   * The collection of operational layers in the scene.
   */
  public CoreVector getOperationalLayers() {
    return CoreVector.fromHandle(nativeGetOperationalLayers(getHandle()));
  }

  /**
   * The tiling scheme used by the scene.
   */
  public SceneViewTilingScheme getSceneViewTilingScheme() {
    return SceneViewTilingScheme.fromValue(nativeGetSceneViewTilingScheme(getHandle()));
  }

  /**
   * The spatial reference of the scene.
   */
  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
  }

  /**
   * The collection of tables in the scene.
   */
  public CoreVector getTables() {
    return CoreVector.fromHandle(nativeGetTables(getHandle()));
  }

  /**
   * The unknown JSON items of the scene.
   */
  public CoreDictionary getUnknownJson() {
    return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
  }

  /**
   * The unsupported JSON items of the scene.
   */
  public CoreDictionary getUnsupportedJson() {
    return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  /**
   * The version of the scene.
   */
  public String getVersion() {
    // Stays null when the native side returns no bytes, so callers must handle a null version.
    String result = null;

    byte[] rawString = nativeGetVersion(getHandle());
    if (rawString != null) {
      try {
        // Native strings arrive as UTF-8 bytes. Every JVM must support UTF-8, so the catch exists
        // only to satisfy the checked exception.
        result = new String(rawString, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  /**
   * Cancel loading scene if scene is loading.
   */
  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Creates a scene from the given JSON source.
   */
  public static CoreScene fromJson(String path) {
    // A zero handle from the native parse makes this return null instead of throwing.
    return CoreScene.fromHandle(nativeFromJSON(path));
  }

  /**
   * Loads scene.
   */
  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Called from native code. Ownership of the wrapped basemap passes to the listener. If the
   * listener is gone or was collected, the basemap is disposed here so it is not leaked.
   */
  protected void onBasemapChanged(long basemapOnHandle) {
    CoreBasemap basemap = CoreBasemap.fromHandle(basemapOnHandle);
    final BasemapListener currentListener = mBasemapChangedCallbackListener != null ?
        mBasemapChangedCallbackListener.get() : null;
    if (currentListener != null) {
      currentListener.onBasemap(basemap);
    } else if (basemap != null) {
      basemap.dispose();
    }
  }

  /**
   * Called from native code. A null error means loading finished without error. With no live
   * listener, any error object is disposed here.
   */
  protected void onDoneLoading(long coreErrorHandle) {
    CoreError doneLoadingError = CoreError.fromNativeHandle(coreErrorHandle);
    final ErrorListener currentListener = mDoneLoadingCallbackListener != null ?
        mDoneLoadingCallbackListener.get() : null;
    if (currentListener != null) {
      currentListener.onError(doneLoadingError);
    } else if (doneLoadingError != null) {
      doneLoadingError.dispose();
    }
  }

  /**
   * Called from native code. The status arrives as an int and is converted with
   * LoadStatus2.fromValue.
   */
  protected void onLoadStatusChanged(int newStatus) {
    final LoadStatusListener currentListener = mLoadStatusChangedCallbackListener != null ?
        mLoadStatusChangedCallbackListener.get() : null;
    if (currentListener != null) {
      currentListener.onLoadStatusChanged(
          LoadStatus2.fromValue(newStatus));
    }

  }

  /**
   * Called from native code. With no live listener, the request wrapper is disposed here so its
   * native object is released.
   */
  protected void onRequestRequired(long requestHandle) {
    CoreRequest newRequest = CoreRequest.fromHandle(requestHandle);
    final RequestListener2 currentListener = mRequestRequiredCallbackListener != null ?
        mRequestRequiredCallbackListener.get() : null;
    if (currentListener != null) {
      currentListener.notify(newRequest);
    } else if (newRequest != null) {
      newRequest.dispose();
    }
  }

  /**
   * Attempt to re-load scene.
   */
  @Override
  public void reset() {
    nativeRetryLoad(getHandle());
  }

  public void setBasemapChangedListener(BasemapListener listener) {
    // Clearing first means at most one native callback exists per event. Re-registering never
    // leaks the earlier native callback handle.
    clearBasemapChangedCallback();
    if (listener != null) {
      mBasemapChangedCallbackListener = new WeakReference<BasemapListener>(listener);
      // The native side gets this scene, not the listener. Because the listener is kept only
      // weakly, the caller must hold a strong reference to it or callbacks will stop arriving.
      mBasemapChangedCallbackHandle = nativeSetBasemapChangedCallback(nativeHandle,
          this);
    }
  }

  @Override
  public void addErrorListener(ErrorListener listener) {
    clearDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(listener);
      // Only one error listener is kept; adding another replaces the previous one instead of
      // adding to it.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle,
          this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    clearLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      // Only one load status listener is kept; adding another replaces the previous one.
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle,
          this);
    }
  }

  @Override
  public void setListener(RequestListener2 listener) {
    clearRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle,
          this);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("FinalizeDeclaration")
  protected void finalize() throws Throwable {
        /*
         * We want to dispose the native object even if the Java object hasn't. So,
         * we'll check to see if it has been done yet, and if not call dispose.
         */
    try {
      // The finalizer is the only caller of disposeOnce in this class, so the native scene is
      // released only when the Java object is collected.
      disposeOnce();
    } catch (Exception e) {
      // Exceptions are logged rather than rethrown, so that super.finalize still runs.
      System.err.println("Error - exception thrown in finalizer of CoreScene.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  protected static native void nativeDestroy(long handle);

  /**
   * Destroys the callbacks and the native object only once.
   */
  private void disposeOnce() {
    // compareAndSet makes teardown run exactly once, even if it races with another thread.
    boolean disposed = mDisposed.compareAndSet(false, true);
    if (disposed) {
      // Callbacks are removed while the scene handle is still valid, because each removal passes
      // nativeHandle to native code.
      clearCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle means getHandle returns 0 after teardown, so it can never point at
      // freed memory.
      nativeHandle = 0;
    }
  }

  /**
   * Remove the listener from CPP layer, remove listener and handle of the listener in JAVA layer.
   */
  private void clearCallbacks() {
    clearBasemapChangedCallback();
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  /**
   * Destroy the listener that has been registered and set its associated WeakReference to null.
   */
  private void clearBasemapChangedCallback() {
    // A zero handle means nothing is registered, which makes this safe to call repeatedly.
    if (mBasemapChangedCallbackHandle != 0) {
      nativeDestroySceneBasemapChangedCallback(nativeHandle,
          mBasemapChangedCallbackHandle);
      mBasemapChangedCallbackHandle = 0;
      mBasemapChangedCallbackListener = null;
    }
  }

  /**
   * Destroy the listener that has been registered and set its associated WeakReference to null.
   */
  private void clearDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroySceneDoneLoadingCallback(nativeHandle,
          mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Destroy the listener that has been registered and set its associated WeakReference to null.
   */
  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroySceneLoadStatusChangedCallback(nativeHandle,
          mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Destroy the listener that has been registered and set its associated WeakReference to null.
   */
  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroySceneRequestRequiredCallback(nativeHandle,
          mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native long nativeCreate();

  private static native long nativeCreateWithBasemap(long basemap);

  private static native long nativeCreateWithItem(long item);

  private static native long nativeCreateWithTilingScheme(int tilingScheme);

  private static native long nativeCreateWithBasemapType(int basemapStyle);

  private static native long nativeCreateWithURI(String uri);

  private static native long nativeGetBaseSurface(long handle);

  private static native void nativeSetBaseSurface(long handle, long surfaceHandle);

  private static native long nativeGetBasemap(long handle);

  private static native void nativeSetBasemap(long handle, long basemapHandle);

  private static native long nativeGetBookmarks(long handle);

  private static native long nativeGetInitialViewpoint(long handle);

  private static native void nativeSetInitialViewpoint(long handle, long viewpointHandle);

  private static native long nativeGetItem(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native long nativeGetLoadSettings(long handle);

  private static native void nativeSetLoadSettings(long handle, long settingsHandle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetOperationalLayers(long handle);

  private static native int nativeGetSceneViewTilingScheme(long handle);

  private static native long nativeGetSpatialReference(long handle);

  private static native long nativeGetTables(long handle);

  private static native long nativeGetUnknownJSON(long handle);

  private static native long nativeGetUnsupportedJSON(long handle);

  private static native byte[] nativeGetVersion(long handle);

  private static native void nativeLoad(long handle);

  private static native long nativeFromJSON(String fileOrDirectoryPath);

  private static native void nativeCancelLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetBasemapChangedCallback(long handle, Object scene);

  private static native void nativeDestroySceneBasemapChangedCallback(long nativeHandle,
      long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object scene);

  private static native void nativeDestroySceneDoneLoadingCallback(long nativeHandle,
      long handle);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object scene);

  private static native void nativeDestroySceneLoadStatusChangedCallback(long nativeHandle,
      long handle);

  private static native long nativeSetRequestRequiredCallback(long handle, Object scene);

  private static native void nativeDestroySceneRequestRequiredCallback(long nativeHandle,
      long handle);
}
