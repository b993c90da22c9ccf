package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayerSceneProperties {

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
    public CoreLayerSceneProperties() {
        // This constructor always allocates a native object, which is why fromHandle must free
        // that object before adopting another handle.
        handle = nativeCreate();
    }

    /**
     * Wraps a handle with a new object.
     *
     * @param handle to wrap.
     * @return new object.
     */
    public static CoreLayerSceneProperties fromHandle(long handle) {
        CoreLayerSceneProperties layerSceneProperties = null;
        if (handle != 0) {
            // A zero handle gives null. Otherwise the new wrapper takes ownership of handle and
            // destroys it when it is released.
            layerSceneProperties = new CoreLayerSceneProperties();
            // Destroy the handle currently associated with this object
            if (layerSceneProperties.handle != 0) {
                nativeDestroy(layerSceneProperties.handle);
            }
            layerSceneProperties.handle = handle;
        }
        return layerSceneProperties;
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
     * The altitude offset of the layer.
     *
     * @return the altitude offset.
     */
    public double getAltitudeOffset() {
        return nativeGetAltitudeOffset(getHandle());
    }

    /**
     * The altitude offset of the layer.
     *
     * @param altitudeOffset the altitude offset.
     */
    public void setAltitudeOffset(double altitudeOffset) {
        nativeSetAltitudeOffset(getHandle(), altitudeOffset);
    }

    /**
     * The surface placement of the features drawn.
     *
     * @return the surface placement of the features drawn.
     */
    public ht getSurfacePlacement() {
        return ht.a(nativeGetSurfacePlacement(getHandle()));
    }

    /**
     * The surface placement of the features drawn.
     *
     * @param surfacePlacement the surface placement of the features drawn.
     */
    public void setSurfacePlacement(ht surfacePlacement) {
        // A null surfacePlacement throws NullPointerException before native code is called.
        nativeSetSurfacePlacement(getHandle(), surfacePlacement.a());
    }

    /**
     * release is private and is called only from here, so the native object is freed only by
     * finalization.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLayerSceneProperties.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Disposes of any resources created by this object.
     */
    private void release() {

        // compareAndSet ensures nativeDestroy runs at most once.
        if (mDisposed.compareAndSet(false, true)) {

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            handle = 0;
        }
    }

    /**
     * Creates a new CoreLayerSceneProperties.
     *
     * @return a new CoreLayerSceneProperties.
     */
    private static native long nativeCreate();

    /**
     * Cleanup a pointer to a CoreLayerSceneProperties.
     *
     * @param handle of the CoreLayerSceneProperties.
     */
    protected static native void nativeDestroy(long handle);

    private static native double nativeGetAltitudeOffset(long nativeHandle);

    private static native int nativeGetSurfacePlacement(long nativeHandle);

    private static native void nativeSetAltitudeOffset(long nativeHandle, double on);

    private static native void nativeSetSurfacePlacement(long nativeHandle, int on);
}
