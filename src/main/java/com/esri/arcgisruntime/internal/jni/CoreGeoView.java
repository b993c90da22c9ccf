/*
 * Holds the pointer to a native geo view and forwards drawing, sizing, pausing, viewpoint,
 * identify and property calls to static native methods. It turns returned pointers into wrapper
 * objects and wrapper arguments into handles, with null mapped to 0. Seven event kinds each pair a
 * native callback handle with a weakly held listener. A set method replaces any earlier
 * registration and hands this object to native code, and the protected on methods look up the
 * listener and forward the event to it. dispose removes every registration and then destroys the
 * native view, at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provides access to the underlying core geo view pointer.
 */
public class CoreGeoView {
    static {
        // Runs once when the class is loaded, so runtime initialization comes before the first
        // native call made through this class or a subclass.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Guards release so that repeated or concurrent dispose calls destroy the native view only
     * once; compareAndSet lets exactly one caller through.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Pointer to the native view; subclasses and this package assign it, and release resets it to
     * 0 after destroying the native object.
     */
    protected long nativeHandle;

    /**
     * Each event kind keeps a native registration handle, which is 0 when nothing is registered,
     * next to a WeakReference to its listener; the matching set and remove methods set the two
     * together and clear them together.
     */
    private long mAttributionChangedCallbackHandle;
    /**
     * The reference is weak, so this view never keeps a listener alive: once a caller drops its
     * own strong reference and the listener is collected, events for it stop arriving.
     */
    private WeakReference<m> mAttributionChangedCallbackListener;

    private long mDrawRequestedCallbackHandle;
    private WeakReference<ao> mDrawRequestedCallbackListener;

    private long mDrawStatusChangedCallbackHandle;
    private WeakReference<DrawStatusListener> mDrawStatusChangedCallbackListener;

    private long mLayerViewStateChangedCallbackHandle;
    private WeakReference<LayerViewListener> mLayerViewStateChangedCallbackListener;

    private long mNavigationChangedCallbackHandle;
    private WeakReference<ep> mNavigationChangedCallbackListener;

    private long mSpatialReferenceChangedCallbackHandle;
    private WeakReference<hh> mSpatialReferenceChangedCallbackListener;

    private long mViewpointChangedCallbackHandle;
    private WeakReference<ji> mViewpointChangedCallbackListener;

    protected CoreGeoView() {
        // only subclasses and this package can instantiate this class
    }

    /**
     * Returns the underlying native pointer.
     * @return long the pointer value
     */
    public long getNativeHandle() {
        // Returns 0 once the view has been disposed, because release zeroes the field.
        return nativeHandle;
    }

    public String getAttributionText() {
        // Native code returns the text as UTF-8 bytes or null; null passes through as a null
        // result, and a decoding failure is rethrown as an ArcGISRuntimeException.
        byte[] nativeStringBytes = nativeGetAttributionText(getNativeHandle());
        String attributionText = null;
        if (nativeStringBytes != null) {
            try {
                attributionText = new String(nativeStringBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return attributionText;
    }

    public DrawStatus2 getDrawStatus() {
        // The native int status is mapped to a DrawStatus2 constant by fromValue, the same
        // conversion onDrawStatusChanged uses.
        return DrawStatus2.fromValue(nativeGetDrawStatus(getNativeHandle()));
    }

    public CoreVector getGraphicsOverlays() {
        return CoreVector.fromHandle(nativeGetGraphicsOverlays(getNativeHandle()));
    }

    public boolean isAttributionTextVisible() {
        return nativeGetIsAttributionTextVisible(getNativeHandle());
    }

    public void setAttributionTextVisible(boolean isVisible) {
        nativeSetIsAttributionTextVisible(getNativeHandle(), isVisible);
    }

    public void setInteracting(boolean interacting) {
        nativeSetIsInteracting(getNativeHandle(), interacting);
    }

    public boolean isNavigating() {
        return nativeGetIsNavigating(getNativeHandle());
    }

    public boolean isWrapAroundEnabled() {
        return nativeGetIsWrapAroundEnabled(getNativeHandle());
    }

    public CoreSelectionProperties getSelectionProperties() {
        return CoreSelectionProperties.fromHandle(nativeGetSelectionProperties(getNativeHandle()));
    }

    public CoreGraphicsOverlay getSketchOverlay() {
        return CoreGraphicsOverlay.wrapHandle(nativeGetSketchOverlay(getNativeHandle()));
    }

    public void setSketchOverlay(CoreGraphicsOverlay overlay) {
        // Passing null sends handle 0 to native code; every argument in this class that is passed
        // as a handle gets the same null-to-0 conversion.
        nativeSetSketchOverlay(getNativeHandle(), overlay != null ? overlay.getHandle() : 0L);
    }

    public CoreTimeExtent getTimeExtent() {
        return CoreTimeExtent.fromHandle(nativeGetTimeExtent(getNativeHandle()));
    }

    public void setTimeExtent(CoreTimeExtent timeExtent) {
        nativeSetTimeExtent(getNativeHandle(), timeExtent != null ? timeExtent.getHandle() : 0L);
    }

    public void draw(CoreDevice coreDevice) {
        nativeDraw(getNativeHandle(), coreDevice != null ? coreDevice.getHandle() : 0L);
    }

    public CoreTask exportImageAsync() {
        return CoreTask.fromHandle(nativeExportImageAsync(getNativeHandle()));
    }

    public CoreViewpoint getCurrentViewpoint(CoreViewpointType viewpointType) {
        // viewpointType must not be null, because its getValue is called to pass the enum to
        // native code as an int.
        return CoreViewpoint.fromHandle(nativeGetCurrentViewpoint(getNativeHandle(), viewpointType.getValue()));
    }

    public CoreLayerViewState getLayerViewState(CoreLayer coreLayer) {
        return CoreLayerViewState.fromHandle(nativeGetLayerViewState(getNativeHandle(), coreLayer != null ? coreLayer.getHandle() : 0L));
    }

    public void hasValidSize() {
        nativeHasValidSize(getNativeHandle());
    }

    public CoreTask identifyGraphicsOverlay(CoreGraphicsOverlay coreOverlay, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly) {
        // Identify runs asynchronously: native code returns a task pointer that is wrapped as a
        // CoreTask, and the screenCoordinate array and tolerance are passed through unchanged.
        // Each WithMaxResults variant adds an int cap and otherwise matches its plain counterpart.
        return CoreTask.fromHandle(nativeIdentifyGraphicsOverlay(getNativeHandle(), coreOverlay != null ? coreOverlay.getHandle() : 0L, screenCoordinate, tolerance, returnPopupsOnly));
    }

    public CoreTask identifyGraphicsOverlayWithMaxResults(CoreGraphicsOverlay coreOverlay, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maxResults) {
        return CoreTask.fromHandle(nativeIdentifyGraphicsOverlayWithMaxResults(getNativeHandle(), coreOverlay != null ? coreOverlay.getHandle() : 0L, screenCoordinate, tolerance, returnPopupsOnly,
                maxResults));
    }

    public CoreTask identifyGraphicsOverlays(double[] screenCoordinate, double tolerance, boolean returnPopupsOnly) {
        return CoreTask.fromHandle(nativeIdentifyGraphicsOverlays(getNativeHandle(), screenCoordinate, tolerance, returnPopupsOnly));
    }

    public CoreTask identifyGraphicsOverlaysWithMaxResults(double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maxResults) {
        return CoreTask.fromHandle(nativeIdentifyGraphicsOverlaysWithMaxResults(getNativeHandle(), screenCoordinate, tolerance, returnPopupsOnly, maxResults));
    }

    public CoreTask identifyLayer(CoreLayer coreLayer, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly) {
        return CoreTask.fromHandle(
                nativeIdentifyLayer(getNativeHandle(), coreLayer != null ? coreLayer.getHandle() : 0L, screenCoordinate, tolerance, returnPopupsOnly));
    }

    public CoreTask identifyLayerWithMaxResults(CoreLayer coreLayer, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maxResults) {
        return CoreTask.fromHandle(nativeIdentifyLayerWithMaxResults(getNativeHandle(), coreLayer != null ? coreLayer.getHandle() : 0L, screenCoordinate, tolerance, returnPopupsOnly, maxResults));
    }

    public CoreTask identifyLayers(double[] screenCoordinate, double tolerance, boolean returnPopupsOnly) {
        return CoreTask.fromHandle(nativeIdentifyLayers(getNativeHandle(), screenCoordinate, tolerance, returnPopupsOnly));
    }

    public CoreTask identifyLayersWithMaxResults(double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maxResults) {
        return CoreTask.fromHandle(nativeIdentifyLayersWithMaxResults(getNativeHandle(), screenCoordinate, tolerance, returnPopupsOnly, maxResults));
    }

    public void zoomInAnimated(double[] screenCoordinate, double scale) {
        nativeInteractionZoomInAnimated(getNativeHandle(), screenCoordinate, scale);
    }

    public void zoomOutAnimated(double[] screenCoordinate, double scale) {
        nativeInteractionZoomOutAnimated(getNativeHandle(), screenCoordinate, scale);
    }

    public boolean isPaused() {
        return nativeIsPaused(getNativeHandle());
    }

    protected void onAttributionChanged() {
        // This is null when no listener was set, when it was removed, or when garbage collection
        // cleared the weak reference; in each case the event is dropped without error.
        m listener = mAttributionChangedCallbackListener != null ? mAttributionChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.a();
        }
    }

    protected void onDrawRequested() {
        ao listener = mDrawRequestedCallbackListener != null ? mDrawRequestedCallbackListener.get() : null;
        if (listener != null) {
            listener.a();
        }
    }

    /**
     * The raw int status is converted with DrawStatus2.fromValue before being passed on, so
     * listeners never see the native integer.
     */
    protected void onDrawStatusChanged(int drawStatus) {
        DrawStatusListener listener = mDrawStatusChangedCallbackListener != null ? mDrawStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onDrawStatusChanged(DrawStatus2.fromValue(drawStatus));
        }
    }

    protected void onLayerViewStateChanged(long coreLayerPointer, long coreLayerViewStatePointer) {
        // Both pointers are wrapped before the listener is looked up. That way each one is either
        // handed to the listener or disposed below, and neither is left without an owner on the
        // Java side.
        CoreLayer coreFeatureLayer = CoreLayer.fromHandle(coreLayerPointer);
        CoreLayerViewState coreLayerViewState = CoreLayerViewState.fromHandle(coreLayerViewStatePointer);
        LayerViewListener layerViewListener = mLayerViewStateChangedCallbackListener != null ? mLayerViewStateChangedCallbackListener.get() : null;

        // When a listener is present it receives both wrappers and takes responsibility for them;
        // this method disposes nothing on that path.
        if (layerViewListener != null) {
            layerViewListener.onLayerViewStateChanged(coreFeatureLayer, coreLayerViewState);
        } else {
            // nobody takes ownership, so release the native objects
            if (coreFeatureLayer != null) {
                coreFeatureLayer.dispose();
            }
            if (coreLayerViewState != null) {
                coreLayerViewState.dispose();
            }
        }

    }

    protected void onNavigationChanged(boolean isContinuous) {
        ep listener = mNavigationChangedCallbackListener != null ? mNavigationChangedCallbackListener.get() : null;
        if (listener != null) {
            // The isContinuous flag from native code is passed on unchanged.
            listener.a(isContinuous);
        }
    }

    protected void onSpatialReferenceChanged() {
        hh listener = mSpatialReferenceChangedCallbackListener != null ? mSpatialReferenceChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.a();
        }
    }

    protected void onViewpointChanged() {
        ji listener = mViewpointChangedCallbackListener != null ? mViewpointChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.a();
        }
    }

    public void pause(CoreDevice coreDevice, PauseMode jniPauseMode) {
        // jniPauseMode must be non-null because its getValue supplies the int pause mode; a null
        // device is sent as handle 0.
        nativePause(getNativeHandle(), coreDevice != null ? coreDevice.getHandle() : 0L, jniPauseMode.getValue());
    }

    public void resize(int width, int height) {
        // Width and height go straight to native code as given, with no range checking on the Java
        // side.
        nativeResize(getNativeHandle(), width, height);
    }

    public void resume(CoreDevice coreDevice) {
        nativeResume(getNativeHandle(), coreDevice != null ? coreDevice.getHandle() : 0L);
    }

    public void setAttributionChangedListener(m listener) {
        // Removing first keeps at most one native registration per event kind, so calling this
        // with null simply unregisters.
        removeAttributionChangedCallback();
        if (listener != null) {
            // The listener is stored before the native registration is made, so it is already in
            // place when this object is handed to native code.
            mAttributionChangedCallbackListener = new WeakReference<>(listener);
            // Native code receives this view, not the listener, and returns a registration handle.
            // The handle is kept so the remove method can unregister it later.
            mAttributionChangedCallbackHandle = nativeSetAttributionChangedCallback(this.nativeHandle, this);
        }
    }

    public CoreTask setBookmarkAsync(CoreBookmark bookmark) {
        return CoreTask.fromHandle(nativeSetBookmarkAsync(getNativeHandle(), bookmark != null ? bookmark.getHandle() : 0L));
    }

    public void setDrawRequestedListener(ao listener) {
        // Uses the same remove-then-register sequence as setAttributionChangedListener.
        removeDrawRequestedCallback();
        if (listener != null) {
            mDrawRequestedCallbackListener = new WeakReference<>(listener);
            mDrawRequestedCallbackHandle = nativeSetDrawRequestedCallback(this.nativeHandle, this);
        }
    }

    public void setDrawStatusChangedListener(DrawStatusListener listener) {
        removeDrawStatusChangedCallback();
        if (listener != null) {
            mDrawStatusChangedCallbackListener = new WeakReference<>(listener);
            mDrawStatusChangedCallbackHandle = nativeSetDrawStatusChangedCallback(this.nativeHandle, this);
        }
    }

    public void setLayerViewStateChangedListener(LayerViewListener listener) {
        // Uses the same sequence; a null argument only clears the current layer view state
        // registration, and onLayerViewStateChanged then disposes the wrappers it builds.
        removeLayerViewStateChangedCallback();
        if (listener != null) {
            mLayerViewStateChangedCallbackListener = new WeakReference<>(listener);
            mLayerViewStateChangedCallbackHandle = nativeSetLayerViewStateChangedCallback(this.nativeHandle, this);
        }
    }

    public void setNavigationChangedListener(ep listener) {
        removeNavigationChangedCallback();
        if (listener != null) {
            mNavigationChangedCallbackListener = new WeakReference<>(listener);
            mNavigationChangedCallbackHandle = nativeSetNavigationChangedCallback(this.nativeHandle, this);
        }
    }

    public void setSpatialReferenceChangedListener(hh listener) {
        removeSpatialReferenceChangedCallback();
        if (listener != null) {
            mSpatialReferenceChangedCallbackListener = new WeakReference<>(listener);
            mSpatialReferenceChangedCallbackHandle = nativeSetSpatialReferenceChangedCallback(this.nativeHandle, this);
        }
    }

    public void setViewpoint(CoreViewpoint viewpoint) {
        nativeSetViewpoint(getNativeHandle(), viewpoint != null ? viewpoint.getHandle() : 0L);
    }

    public CoreTask setViewpointAsync(CoreViewpoint viewpoint) {
        // Returns a CoreTask for the change, unlike setViewpoint, which applies the same null-to-0
        // viewpoint handle but returns nothing.
        return CoreTask.fromHandle(nativeSetViewpointAsync(getNativeHandle(), viewpoint != null ? viewpoint.getHandle() : 0L));
    }

    public void setViewpointChangedListener(ji listener) {
        removeViewpointChangedCallback();
        if (listener != null) {
            mViewpointChangedCallbackListener = new WeakReference<>(listener);
            mViewpointChangedCallbackHandle = nativeSetViewpointChangedCallback(this.nativeHandle, this);
        }
    }

    public CoreTask setViewpointWithDurationAsync(CoreViewpoint coreViewpoint, float duration) {
        return CoreTask.fromHandle(nativeSetViewpointWithDurationAsync(getNativeHandle(), coreViewpoint != null ? coreViewpoint.getHandle() : 0L, duration));
    }

    /**
     * Can be called repeatedly; only the first call has any effect, because release is guarded by
     * mDisposed.
     */
    public void dispose() {
        release();
    }

    private void release() {
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are removed before the view is destroyed because each removal passes
            // nativeHandle, which must still point at the live native view.
            removeAllCallbacks();
            // A zero handle has no native object behind it, so only the flag and the callback
            // fields are updated.
            if (getNativeHandle() != 0){
                nativeDestroy(getNativeHandle());
            }
            // Zeroing the handle makes later getNativeHandle calls return 0 instead of the pointer
            // to the destroyed object.
            this.nativeHandle = 0L;
        }
    }

    /**
     * Calls all seven remove methods; each one does nothing for an event with no registration, so
     * this works whichever listeners were set.
     */
    private void removeAllCallbacks() {
        removeAttributionChangedCallback();
        removeDrawRequestedCallback();
        removeDrawStatusChangedCallback();
        removeLayerViewStateChangedCallback();
        removeNavigationChangedCallback();
        removeSpatialReferenceChangedCallback();
        removeViewpointChangedCallback();
    }

    private void removeAttributionChangedCallback() {
        // Handle 0 means nothing is registered, which makes repeated removal harmless and lets the
        // set method call this unconditionally.
        if (mAttributionChangedCallbackHandle != 0) {
            nativeDestroyGeoViewAttributionChangedCallback(this.nativeHandle, mAttributionChangedCallbackHandle);
            mAttributionChangedCallbackHandle = 0L;
            // The listener reference is cleared as well, so onAttributionChanged finds null and
            // drops any later event.
            mAttributionChangedCallbackListener = null;
        }
    }

    private void removeDrawRequestedCallback() {
        // Follows the same guard-destroy-clear order as removeAttributionChangedCallback; the four
        // remove methods below repeat it for their own fields.
        if (mDrawRequestedCallbackHandle != 0) {
            nativeDestroyGeoViewDrawRequestedCallback(this.nativeHandle, mDrawRequestedCallbackHandle);
            mDrawRequestedCallbackHandle = 0L;
            mDrawRequestedCallbackListener = null;
        }
    }

    private void removeDrawStatusChangedCallback() {
        if (mDrawStatusChangedCallbackHandle != 0) {
            nativeDestroyGeoViewDrawStatusChangedCallback(this.nativeHandle, mDrawStatusChangedCallbackHandle);
            mDrawStatusChangedCallbackHandle = 0L;
            mDrawStatusChangedCallbackListener = null;
        }
    }

    private void removeLayerViewStateChangedCallback() {
        if (mLayerViewStateChangedCallbackHandle != 0) {
            nativeDestroyGeoViewLayerViewStateChangedCallback(this.nativeHandle, mLayerViewStateChangedCallbackHandle);
            mLayerViewStateChangedCallbackHandle = 0L;
            mLayerViewStateChangedCallbackListener = null;
        }
    }

    private void removeNavigationChangedCallback() {
        if (mNavigationChangedCallbackHandle != 0) {
            nativeDestroyGeoViewNavigationChangedCallback(this.nativeHandle, mNavigationChangedCallbackHandle);
            mNavigationChangedCallbackHandle = 0L;
            mNavigationChangedCallbackListener = null;
        }
    }

    private void removeSpatialReferenceChangedCallback() {
        if (mSpatialReferenceChangedCallbackHandle != 0) {
            nativeDestroyGeoViewSpatialReferenceChangedCallback(this.nativeHandle, mSpatialReferenceChangedCallbackHandle);
            mSpatialReferenceChangedCallbackHandle = 0L;
            mSpatialReferenceChangedCallbackListener = null;
        }
    }

    private void removeViewpointChangedCallback() {
        if (mViewpointChangedCallbackHandle != 0) {
            nativeDestroyGeoViewViewpointChangedCallback(this.nativeHandle, mViewpointChangedCallbackHandle);
            mViewpointChangedCallbackHandle = 0L;
            mViewpointChangedCallbackListener = null;
        }
    }

    /**
     * Protected, so subclasses can call it as well as release.
     */
    protected static native void nativeDestroy(long handle);

    private static native void nativeDestroyGeoViewAttributionChangedCallback(long handle, long callbackHandle);

    private static native void nativeDestroyGeoViewDrawRequestedCallback(long handle, long callbackHandle);

    private static native void nativeDestroyGeoViewDrawStatusChangedCallback(long handle, long callbackHandle);

    private static native void nativeDestroyGeoViewLayerViewStateChangedCallback(long handle, long callbackHandle);

    private static native void nativeDestroyGeoViewNavigationChangedCallback(long handle, long callbackHandle);

    private static native void nativeDestroyGeoViewSpatialReferenceChangedCallback(long handle, long callbackHandle);

    private static native void nativeDestroyGeoViewViewpointChangedCallback(long handle, long callbackHandle);

    private static native void nativeDraw(long handle, long deviceHandle);

    private static native long nativeExportImageAsync(long handle);

    private static native byte[] nativeGetAttributionText(long handle);

    private static native long nativeGetCurrentViewpoint(long handle, int viewpointType);

    private static native int nativeGetDrawStatus(long handle);

    private static native long nativeGetGraphicsOverlays(long handle);

    private static native boolean nativeGetIsAttributionTextVisible(long handle);

    private static native boolean nativeGetIsNavigating(long handle);

    private static native boolean nativeGetIsWrapAroundEnabled(long handle);

    private static native long nativeGetLayerViewState(long handle, long pointer);

    private static native long nativeGetSelectionProperties(long handle);

    private static native long nativeGetSketchOverlay(long handle);

    private static native long nativeGetTimeExtent(long handle);

    private static native void nativeHasValidSize(long handle);

    private static native long nativeIdentifyGraphicsOverlay(long handle, long overlay, double[] screenPoint, double tolerance, boolean returnPopupsOnly);

    private static native long nativeIdentifyGraphicsOverlayWithMaxResults(long handle, long overlay, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maxResults);

    private static native long nativeIdentifyGraphicsOverlays(long handle, double[] screenPoint, double tolerance, boolean returnPopupsOnly);

    private static native long nativeIdentifyGraphicsOverlaysWithMaxResults(long handle, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maxResults);

    private static native long nativeIdentifyLayer(long handle, long layer, double[] screenPoint, double tolerance, boolean returnPopupsOnly);

    private static native long nativeIdentifyLayerWithMaxResults(long handle, long layer, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maxResults);

    private static native long nativeIdentifyLayers(long handle, double[] screenPoint, double tolerance, boolean returnPopupsOnly);

    private static native long nativeIdentifyLayersWithMaxResults(long handle, double[] screenCoordinate, double tolerance, boolean returnPopupsOnly, int maxResults);

    private static native void nativeInteractionZoomInAnimated(long handle, double[] screenCoordinate, double scale);

    private static native void nativeInteractionZoomOutAnimated(long handle, double[] screenCoordinate, double scale);

    private static native boolean nativeIsPaused(long handle);

    private static native void nativePause(long handle, long deviceHandle, int pauseMode);

    private static native void nativeResize(long handle, int width, int height);

    private static native void nativeResume(long handle, long deviceHandle);

    /**
     * Each set-callback native takes this view as an Object and returns the registration handle
     * that the matching destroy-callback native later receives.
     */
    private static native long nativeSetAttributionChangedCallback(long handle, Object callback);

    private static native long nativeSetBookmarkAsync(long handle, long bookmark);

    private static native long nativeSetDrawRequestedCallback(long handle, Object callback);

    private static native long nativeSetDrawStatusChangedCallback(long handle, Object callback);

    private static native void nativeSetIsAttributionTextVisible(long handle, boolean visible);

    private static native void nativeSetIsInteracting(long handle, boolean interacting);

    private static native long nativeSetLayerViewStateChangedCallback(long handle, Object callback);

    private static native long nativeSetNavigationChangedCallback(long handle, Object callback);

    private static native void nativeSetSketchOverlay(long handle, long overlay);

    private static native long nativeSetSpatialReferenceChangedCallback(long handle, Object callback);

    private static native void nativeSetTimeExtent(long handle, long timeExtent);

    private static native void nativeSetViewpoint(long handle, long viewpoint);

    private static native long nativeSetViewpointAsync(long handle, long viewpoint);

    private static native long nativeSetViewpointChangedCallback(long handle, Object callback);

    /**
     * The duration travels as a float in the parameter named seconds, forwarded unchanged from
     * setViewpointWithDurationAsync.
     */
    private static native long nativeSetViewpointWithDurationAsync(long handle, long viewpoint, float seconds);

}
