/*
 * Wraps a native raster layer built from an item or a CoreRaster, adding time-aware queries and
 * settings plus a renderer setter, each forwarded to native code with the handle inherited from
 * the base layer. One full-time-extent-changed callback can be registered at a time; its listener
 * is held weakly and notified through onFullTimeExtentChanged. Cleanup is split: disposeOnce
 * unregisters that callback at most once, after which dispose hands over to the base dispose and
 * the finalizer to the base finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A layer that displays a {@link CoreRaster}.
 */
public class CoreRasterLayer extends CoreImageAdjustmentLayer implements TimeAware2 {
    /**
     * Guards only this class's callback cleanup, so dispose and finalize can both call disposeOnce
     * without unregistering twice.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Creates no native layer; wrapHandle stores the handle afterwards.
     */
    private CoreRasterLayer() {
        //nothing to do here
    }

    /**
     * Constructs a {@code CoreRasterLayer} from an item.
     */
    public CoreRasterLayer(CoreItem item) {
        // A null item is sent as handle 0.
        handle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
    }

    /**
     * Creates a {@code CoreRasterLayer} from a {@link CoreRaster}.
     */
    public CoreRasterLayer(CoreRaster rasterObj) {
        handle = nativeCreateWithRaster(rasterObj != null ? rasterObj.getNativeHandle() : 0);
    }

    /**
     * Returns null for handle 0. If construction left a native layer in handle, it is destroyed
     * before the given handle is stored, so only the adopted layer is kept.
     */
    public static CoreRasterLayer wrapHandle(long handle) {
        CoreRasterLayer instance = null;
        if (handle != 0) {
            instance = new CoreRasterLayer();
            if (instance.handle != 0) {
                CoreRasterLayer.nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    private static native long nativeCreateWithItem(long p0);

    private static native long nativeCreateWithRaster(long p0);

    private static native long nativeGetFullTimeExtent(long p0);

    @Override
    public CoreTimeExtent getFullTimeExtent() {
        return CoreTimeExtent.fromHandle(nativeGetFullTimeExtent(getHandle()));
    }

    private static native boolean nativeGetIsTimeFilteringEnabled(long p0);

    @Override
    public boolean isTimeFilteringEnabled() {
        return nativeGetIsTimeFilteringEnabled(getHandle());
    }

    private static native void nativeSetIsTimeFilteringEnabled(long arg0, boolean arg1);

    @Override
    public void setTimeFilteringEnabled(boolean enabled) {
        nativeSetIsTimeFilteringEnabled(getHandle(), enabled);
    }

    private static native long nativeGetRaster(long nativeHandle);

    /**
     * Goes through CoreRaster.fromHandle, so the result has the subclass matching the native
     * raster type, or is null for handle 0.
     */
    public CoreRaster getRaster() {
        return CoreRaster.fromHandle(nativeGetRaster(getHandle()));
    }

    private static native void nativeSetRenderer(long arg0, long arg1);

    public void setRenderer(CoreRasterRenderer renderer) {
        // A null renderer is sent as handle 0.
        nativeSetRenderer(getHandle(), renderer != null ? renderer.getNativeHandle() : 0);
    }

    private static native boolean nativeGetSupportsTimeFiltering(long p0);

    @Override
    public boolean supportsTimeFiltering() {
        return nativeGetSupportsTimeFiltering(getHandle());
    }

    private static native long nativeGetTimeInterval(long p0);

    @Override
    public CoreTimeValue getTimeInterval() {
        return CoreTimeValue.fromHandle(nativeGetTimeInterval(getHandle()));
    }

    private static native long nativeGetTimeOffset(long p0);

    @Override
    public CoreTimeValue getTimeOffset() {
        return CoreTimeValue.fromHandle(nativeGetTimeOffset(getHandle()));
    }

    private static native void nativeSetTimeOffset(long arg0, long arg1);

    @Override
    public void setTimeOffset(CoreTimeValue timeOffset) {
        // A null offset is sent as handle 0.
        nativeSetTimeOffset(getHandle(), timeOffset != null ? timeOffset.getHandle() : 0);
    }

    /**
     * Handler for the callback set by setFullTimeExtentChangedListener; it does nothing when the
     * weakly held listener is unset or has been collected.
     */
    protected void onFullTimeExtentChanged() {
        FullTimeExtentChangedListener2 listener = null;
        if (mFullTimeExtentChangedCallbackListener != null) {
            listener = mFullTimeExtentChangedCallbackListener.get();
        }

        if (listener != null) {
            listener.onCompleted();
        }
    }

    private static native long nativeSetFullTimeExtentChangedCallback(long p0, Object p1);

    private long mFullTimeExtentChangedCallbackHandle;
    private WeakReference<FullTimeExtentChangedListener2> mFullTimeExtentChangedCallbackListener;
    /**
     * Removes the previous registration first so only one exists, and null just removes it. The
     * caller must keep the listener strongly reachable or notifications stop.
     */
    @Override
    public void setFullTimeExtentChangedListener(FullTimeExtentChangedListener2 listener) {
        destroyFullTimeExtentChangedCallback();
        if (listener != null) {
            mFullTimeExtentChangedCallbackListener = new WeakReference<FullTimeExtentChangedListener2>(listener);
            mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(handle, this);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            disposeOnce();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreRasterLayer.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Runs disposeOnce, then the base dispose even if callback cleanup throws.
     */
    @Override
    public void dispose() {
        try {
            disposeOnce();
        } finally {
            super.dispose();
        }
    }

    private void disposeOnce() {
        if (mDisposed.compareAndSet(false, true)) {
            clearCallbacks();
        }
    }

    private void clearCallbacks() {
        destroyFullTimeExtentChangedCallback();
    }

    private static native void nativeDestroyRasterLayerFullTimeExtentChangedCallback(long arg0, long arg1);

    /**
     * Passes handle to native code, and dispose runs it before super.dispose. Resetting the
     * callback handle and listener lets later calls skip it.
     */
    private void destroyFullTimeExtentChangedCallback() {
        if (mFullTimeExtentChangedCallbackHandle != 0) {
            nativeDestroyRasterLayerFullTimeExtentChangedCallback(handle, mFullTimeExtentChangedCallbackHandle);
            mFullTimeExtentChangedCallbackHandle = 0;
            mFullTimeExtentChangedCallbackListener = null;
        }
    }
}
