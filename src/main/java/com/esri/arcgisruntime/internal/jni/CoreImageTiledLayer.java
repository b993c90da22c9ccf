package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Layer built from tile info and an extent; it tracks the handles of two native tile request
 * callbacks so they are released before the layer goes away.
 */
public class CoreImageTiledLayer extends CoreImageAdjustmentLayer {

    /**
     * Held weakly so that registering a listener does not keep it alive; the handle beside it is
     * what native code uses to find the callback.
     */
    private WeakReference<CallbackListener> mCancelTileRequestCallbackListener;
    /**
     * Zero means no cancel callback is registered; destroyCancelTileRequestCallback relies on
     * this.
     */
    private long mCancelTileRequestCallbackHandle;
    private WeakReference<CallbackListener> mTileRequestCallbackListener;
    private long mTileRequestCallbackHandle;

    protected CoreImageTiledLayer() {}

    public static CoreImageTiledLayer fromHandle(long nativePointer) {
        if (nativePointer == 0) {
            return null;
        }
        CoreImageTiledLayer instance = new CoreImageTiledLayer();
        // If it is already associated with a native peer, delete the existing one.
        if (instance.handle != 0) {
            nativeDestroy(instance.handle);
        }
        // Associate the instance with the given nativePointer.
        instance.handle = nativePointer;
        return instance;
    }

    private static native long nativeCreateWithInfoFullExtent(long libraryHandle, long libraryHandle2);
    public CoreImageTiledLayer(CoreTileInfo tileInfo, CoreEnvelope fullExtent) {
        super();

        // A null tileInfo or fullExtent is sent as a zero handle; the Java side does not reject
        // it.
        handle = nativeCreateWithInfoFullExtent((tileInfo != null ? tileInfo.getHandle() : 0), (fullExtent != null ? fullExtent.getHandle() : 0));
    }

    private static native void nativeDestroyImageTiledLayerCancelTileRequestCallback(long layerNativePtr, long instanceId);
    
    private static native void nativeDestroyImageTiledLayerTileRequestCallback(long layerNativePtr, long instanceId);

    private static native int nativeGetNoDataTileBehavior(long nativePtr);
    /**
     * Gets the behavior when there is no data for a tile.
     */
    public NoDataTileBehavior getNoDataTileBehavior() {
        long nativePtr = getHandle();
        int value = nativeGetNoDataTileBehavior(nativePtr);
        return NoDataTileBehavior.fromValue(value);
    }

    private static native void nativeSetNoDataTileBehavior(long nativePtr, int value);
    /**
     * Sets the behavior when there is no data for a tile.
     */
    public void setNoDataTileBehavior(NoDataTileBehavior value) {
        long nativePtr = getHandle();
        // value must not be null, since getValue() is called on it directly.
        nativeSetNoDataTileBehavior(nativePtr, value.getValue());
    }

    private static native long nativeGetTileInfo(long nativePtr);
    /**
     * Gets the tile info of this layer.
     */
    public CoreTileInfo getTileInfo() {
        long nativePtr = getHandle();
        long value = nativeGetTileInfo(nativePtr);
        return CoreTileInfo.fromHandle(value);
    }

    private static native void nativeSetAttribution(long nativePtr, String attribution);
    /**
     * Sets the text for the attribution for this image tiled layer.
     */
    public void setAttribution(String attribution) {
        long nativePtr = getHandle();
        nativeSetAttribution(nativePtr, attribution);
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Called to guard against the java instance being destroyed without
     * {@link #dispose()} having been called.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeOnce();
        } catch (Exception e) {
            // Exceptions are logged instead of rethrown so that super.finalize() in the finally
            // block still runs.
            System.err.println("Error - exception thrown in finalizer of CoreImageTiledLayer.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Callbacks are torn down first, and super.dispose() runs after them even if teardown throws,
     * because the callbacks are destroyed through this layer's native pointer.
     */
    @Override
    public void dispose() {
        try {
            disposeOnce();
        } finally {
            super.dispose();
        }
    }

    /**
     * Dispose pattern, effects clean up of resources.
     */
    private void disposeOnce() {
        // compareAndSet makes cleanup run at most once when release() and the finalizer both reach
        // it, even from different threads.
        if (mDisposed.compareAndSet(false, true)) {
            destroyCallbacks();
        }
    }

    private void destroyCallbacks() {
        // Each destroy call checks its own handle, so calling both is harmless when either
        // callback was never registered.
        destroyCancelTileRequestCallback();
        destroyTileRequestCallback();
    }

    private void destroyCancelTileRequestCallback() {
        if (mCancelTileRequestCallbackHandle != 0) {
            nativeDestroyImageTiledLayerCancelTileRequestCallback(handle, mCancelTileRequestCallbackHandle);
            // The handle is cleared after the native destroy so that a later call does not free
            // the same callback twice.
            mCancelTileRequestCallbackHandle = 0;
            mCancelTileRequestCallbackListener = null;
        }
    }

    private void destroyTileRequestCallback() {
        if (mTileRequestCallbackHandle != 0) {
            nativeDestroyImageTiledLayerTileRequestCallback(handle, mTileRequestCallbackHandle);
            mTileRequestCallbackHandle = 0;
            mTileRequestCallbackListener = null;
        }
    }
}
