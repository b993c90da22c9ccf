package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.jni.CoreRasterElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.Collections;
import java.util.List;

/**
 * An elevation source defined by raster file(s).
 */
public final class RasterElevationSource extends ElevationSource {

    private final CoreRasterElevationSource mCoreRasterElevationSource;
    private List<String> mFilePaths;
    private Envelope mFullExtent;

    /**
     * Creates a new elevation source from a file(s) string.
     *
     * @param filePaths the file paths for this elevation source.
     */
    public RasterElevationSource(Iterable<String> filePaths) {
        this(createCoreRasterElevationSource(filePaths));
    }

    /**
     * Private constructor. Creates a RasterElevationSource from an internal elevation source.
     *
     * @param coreRasterElevationSource the internal raster elevation source object
     */
    private RasterElevationSource(CoreRasterElevationSource coreRasterElevationSource) {
        // The base class and this class share one core object. This field keeps the
        // raster-specific type for the getters below.
        super(coreRasterElevationSource);
        mCoreRasterElevationSource = coreRasterElevationSource;
    }

    /**
     * Creates a core raster elevation source file from an iterable string.
     *
     * @param filePaths the file paths for this elevation source.
     * @return core raster elevation source
     */
    private static CoreRasterElevationSource createCoreRasterElevationSource(Iterable<String> filePaths) {
        // check that parameter is not null
        Preconditions.checkNotNull(filePaths, "filePaths");
        // A null iterable fails before any conversion. The paths reach the core as a String array.
        return new CoreRasterElevationSource(ListConverter.toCoreVector(ListConverter.toList(filePaths), String.class));
    }

    /**
     * Gets the path to the file/s that this elevation source refers to.
     *
     * @return file path collection
     */
    public List<String> getFilePaths() {
        if (mFilePaths == null) {
            // The wrapper makes add, remove and set throw UnsupportedOperationException, so the
            // paths cannot be changed through this list. It is built once and reused.
            mFilePaths = Collections
                    .<String>unmodifiableList(new VectorListAdapter<>(mCoreRasterElevationSource.getFilePaths()));
        }
        return mFilePaths;
    }

    /**
     * Gets the full extent of this elevation source.
     *
     * @return full extent envelope
     */
    public Envelope getFullExtent() {
        // The first non-null Envelope is cached. A null from the core is requested again on the
        // next call.
        if (mFullExtent == null) {
            mFullExtent = Envelope.createFromInternal(mCoreRasterElevationSource.getFullExtent());
        }

        return mFullExtent;
    }

    /**
     * Not supported for raster elevation sources.
     *
     * @throws UnsupportedOperationException always
     */
    @Override public String getUri() {
        // stub: not supported
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Creates a RasterElevationSource from an internal core object.
     *
     * @param coreRasterElevationSource the internal raster elevation source object
     * @return a RasterElevationSource
     */
    public static RasterElevationSource createFromInternal(CoreRasterElevationSource coreRasterElevationSource) {
        // A null core object gives null back rather than an elevation source.
        return coreRasterElevationSource != null ? new RasterElevationSource(coreRasterElevationSource) : null;
    }

    // not supported for raster elevation sources
    @Override
    ListenableFuture<?> createRequestFuture(CoreRequest coreRequest) {
        // stub: not supported
        throw new UnsupportedOperationException("Not implemented");
    }
}
