package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.data.GeoPackage;
import com.esri.arcgisruntime.internal.jni.CoreGeoPackageRaster;

/**
 * Raster dataset stored in a GeoPackage.
 */
public final class GeoPackageRaster extends Raster {

    private final CoreGeoPackageRaster mCoreGeoPackageRaster;

    /**
     * Creates a new GeoPackage raster object from the core GeoPackage raster.
     *
     * @param coreGeoPackageRaster the core GeoPackage raster object
     */
    private GeoPackageRaster(CoreGeoPackageRaster coreGeoPackageRaster) {
        // The base Raster and this class share one core object.
        super(coreGeoPackageRaster);
        mCoreGeoPackageRaster = coreGeoPackageRaster;
    }

    /**
     * Gets the description.
     *
     * @return the description
     */
    public String getDescription() {
        return mCoreGeoPackageRaster.getDescription();
    }

    /**
     * Gets the GeoPackage.
     *
     * @return the GeoPackage containing this raster
     */
    public GeoPackage getGeoPackage() {
        // Not cached. Each call reads from the core raster again and wraps the result through
        // GeoPackage.createFromInternal.
        return GeoPackage.createFromInternal(mCoreGeoPackageRaster.getGeoPackage());
    }

    /**
     * Gets the underlying internal object for the geoPackage raster.
     *
     * <p><b>NOTE:</b>For internal use only.</p>
     * @return the geoPackage raster
     */
    @Override
    public CoreGeoPackageRaster getInternal() {
        return mCoreGeoPackageRaster;
    }

    public static  GeoPackageRaster createFromInternal(CoreGeoPackageRaster coreGeoPackageRaster) {
        // The only way to obtain an instance, since the constructor is private. A null core raster
        // yields null.
        return coreGeoPackageRaster != null ? new GeoPackageRaster(coreGeoPackageRaster) : null;
    }
}
