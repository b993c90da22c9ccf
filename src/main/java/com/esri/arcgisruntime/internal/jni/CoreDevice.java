package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a handle to graphics renderer.
 */
public class CoreDevice {
    static {
        // Initializes the runtime before native calls.
        ArcGISRuntimeEnvironment.initialize();
    }
    protected long handle;

  /* protected default constructor prevents developer from performing " new CoreTheClass() " */
    protected CoreDevice() {
    }
    /**
     * Keeps dispose idempotent.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Adopts a native handle. A 0 handle gives null.
     */
    public static CoreDevice fromHandle(long handle) {
        CoreDevice coreObject = null;

        if (handle != 0) {
            coreObject = new CoreDevice();
            // dispose of the current cppHandle before setting new one
            if (coreObject.handle != 0) {
                coreObject.nativeDestroy(coreObject.handle);
            }
            coreObject.handle = handle;
        }
        return coreObject;
    }

    public long getHandle() {
        return handle;
    }

    private static native long nativeCreateOGL();

    protected static native void nativeDestroy(long pointer);

    /**
     * Creates an OpenGL device.
     *
     * @return CoreDevice
     */
    public static CoreDevice create() {
        // Returns null if native OpenGL device creation yields 0.
        CoreDevice device = CoreDevice.fromHandle(nativeCreateOGL());
        return device;
    }


    /**
     * This class defines no finalizer, so the native device is freed only when dispose runs.
     */
    public void dispose() {
        release();
    }

    private void release() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

}
