package com.esri.arcgisruntime.internal.jni;

/**
 * An elevation source backed by raster files.
 */
public class CoreRasterElevationSource extends CoreElevationSource {

    /**
     * Wraps an existing native handle. Returns null for 0.
     */
    public static CoreRasterElevationSource wrapHandle(long handle) {
        CoreRasterElevationSource instance = null;
        if (handle != 0) {
            instance = new CoreRasterElevationSource();
            // The no-arg constructor allocates a native source through nativeCreate. That object
            // is released here before the given handle replaces it, so it does not leak.
            if (instance.handle != 0) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    /**
     * Creates an instance of a {@code RasterElevationSource}.
     */
    public CoreRasterElevationSource() {
        handle = nativeCreate();
    }

    /**
     * Constructs a RasterElevationSource given an array of file paths.
     *
     * @param array an array of file paths
     */
    public CoreRasterElevationSource(CoreVector array) {
        // A null vector passes handle 0 to native code.
        handle = nativeCreateWithFilePaths(array != null ? array.getHandle() : 0);
    }

    private static native long nativeCreate();

    private static native long nativeCreateWithFilePaths(long handle);

    /**
     * Returns an array of file paths used by the RasterElevationSource.
     *
     * @return an array of file paths
     */
    private static native long nativeGetFilePaths(long handle);

    public CoreVector getFilePaths() {
        return CoreVector.fromHandle(nativeGetFilePaths(getHandle()));
    }

    /**
     * Returns the extent of the raster files used by the
     * RasterElevationSource.
     *
     * @return the extent of the raster files used by the
     *     RasterElevationSource
     */
    private static native long nativeGetFullExtent(long handle);

    public CoreEnvelope getFullExtent() {
        return CoreEnvelope.wrapHandle(nativeGetFullExtent(getHandle()));
    }
}
