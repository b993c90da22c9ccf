package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayerTimeInfo {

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
    protected CoreLayerTimeInfo() {
    }

    /**
     * Wraps a handle with a new object.
     *
     * @param handle to wrap.
     * @return new object.
     */
    public static CoreLayerTimeInfo fromHandle(long handle) {
        CoreLayerTimeInfo timeInfo = null;
        if (handle != 0) {
            // A zero handle gives null. Otherwise the new wrapper owns handle and destroys it when
            // it is released.
            timeInfo = new CoreLayerTimeInfo();
            // Destroy the handle currently associated with this object
            if (timeInfo.handle != 0) {
                nativeDestroy(timeInfo.handle);
            }
            timeInfo.handle = handle;
        }
        return timeInfo;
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
     * The name of the field that designates the time at which the features end.
     *
     * @return end time field name.
     */
    public String getEndTimeField() {

        String value;
        // Native strings arrive as UTF-8 bytes. A null buffer gives a null string, not an empty
        // one. Every JVM supports UTF-8, so the catch only wraps the checked exception.
        byte[] buffer = nativeGetEndTimeField(getHandle());
        if (buffer != null) {
            try {
                value = new String(buffer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        } else {
            value = null;
        }

        return value;
    }

    /**
     * Indicates whether the data source has live data.
     *
     * @return whether the data source has live data.
     */
    public boolean hasLiveData() {
        return nativeGetHasLiveData(getHandle());
    }

    /**
     * The time-stepping interval.
     *
     * @return time step interval.
     */
    public CoreTimeValue getInterval() {
        return CoreTimeValue.fromHandle(nativeGetInterval(getHandle()));
    }

    /**
     * The name of the field that designates the time at which the features begin.
     *
     * @return start time field name.
     */
    public String getStartTimeField() {

        String value;
        // Same UTF-8 decoding and null handling as getEndTimeField.
        byte[] buffer = nativeGetStartTimeField(getHandle());
        if (buffer != null) {
            try {
                value = new String(buffer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        } else {
            value = null;
        }

        return value;
    }

    /**
     * The time extent of the layer.
     *
     * @return the time extent.
     */
    public CoreTimeExtent getTimeExtent() {
        return CoreTimeExtent.fromHandle(nativeGetTimeExtent(getHandle()));
    }

    /**
     * The magnitude of the time-stepping interval.
     *
     * @return time step interval.
     */
    public long getTimeInterval() {
        // This is only the magnitude; read it with getTimeUnit. For example, 5 with a unit of
        // hours is a five-hour step.
        return nativeGetTimeInterval(getHandle());
    }

    /**
     * The time reference of the layer.
     *
     * @return the time reference.
     */
    public CoreTimeReference getTimeReference() {
        return CoreTimeReference.fromHandle(nativeGetTimeReference(getHandle()));
    }

    /**
     * The unit of time of the time step interval.
     *
     * @return the unit of time represented by the time step interval.
     */
    public ih getTimeUnit() {
        return ih.a(nativeGetTimeUnit(getHandle()));
    }

    /**
     * The track ID field.
     *
     * @return track ID field.
     */
    public String getTrackIdField() {

        String value;
        // Same UTF-8 decoding and null handling as getEndTimeField.
        byte[] buffer = nativeGetTrackIdField(getHandle());
        if (buffer != null) {
            try {
                value = new String(buffer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        } else {
            value = null;
        }

        return value;
    }

    /**
     * No dispose method is shown, so the native object is freed only by finalization.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLayerTimeInfo.\n" + e.getMessage());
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
     * Cleanup a pointer to a CoreLayerTimeInfo.
     *
     * @param handle of the CoreLayerTimeInfo.
     */
    protected static native void nativeDestroy(long handle);

    private static native byte[] nativeGetEndTimeField(long nativeHandle);

    private static native boolean nativeGetHasLiveData(long nativeHandle);

    private static native long nativeGetInterval(long nativeHandle);

    private static native byte[] nativeGetStartTimeField(long nativeHandle);

    private static native long nativeGetTimeExtent(long nativeHandle);

    private static native long nativeGetTimeInterval(long nativeHandle);

    private static native long nativeGetTimeReference(long nativeHandle);

    private static native int nativeGetTimeUnit(long nativeHandle);

    private static native byte[] nativeGetTrackIdField(long nativeHandle);
}
