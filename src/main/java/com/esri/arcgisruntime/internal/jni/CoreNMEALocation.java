/*
 * Wraps a native NMEA location record. The public constructor builds one from a timestamp, a
 * point, course, accuracy and velocity figures, dilution-of-precision values, fix and accuracy
 * types, a satellite list and a geoidal separation, and the getters read these values back from
 * the native object through its handle. Enum arguments cross the native boundary as their integer
 * values and come back through fromValue. Object arguments cross as handles, with null sent as 0.
 * The handle field comes from CoreLocation, so fromPointer only has to swap in the handle it is
 * given.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreNMEALocation extends CoreLocation {

    // creates a new instance from the handle.
    public static CoreNMEALocation fromPointer(long nativeHandle) {
        CoreNMEALocation o = null;
        // A zero handle yields null rather than a wrapper, so callers must check the result.
        if (nativeHandle != 0) {
            o = new CoreNMEALocation();
            // The private constructor runs CoreLocation's construction, so if that left a handle
            // on the new object, it is destroyed here before being overwritten.
            if (o.handle != 0) {
                nativeDestroy(o.handle);
            }
            o.handle = nativeHandle;
        }
        return o;
    }

    private CoreNMEALocation() {}

    public CoreNMEALocation(
            CoreDateTime timestamp,
            CorePoint basePoint,
            double course,
            double horizontalAccuracy,
            double verticalAccuracy,
            double velocity,
            boolean isWifi,
            double dopsAge,
            double hdop,
            double vdop,
            double pdop,
            int integerNum,
            NmeaFixType nfx,
            CoreVector satInfo,
            NmeaAccuracyType highestRtkAccuracy,
            double geoidalSeparation) {
        // nfx and highestRtkAccuracy must be non-null because getValue is called on them directly.
        // A null timestamp, basePoint or satInfo is passed as handle 0 instead.
        handle = nativeCreate(
                ((timestamp == null) ? 0 : timestamp.getHandle()),
                ((basePoint == null) ? 0 : basePoint.getHandle()),
                course,
                horizontalAccuracy,
                verticalAccuracy,
                velocity,
                isWifi,
                dopsAge,
                hdop,
                vdop,
                pdop,
                integerNum,
                nfx.getValue(),
                ((satInfo == null) ? 0 : satInfo.getHandle()),
                highestRtkAccuracy.getValue(),
                geoidalSeparation);
    }

    public double getDGPSAge() {
        return nativeGetDGPSAge(getHandle());
    }

    public double getHDOP() {
        return nativeGetHDOP(getHandle());
    }

    public double getPDOP() {
        return nativeGetPDOP(getHandle());
    }

    public double getVDOP() {
        return nativeGetVDOP(getHandle());
    }

    public NmeaAccuracyType getAccuracyType() {
        // The native int is mapped back to the enum through fromValue, the reverse of the getValue
        // call the constructor uses.
        return NmeaAccuracyType.fromValue(nativeGetAccuracyType(getHandle()));
    }

    public NmeaFixType getFixType() {
        return NmeaFixType.fromValue(nativeGetFixType(getHandle()));
    }

    public double getGeoidSeparation() {
        return nativeGetGeoidSeparation(getHandle());
    }

    public int getReferenceStationId() {
        return nativeGetReferenceStationId(getHandle());
    }

    public CoreArray getSatellites() {
        // Each call wraps the handle native code returns in a CoreArray; nothing is cached on the
        // Java side.
        return CoreArray.fromHandle(nativeGetSatellites(getHandle()));
    }

    private static native long nativeCreate(
            long timestamp,
            long basePoint,
            double course,
            double horizontalAccuracy,
            double verticalAccuracy,
            double velocity,
            boolean isWifi,
            double dopsAge,
            double hdop,
            double vdop,
            double pdop,
            int integerNum,
            int nfx,
            long satInfo,
            int highestRtkAccuracy,
            double geoidalSeparation);

    private static native double nativeGetDGPSAge(long pointer);

    private static native double nativeGetHDOP(long pointer);

    private static native double nativeGetPDOP(long pointer);

    private static native double nativeGetVDOP(long pointer);

    private static native int nativeGetAccuracyType(long pointer);

    private static native int nativeGetFixType(long pointer);

    private static native double nativeGetGeoidSeparation(long pointer);

    private static native int nativeGetReferenceStationId(long pointer);

    private static native long nativeGetSatellites(long pointer);

}
