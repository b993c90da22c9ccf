package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Network analysis incident wrapping a native peer that it owns; clone() delegates to copy(),
 * which makes a new native object.
 */
public class CoreIncident {

    static {
        // Makes sure the runtime is initialized before any native call in this class.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativePointer;

    @Override
    public Object clone()
    {
        // Returns a separate native copy rather than using Object.clone, so the two wrappers never
        // share or free the same peer.
        return copy();
    }

    protected CoreIncident() {}

    public CoreIncident(CorePoint geometry) {
        super();

        // A null geometry is sent as a zero handle; the Java side does not reject it.
        nativePointer = nativeCreateWithPoint((geometry != null ? geometry.getHandle() : 0));
    }

    public static CoreIncident fromHandle(long nativePointer) {
        if (nativePointer == 0) {
            return null;
        }
        // Takes ownership of the handle; zero gives null.
        CoreIncident instance = new CoreIncident();
        // If it is already associated with a native peer, delete the existing one.
        if (instance.nativePointer != 0) {
            // The protected constructor leaves the pointer at zero, so this branch does not run
            // here.
            nativeDestroy(instance.nativePointer);
        }
        // Associate the instance with the given nativePointer.
        instance.nativePointer = nativePointer;
        return instance;
    }

    public long getNativePointer() {
        return nativePointer;
    }

    private static native int nativeGetCurbApproach(long nativePtr);
    /**
     * Gets the curb approach of the incident.
     */
    public CurbApproach2 getCurbApproach() {
        long nativePtr = getNativePointer();
        int value = nativeGetCurbApproach(nativePtr);
        return CurbApproach2.fromValue(value);
    }

    private static native void nativeSetCurbApproach(long nativePtr, int value);
    /**
     * Sets the curb approach of the incident.
     */
    public void setCurbApproach(CurbApproach2 value) {
        long nativePtr = getNativePointer();
        // value must not be null, since getValue() is called on it directly.
        nativeSetCurbApproach(nativePtr, value.getValue());
    }

    private static native double nativeGetDistanceToNetworkLocation(long nativePtr);
    /**
     * Gets the distance between the incident geometry and its network location.
     */
    public double getDistanceToNetworkLocation() {
        long nativePtr = getNativePointer();
        return nativeGetDistanceToNetworkLocation(nativePtr);
    }

    private static native long nativeGetGeometry(long nativePtr);
    /**
     * Gets the geometry location of the incident.
     */
    public CorePoint getGeometry() {
        long nativePtr = getNativePointer();
        long value = nativeGetGeometry(nativePtr);
        return CorePoint.fromHandle20(value);
    }

    private static native double nativeGetImpedanceCutoff(long nativePtr);
    /**
     * Gets the impedance cutoff value of the incident.
     */
    public double getImpedanceCutoff() {
        long nativePtr = getNativePointer();
        return nativeGetImpedanceCutoff(nativePtr);
    }

    private static native void nativeSetImpedanceCutoff(long nativePtr, double value);
    /**
     * Sets the impedance cutoff value of the incident.
     */
    public void setImpedanceCutoff(double value) {
        long nativePtr = getNativePointer();
        nativeSetImpedanceCutoff(nativePtr, value);
    }

    private static native int nativeGetIncidentId(long nativePtr);
    /**
     * Gets the id of the incident.
     */
    public int getIncidentId() {
        long nativePtr = getNativePointer();
        return nativeGetIncidentId(nativePtr);
    }

    private static native void nativeSetIncidentId(long nativePtr, int value);
    /**
     * Sets the id of the incident.
     */
    public void setIncidentId(int value) {
        long nativePtr = getNativePointer();
        nativeSetIncidentId(nativePtr, value);
    }

    private static native int nativeGetLocationStatus(long nativePtr);
    /**
     * Gets the location status for the incident.
     */
    public LocationStatus getLocationStatus() {
        long nativePtr = getNativePointer();
        int value = nativeGetLocationStatus(nativePtr);
        return LocationStatus.fromValue(value);
    }

    private static native byte[] nativeGetName(long nativePtr);
    /**
     * Gets the name of the incident.
     */
    public String getName() {
        long nativePtr = getNativePointer();
        byte[] value = nativeGetName(nativePtr);
        try {
            // Native code returns the name as UTF-8 bytes; a null array maps to a null name.
            return value != null ? new String(value, "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this wrap into a runtime exception is not expected to
            // happen.
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
    }

    private static native void nativeSetName(long nativePtr, String value);
    /**
     * Sets the name of the incident.
     */
    public void setName(String value) {
        long nativePtr = getNativePointer();
        nativeSetName(nativePtr, value);
    }

    private static native long nativeGetNetworkLocation(long nativePtr);
    /**
     * Gets the network location of the incident.
     */
    public CoreNetworkLocation getNetworkLocation() {
        long nativePtr = getNativePointer();
        long value = nativeGetNetworkLocation(nativePtr);
        // Network locations use fromPointer/getPointer, not the handle methods used by the other
        // wrappers in this class.
        return CoreNetworkLocation.fromPointer(value);
    }

    private static native void nativeSetNetworkLocation(long nativePtr, long value);
    /**
     * Sets the network location of the incident.
     */
    public void setNetworkLocation(CoreNetworkLocation value) {
        long nativePtr = getNativePointer();
        // null is sent as a zero pointer, which passes no network location to native code.
        nativeSetNetworkLocation(nativePtr, (value != null ? value.getPointer() : 0));
    }

    private static native int nativeGetTargetFacilityCount(long nativePtr);
    /**
     * Gets the target facility count of the incident.
     */
    public int getTargetFacilityCount() {
        long nativePtr = getNativePointer();
        return nativeGetTargetFacilityCount(nativePtr);
    }

    private static native void nativeSetTargetFacilityCount(long nativePtr, int value);
    /**
     * Sets the target facility count of the incident.
     */
    public void setTargetFacilityCount(int value) {
        long nativePtr = getNativePointer();
        nativeSetTargetFacilityCount(nativePtr, value);
    }

    private static native long nativeClone(long nativePtr);
    public CoreIncident copy() {
        long nativePtr = getNativePointer();
        // The native clone is a new peer, and the wrapper returned owns it on its own.
        long rawResult = nativeClone(nativePtr);
        return CoreIncident.fromHandle(rawResult);
    }

    private static native double nativeGetAddedCost(long nativePtr, String key);
    /**
     * Gets the added cost for the given key.
     */
    public double getAddedCost(String key) {
        long nativePtr = getNativePointer();
        // Costs are stored per key on the native side; what an unknown key returns is decided
        // there.
        return nativeGetAddedCost(nativePtr, key);
    }

    private static native void nativeSetAddedCost(long nativePtr, String key, double value);
    /**
     * Sets the added cost for the given key.
     */
    public void setAddedCost(String key, double value) {
        long nativePtr = getNativePointer();
        nativeSetAddedCost(nativePtr, key, value);
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Called to guard against the java instance being destroyed without
     * {@link #dispose()} having been called.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreIncident.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Dispose pattern, effects clean up of resources.
     */
    private void dispose() {
        // The flag makes destruction happen exactly once, even if the finalizer and another call
        // race.
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativePointer() != 0) {
                nativeDestroy(getNativePointer());
            }
            // Cleared so that later native calls are not given a freed address.
            nativePointer = 0;
        }
    }

    protected static native void nativeDestroy(long nativePtr);
    private static native long nativeCreateWithPoint(long pointHandle);
}
