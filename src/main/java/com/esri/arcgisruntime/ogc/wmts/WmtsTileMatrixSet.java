package com.esri.arcgisruntime.ogc.wmts;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreWMTSTileMatrix;
import com.esri.arcgisruntime.internal.jni.CoreWMTSTileMatrixSet;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * A set of tiles associated with a pyramid level, grid, bounds, and scale.
 */
public final class WmtsTileMatrixSet {

    /**
     * Wrapped core object; extent, spatial reference, keywords and matrices are converted once and
     * cached in the fields below.
     */
    private final CoreWMTSTileMatrixSet mCoreWMTSTileMatrixSet;

    private List<String> mKeywords;
    private Envelope mExtent;
    private SpatialReference mSpatialReference;
    private List<TileMatrix> mTileMatrices;

    /**
     * A null core set gives null rather than a wrapper around null.
     */
    public static WmtsTileMatrixSet createFromInternal(CoreWMTSTileMatrixSet coreWMTSTileMatrixSet) {
        return coreWMTSTileMatrixSet != null ? new WmtsTileMatrixSet(coreWMTSTileMatrixSet) : null;
    }

    private WmtsTileMatrixSet(CoreWMTSTileMatrixSet coreWMTSTileMatrixSet) {
        mCoreWMTSTileMatrixSet = coreWMTSTileMatrixSet;
    }

    /**
     * Gets the description of the tile matrix set.
     *
     * @return a description of the tile matrix set.
     */
    public String getDescription() {
        return mCoreWMTSTileMatrixSet.getDescription();
    }

    /**
     * Gets the extent of the tile matrix set.
     *
     * @return the extent of the tile matrix set.
     */
    public Envelope getExtent() {
        // If the core extent is null the field stays null and the conversion is tried again on the
        // next call.
        if (mExtent == null) {
            mExtent = Envelope.createFromInternal(mCoreWMTSTileMatrixSet.getExtent());
        }
        return mExtent;
    }

    /**
     * Gets the ID of the tile matrix set.
     *
     * @return the ID of the tile matrix set.
     */
    public String getId() {
        return mCoreWMTSTileMatrixSet.getId();
    }

    /**
     * Gets keywords of the tile matrix set.
     *
     * @return the keywords of the tile matrix set.
     */
    public List<String> getKeywords() {
        if (mKeywords == null) {
            mKeywords = ListConverter.toList(mCoreWMTSTileMatrixSet.getKeywords());
        }
        return mKeywords;
    }

    /**
     * Gets the spatial reference of the tile matrix set.
     *
     * @return the expected spatial reference
     */
    public SpatialReference getSpatialReference() {
        // Same lazy pattern as the extent: converted once, then the same instance is returned.
        if (mSpatialReference == null) {
            mSpatialReference = SpatialReference.createFromInternal(mCoreWMTSTileMatrixSet.getSpatialReference());
        }
        return mSpatialReference;
    }

    /**
     * Gets the set of tile matrices.
     *
     * @return the set of tile matrices
     */
    public List<TileMatrix> getTileMatrices() {
        if (mTileMatrices == null) {
            // The core matrices are wrapped as TileMatrix objects once; later calls return that
            // same list.
            mTileMatrices = ListConverter.toList(mCoreWMTSTileMatrixSet.getTileMatrices());
        }
        return mTileMatrices;
    }

    /**
     * Gets the title of the tile matrix set.
     *
     * @return the title of the tile matrix set.
     */
    public String getTitle() {
        return mCoreWMTSTileMatrixSet.getTitle();
    }

    /**
     * Gets the well known scale set to which the tile matrices conform.
     *
     * @return well known scale set identifier
     */
    public String getWellKnownScaleSetId() {
        return mCoreWMTSTileMatrixSet.getWellKnownScaleSetId();
    }

    public CoreWMTSTileMatrixSet getInternal() {
        return mCoreWMTSTileMatrixSet;
    }

    /**
     * One level of the set; it wraps a core matrix and exposes only its ID and scale denominator.
     */
    public static final class TileMatrix {

        private final CoreWMTSTileMatrix mCoreWMTSTileMatrix;

        /**
         * Null in gives null out, matching the other createFromInternal factories.
         */
        public static TileMatrix createFromInternal(CoreWMTSTileMatrix coreWMTSTileMatrix) {
            return coreWMTSTileMatrix != null ? new TileMatrix(coreWMTSTileMatrix) : null;
        }

        private TileMatrix(CoreWMTSTileMatrix coreWMTSTileMatrix) {
            mCoreWMTSTileMatrix = coreWMTSTileMatrix;
        }

        public String getId() {
            return mCoreWMTSTileMatrix.getId();
        }

        /**
         * Read from the core on every call; nothing is cached.
         */
        public double getScaleDenominator() {
            return mCoreWMTSTileMatrix.getScaleDenominator();
        }

        public CoreWMTSTileMatrix getInternal() {
            return mCoreWMTSTileMatrix;
        }
    }
}
