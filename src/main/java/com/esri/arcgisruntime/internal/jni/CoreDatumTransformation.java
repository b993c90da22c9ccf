package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Geographic transformations are algorithms used to transform between geographic coordinate systems. Both
 a base class
 CoreDatumTransformation and a derived class CoreGeographicTransformation are defined. The
 base class CoreDatumTransformation, which cannot be instantiated explicitly, defines how
 one
 collection of parameters is transformed to another. The geographic coordinate systems in both
 collections is preserved, i.e., the input collection is geographic coordinate system parameters
 and
 output is geographic coordinate system parameters. The concrete derived class
 CoreGeographicTransformation defines how one geographic coordinate system is transformed
 to
 another.
 */
public class CoreDatumTransformation {
    static {
        // Initializes the runtime before native calls.
        ArcGISRuntimeEnvironment.initialize();
    }
    protected long handle;

  /* protected default constructor prevents developer from preforming " new CoreTheClass() " */
    protected CoreDatumTransformation() {
    }
    /**
     * Prevents a double destroy between finalize and any other release path.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Dispatches on the native object type so the wrapper has the concrete subclass. A 0 handle
     * returns null.
     */
    public static CoreDatumTransformation fromHandle(long handle) {
        CoreDatumTransformation coreObject = null;

        if (handle != 0) {
            GeographicTransformationType geographicTransformationType =
                    GeographicTransformationType.fromValue(nativeGetObjectType(handle));

            // Only GEOGRAPHICTRANSFORMATION is mapped. Every other type throws
            // UnsupportedOperationException, so adding a native type requires a new case here.
            switch (geographicTransformationType) {
                case GEOGRAPHICTRANSFORMATION:
                    // The subclass's fromHandle takes ownership of handle. This class does not
                    // wrap it itself.
                    coreObject = CoreGeographicTransformation.fromHandle(handle);
                    break;
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + geographicTransformationType.toString());
            }
        }
        return coreObject;
    }

    public long getHandle() {
        return handle;
    }

    private static native long nativeGetInputSpatialReference(long handle);

    private static native boolean nativeGetIsMissingProjectionEngineFiles(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native int nativeGetObjectType(long handle);

    private static native long nativeGetOutputSpatialReference(long handle);

    private static native boolean nativeEquals(long handle, long otherHandle);

    private static native long nativeGetHash(long handle);

    private static native long nativeGetInverse(long handle);

    protected static native void nativeDestroy(long pointer);


    /**
     * Gets the input spatial reference associated with this geographic transformation.
     *
     * @return Core_SpatialReference
     */
    public CoreSpatialReference getInputSpatialReference() {
        // Wraps the input spatial reference. A 0 handle from native code gives null.
        CoreSpatialReference spatialReference = CoreSpatialReference.fromHandle(nativeGetInputSpatialReference(getHandle()));
        return spatialReference;
    }

    /**
     * True if any of the files required to use this geographic transformation are missing, false otherwise.
     *
     * @return boolean
     */
    public boolean isMissingProjectionEngineFiles() {
        boolean toReturn = nativeGetIsMissingProjectionEngineFiles(getHandle());
        return toReturn;
    }

    /**
     * Returns the name of this geographic transformation.
     *
     * @return String
     */
    public String getName() {
        String toReturn = null;
        byte[] toConvert = nativeGetName(getHandle());
        if (toConvert != null) {
            try {
                // Decodes the native UTF-8 name. A null byte array leaves the name null.
                toReturn = new String(toConvert, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }

        }
        return toReturn;
    }

    /**
     * Gets the type of this geographic transformation as defined by Core_GeographicTransformationType.
     *
     * @return Core_GeographicTransformationType
     */
    public GeographicTransformationType getObjectType() {
        // Queries the type on every call instead of caching it, using the same mapping as
        // fromHandle.
        GeographicTransformationType objectType = GeographicTransformationType.fromValue(nativeGetObjectType(getHandle()));
        return objectType;
    }

    /**
     * Returns the output spatial reference associated with this geographic transformation.
     *
     * @return Core_SpatialReference
     */
    public CoreSpatialReference getOutputSpatialReference() {
        CoreSpatialReference spatialReference = CoreSpatialReference.fromHandle(nativeGetOutputSpatialReference(getHandle()));
        return spatialReference;
    }

    /**
     * Compares the values of this geographic transformation and another geographic transformation to see if they are
     * equal.
     *
     * @param geographicTransformation - Core_GeographicTranformation instance to be compared to this instance.
     * @return boolean
     */
    public boolean isEqualTo(CoreDatumTransformation geographicTransformation) {

        // A null argument is compared as handle 0. Equality is decided by native values, not by
        // Java identity.
        boolean toReturn = nativeEquals(getHandle(),
                (geographicTransformation != null) ? geographicTransformation.getHandle() : 0);
        return toReturn;
    }

    /**
     * Returns a hash value for this geographic transformation. This value is appropriate for use for example in a
     * hash map implementation.
     *
     * @return long
     */
    public long getHash() {
        // A 64-bit native hash. It is separate from Object.hashCode, which this class does not
        // override.
        long toReturn = nativeGetHash(getHandle());
        return toReturn;
    }

    /**
     * Returns the inverse geographic transformation if available; otherwise returns null.
     *
     * @return CoreDatumTransformation
     */
    public CoreDatumTransformation getInverse() {
        // Goes through fromHandle, so a missing inverse (0) gives null and an unmapped type
        // throws.
        CoreDatumTransformation geographicTransformation = CoreDatumTransformation.fromHandle(nativeGetInverse(getHandle()));
        return geographicTransformation;
    }


    @Override
    protected void finalize() throws Throwable {
        try {
            // Frees the native object during garbage collection. Errors are printed, not rethrown.
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreDatumTransformation.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }


    /**
     * Runs nativeDestroy at most once and then resets handle to 0.
     */
    private void release() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

}
