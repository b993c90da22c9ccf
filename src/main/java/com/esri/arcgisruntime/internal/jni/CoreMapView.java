package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native map view. Besides the native properties it keeps two event
 * registrations, rotation and scale changes, each as a weakly held listener plus a native callback
 * handle. dispose() releases both before the base class is disposed.
 */
public class CoreMapView extends CoreGeoView {
    /**
     * Creates no native view, so nativeHandle is left at its default.
     */
    private CoreMapView() {
    }

    /**
     * Creates an instance, with the specified size, units per DIP, and usage option.
     */
    public CoreMapView(int width, int height, float unitsPerDip, GeoViewUsageOption usage) {
        // The width and height go to native code unchecked. The usage option must be non-null, or
        // getValue() throws NullPointerException before any native object exists.
        nativeHandle = nativeCreate(width, height, unitsPerDip, usage.getValue());
    }

    private static native long nativeCreate(int width, int height, float unitsPerDip, int usage);

    /**
     * Sets whether the magnifier is allowed to pan the map.
     */
    public void setAllowMagnifierToPanMap(boolean allowMagnifierToPan) {
        nativeSetAllowMagnifierToPanMap(getNativeHandle(), allowMagnifierToPan);
    }

    private static native void nativeSetAllowMagnifierToPanMap(long instancePointer, boolean allowMagnifierToPan);

    /**
     * Returns the background grid for this MapView.
     */
    public CoreBackgroundGrid getBackgroundGrid() {
        return CoreBackgroundGrid.fromHandle(nativeGetBackgroundGrid(getNativeHandle()));
    }

    private static native long nativeGetBackgroundGrid(long instancePointer);

    /**
     * Sets the desired background grid for this MapView.
     */
    public void setBackgroundGrid(CoreBackgroundGrid backgroundGrid) {
        // A null grid is sent as handle 0.
        nativeSetBackgroundGrid(getNativeHandle(), backgroundGrid != null ? backgroundGrid.getHandle() : 0);
    }

    private static native void nativeSetBackgroundGrid(long instancePointer, long backgroundGridPointer);

    /**
     * Sets a grid for display on the map view.
     */
    public void setGrid(CoreGrid grid) {
        nativeSetGrid(getNativeHandle(), grid != null ? grid.getHandle() : 0);
    }

    private static native void nativeSetGrid(long instancePointer, long gridPointer);

    /**
     * Returns the view labeling properties for this instance
     */
    public CoreViewLabelProperties getLabeling() {
        return CoreViewLabelProperties.fromHandle(nativeGetLabeling(getNativeHandle()));
    }

    private static native long nativeGetLabeling(long instancePointer);

    /**
     * Sets the view labeling properties for this instance
     */
    public void setLabeling(CoreViewLabelProperties value) {
        nativeSetLabeling(getNativeHandle(), value != null ? value.getHandle() : 0);
    }

    private static native void nativeSetLabeling(long instancePointer, long valuePointer);

    /**
     * Returns the location display currently attached to the view.
     */
    public CoreLocationDisplay getLocationDisplay() {
        return CoreLocationDisplay.fromHandle(nativeGetLocationDisplay(getNativeHandle()));
    }

    private static native long nativeGetLocationDisplay(long instancePointer);

    /**
     * Returns true if magnifier is enabled.
     */
    public boolean isMagnifierEnabled() {
        return nativeGetMagnifierEnabled(getNativeHandle());
    }

    private static native boolean nativeGetMagnifierEnabled(long instancePointer);

    /**
     * Sets whether the magnifier is enabled.
     */
    public void setMagnifierEnabled(boolean magnifierEnabled) {
        nativeSetMagnifierEnabled(getNativeHandle(), magnifierEnabled);
    }

    private static native void nativeSetMagnifierEnabled(long instancePointer, boolean magnifierEnabled);

    /**
     * Sets the map to be displayed in this instance
     */
    public void setMap(CoreMap value) {
        // A null map is sent as handle 0.
        nativeSetMap(getNativeHandle(), value != null ? value.getHandle() : 0);
    }

    private static native void nativeSetMap(long instancePointer, long valuePointer);

    /**
     * Gets the rotation angle of the view.
     */
    public double getRotation() {
        return nativeGetRotation(getNativeHandle());
    }

    /**
     * Gets the rotation angle of the view.
     */
    private static native double nativeGetRotation(long instancePointer);

    /**
     * Gets the scale of the map view.
     */
    public double getScale() {
        return nativeGetScale(getNativeHandle());
    }

    /**
     * Gets the scale of the map view.
     */
    private static native double nativeGetScale(long instancePointer);

    /**
     * Returns the number of world units per density-independent pixel.
     * <p>
     * The units/DIP value can be used to calculate the amount of world, at the current view scale, that will be
     * represented by one density-independent pixel.
     */
    public double getUnitsPerDIP() {
        return nativeGetUnitsPerDIP(getNativeHandle());
    }

    /**
     * Returns the number of world units per density-independent pixel.
     * <p>
     * The units/DIP value can be used to calculate the amount of world, at the current view scale, that will be
     * represented by one density-independent pixel.
     */
    private static native double nativeGetUnitsPerDIP(long instancePointer);

    /**
     * Get the map view insets
     */
    public CoreInsets getViewInsets() {
        return CoreInsets.fromHandle(nativeGetViewInsets(getNativeHandle()));
    }

    /**
     * Get the map view insets
     */
    private static native long nativeGetViewInsets(long instancePointer);

    /**
     * Sets a map's view insets
     */
    public void setViewInsets(CoreInsets value) {
        // Unlike the other setters, this passes getNativePointer() rather than getHandle(). A null
        // value is still sent as 0.
        nativeSetViewInsets(getNativeHandle(), value != null ? value.getNativePointer() : 0);
    }

    /**
     * Sets a map's view insets
     */
    private static native void nativeSetViewInsets(long instancePointer, long valuePointer);

    /**
     * The current visible area for this map view as a polygon.
     */
    public CorePolygon getVisibleArea() {
        return CorePolygon.fromHandle(nativeGetVisibleArea(getNativeHandle()));
    }

    /**
     * The current visible area for this map view as a polygon.
     */
    private static native long nativeGetVisibleArea(long instancePointer);

    /**
     * Gets the wrap around mode used by the view.
     */
    public CoreWrapAroundMode getWrapAroundMode() {
        return CoreWrapAroundMode.fromValue(nativeGetWrapAroundMode(getNativeHandle()));
    }

    /**
     * Gets the wrap around mode used by the view.
     */
    private static native int nativeGetWrapAroundMode(long instancePointer);

    /**
     * Sets the wrap around mode used by the view.
     */
    public void setWrapAroundMode(CoreWrapAroundMode value) {
        // A null mode throws NullPointerException here, before the native call.
        nativeSetWrapAroundMode(getNativeHandle(), value.getValue());
    }

    /**
     * Sets the wrap around mode used by the view.
     */
    private static native void nativeSetWrapAroundMode(long instancePointer, int value);

    /**
     * Returns true if the map view insets are still valid after the view has been resized.
     */
    public boolean areInsetsValidAfterResize() {
        return nativeAreInsetsValidAfterResize(getNativeHandle());
    }

    /**
     * Returns true if the map view insets are still valid after the view has been resized.
     */
    private static native boolean nativeAreInsetsValidAfterResize(long instancePointer);

    /**
     * Hides the magnifier
     */
    public void hideMagnifier() {
        nativeHideMagnifier(getNativeHandle());
    }

    private static native void nativeHideMagnifier(long instancePointer);

    /**
     * Responds to drag interaction
     */
    public void interactionDrag(double mouseXPos, double mouseYPos) {
        nativeInteractionDrag(getNativeHandle(), mouseXPos, mouseYPos);
    }

    private static native void nativeInteractionDrag(long instancePointer, double mouseXPos, double mouseYPos);

    /**
     * Responds to the fling gesture with animation
     */
    public void interactionFlingAnimated(double velocityX, double velocityY) {
        nativeInteractionFlingAnimated(getNativeHandle(), velocityX, velocityY);
    }

    private static native void nativeInteractionFlingAnimated(long instancePointer, double velocityX, double velocityY);

    /**
     * Responds to rotate interaction
     */
    public void interactionRotate(double radians, double[] screenPointWorldUnits) {
        // The point array is handed to native code as is. Its length is not checked on the Java
        // side.
        nativeInteractionRotate(getNativeHandle(), radians, screenPointWorldUnits);
    }

    private static native void nativeInteractionRotate(long instancePointer, double radians, double[] screenPointWorldUnits);

    /**
     * Returns true if LocationDisplay has an anchor set.
     */
    public boolean interactionUseLocationDisplayAnchor() {
        return nativeInteractionUseLocationDisplayAnchor(getNativeHandle());
    }

    private static native boolean nativeInteractionUseLocationDisplayAnchor(long instancePointer);

    /**
     * Respond to zoom-to-scale interaction. Zooms to a specific scale at the
     * given screen location.
     */
    public void interactionZoomToScale(double scale, double[] screenPointWorldUnits) {
        nativeInteractionZoomToScale(getNativeHandle(), scale, screenPointWorldUnits);
    }

    private static native void nativeInteractionZoomToScale(long instancePointer, double scale, double[] screenPointWorldUnits);

    /**
     * Converts a location (point) into a screen position (pixel).
     */
    public double[] locationToScreen(CorePoint location) {
        // A null location is sent as handle 0. The screen position comes back as a raw double
        // array.
        return nativeLocationToScreen(getNativeHandle(), location != null ? location.getHandle() : 0);
    }

    private static native double[] nativeLocationToScreen(long instancePointer, long locationPointer);

    protected void onRotationChanged() {
        // The listener is held weakly. If it was never set, was cleared, or has been garbage
        // collected, the event is silently dropped.
        SignalCallback listener = (mRotationChangedCallbackListener != null) ? mRotationChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.invoke();
        }
    }

    protected void onScaleChanged() {
        // A scale change is reported through CancelListener2.onCancel(). There is no separate
        // scale-change method on the listener.
        CancelListener2 listener = (mScaleChangedCallbackListener != null) ? mScaleChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Converts a screen position (pixel) into a location (point).
     */
    public CorePoint screenToLocation(double[] screenPointWorldUnits) {
        return CorePoint.fromHandle20(nativeScreenToLocation(getNativeHandle(), screenPointWorldUnits));
    }

    private static native long nativeScreenToLocation(long instancePointer, double[] screenPointWorldUnits);

    /**
     * Sets the magnifier images for the left hand and right hand side
     */
    public void setMagnifierImages(CoreImage leftHandSideImage, CoreImage rightHandSideImage) {
        nativeSetMagnifierImages(getNativeHandle(), leftHandSideImage != null ? leftHandSideImage.getHandle() : 0, rightHandSideImage != null ? rightHandSideImage.getHandle() : 0);
    }

    private static native void nativeSetMagnifierImages(long instancePointer, long leftHandSideImagePointer, long rightHandSideImagePointer);

    /**
     * Held weakly, so the view never keeps the listener alive. Callers must keep their own strong
     * reference or notifications stop.
     */
    private WeakReference<SignalCallback> mRotationChangedCallbackListener;
    /**
     * 0 means no native rotation callback is registered. destroyRotationChangedCallback() relies
     * on this.
     */
    private long mRotationChangedCallbackHandle;

    public void setRotationChangedListener(SignalCallback l) {
        // Any earlier registration is torn down first, so at most one native rotation callback
        // exists at a time. Passing null only unregisters.
        destroyRotationChangedCallback();
        if (l != null) {
            mRotationChangedCallbackListener = new WeakReference<SignalCallback>(l);
            // Registers this view, not the listener, with native code. Events reach the listener
            // only through the weak reference above.
            mRotationChangedCallbackHandle = nativeSetRotationChangedCallback(nativeHandle, this);
        }
    }

    private static native long nativeSetRotationChangedCallback(long instancePointer, Object callbacks);

    private WeakReference<CancelListener2> mScaleChangedCallbackListener;
    /**
     * 0 means no native scale callback is registered.
     */
    private long mScaleChangedCallbackHandle;

    public void setScaleChangedListener(CancelListener2 l) {
        // Tears down any earlier registration first, so at most one native scale callback exists.
        // Passing null only unregisters.
        destroyScaleChangedCallback();
        if (l != null) {
            mScaleChangedCallbackListener = new WeakReference<CancelListener2>(l);
            mScaleChangedCallbackHandle = nativeSetScaleChangedCallback(nativeHandle, this);
        }
    }

    private static native long nativeSetScaleChangedCallback(long instancePointer, Object callbacks);

    /**
     * Sets the view's viewpoint centered on the specified point
     */
    public CoreTask setViewpointCenterAsync(CorePoint pt) {
        // Returns at once with a task wrapping the native operation. A null point is sent as
        // handle 0.
        return CoreTask.fromHandle(nativeSetViewpointCenterAsync(getNativeHandle(), pt != null ? pt.getHandle() : 0));
    }

    private static native long nativeSetViewpointCenterAsync(long instancePointer, long ptPointer);

    /**
     * Sets the viewpoint's center point and scale/zoom level
     */
    public CoreTask setViewpointCenterWithScaleAsync(CorePoint pt, double scale) {
        return CoreTask.fromHandle(nativeSetViewpointCenterWithScaleAsync(getNativeHandle(), pt != null ? pt.getHandle() : 0, scale));
    }

    private static native long nativeSetViewpointCenterWithScaleAsync(long instancePointer, long ptPointer, double scale);

    /**
     * Sets the viewpoint of the view to the provided geometry
     */
    public CoreTask setViewpointGeometryAsync(CoreGeometry boundingGeometry) {
        return CoreTask.fromHandle(nativeSetViewpointGeometryAsync(getNativeHandle(), boundingGeometry != null ? boundingGeometry.getHandle() : 0));
    }

    private static native long nativeSetViewpointGeometryAsync(long instancePointer, long boundingGeometryPointer);

    /**
     * Sets the viewpoint of the view to the provided geometry where the
     * padding is added to each side.
     */
    public CoreTask setViewpointGeometryWithPaddingAsync(CoreGeometry boundingGeometry, double padding) {
        return CoreTask.fromHandle(nativeSetViewpointGeometryWithPaddingAsync(getNativeHandle(), boundingGeometry != null ? boundingGeometry.getHandle() : 0, padding));
    }

    private static native long nativeSetViewpointGeometryWithPaddingAsync(long instancePointer, long boundingGeometryPointer, double padding);

    /**
     * Sets the view to the specified rotation
     */
    public CoreTask setViewpointRotationAsync(double rotation) {
        return CoreTask.fromHandle(nativeSetViewpointRotationAsync(getNativeHandle(), rotation));
    }

    /**
     * Sets the view to the specified rotation
     */
    private static native long nativeSetViewpointRotationAsync(long instancePointer, double rotation);

    /**
     * Sets the viewpoint's scale or zoom level
     */
    public CoreTask setViewpointScaleAsync(double scale) {
        return CoreTask.fromHandle(nativeSetViewpointScaleAsync(getNativeHandle(), scale));
    }

    private static native long nativeSetViewpointScaleAsync(long instancePointer, double scale);

    /**
     * Sets the viewpoint with the given duration and easing function.
     */
    public CoreTask setViewpointWithDurationAndCurveAsync(CoreViewpoint value, float duration, EasingFunction easingFunction) {
        // A null viewpoint is sent as 0. A null easing function throws NullPointerException before
        // the native call.
        return CoreTask.fromHandle(nativeSetViewpointWithDurationAndCurveAsync(getNativeHandle(), value != null ? value.getHandle() : 0, duration, easingFunction.getValue()));
    }

    /**
     * Sets the viewpoint with the given duration and easing function.
     */
    private static native long nativeSetViewpointWithDurationAndCurveAsync(long instancePointer, long valuePointer, float duration, int easingFunction);

    /**
     * Shows magnifier at the given location.
     */
    public void showMagnifierAt(double[] screenPointWorldUnits) {
        nativeShowMagnifierAt(getNativeHandle(), screenPointWorldUnits);
    }

    /**
     * Shows magnifier at the given location.
     */
    private static native void nativeShowMagnifierAt(long instancePointer, double[] screenPointWorldUnits);

    /**
     * Shows magnifier at the given location and offset to the touch location.
     */
    public void showMagnifierWithOffsetAt(double[] screenPointWorldUnits) {
        nativeShowMagnifierWithOffsetAt(getNativeHandle(), screenPointWorldUnits);
    }

    /**
     * Shows magnifier at the given location and offset to the touch location.
     */
    private static native void nativeShowMagnifierWithOffsetAt(long instancePointer, double[] screenPointWorldUnits);

    /**
     * The finally block makes super.dispose() run even if releasing the callbacks throws. The
     * callbacks are released first, while nativeHandle is still the handle they were registered
     * on.
     */
    @Override
    public void dispose() {
        try {
            disposeCallbacksOnce();
        } finally {
            super.dispose();
        }
    }

    /**
     * Guards the callback release. Repeated or concurrent dispose() calls release the callbacks at
     * most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeCallbacksOnce() {
        // Only the first caller to flip the flag from false to true releases the callbacks. Later
        // callers skip it.
        if (mDisposed.compareAndSet(false, true))
            releaseAllCallbacks();

    }

    private void releaseAllCallbacks() {
        destroyRotationChangedCallback();
        destroyScaleChangedCallback();
    }

    private void destroyRotationChangedCallback() {
        // Handle 0 means nothing is registered, so this is a no-op. That makes it safe to call
        // from the setter and from dispose.
        if (mRotationChangedCallbackHandle != 0) {
            nativeDestroyMapViewRotationChangedCallback(nativeHandle, mRotationChangedCallbackHandle);
            // The handle is reset and the listener dropped so a second call does nothing and no
            // stale listener is notified.
            mRotationChangedCallbackHandle = 0;
            mRotationChangedCallbackListener = null;
        }
    }

    private static native void nativeDestroyMapViewRotationChangedCallback(long instancePointer, long callbackPointer);

    private void destroyScaleChangedCallback() {
        // No-op when nothing is registered, as with the rotation callback.
        if (mScaleChangedCallbackHandle != 0) {
            nativeDestroyMapViewScaleChangedCallback(nativeHandle, mScaleChangedCallbackHandle);
            // Clearing both fields keeps a later call from destroying the same native callback
            // twice.
            mScaleChangedCallbackHandle = 0;
            mScaleChangedCallbackListener = null;
        }
    }

    private static native void nativeDestroyMapViewScaleChangedCallback(long instancePointer, long callbackPointer);

}
