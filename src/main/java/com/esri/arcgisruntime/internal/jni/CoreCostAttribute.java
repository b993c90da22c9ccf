package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Core definition of CostAttribute
 */
public class CoreCostAttribute {
    static {
        // Initializes the runtime before any native call in this class.
        ArcGISRuntimeEnvironment.initialize();
    }
    /**
     * Native handle owned by this wrapper. A value of 0 means no native object, or one already
     * released.
     */
    protected long handle;

  /* protected default constructor prevents developer from preforming " new CoreTheClass() " */
    protected CoreCostAttribute() {
    }
    /**
     * Guards release so the native object is destroyed at most once, even if release runs from
     * more than one thread.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Wraps a native handle and takes ownership of it. A 0 handle yields null rather than an empty
     * wrapper.
     */
    public static CoreCostAttribute fromHandle(long handle) {
        CoreCostAttribute coreObject = null;

        if (handle != 0) {
            coreObject = new CoreCostAttribute();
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

    private static native long nativeGetParameterValues(long handle);

    private static native int nativeGetUnit(long handle);

    /**
     * * Gets the Parameter values from the current Core_CostAttribute
     *
     * @return CoreDictionary of parameter values
     */
    public CoreDictionary getParameterValues() {
        CoreDictionary toReturn = null;
        // Returns null when native code yields a 0 handle. The returned dictionary owns its own
        // handle.
        toReturn = CoreDictionary.fromHandle(nativeGetParameterValues(getHandle()));
        return toReturn;
    }

    /**
     * Gets a unit of measure for this cost attribute Core_AttributeUnit.
     *
     * @return CoreAttributeUnit
     */
    public CoreAttributeUnit getUnit() {
        // Maps the native int to the enum through fromValue.
        CoreAttributeUnit objectType = CoreAttributeUnit.fromValue(nativeGetUnit(getHandle()));
        return objectType;
    }


    @Override
    protected void finalize() throws Throwable {
        try {
            // Runs release from the finalizer. Any exception is printed, and super.finalize still
            // runs.
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreCostAttribute.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * The compareAndSet makes repeated calls no-ops. The handle is reset to 0 afterward.
     */
    private void release() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long pointer);
}
