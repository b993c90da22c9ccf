package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native wrapper for a layer that displays images from an ArcGIS map service.
 */

public class CoreArcGISMapImageLayer extends CoreImageAdjustmentLayer implements TimeAware2 {

    /**
     * Guards the one-time release of the native callback so that finalize and release, on any
     * thread, run it at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Held weakly, so registering a listener never keeps it reachable; once it is collected,
     * notifications are silently dropped.
     */
    private WeakReference<FullTimeExtentChangedListener2> mFullTimeExtentChangedCallbackListener;
    /**
     * Zero means no native callback is registered; any other value must be passed back to native
     * code to destroy it.
     */
    private long mFullTimeExtentChangedCallbackHandle;

    /**
     * Leaves the handle unset so that wrapHandle can adopt an existing native object.
     */
    private CoreArcGISMapImageLayer() {

    }

    /**
     * Creates a layer loaded from the given portal item.
     *
     * @param item The portal item corresponding to the map service.
     */
    public CoreArcGISMapImageLayer(CoreItem item) {
        // A null item is passed to native code as a zero handle.
        handle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
    }

    /**
     * Creates a layer from the given service URI.
     *
     * @param uri The URI of the map service.
     */
    public CoreArcGISMapImageLayer(String uri) {
        handle = nativeCreateWithURI(uri);
    }

    /**
     * Adopts an existing native layer; a zero handle yields null rather than an empty wrapper.
     */
    public static CoreArcGISMapImageLayer wrapHandle(long nativeHandle) {
        CoreArcGISMapImageLayer arcGISMapImageLayer = null;
        if (nativeHandle != 0) {
            arcGISMapImageLayer = new CoreArcGISMapImageLayer();
            // The private constructor does not set a handle, so this only matters if a superclass
            // initializer assigns one; freeing it first avoids leaking that object.
            if (arcGISMapImageLayer.handle != 0) {
                nativeDestroy(arcGISMapImageLayer.handle);
            }
            arcGISMapImageLayer.handle = nativeHandle;
        }

        return arcGISMapImageLayer;
    }

    private static native long nativeCreateWithItem(long arg0);

    private static native long nativeCreateWithURI(String arg0);

    /**
     * The ArcGIS Map Service URI.
     *
     * @return The ArcGIS Map Service URI
     */
    public String getURI() {
        // Native strings arrive as UTF-8 bytes; null bytes give a null string rather than an empty
        // one.
        byte[] result;
        result = nativeGetURI(getHandle());
        String text = null;
        if (result != null) {
            try {
                text = new String(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // The UTF-8 charset is always present in Java, so this branch exists only to
                // satisfy the checked exception.
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return text;
    }

    private static native byte[] nativeGetURI(long arg0);

    /**
     * The full time extent of the layer.
     *
     * @return The full time extent of time aware data in the layer
     */

    @Override
    public CoreTimeExtent getFullTimeExtent() {
        return CoreTimeExtent.fromHandle(nativeGetFullTimeExtent(getHandle()));
    }

    private static native long nativeGetFullTimeExtent(long arg1);

    private static native void nativeSetIsTimeFilteringEnabled(long arg0, boolean arg1);

    /**
     * The name of the geodatabase version.
     *
     * @return The name of geodatabase version
     */
    public String getGeodatabaseVersion() {
        byte[] result;
        result = nativeGetGeodatabaseVersion(getHandle());
        String text = null;
        if (result != null) {
            try {
                text = new String(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return text;
    }

    /**
     * Sets the name of the geodatabase version.
     *
     * @param value The name of geodatabase version
     */
    public void setGeodatabaseVersion(String value) {
        nativeSetGeodatabaseVersion(getHandle(), value);
    }

    private static native byte[] nativeGetGeodatabaseVersion(long arg1);

    /**
     * The image format.
     *
     * @return The image format.
     */
    public MapServiceImageFormat getImageFormat() {
        return MapServiceImageFormat.fromValue(nativeGetImageFormat(getHandle()));
    }

    /**
     * Sets the image format.
     *
     * @param value The image format.
     */
    public void setImageFormat(MapServiceImageFormat value) {
        // A null format throws NullPointerException here, before reaching native code.
        nativeSetImageFormat(getHandle(), value.getValue());
    }

    private static native void nativeSetGeodatabaseVersion(long arg0, String arg1);

    private static native int nativeGetImageFormat(long arg1);

    private static native void nativeSetImageFormat(long arg0, int arg1);

    /**
     * Indicates whether time data should be used in displaying.
     *
     * @return Indicates whether time data should be used
     */
    @Override
    public boolean isTimeFilteringEnabled() {
        return nativeGetIsTimeFilteringEnabled(getHandle());
    }

    /**
     * Sets whether time data should be used in displaying.
     *
     * @param value Indicates whether time data should be used
     */
    @Override
    public void setTimeFilteringEnabled(boolean value) {
        nativeSetIsTimeFilteringEnabled(getHandle(), value);
    }

    private static native boolean nativeGetIsTimeFilteringEnabled(long arg0);

    /**
     * The MapImageSublayers in the service.
     *
     * @return The MapImageSublayers in the service
     */

    public CoreVector getMapImageSublayers() {
        return CoreVector.fromHandle(nativeGetMapImageSublayers(getHandle()));
    }

    private static native long nativeGetMapImageSublayers(long arg1);

    /**
     * The ArcGISMapServiceInfo with metadata about the ArcGIS map service.
     *
     * @return The ArcGISMapServiceInfo that has metadata about the ArcGIS map service
     */

    public CoreArcGISMapServiceInfo getMapServiceInfo() {
        return CoreArcGISMapServiceInfo.wrapHandle(nativeGetMapServiceInfo(getHandle()));
    }

    private static native long nativeGetMapServiceInfo(long arg1);

    /**
     * The refresh interval of the layer.
     *
     * @return The refresh interval
     */
    public long getRefreshInterval() {
        return nativeGetRefreshInterval(getHandle());
    }

    /**
     * Sets the refresh interval of the layer.
     *
     * @param value The refresh interval
     */
    public void setRefreshInterval(long value) {
        nativeSetRefreshInterval(getHandle(), value);
    }

    private static native long nativeGetRefreshInterval(long arg1);

    private static native void nativeSetRefreshInterval(long arg0, long arg1);

    /**
     * Indicates whether the layer supports time filtering.
     *
     * @return Indicates whether the layer supports time filter.
     */

    @Override
    public boolean supportsTimeFiltering() {
        return nativeGetSupportsTimeFiltering(getHandle());
    }

    private static native boolean nativeGetSupportsTimeFiltering(long arg1);

    public CoreArray getTables() {
        return CoreArray.fromHandle(nativeGetTables(getHandle()));
    }

    private static native long nativeGetTables(long arg1);

    /**
     * The layer's time interval.
     *
     * @return The duration of instants for the layer
     */

    @Override
    public CoreTimeValue getTimeInterval() {
        return CoreTimeValue.fromHandle(nativeGetTimeInterval(getHandle()));
    }

    private static native long nativeGetTimeInterval(long arg1);

    /**
     * The time offset value of the layer.
     *
     * @return The time offset value of the layer.
     */

    @Override
    public CoreTimeValue getTimeOffset() {
        return CoreTimeValue.fromHandle(nativeGetTimeOffset(getHandle()));
    }

    /**
     * Sets the time offset value of the layer.
     *
     * @param value The time offset value of the layer.
     */

    @Override
    public void setTimeOffset(CoreTimeValue value) {
        // Null clears the offset by passing a zero handle.
        nativeSetTimeOffset(getHandle(), value != null ? value.getHandle() : 0);
    }

    private static native long nativeGetTimeOffset(long arg1);

    private static native void nativeSetTimeOffset(long arg0, long arg1);

    /**
     * Loads tables and layers from the service.
     *
     * @return A task to load tables and layers from the service
     */
    public CoreTask loadTablesAndLayers() {
        return CoreTask.fromHandle(nativeLoadTablesAndLayers(getHandle()));
    }

    private static native long nativeLoadTablesAndLayers(long arg1);

    /**
     * Notifies the listener when the full time extent for a map image layer changes.
     */
    protected void onFullTimeExtentChanged() {
        // The weak reference may be unset or already cleared; either way the event is ignored.
        final FullTimeExtentChangedListener2 listener = mFullTimeExtentChangedCallbackListener != null
                ? mFullTimeExtentChangedCallbackListener.get()
                : null;

        if (listener != null) {
            listener.onCompleted();
        }
    }

    /**
     * Resets the map image layer's sublayers.
     */

    public void resetSublayers() {
        nativeResetSublayers(getHandle());
    }

    /**
     * Sets or removes the listener to be notified of the
     * {@link #getFullTimeExtent() FullTimeExtent} changes.
     *
     * @param listener The new listener to notify of changes. Specify null to remove
     *                 the previously set listener.
     */
    @Override
    public void setFullTimeExtentChangedListener(FullTimeExtentChangedListener2 listener) {
        // Any previous native callback is destroyed first, so at most one is registered and a null
        // argument simply removes it.
        destroyFullTimeExtentCallback();
        if (listener != null) {
            mFullTimeExtentChangedCallbackListener = new WeakReference<>(listener);
            // Native code keeps this layer, not the listener, and calls back into
            // onFullTimeExtentChanged; the layer's own handle must already be valid.
            mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(handle,
                    this);
        }
    }

    private static native long nativeSetFullTimeExtentChangedCallback(long handle, Object listener);

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions are logged instead of propagated so that the superclass finalizer always
            // runs.
            disposeOnce();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreArcGISMapImageLayer.\n"
                    + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Release resources.
     */
    @Override
    public void dispose() {
        try {
            // Callbacks are released before the superclass frees the native layer, because
            // destroying a callback needs the layer handle.
            disposeOnce();
        } finally {
            super.dispose();
        }
    }

    private void disposeOnce() {
        // compareAndSet makes a second call, from finalize after release, do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            releaseCallbacks();
        }
    }

    private void releaseCallbacks() {
        destroyFullTimeExtentCallback();
    }

    private void destroyFullTimeExtentCallback() {
        // The callback and listener are cleared together so that a later call does nothing.
        if (mFullTimeExtentChangedCallbackHandle != 0) {
            nativeDestroyArcGISMapImageLayerFullTimeExtentChangedCallback(handle,
                    mFullTimeExtentChangedCallbackHandle);
            mFullTimeExtentChangedCallbackHandle = 0;
            mFullTimeExtentChangedCallbackListener = null;
        }
    }

    private static native void nativeResetSublayers(long handle);

    private static native void nativeDestroyArcGISMapImageLayerFullTimeExtentChangedCallback(long arg0,
                                                                                            long arg1);

}
