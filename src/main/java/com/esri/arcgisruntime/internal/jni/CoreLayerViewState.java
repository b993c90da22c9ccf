package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayerViewState {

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
     * Create a new instance.
     */
    protected CoreLayerViewState() {

    }

    /**
     * Wraps a handle with a new object.
     *
     * @param handle to wrap.
     * @return new object.
     */
    public static CoreLayerViewState fromHandle(long handle) {
        CoreLayerViewState layerViewState = null;
        if (handle != 0) {
            // A zero handle gives null. Otherwise the new wrapper owns handle and destroys it when
            // it is released.
            layerViewState = new CoreLayerViewState();
            // Destroy the handle currently associated with this object
            if (layerViewState.handle != 0) {
                nativeDestroy(layerViewState.handle);
            }
            layerViewState.handle = handle;
        }
        return layerViewState;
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
     * Returns the error of the view's state.
     *
     * @return the error of the view's state.
     */
    public CoreError getError() {
        return CoreError.fromNativeHandle(nativeGetError(getHandle()));
    }

    /**
     * Returns status information about the view's state.
     *
     * @return status information about the view's state.
     */
    public int getStatus() {
        // The raw native status value is returned without being mapped to an enum.
        return nativeGetStatus(getHandle());
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLayerViewState.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Manually disposes of any native resources owned by this object.
     */
    public void dispose() {
        // Frees the native object early; a later finalize then does nothing.
        release();
    }

    /**
     * Disposes of any resources created by this object.
     */
    private void release() {

        // compareAndSet lets only the first of dispose() and the finalizer call nativeDestroy.
        if (mDisposed.compareAndSet(false, true)) {

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            handle = 0;
        }
    }

    /**
     * Cleanup a pointer to a CoreLayerViewState.
     *
     * @param handle of the CoreLayerViewState.
     */
    protected static native void nativeDestroy(long handle);

    private static native long nativeGetError(long nativeHandle);

    private static native int nativeGetStatus(long nativeHandle);
}
