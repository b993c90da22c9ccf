package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The CoreLocatorInfo class.
 */
public class CoreLocatorInfo {

    static {
        // Loads the native runtime before any native method of this class can be called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Set once by dispose so the native object is destroyed at most once, even if dispose runs
     * again.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * The internal native pointer.
     */
    protected long pointer;

    /**
     * Leaves pointer at 0; fromPointer fills it in afterwards.
     */
    protected CoreLocatorInfo() {
    }

    /**
     * Create an object from a native pointer to an existing native object.
     *
     * @param ptr The native pointer to wrap in a Java object.
     * @return A Java object wrapping the underlying native object.
     */
    public static CoreLocatorInfo fromPointer(long ptr) {
        // A zero pointer gives null rather than a wrapper around nothing.
        CoreLocatorInfo result = null;
        if (ptr != 0) {
            result = new CoreLocatorInfo();
            // The protected constructor leaves pointer at 0, so this branch does not run here; it
            // only matters if construction ever allocates a native object.
            if (result.pointer != 0) {
                nativeDestroy(result.pointer);
            }
            // The wrapper takes ownership: dispose will pass this pointer to nativeDestroy.
            result.pointer = ptr;
        }
        return result;
    }

    /**
     * Get the native pointer wrapped by this object.
     *
     * @return The native pointer wrapped by this object.
     */
    public long getPointer() {
        return pointer;
    }

    /**
     * @return Gets the description of the locator service.
     */
    public String getDescription() {
        // A null array from native gives a null result rather than an empty string.
        byte[] nativeData = nativeGetDescription(getPointer());
        String result = null;
        if (nativeData != null) {
            try {
                // UTF-8 is always supported by the JVM, so the catch below is not expected to run.
                result = new String(nativeData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    /**
     * @return Gets the intersection result attributes of the locator service.
     */
    public CoreArray getIntersectionResultAttributes() {

        // Returns a native handle; CoreArray.fromHandle turns it into a Java wrapper.
        long coreMapMarkerExtrusionInfo = nativeGetIntersectionResultAttributes(getPointer());
        CoreArray result = CoreArray.fromHandle(coreMapMarkerExtrusionInfo);
        return result;
    }

    /**
     * @return Gets the name of the locator service.
     */
    public String getName() {
        byte[] nativeData = nativeGetName(getPointer());
        String result = null;
        if (nativeData != null) {
            try {
                result = new String(nativeData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    /**
     * @return Gets a dictionary of properties of the locator service.
     */
    public CoreDictionary getProperties() {
        long coreMapMarkerExtrusionInfo = nativeGetProperties(getPointer());
        CoreDictionary result = CoreDictionary.fromHandle(coreMapMarkerExtrusionInfo);
        return result;
    }

    /**
     * @return Gets the result attributes of the locator service.
     */
    public CoreArray getResultAttributes() {
        long coreMapMarkerExtrusionInfo = nativeGetResultAttributes(getPointer());
        CoreArray result = CoreArray.fromHandle(coreMapMarkerExtrusionInfo);
        return result;
    }

    /**
     * @return Gets the search attributes of the locator service.
     */
    public CoreArray getSearchAttributes() {
        long coreMapMarkerExtrusionInfo = nativeGetSearchAttributes(getPointer());
        CoreArray result = CoreArray.fromHandle(coreMapMarkerExtrusionInfo);
        return result;
    }

    /**
     * @return Gets the spatial reference of the locator service.
     */
    public CoreSpatialReference getSpatialReference() {
        long coreMapMarkerExtrusionInfo = nativeGetSpatialReference(getPointer());
        CoreSpatialReference result = CoreSpatialReference.fromHandle(coreMapMarkerExtrusionInfo);
        return result;
    }

    /**
     * @return Gets a value indicating whether the locator service supports addresses.
     */
    public boolean supportsAddresses() {
        // Reads the flag directly from native on each call; nothing is cached.
        return nativeGetSupportsAddresses(getPointer());
    }

    /**
     * @return Gets a value indicating whether the locator service supports intersections.
     */
    public boolean supportsIntersections() {
        return nativeGetSupportsIntersections(getPointer());
    }

    /**
     * @return Gets a value indicating whether the locator service supports POI.
     */
    public boolean supportsPOI() {
        return nativeGetSupportsPOI(getPointer());
    }

    /**
     * @return Gets a value indicating whether the locator service supports suggestions.
     */
    public boolean supportsSuggestions() {
        return nativeGetSupportsSuggestions(getPointer());
    }

    /**
     * @return Gets the version of the locator service.
     */
    public String getVersion() {
        byte[] nativeData = nativeGetVersion(getPointer());
        String result = null;
        if (nativeData != null) {
            try {
                result = new String(nativeData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(
                        ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Runs on the finalizer thread; exceptions are only printed so the finalizer chain
            // still completes.
            dispose();
        } catch (Exception e) {
            System.err.println(
                    "Error - exception thrown in finalizer of CoreLocatorInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // getAndSet makes the check and the flag update one atomic step, so only the first caller
        // destroys the native object.
        boolean alreadyDisposed = mDisposed.getAndSet(true);

        if (!alreadyDisposed) {
            // A wrapper with pointer 0 owns nothing and must not call nativeDestroy.
            if (getPointer() != 0) {
                nativeDestroy(getPointer());
            }

            // Clear the pointer in all cases.
            pointer = 0;
        }
    }

    /**
    * Destroy the underlying native object.
    */
    protected static native void nativeDestroy(long pointer);

    private static native byte[] nativeGetDescription(long pointer);

    private static native long nativeGetIntersectionResultAttributes(long pointer);

    private static native byte[] nativeGetName(long pointer);

    private static native long nativeGetProperties(long pointer);

    private static native long nativeGetResultAttributes(long pointer);

    private static native long nativeGetSearchAttributes(long pointer);

    private static native long nativeGetSpatialReference(long pointer);

    private static native boolean nativeGetSupportsAddresses(long pointer);

    private static native boolean nativeGetSupportsIntersections(long pointer);

    private static native boolean nativeGetSupportsPOI(long pointer);

    private static native boolean nativeGetSupportsSuggestions(long pointer);

    private static native byte[] nativeGetVersion(long pointer);
}
