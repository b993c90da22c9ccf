/*
 * Wraps a native location record: a timestamp, a position point, course, velocity, horizontal and
 * vertical accuracy, and a last-known flag. An instance is built either by the public constructor,
 * which creates a new native object, or by fromHandle, which checks the native object type and may
 * return the CoreNMEALocation subtype. Each getter reads one value through a static native call on
 * the handle. dispose and the finalizer destroy the native object once through releaseHandle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocation {

    static {
        // Sets up the runtime environment when the class is initialised, before any native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long handle;
    /**
     * Makes the destroy step in releaseHandle run at most once, whether dispose or the finalizer
     * gets there first.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreLocation() {
    }

    public CoreLocation(com.esri.arcgisruntime.internal.jni.CoreDateTime timespaneldate,
            com.esri.arcgisruntime.internal.jni.CorePoint location, double course, double horizontalaccuracy,
            double velocity, double verticalaccuracy, boolean lastknown) {
        // A null timestamp or point is passed as handle 0 instead of being dereferenced.
        this.handle = nativeCreateWithTimestamp((timespaneldate != null) ? timespaneldate.getHandle() : 0,
                (location != null) ? location.getHandle() : 0, course, horizontalaccuracy, velocity, verticalaccuracy,
                lastknown);
    }

    /**
     * Chooses the wrapper class from the native object type. An NMEALOCATION handle goes to
     * CoreNMEALocation.fromPointer, a plain LOCATION handle to fromBaseHandle, and any other type
     * throws UnsupportedOperationException. A zero handle returns null without asking the type.
     */
    public static CoreLocation fromHandle(long handle) {
        CoreLocation jcorelocation = null;
        if (handle != 0) {
            LocationType type = LocationType.fromValue(nativeGetObjectType(handle));
            switch (type) {
            case NMEALOCATION:
                jcorelocation = CoreNMEALocation.fromPointer(handle);
                break;
            case LOCATION:
                jcorelocation = CoreLocation.fromBaseHandle(handle);
                break;
            default:
                throw new UnsupportedOperationException(
                        "Unable to create Java wrapper for handle of type: " + type.toString());
            }
        }
        return jcorelocation;
    }

    /**
     * Always builds a plain CoreLocation whatever the native type is; fromHandle uses it only for
     * the LOCATION type.
     */
    public static CoreLocation fromBaseHandle(long handle) {
        CoreLocation jcorelocation = null;
        if (handle != 0) {
            jcorelocation = new CoreLocation();
            if (jcorelocation.handle != 0) {
                nativeDestroy(jcorelocation.handle);
            }
            jcorelocation.handle = handle;
        }
        return jcorelocation;
    }

    public long getHandle() {
        return this.handle;
    }

    public double getCourse() {
        double val;
        val = nativeGetCourse(getHandle());
        return val;
    }

    public double getHorizontalAccuracy() {
        double val;
        val = nativeGetHorizontalAccuracy(getHandle());
        return val;
    }

    public boolean isLastKnown() {
        boolean val;
        val = nativeGetLastKnown(getHandle());
        return val;
    }

    public com.esri.arcgisruntime.internal.jni.CorePoint getPosition() {
        com.esri.arcgisruntime.internal.jni.CorePoint point = null;
        // The position is read from the native object on each call and wrapped as a CorePoint.
        point = com.esri.arcgisruntime.internal.jni.CorePoint.fromHandle20(nativeGetPosition(getHandle()));
        return point;
    }

    public com.esri.arcgisruntime.internal.jni.CoreDateTime getTimestamp() {
        com.esri.arcgisruntime.internal.jni.CoreDateTime datetime = null;
        // The timestamp is read the same way, on each call, and wrapped as a CoreDateTime.
        datetime = com.esri.arcgisruntime.internal.jni.CoreDateTime.fromHandle(nativeGetTimestamp(getHandle()));
        return datetime;
    }

    public double getVelocity() {
        double val;
        val = nativeGetVelocity(getHandle());
        return val;
    }

    public double getVerticalAccuracy() {
        double val;
        val = nativeGetVerticalAccuracy(getHandle());
        return val;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            releaseHandle();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreLocation.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        releaseHandle();
    }

    private void releaseHandle() {
        // The handle is set to zero after destruction so no later call passes the destroyed
        // address.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            this.handle = 0;
        }
    }

    private static native long nativeCreateWithTimestamp(long timespaneldate, long location, double course,
            double horizontalaccuracy, double velocity, double verticalaccuracy, boolean lastknown);

    protected static native void nativeDestroy(long nativeHandle);

    private static native double nativeGetCourse(long nativeHandle);

    private static native double nativeGetHorizontalAccuracy(long nativeHandle);

    private static native boolean nativeGetLastKnown(long nativeHandle);

    private static native int nativeGetObjectType(long nativeHandle);

    private static native long nativeGetPosition(long nativeHandle);

    private static native long nativeGetTimestamp(long nativeHandle);

    private static native double nativeGetVelocity(long nativeHandle);

    private static native double nativeGetVerticalAccuracy(long nativeHandle);
}
