package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represent a date and time value.
 */
public class CoreDateTime {

    static {
        // Initializes the runtime before any native method is linked.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long handle;

    public CoreDateTime() {
        // The public constructor always creates a native date time, so every instance owns a
        // handle from the start.
        this.handle = nativeCreate();
    }

    /**
     * Ensures nativeDestroy runs at most once across dispose and finalize.
     */
    private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);

    /**
     * Takes ownership of handle. A 0 handle returns null.
     */
    public static CoreDateTime fromHandle(long handle) {
        CoreDateTime coreObject = null;

        if (handle != 0) {
            // This constructor allocates a native object. The check below is therefore true, and
            // that extra object is destroyed before the given handle is adopted.
            coreObject = new CoreDateTime();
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

    private static native long nativeCreate();

    protected static native void nativeDestroy(long pointer);

    private static native long nativeFromUnixMilliseconds(long milliseconds);

    private static native byte[] nativeToString(long handleDateTime);

    private static native long nativeToUnixMilliseconds(long handleDateTime);

    /**
     * Returns a new dateTime object with the specified unix millisecond value.
     *
     * @param milliseconds number of milliseconds since epoch
     * @return Core_DateTime
     */
    public static CoreDateTime fromUnixMilliseconds(long milliseconds) {
        // Returns null if native code yields a 0 handle for these milliseconds.
        CoreDateTime dateTime = CoreDateTime.fromHandle(nativeFromUnixMilliseconds(milliseconds));
        return dateTime;
    }

    /**
     * Get the string date time value.
     *
     * @return String
     */
    @Override
    public String toString() {
        String toReturn = null;
        // Native code returns UTF-8 bytes. Null bytes make toString return null.
        byte[] toConvert = nativeToString(getHandle());
        if (toConvert != null) {
            try {
                toReturn = new String(toConvert, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }

        }
        return toReturn;
    }

    /**
     * Returns the unix milliseconds value which is the number of milliseconds since epoch.
     *
     * @return long
     */
    public long getUnixMilliseconds() {
        // Milliseconds since the Unix epoch, so a result from fromUnixMilliseconds(m) round-trips
        // as the native side stores it.
        long toReturn = nativeToUnixMilliseconds(getHandle());
        return toReturn;
    }


    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreDateTime.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Disposes the native ArcGIS Runtime handle for this object - destroying the Core object for this class.
     */
    public void dispose() {
        // Destroys the native object now instead of waiting for finalization. Calling it again
        // does nothing.
        release();
    }


    private void release() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // A handle of 0 afterward means later native calls receive 0.
            handle = 0;
        }
    }

}
