package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayer implements HasInstanceId, LayerContent2, Loadable2 {

    /**
     * Initialize native libs.
     */
    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Holds whether or not object has been disposed.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The handle to the object in native code.
     */
    protected long handle;

    /**
     * The unique id of the object instance.
     */
    private volatile Long mInstanceId;

    /**
     * Create a new instance.
     */
    protected CoreLayer() {
    }

    /**
     * Wraps a handle with a new object.
     *
     * @param handle to wrap.
     * @return new object.
     */
    public static CoreLayer fromHandle(long handle) {
        // A zero handle yields null instead of a wrapper. Any other handle is dispatched on its
        // native type.
        return handle != 0 ? createConcrete(handle) : null;
    }

    /**
     * Returns a concrete implementation of this abstract object based on the handle.
     *
     * @param handle the handle to the native object.
     * @return concrete implementation of this object.
     */
    private static CoreLayer createConcrete(long handle) {

        final long localHandle = handle;

        // The native object type picks the subclass, so a layer comes back as its most specific
        // wrapper. A type not listed below reaches the default branch and throws
        // UnsupportedOperationException; it is never returned as a plain CoreLayer.
        LayerType type = LayerType.fromValue(nativeGetObjectType(localHandle));

        switch (type) {
            case ENCLAYER:
                return CoreENCLayer.fromHandle(localHandle);
            case KMLLAYER:
                return CoreKMLLayer.fromHandle(localHandle);
            case WMSLAYER:
                return CoreWMSLayer.wrap(handle);
            case WMTSLAYER:
                return CoreWMTSLayer.fromNativeHandle(handle);
            case ANNOTATIONLAYER:
                return CoreAnnotationLayer.wrap(handle);
            case ARCGISMAPIMAGELAYER:
                return CoreArcGISMapImageLayer.wrapHandle(localHandle);
            case ARCGISSCENELAYER:
                return CoreArcGISSceneLayer.fromHandle(localHandle);
            case ARCGISTILEDLAYER:
                return CoreArcGISTiledLayer.fromHandle(localHandle);
            case ARCGISVECTORTILEDLAYER:
                return CoreArcGISVectorTiledLayer.fromHandle(localHandle);
            case BINGMAPSLAYER:
                return CoreBingMapsLayer.fromHandle(localHandle);
            case FEATURECOLLECTIONLAYER:
                return CoreFeatureCollectionLayer.fromHandle(localHandle);
            case FEATURELAYER:
                return CoreFeatureLayer.fromHandle(localHandle);
            case GROUPLAYER:
                return CoreGroupLayer.fromHandle(localHandle);
            case IMAGETILEDLAYER:
                return CoreImageTiledLayer.fromHandle(localHandle);
            case INTEGRATEDMESHLAYER:
                return CoreIntegratedMeshLayer.fromHandle(localHandle);
            case MOBILEBASEMAPLAYER:
                return CoreMobileBasemapLayer.fromHandle(localHandle);
            case OPENSTREETMAPLAYER:
                return CoreOpenStreetMapLayer.fromHandle(localHandle);
            case POINTCLOUDLAYER:
                return CorePointCloudLayer.fromHandle(localHandle);
            case RASTERLAYER:
                return CoreRasterLayer.wrapHandle(localHandle);
            case SERVICEIMAGETILEDLAYER:
                return CoreServiceImageTiledLayer.fromPointer(localHandle);
            case UNKNOWNLAYER:
                return iv.a(localHandle);
            case UNSUPPORTEDLAYER:
                return iw.a(localHandle);
            case WEBTILEDLAYER:
                return CoreWebTiledLayer.fromHandle(localHandle);
            // Reached for any LayerType not listed above; the message names that type.
            default:
                throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
        }
    }

    /**
     * Returns the handle of the wrapped native object.
     *
     * @return handle.
     */
    public long getHandle() {
        return handle;
    }

    /**
     * the attribution text of this layer.
     *
     * @return attribution text.
     */
    public String getAttribution() {

        String value;
        // Native strings arrive as UTF-8 bytes. A null buffer gives a null string, not an empty
        // one. Every JVM supports UTF-8, so the catch only wraps the checked exception.
        byte[] buffer = nativeGetAttribution(getHandle());
        if (buffer != null) {
            try {
                value = new String(buffer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        } else {
            value = null;
        }

        return value;
    }

    /**
     * Indicates whether you can change the visibility of the layer.
     *
     * @return whether the layer visibility can be set.
     */
    @Override
    public boolean canChangeVisibility() {
        return nativeGetCanChangeVisibility(getHandle());
    }

    /**
     * an optional description for this layer.
     *
     * @return description
     */
    public String getDescription() {

        String value;
        // Same UTF-8 decoding and null handling as getAttribution.
        byte[] buffer = nativeGetDescription(getHandle());
        if (buffer != null) {
            try {
                value = new String(buffer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        } else {
            value = null;
        }

        return value;
    }

    /**
     * a description for this layer.
     *
     * @param description the description to set for this layer.
     */
    public void setDescription(String description) {
        nativeSetDescription(getHandle(), description);
    }

    /**
     * the full extent of the layer.
     *
     * @return full extent of the layer.
     */
    public CoreEnvelope getFullExtent() {
        return CoreEnvelope.wrapHandle(nativeGetFullExtent(getHandle()));
    }

    /**
     * the layer reference id.
     *
     * @return the layer's id.
     */
    public String getId() {

        String value;
        // Same UTF-8 decoding and null handling as getAttribution.
        byte[] buffer = nativeGetId(getHandle());
        if (buffer != null) {
            try {
                value = new String(buffer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        } else {
            value = null;
        }

        return value;
    }

    /**
     * the id of the layer.
     *
     * @param id of the layer.
     */
    public void setId(String id) {
        nativeSetId(getHandle(), id);
    }

    /**
     * returns a unique ID for this instance.
     *
     * @return unique id.
     */
    @Override
    public Long getInstanceId() {
        // Lazily cached in a volatile field. Two threads racing here may both call
        // nativeGetInstanceId; the last write wins.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    /**
     * indicates whether this layer should be identified in an identify operation.
     *
     * @return true if this layer should be identified, false otherwise.
     */
    public boolean isIdentifyEnabled() {
        return nativeGetIsIdentifyEnabled(getHandle());
    }

    /**
     * indicates whether the layer is visible.
     *
     * @return true if the layer is visible, false otherwise.
     */
    @Override
    public boolean isVisible() {
        return nativeGetIsVisible(getHandle());
    }

    /**
     * indicates whether the layer is visible.
     *
     * @param isVisible set true to make the layer visible, false otherwise.
     */
    @Override
    public void setVisible(boolean isVisible) {
        nativeSetIsVisible(getHandle(), isVisible);
    }

    public CoreItem getItem() {
        return CoreItem.fromHandle(nativeGetItem(getHandle()));
    }

    /**
     * the error of the last load attempt of the layer.
     *
     * @return the load error, or null if there is none.
     */
    @Override
    public CoreError getError() {
        return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
    }

    /**
     * the current loading status of the layer.
     *
     * @return value of the load status.
     */
    @Override
    public LoadStatus2 getLoadStatus() {
        return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /**
     * the maximum scale at which the layer is visible in the view.
     *
     * @return max scale.
     */
    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    /**
     * the maximum scale at which the layer is visible in the view.
     *
     * @param maxScale max scale.
     */
    public void setMaxScale(double maxScale) {
        nativeSetMaxScale(getHandle(), maxScale);
    }

    /**
     * the minimum scale at which the layer is visible in the view.
     *
     * @return the min scale.
     */
    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    /**
     * the minimum scale at which the layer is visible in the view.
     *
     * @param minScale the min scale.
     */
    public void setMinScale(double minScale) {
        nativeSetMinScale(getHandle(), minScale);
    }

    /**
     * a display name for this layer.
     *
     * @return the layer's name.
     */
    @Override
    public String getName() {

        String value;
        // Same UTF-8 decoding and null handling as getAttribution.
        byte[] buffer = nativeGetName(getHandle());
        if (buffer != null) {
            try {
                value = new String(buffer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        } else {
            value = null;
        }

        return value;
    }

    /**
     * a display name for this layer.
     *
     * @param name the layer's name.
     */
    public void setName(String name) {
        nativeSetName(getHandle(), name);
    }

    /**
     * returns the type of the layer.
     *
     * @return type of layer.
     */
    public LayerType getObjectType() {
        return LayerType.fromValue(nativeGetObjectType(getHandle()));
    }

    /**
     * the opacity value of this layer.
     *
     * @return opacity.
     */
    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    /**
     * the opacity value of this layer.
     *
     * @param opacity opacity.
     */
    public void setOpacity(float opacity) {
        nativeSetOpacity(getHandle(), opacity);
    }

    /**
     * indicates whether this layer is visible in the legend.
     *
     * @return whether this layer is visible in the legend.
     */
    @Override
    public boolean canShowInLegend() {
        return nativeGetShowInLegend(getHandle());
    }

    /**
     * indicates whether this layer is visible in the legend.
     *
     * @param showInLegend whether this layer is visible in the legend.
     */
    @Override
    public void setCanShowInLegend(boolean showInLegend) {
        nativeSetShowInLegend(getHandle(), showInLegend);
    }

    /**
     * the spatial reference of the layer.
     *
     * @return spatial reference.
     */
    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
    }

    /**
     * the array of sublayer contents of this layer.
     *
     * @return the array of sublayers.
     */
    @Override
    public CoreArrayObservable getSubLayerContents() {
        return CoreArrayObservable.fromObservableHandle(nativeGetSubLayerContents(getHandle()));
    }

    /**
     * cancels loading the layer, if in progress.
     */
    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    /**
     * creates and returns a deep copy of the CoreLayer.
     *
     * @return deep copy of the CoreLayer.
     */
    public CoreLayer copy() {
        // The cloned handle goes through fromHandle, so the copy gets its own subclass wrapper and
        // its own lifetime. The new wrapper starts with no listeners registered.
        return CoreLayer.fromHandle(nativeClone(getHandle()));
    }

    /**
     * fetches the current legend information.
     *
     * @return task to fetch and return the current legend information.
     */
    @Override
    public CoreTask fetchLegendInfos() {
        return CoreTask.fromHandle(nativeFetchLegendInfos(getHandle()));
    }

    /**
     * indicates whether or not the layer is visible at the provided scale.
     *
     * @param scale to test.
     * @return Whether it's visible at the given scale.
     */
    @Override
    public boolean isVisibleAtScale(double scale) {
        return nativeIsVisibleAtScale(getHandle(), scale);
    }

    /**
     * loads the resource asynchronously.
     */
    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    /**
     * called when loading has completed; passes the error to the registered listener, or disposes it if there is none.
     *
     * @param nativeError handle of the error that occurred while loading, 0 if the load operation was successful.
     */
    protected void onDoneLoading(long nativeError) {
        // On success nativeError is 0; the null check below also covers an error wrapper that was
        // not created.
        CoreError error = CoreError.fromNativeHandle(nativeError);
        // The field is read once into a local, so a concurrent re-registration cannot clear it
        // between the null check and get().
        WeakReference<ErrorListener> listenerReference = mDoneLoadingCallbackListener;
        ErrorListener listener = listenerReference != null ? listenerReference.get() : null;
        // Ownership of the error passes to the listener. With no live listener, a non-null error
        // is disposed here rather than left for finalization.
        if (listener != null) {
            listener.onError(error);
        } else if (error != null) {
            error.dispose();
        }
    }

    /**
     * called when the load status changed.
     *
     * @param status the new load status.
     */
    protected void onLoadStatusChanged(int status) {
        // Field snapshot for the same reason as in onDoneLoading. A collected listener means the
        // status change is dropped.
        WeakReference<LoadStatusListener> listenerReference = mLoadStatusChangedCallbackListener;
        LoadStatusListener listener = listenerReference != null ? listenerReference.get() : null;
        if (listener != null) {
            listener.onLoadStatusChanged(LoadStatus2.fromValue(status));
        }
    }

    /**
     * called when a request is required; passes it to the registered listener, or disposes it if there is none.
     *
     * @param nativeError handle of the request.
     */
    protected void onRequestRequired(long nativeError) {
        CoreRequest request = CoreRequest.fromHandle(nativeError);
        WeakReference<RequestListener2> listenerReference = mRequestRequiredCallbackListener;
        RequestListener2 listener = listenerReference != null ? listenerReference.get() : null;
        // The request passes to the listener. With none, a non-null request is disposed here so it
        // is not left unowned.
        if (listener != null) {
            listener.notify(request);
        } else if (request != null) {
            request.dispose();
        }
    }

    /**
     * called when the sublayers of this layer have changed.
     */
    protected void onSubLayerContentChanged() {
        // Field snapshot, as in onDoneLoading. Nothing is disposed here because no native object
        // is passed in.
        WeakReference<ResultListener> listenerReference = mSubLayerContentChangedCallbackListener;
        ResultListener listener = listenerReference != null ? listenerReference.get() : null;
        if (listener != null) {
            listener.onResult();
        }
    }

    /**
     * retry loading the layer.
     */
    @Override
    public void reset() {
        nativeRetryLoad(getHandle());
    }

    @Override
    public void addErrorListener(ErrorListener listener) {
        // Registering replaces any earlier registration: the old native callback is destroyed and
        // its listener dropped first. Passing null therefore only unregisters.
        destroyDoneLoadingCallback();
        if (listener != null) {
            // Only a weak reference is kept, so the caller must hold the listener strongly. Once
            // it has been collected, onDoneLoading finds no listener and disposes the error
            // itself.
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // This wrapper, not the listener, is handed to native code as the callback target. The
            // returned callback handle is kept so it can be destroyed later.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
        }
    }

    @Override
    public void addLoadStatusListener(LoadStatusListener listener) {
        // Same replace-then-register order as addErrorListener; null unregisters.
        destroyLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            // The wrapper is the callback target; the listener is reached through the weak
            // reference in onLoadStatusChanged.
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
        }
    }

    /**
     * the listener to be notified of a request.
     *
     * @param listener to be notified.
     */
    @Override
    public void setListener(RequestListener2 listener) {
        // Same replace-then-register order as addErrorListener; a null listener leaves no request
        // callback registered.
        destroyRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
        }
    }

    /**
     * Each listener is paired with a native callback handle. A handle of 0 means no callback is
     * registered, and the destroy methods clear both fields together.
     */
    private WeakReference<ResultListener> mSubLayerContentChangedCallbackListener;
    private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
    private long mSubLayerContentChangedCallbackHandle;
    private long mDoneLoadingCallbackHandle;
    private long mLoadStatusChangedCallbackHandle;
    private long mRequestRequiredCallbackHandle;

    @Override
    public Object clone() {
        // clone() delegates to copy(), so it returns a native copy rather than a field-by-field
        // copy, and super.clone() is never called.
        return copy();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions from release are logged, not rethrown, and super.finalize() always runs.
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLayer.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Manually disposes of any native resources owned by this object.
     */
    public void dispose() {
        // dispose and finalize share release, so calling dispose frees native memory early and the
        // later finalize does nothing.
        release();
    }

    /**
     * Disposes of any resources created by this object.
     */
    private void release() {

        // compareAndSet lets only the first of dispose() and the finalizer do the release. Every
        // later call does nothing, so nativeDestroy runs at most once per instance.
        if (mDisposed.compareAndSet(false, true)) {

            // Callbacks are torn down before nativeDestroy because each destroy call passes the
            // layer handle, which is only live until nativeDestroy runs below.
            getTimeExtent();

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            // From here on getHandle() returns 0, so any accessor called after release passes 0 to
            // native code.
            handle = 0;
        }
    }

    /**
     * Destroys any callbacks internally created by this object.
     */
    private void getTimeExtent() {
        // Destroys all four native callbacks. release calls it before the layer itself is
        // destroyed.
        destroyDoneLoadingCallback();
        destroyLoadStatusChangedCallback();
        destroyRequestRequiredCallback();
        destroySubLayerContentChangedCallback();
    }

    /**
     * Destroy and clear the callback on the error listener.
     */
    private void destroyDoneLoadingCallback() {
        // Does nothing when no callback is registered, so it is fine to call before any
        // registration or more than once. The listener is cleared together with the handle.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyLayerDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Destroy and clear the callback on the load status listener.
     */
    private void destroyLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyLayerLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Destroy and clear the callback on the request listener.
     */
    private void destroyRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyLayerRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Destroy and clear the callback on the sublayer content listener.
     */
    private void destroySubLayerContentChangedCallback() {
        if (mSubLayerContentChangedCallbackHandle != 0) {
            nativeDestroyLayerSubLayerContentChangedCallback(handle, mSubLayerContentChangedCallbackHandle);
            mSubLayerContentChangedCallbackHandle = 0;
            mSubLayerContentChangedCallbackListener = null;
        }
    }

    /**
     * Cancels loading the layer, if in progress.
     *  @param nativeHandle of the coreLayer.
     */
    private static native void nativeCancelLoad(long nativeHandle);

    /**
     * Clones the object and returns a handle to the clone.
     *
     * @param nativeHandle of the CoreLayer.
     * @return a handle to the clone.
     */
    private static native long nativeClone(long nativeHandle);

    /**
     * Cleanup a pointer to a coreLayer.
     *  @param nativeHandle of the coreLayer.
     */
    protected static native void nativeDestroy(long nativeHandle);

    /**
     * Destroy a pointer to an DoneLoadingCallback.
     *  @param nativeHandle of the coreLayer.
     * @param callbackHandle a pointer to a coreLayer callback.
     */
    private static native void nativeDestroyLayerDoneLoadingCallback(long nativeHandle, long callbackHandle);

    /**
     * Destroys an LoadStatusChangedCallback.
     *  @param nativeHandle of the coreLayer.
     * @param callbackHandle a pointer to a coreLayer callback.
     */
    private static native void nativeDestroyLayerLoadStatusChangedCallback(long nativeHandle, long callbackHandle);

    /**
     * Destroy a pointer to a RequestRequiredCallback.
     *  @param nativeHandle of the CoreLayer.
     * @param callbackHandle a pointer to a CoreLayer callback.
     */
    private static native void nativeDestroyLayerRequestRequiredCallback(long nativeHandle, long callbackHandle);

    /**
     * Destroy a pointer to a SubLayerContentChangedCallback.
     *  @param nativeHandle of the CoreLayer.
     * @param callbackHandle a pointer to a CoreLayer callback.
     */
    private static native void nativeDestroyLayerSubLayerContentChangedCallback(long nativeHandle, long callbackHandle);

    /**
     * Fetches the current legend information.
     *  @param nativeHandle of the coreLayer.
     * @return legend tasks.
     */
    private static native long nativeFetchLegendInfos(long nativeHandle);

    /**
     * Gets the attribution property.
     *  @param nativeHandle of the CoreLayer.
     * @return attribution text.
     */
    private static native byte[] nativeGetAttribution(long nativeHandle);

    /**
     * Gets the CanChangeVisibility property.
     *  @param nativeHandle of the coreLayer.
     * @return whether the visibility can be changed.
     */
    private static native boolean nativeGetCanChangeVisibility(long nativeHandle);

    /**
     * Gets the description property.
     *  @param nativeHandle of the CoreLayer.
     * @return description.
     */
    private static native byte[] nativeGetDescription(long nativeHandle);

    private static native long nativeGetFullExtent(long nativeHandle);

    private static native byte[] nativeGetId(long nativeHandle);

    /**
     * Returns the unique instance id.
     *  @param nativeHandle of the coreLayer.
     * @return the instance id.
     */
    private static native long nativeGetInstanceId(long nativeHandle);

    /**
     * Gets the IsIdentifyEnabled property.
     *  @param handle of the coreLayer.
     * @return true if this layer should be identified, false otherwise.
     */
    private static native boolean nativeGetIsIdentifyEnabled(long handle);

    /**
     * Gets the IsVisible property.
     *  @param handle of the CoreLayer.
     * @return visibility status.
     */
    private static native boolean nativeGetIsVisible(long handle);

    private static native long nativeGetItem(long nativeHandle);

    private static native long nativeGetLoadError(long nativeHandle);

    /**
     * Returns the current loading status of the layer.
     *  @param nativeHandle of the coreLayer.
     * @return the current loading status.
     */
    private static native int nativeGetLoadStatus(long nativeHandle);

    /**
     * Gets the max scale property.
     *  @param nativeHandle of a coreLayer.
     * @return The max scale.
     */
    private static native double nativeGetMaxScale(long nativeHandle);

    /**
     * Gets the min scale property.
     *  @param nativeHandle of the CoreLayer.
     * @return The min scale.
     */
    private static native double nativeGetMinScale(long nativeHandle);

    /**
     * Gets the name of the layer.
     *  @param nativeHandle of the CoreLayer.
     * @return The name of the layer.
     */
    private static native byte[] nativeGetName(long nativeHandle);

    /**
     * Gets the object type property.
     *  @param nativeHandle of the CoreLayer.
     * @return type of the layer.
     */
    private static native int nativeGetObjectType(long nativeHandle);

    /**
     * Gets the opacity property.
     *  @param nativeHandle of the coreLayer.
     * @return opacity value of this layer.
     */
    private static native float nativeGetOpacity(long nativeHandle);

    /**
     * Gets the ShowInLegend property.
     *  @param nativeHandle of the coreLayer.
     * @return whether this layer is visible in the legend.
     */
    private static native boolean nativeGetShowInLegend(long nativeHandle);

    /**
     * Gets the spatial reference.
     *  @param nativeHandle of the CoreLayer.
     * @return spatial reference.
     */
    private static native long nativeGetSpatialReference(long nativeHandle);

    /**
     * Gets the sublayer contents of this layer.
     *  @param nativeHandle of the CoreLayer.
     * @return CoreArrayObservable list of sublayers.
     */
    private static native long nativeGetSubLayerContents(long nativeHandle);

    /**
     * Returns true if the layer is visible at give scale.
     *  @param nativeHandle of the CoreLayer.
     * @param on the scale to test.
     * @return if visible.
     */
    private static native boolean nativeIsVisibleAtScale(long nativeHandle, double on);

    /**
     * Loads the resource asynchronously.
     *
     * @param nativeHandle of the CoreLayer.
     */
    private static native void nativeLoad(long nativeHandle);

    /**
     * Retries loading the layer.
     *  @param nativeHandle of the CoreLayer.
     */
    private static native void nativeRetryLoad(long nativeHandle);

    /**
     * Native implementation for setDescription().
     *
     * @param nativeHandle of the CoreLayer.
     * @param on the description.
     */
    private static native void nativeSetDescription(long nativeHandle, String on);

    /**
     * Sets up a DoneLoadingCallback in native coreLayer.
     *
     * @param nativeHandle  of the CoreLayer.
     * @param jLayerLoadStatusChanged java object
     * @return handle to the callback.
     */
    private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object jLayerLoadStatusChanged);

    /**
     * Sets the id property.
     *  @param nativeHandle of the CoreLayer.
     * @param on the id.
     */
    private static native void nativeSetId(long nativeHandle, String on);

    /**
     * Native implementation for setVisible().
     *  @param nativeHandle of the CoreLayer.
     * @param on the visibility.
     */
    private static native void nativeSetIsVisible(long nativeHandle, boolean on);

    /**
     * Sets up a LoadStatusChangedListener in native coreLayer.
     *
     * @param nativeHandle  of the coreLayer.
     * @param jLayerLoadStatusChanged java object
     * @return handle to the callback.
     */
    private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object jLayerLoadStatusChanged);

    /**
     * Sets the max scale property.
     *  @param nativeHandle of the CoreLayer.
     * @param on the max scale.
     */
    private static native void nativeSetMaxScale(long nativeHandle, double on);

    /**
     * Sets the min scale property.
     *  @param nativeHandle of the CoreLayer.
     * @param on the min scale.
     */
    private static native void nativeSetMinScale(long nativeHandle, double on);

    /**
     * Native implementation of setName().
     *  @param nativeHandle of the CoreLayer.
     * @param on the name.
     */
    private static native void nativeSetName(long nativeHandle, String on);

    /**
     * Sets the opacity property.
     *  @param nativeHandle of the coreLayer.
     * @param on the opacity.
     */
    private static native void nativeSetOpacity(long nativeHandle, float on);

    /**
     * Sets up a RequestRequiredChangedListener in native coreLayer.
     *
     * @param nativeHandle  of the CoreLayer.
     * @param waitForService java object to be called back.
     * @return new handle to the RequestRequiredListener.
     */
    private native static long nativeSetRequestRequiredCallback(long nativeHandle, Object waitForService);

    /**
     * Sets the ShowInLegend property.
     *  @param nativeHandle of the coreLayer.
     * @param on whether this layer is visible in the legend.
     */
    private native static void nativeSetShowInLegend(long nativeHandle, boolean on);
}
