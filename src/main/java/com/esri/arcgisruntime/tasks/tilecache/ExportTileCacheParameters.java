/*
 * Wraps a native export-parameters object and exposes its area of interest, compression quality
 * and level IDs. Setters check input in Java before writing through to the native object. The area
 * and level-list getters build a Java form once and cache it in fields, while compression quality
 * is read from the native object on each call. Instances come from the public constructor with
 * fresh native parameters or from createFromInternal around an existing one.
 */
package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.jni.CoreExportTileCacheParameters;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * Parameters used for generating a tile cache.
 */

public final class ExportTileCacheParameters {

    private final CoreExportTileCacheParameters mCoreExportTileCacheParameters;
    /**
     * Cached Java form of the area. setAreaOfInterest stores the given object here, so later gets
     * return it without converting.
     */
    private Geometry mAreaOfInterest;
    private List<Integer> mLevelIDs;

    /**
     * Default constructor.
     */
    public ExportTileCacheParameters() {

        mCoreExportTileCacheParameters = new CoreExportTileCacheParameters();
    }

    private ExportTileCacheParameters(CoreExportTileCacheParameters coreInstance) {

        mCoreExportTileCacheParameters = coreInstance;
    }

    public CoreExportTileCacheParameters getInternal() {

        return mCoreExportTileCacheParameters;
    }

    public static ExportTileCacheParameters createFromInternal(CoreExportTileCacheParameters coreInstance) {

        // A null native object yields null rather than a wrapper.
        return coreInstance != null ?
                new ExportTileCacheParameters(coreInstance) :
                null;
    }

    /**
     * Gets the export areaOfInterest.
     */
    public Geometry getAreaOfInterest() {

        // If the native area is null, the cache stays null, so each call converts again until an
        // area exists.
        if (mAreaOfInterest == null) {

            mAreaOfInterest = ValueConverter.convert(mCoreExportTileCacheParameters.getAreaOfInterest());
        }

        return mAreaOfInterest;
    }

    /**
     * Sets the export areaOfInterest, which must be an Envelope, a Polygon or null.
     */
    public void setAreaOfInterest(Geometry areaOfInterest) {

        // Example: a Point throws, while an Envelope, a Polygon or null is accepted. Null also
        // clears the native area.
        if (areaOfInterest != null &&
                !(areaOfInterest instanceof Envelope | areaOfInterest instanceof Polygon)) {

            throw new IllegalArgumentException("areaOfInterest must be an Envelope or Polygon");
        }

        mAreaOfInterest = areaOfInterest;
        mCoreExportTileCacheParameters.setAreaOfInterest(areaOfInterest != null ?
                areaOfInterest.getInternal() :
                null);
    }

    /**
     * Gets the compression quality, from 0 to 100 or Float.NaN.
     */
    public float getCompressionQuality() {

        return mCoreExportTileCacheParameters.getCompressionQuality();
    }

    /**
     * Sets the compression quality, from 0 to 100 or Float.NaN.
     */
    public void setCompressionQuality(float compressionQuality) {

        // NaN passes because both range comparisons are false for NaN. The values 0 and 100 pass,
        // while -1 or 100.5 throw.
        if (compressionQuality != Float.NaN &&
                (compressionQuality < 0 | compressionQuality > 100)) {

            throw new IllegalArgumentException("compressionQuality must be Float.NaN or in the range of 0 to 100");
        }

        mCoreExportTileCacheParameters.setCompressionQuality(compressionQuality);
    }

    /**
     * Gets the levels included in the export tile cache.
     */
    public List<Integer> getLevelIDs() {

        if (mLevelIDs == null) {

            // Built on the first call; later calls return the same list instance.
            mLevelIDs = new VectorListAdapter<>(mCoreExportTileCacheParameters.getLevelIds());
        }

        return mLevelIDs;
    }
}
