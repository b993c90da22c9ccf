package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native feature table handle held in field handle; the handle is released
 * once, by the finalizer, after any registered callbacks are removed.
 */
public class CoreFeatureTable implements HasInstanceId, Loadable2 {

    static {
        // Runs before any native method of this class can be called, so the native library is
        // ready first.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Native handle; zero means no native object, either never set or already destroyed.
     */
    protected long handle;

    /**
     * Guards disposal so the native handle is destroyed at most once even if disposal is reached
     * twice.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Cached instance id, filled on first request; volatile so other threads see the cached value.
     */
    private volatile Long mInstanceId;

    protected CoreFeatureTable() { }

    protected static native void nativeDestroy(long nativeHandle);

    private static native long nativeAddFeature(long nativeHandle, long feature);
    private static native long nativeAddFeatures(long nativeHandle, long features);
    private static native byte[] nativeGetDisplayName(long nativeHandle);
    private static native void nativeSetDisplayName(long nativeHandle, String displayName);
    private static native boolean nativeCanAdd(long nativeHandle);
    private static native long nativeCreateFeature(long nativeHandle);
    private static native long nativeCreateFeatureWithAttributes(long nativeHandle, long attributes, long geometry);
    private static native long nativeDeleteFeature(long nativeHandle, long feature);
    private static native long nativeDeleteFeatures(long nativeHandle, long features);
    private static native long nativeGetExtent(long nativeHandle);
    private static native long nativeGetFeatureLayer(long nativeHandle);
    private static native long nativeGetFields(long nativeHandle);
    private static native int nativeGetGeometryType(long nativeHandle);
    private static native boolean nativeGetHasGeometry(long nativeHandle);
    private static native boolean nativeGetHasM(long nativeHandle);
    private static native boolean nativeGetHasZ(long nativeHandle);
    private static native boolean nativeGetIsEditable(long nativeHandle);
    private static native boolean nativeGetIsPopupEnabled(long nativeHandle);
    private static native void nativeSetIsPopupEnabled(long nativeHandle, boolean isPopupEnabled);
    private static native long nativeGetLoadError(long nativeHandle);
    private static native int nativeGetLoadStatus(long nativeHandle);
    private static native long nativeGetNumberOfFeatures(long nativeHandle);
    private static native int nativeGetObjectType(long nativeHandle);
    private static native long nativeGetPopupDefinition(long nativeHandle);
    private static native void nativeSetPopupDefinition(long nativeHandle, long popupDefinition);
    private static native long nativeGetSpatialReference(long nativeHandle);
    private static native byte[] nativeGetTableName(long nativeHandle);
    private static native boolean nativeCanUpdate(long handle, long feature);
    private static native boolean nativeCanDelete(long handle, long feature);
    private static native boolean nativeCanEditGeometry(long handle);
    private static native void nativeCancelLoad(long handle);
    private static native long nativeGetInstanceId(long handle);
    private static native long nativeQueryExtent(long handle, long queryParameters);
    private static native long nativeQueryFeatureCount(long handle, long queryParameters);
    private static native long nativeQueryFeatures(long handle, long queryParameters);
    private static native long nativeQueryStatistics(long handle, long queryParameters);
    private static native void nativeRetryLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeDestroyFeatureTableDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetDoneLoadingCallback(long handle, Object callbackObj);
    private static native void nativeDestroyFeatureTableLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, Object callbackObj);
    private static native void nativeDestroyFeatureTableRequestRequiredCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, Object callbackObj);
    private static native long nativeUpdateFeature(long handle, long feature);
    private static native long nativeUpdateFeatures(long handle, long features);
    private static native long nativeGetField(long handle, String fieldName);

    /**
     * Picks the wrapper subclass from the native object type so callers get the most specific
     * wrapper; returns null for a zero handle and throws for a type with no case here.
     */
    public static CoreFeatureTable createFromHandle(long nativeHandle) {
        if (nativeHandle != 0) {
            FeatureTableType objectType = FeatureTableType.fromValue(nativeGetObjectType(nativeHandle));
            switch(objectType) {
                case WFSFEATURETABLE:
                    return CoreWFSFeatureTable.fromHandle(nativeHandle);
                case FEATURECOLLECTIONTABLE:
                    return CoreFeatureCollectionTable.fromFeatureCollectionTable(nativeHandle);
                case SHAPEFILEFEATURETABLE:
                    return CoreShapefileFeatureTable.fromPointer(nativeHandle);
                case SERVICEFEATURETABLE:
                    return CoreServiceFeatureTable.fromHandle(nativeHandle);
                case GEODATABASEFEATURETABLE:
                    return CoreGeodatabaseFeatureTable.wrap(nativeHandle);
                case GEOPACKAGEFEATURETABLE:
                    return CoreGeoPackageFeatureTable.fromNative(nativeHandle);
                case FEATURETABLE:
                    return CoreFeatureTable.wrapHandle(nativeHandle);
                default:
                    throw new UnsupportedOperationException(
                            "Unable to create Java wrapper for handle of type: " + objectType.toString());
            }
        }
        return null;
    }

    /**
     * Wraps a handle as a plain CoreFeatureTable with no type check; zero gives null. The new
     * object takes ownership and destroys the handle when finalized, so a handle must not be
     * wrapped twice.
     */
    public static CoreFeatureTable wrapHandle(long handle) {
        if (handle != 0) {
            CoreFeatureTable obj = new CoreFeatureTable();
            // A fresh object always has handle equal to zero, so this destroy never runs here.
            if (obj.handle != 0) {
                CoreFeatureTable.nativeDestroy(obj.handle);
            }
            obj.handle = handle;
            return obj;
        } else {
            return null;
        }
    }

    public long getHandle() {
        return handle;
    }

    /**
     * Creates and returns a task to add a new Feature to the underlying Table.
     *
     * @param feature Feature to add.
     * @return Task to add Feature.
     */
    public CoreTask addFeature(CoreFeature feature) {
        // A null feature is passed as handle zero; the native side decides what that means.
        return CoreTask.fromHandle(nativeAddFeature(getHandle(), feature == null ? 0 : feature.getHandle()));
    }

    /**
     * Creates and returns a task to add features to the underlying Table.
     *
     * @param features Features to add.
     * @return Task to add Features.
     */
    public CoreTask addFeatures(CoreVector features) {
        return CoreTask.fromHandle(nativeAddFeatures(getHandle(), features == null ? 0 : features.getHandle()));
    }

    /**
     * Returns the display name alias for the Table.
     *
     * @return Table display name alias.
     */
    public String getDisplayName() {
        try {
            byte[] rtnBytes = nativeGetDisplayName(getHandle());
            // Native strings arrive as UTF-8 bytes; a null array means no value and gives null
            // rather than an empty string.
            return rtnBytes == null ? null : new String(rtnBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this path is not expected in practice.
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
    }

    /**
     * Sets the display name alias for the Table.
     *
     * @param displayName Table display name alias.
     */
    public void setDisplayName(String displayName) {
        nativeSetDisplayName(getHandle(), displayName);
    }

    /**
     * Returns <code>true</code> if new Features can be added to the Table.
     *
     * @return Value indicating if new Features can be added.
     */
    public boolean canAdd() {
        return nativeCanAdd(getHandle());
    }

    /**
     * Creates and returns a new Feature.
     *
     * @return Created Feature.
     */
    public CoreFeature createFeature() {
        return CoreFeature.fromHandle(nativeCreateFeature(getHandle()));
    }

    /**
     * Creates and returns a new Feature with the given Geometry and attributes.
     *
     * @param attributes Map of Feature attributes.
     * @param geometry Feature geometry.
     * @return Created Feature.
     */
    public CoreFeature createFeatureWithAttributes(CoreDictionary attributes, CoreGeometry geometry) {
        return CoreFeature
                .fromHandle(nativeCreateFeatureWithAttributes(getHandle(), attributes == null ? 0 : attributes.getHandle(),
                        geometry == null ? 0 : geometry.getHandle()));
    }

    /**
     * Creates and returns a task to delete a Feature from the underlying Table.
     *
     * @param feature Feature to delete.
     * @return Task to delete Feature.
     */
    public CoreTask deleteFeature(CoreFeature feature) {
        return CoreTask.fromHandle(nativeDeleteFeature(getHandle(), feature == null ? 0 : feature.getHandle()));
    }

    /**
     * Creates and returns a task to delete features from the underlying Table.
     *
     * @param features Features to delete.
     * @return Task to delete Features.
     */
    public CoreTask deleteFeatures(CoreVector features) {
        return CoreTask.fromHandle(nativeDeleteFeatures(getHandle(), features == null ? 0 : features.getHandle()));
    }

    /**
     * Returns the overall extent of the Table.
     * 
     * @return Overall table extent.
     */
    public CoreEnvelope getExtent() {
        return CoreEnvelope.wrapHandle(nativeGetExtent(getHandle()));
    }

    /**
     * Returns the FeatureLayer associated with the FeatureTable.
     *
     * @return a FeatureLayer
     */
    public CoreFeatureLayer getFeatureLayer() {
        return CoreFeatureLayer.fromHandle35(nativeGetFeatureLayer(getHandle()));
    }

    /**
     * The fields defined by the feature table.
     * 
     * @return A collection of the table's fields.
     */
    public CoreArray getFields() {
        return CoreArray.fromHandle(nativeGetFields(getHandle()));
    }

    /**
     * Geometry type of the Features in the Table.
     *
     * @return Geometry type of Features in the Table.
     */
    public GeometryType2 getGeometryType() {
        return GeometryType2.fromValue(nativeGetGeometryType(getHandle()));
    }

    public boolean hasGeometry() {
        return nativeGetHasGeometry(getHandle());
    }

    /**
     * Indicates whether the geometry type of the feature table supports M values.
     * 
     * @return Value indicating whether the feature table geometry has M values.
     */
    public boolean hasM() {
        return nativeGetHasM(getHandle());
    }

    /**
     * Returns <code>true</code> if the geometry type of the feature table supports Z values.
     * 
     * @return Value indicating whether the feature table geometry has Z values.
     */
    public boolean hasZ() {
        return nativeGetHasZ(getHandle());
    }

    @Override
    public Long getInstanceId() {
        // Two threads may both miss the cache and each ask the native side; both store an equal
        // id, so the race is harmless.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    /**
     * Returns <code>true</code> if the Table is editable.
     *
     * @return Value indicating if the Table is editable.
     */
    public boolean isEditable() {
        return nativeGetIsEditable(getHandle());
    }

    /**
     * Returns whether popups are enabled on this Table.
     * 
     * @return Value indicating whether popups are enabled.
     */
    public boolean isPopupEnabled() {
        return nativeGetIsPopupEnabled(getHandle());

    }

    public void setPopupEnabled(boolean isPopupEnabled) {
        nativeSetIsPopupEnabled(getHandle(), isPopupEnabled);
    }

    /**
     * If a load error occurred, contains an error object describing the error.
     *
     * @return Error object describing the load error.
     */
    @Override
    public CoreError getError() {
        return CoreError.fromNativeHandle(nativeGetLoadError(getHandle()));
    }

    /**
     * The current load status of the FeatureTable.
     *
     * @return Current load status of the FeatureTable.
     */
    @Override
    public LoadStatus2 getLoadStatus() {
        return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /**
     * Returns the number of features in the Table.
     * 
     * @return Number of features in the Table.
     */
    public long getNumberOfFeatures() {
        return nativeGetNumberOfFeatures(getHandle());
    }

    /**
     * The object type of the underlying Table.
     *
     * @return Object type of the underlying Table.
     */
    public FeatureTableType getObjectType() {
        return FeatureTableType.fromValue(nativeGetObjectType(getHandle()));
    }

    /**
     * Returns the popup definition attached to this feature table (null is returned when no popup definition exists.)
     * 
     * @return Popup definition of this feature table.
     */
    public CorePopupDefinition getPopupDefinition() {
        return CorePopupDefinition.fromHandle(nativeGetPopupDefinition(getHandle()));
    }

    public void setPopupDefinition(CorePopupDefinition popupDefinition) {
        nativeSetPopupDefinition(getHandle(), popupDefinition == null ? 0 : popupDefinition.getHandle());
    }

    /**
     * The SpatialReference of the Table.
     *
     * @return SpatialReference of the Table.
     */
    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
    }

    /**
     * Returns the table's name.
     *
     * @return Table name.
     */
    public String getTableName() {
        try {
            byte[] rtnBytes = nativeGetTableName(getHandle());
            return rtnBytes == null ? null : new String(rtnBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
    }

    /**
     * Returns <code>true</code> if the Geometry of Features in the Table may be edited.
     *
     * @return Value indicating whether or not the Geometry of Features in the Table may be edited.
     */
    public boolean canEditGeometry() {
        return nativeCanEditGeometry(getHandle());
    }

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    /**
     * Returns a boolean indication if the Feature can be updated in the Table.
     *
     * @param feature Feature to update.
     * @return Value indicating if the Feature can be updated.
     */
    public boolean canUpdate(CoreFeature feature) {
        return nativeCanUpdate(getHandle(), feature == null ? 0 : feature.getHandle());
    }

    /**
     * Returns a boolean indication if the Feature can be deleted from the Table.
     *
     * @param feature Feature to be deleted.
     * @return Value indicating if the Feature can be deleted.
     */
    public boolean canDelete(CoreFeature feature) {
        return nativeCanDelete(getHandle(), feature == null ? 0 : feature.getHandle());
    }

    /**
     * Returns a task to perform an extent query against the Table.
     *
     * @param queryParameters Parameters defining the Table query.
     * @return Task for the extent query operation.
     */
    public CoreTask queryExtent(CoreQueryParameters queryParameters) {
        return CoreTask.fromHandle(nativeQueryExtent(getHandle(), queryParameters == null ? 0 : queryParameters.getHandle()));
    }

    /**
     * Returns a task to perform a feature count query against the Table.
     *
     * @param queryParameters Parameters defining the Table query.
     * @return Task for the feature count query operation.
     */
    public CoreTask queryFeatureCount(CoreQueryParameters queryParameters) {
        return CoreTask.fromHandle(nativeQueryFeatureCount(getHandle(), queryParameters == null ? 0 : queryParameters.getHandle()));
    }

    /**
     * Returns a task to perform a feature query against the Table.
     *
     * @param queryParameters Parameters defining the Table query.
     * @return Task for the feature query operation.
     */
    public CoreTask queryFeatures(CoreQueryParameters queryParameters) {
        return CoreTask.fromHandle(nativeQueryFeatures(getHandle(), queryParameters == null ? 0 : queryParameters.getHandle()));
    }

    /**
     * Returns a task to perform a feature statistics query against the Table.
     *
     * @param queryParameters Parameters defining the Table query.
     * @return Task for the statistics query operation.
     */
    public CoreTask queryStatistics(CoreStatisticsQueryParameters queryParameters) {
        return CoreTask.fromHandle(nativeQueryStatistics(getHandle(), queryParameters == null ? 0 : queryParameters.getHandle()));
    }

    /**
     * Retries loading the Table.
     */
    @Override
    public void reset() {
        nativeRetryLoad(getHandle());
    }

    /**
     * Loads the Table.
     */
    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    private WeakReference<ErrorListener> mDoneLoadingCallbackListener;
    private long mDoneLoadingCallbackHandle;

    /**
     * Removes the native done-loading registration, if any, and clears the listener; a zero handle
     * means nothing is registered.
     */
    private void destroyDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyFeatureTableDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    @Override
    public void addErrorListener(ErrorListener doneLoadingCallback) {
        // Drops any earlier registration first so only one native callback exists at a time;
        // passing null just unregisters.
        destroyDoneLoadingCallback();

        if (doneLoadingCallback != null) {
            // Held weakly so this table does not keep the listener alive.
            mDoneLoadingCallbackListener = new WeakReference<ErrorListener>(doneLoadingCallback);
            // The native side calls back into this object, not the listener, which is looked up
            // again on each event.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
        }
    }

    /**
     * Called from native code when loading finishes; core is the error handle, zero when there was
     * no error.
     */
    protected void onDoneLoading(long core) {

        CoreError coreErrorObject = CoreError.fromNativeHandle(core);

        // Copied to a local so a concurrent unregister cannot null the field between the check and
        // the get.
        WeakReference<ErrorListener> listenerReference = mDoneLoadingCallbackListener;
        ErrorListener callback = listenerReference != null ? listenerReference.get() : null;
        if (callback != null) {
            callback.onError(coreErrorObject);
        } else {

            if (coreErrorObject != null) {
                // With no live listener to take the error object, it is disposed here so the
                // native error is not leaked.
                coreErrorObject.dispose();
            }
        }
    }

    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
    private long mLoadStatusChangedCallbackHandle;

    private void destroyLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyFeatureTableLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    @Override
    public void addLoadStatusListener(LoadStatusListener loadStatusChangedCallback) {
        destroyLoadStatusChangedCallback();

        if (loadStatusChangedCallback != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusChangedCallback);
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
        }
    }

    /**
     * Called from native code with the new load status as its integer code; ignored if the
     * listener is gone.
     */
    protected void onLoadStatusChanged(int newStatus) {

        WeakReference<LoadStatusListener> listenerReference = mLoadStatusChangedCallbackListener;
        LoadStatusListener callback = listenerReference != null ? listenerReference.get() : null;
        if (callback != null) {
            callback.onLoadStatusChanged(LoadStatus2.fromValue(newStatus));
        }
    }

    private WeakReference<RequestListener2> mRequestRequiredCallbackListener;
    private long mRequestRequiredCallbackHandle;

    private void destroyRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyFeatureTableRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    @Override
    public void setListener(RequestListener2 requestRequiredCallback) {
        destroyRequestRequiredCallback();

        if (requestRequiredCallback != null) {
            mRequestRequiredCallbackListener = new WeakReference<RequestListener2>(requestRequiredCallback);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
        }
    }

    /**
     * Called from native code when a request is needed; the request handle is wrapped before the
     * listener lookup.
     */
    protected void onRequestRequired(long core) {

        CoreRequest coreRequestObject = CoreRequest.fromHandle(core);

        WeakReference<RequestListener2> listenerReference = mRequestRequiredCallbackListener;
        RequestListener2 callback = listenerReference != null ? listenerReference.get() : null;
        if (callback != null) {
            callback.notify(coreRequestObject);
        } else {

            if (coreRequestObject != null) {
                // With no live listener the request object is released here, since nothing else
                // will handle it.
                coreRequestObject.dispose();
            }
        }
    }

    /**
     * Creates and returns a task to update a Feature from the underlying Table.
     *
     * @param feature Feature to update.
     * @return Task to update Feature.
     */
    public CoreTask updateFeature(CoreFeature feature) {
        return CoreTask.fromHandle(nativeUpdateFeature(getHandle(), feature == null ? 0 : feature.getHandle()));
    }

    /**
     * Creates and returns a task to update features from the underlying Table.
     *
     * @param features Features to update.
     * @return Task to update Features.
     */
    public CoreTask updateFeatures(CoreVector features) {
        return CoreTask.fromHandle(nativeUpdateFeatures(getHandle(), features == null ? 0 : features.getHandle()));
    }

    /**
     * Returns a CoreField matching the field name passed.
     * 
     * @param fieldName Name of the field to lookup
     * @return A matching CoreField
     */
    public CoreField getField(String fieldName) {
        return CoreField.fromPointer(nativeGetField(getHandle(), fieldName));
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Finalizers must not throw, so failures are only printed and super.finalize still
            // runs.
            disposeOnce();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreFeatureTable.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Unregisters callbacks before destroying the handle, because the unregister calls still use
     * handle; handle is then zeroed so later calls see no handle.
     */
    private void disposeOnce() {
        if (mDisposed.compareAndSet(false, true)) {
            destroyCallbacks();

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            handle = 0;
        }
    }

    /**
     * Removes all three native callback registrations, each a no-op when not registered.
     */
    private void destroyCallbacks() {
        destroyDoneLoadingCallback();
        destroyLoadStatusChangedCallback();
        destroyRequestRequiredCallback();
    }

}
