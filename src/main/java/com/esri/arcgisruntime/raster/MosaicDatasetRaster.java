package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreMosaicDatasetRaster;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.List;

/**
 * A raster backed by a mosaic dataset. It can be opened by path and name, created in a database or
 * geodatabase, and filled with rasters through addRastersAsync.
 */
public final class MosaicDatasetRaster extends Raster {

    private final CoreMosaicDatasetRaster mCoreMosaicDatasetRaster;

    /**
     * Creates a new instance of mosaic dataset raster from the path of the mosaic dataset and the name of
     * the mosaic dataset.
     *
     * @param path    path to the mosaic dataset
     * @param rasterName    the mosaic dataset name
     * @throws NullPointerException if {@code path} or {@code rasterName} is null
     */
    public MosaicDatasetRaster(String path, String rasterName) {
        this(createCoreMosaicDatasetRaster(path, rasterName));

        // mPath belongs to the Raster base class. Only this public constructor sets it; the create
        // methods and createFromInternal leave it untouched.
        mPath = path;
    }

    /**
     * Creates a new mosaic dataset from its internal representation.
     *
     * @param raster the core mosaic dataset raster
     */
    private MosaicDatasetRaster(CoreMosaicDatasetRaster raster) {
        super(raster);

        mCoreMosaicDatasetRaster = raster;
    }

    /**
     * Creates a new mosaic dataset raster in a geodatabase.
     *
     * @param databasePath    the path to the geodatabase that will contain the mosaic dataset
     * @param rasterName    the mosaic dataset name
     * @param spatialReference    a reference for a projected coordinate system or geographic coordinate system that applies to the mosaic dataset
     *@return the new mosaic dataset raster
     * @throws NullPointerException if {@code databasePath}, {@code rasterName} or {@code spatialReference} is null
     */
    public static MosaicDatasetRaster create(String databasePath, String rasterName, SpatialReference spatialReference) {
        // Nulls are checked in the helper before any core call, and createFromInternal turns a
        // null core result into a null return.
        return createFromInternal(createCoreMosaicDatasetRasterWithReference(databasePath,rasterName, spatialReference));
    }

    /**
     * Creates a new mosaic dataset raster in a geodatabase.
     *
     * @param geodatabase    the open geodatabase where the mosaic dataset will be created
     * @param rasterName    the mosaic dataset name
     * @param spatialReference    a reference for a projected coordinate system or geographic coordinate system that applies to the mosaic dataset
     *@return the new mosaic dataset raster
     * @throws NullPointerException if {@code geodatabase}, {@code rasterName} or {@code spatialReference} is null
     */
    public static MosaicDatasetRaster create(Geodatabase geodatabase, String rasterName, SpatialReference spatialReference) {
       return createFromInternal(createCoreMosaicDatasetRasterInGeodatabase(geodatabase, rasterName, spatialReference));
    }

    /**
     * Helper method to create a CoreMosaicDatasetRaster from the path to a mosaic dataset raster name
     */
    private static CoreMosaicDatasetRaster createCoreMosaicDatasetRaster(String databasePath, String rasterName) {
        // Both values are required before the core raster is constructed.
        Preconditions.checkNotNull(databasePath, "databasePath");
        Preconditions.checkNotNull(rasterName, "rasterName");

        return new CoreMosaicDatasetRaster(databasePath, rasterName);
    }

    /**
     * All three arguments are required. The spatial reference is passed to the core as its
     * internal object.
     */
    private static CoreMosaicDatasetRaster createCoreMosaicDatasetRasterWithReference(String databasePath,
                                                                                 String rasterName,
                                                                                 SpatialReference spatialReference) {
        Preconditions.checkNotNull(databasePath, "databasePath");
        Preconditions.checkNotNull(rasterName, "rasterName");
        Preconditions.checkNotNull(spatialReference, "spatialReference");

        return CoreMosaicDatasetRaster.createInDatabase(databasePath, rasterName, spatialReference.getInternal());
    }

    private static CoreMosaicDatasetRaster createCoreMosaicDatasetRasterInGeodatabase(Geodatabase geodatabase,
                                                                                 String rasterName,
                                                                                 SpatialReference spatialReference) {
        Preconditions.checkNotNull(geodatabase, "geodatabase");
        Preconditions.checkNotNull(rasterName, "rasterName");
        Preconditions.checkNotNull(spatialReference, "spatialReference");

        // Same checks as the path-based variant, but the core object is created in an already open
        // geodatabase.
        return CoreMosaicDatasetRaster.createInGeodatabase(geodatabase.getInternal(), rasterName, spatialReference.getInternal());
    }

    /**
     * Adds rasters to the mosaic dataset.
     *
     * @param addRastersParameters    parameters for adding rasters to the mosaic dataset
     *@return a future that completes when the rasters have been added
     * @throws NullPointerException if {@code addRastersParameters} is null
     */
    public ListenableFuture<Void> addRastersAsync(AddRastersParameters addRastersParameters) {
        // Any AddRastersParameters subclass works, because only its core object is passed on.
        Preconditions.checkNotNull(addRastersParameters, "parameters");

        // The core completes with a CoreElement that is discarded. The future yields null and only
        // signals completion or failure.
        return new TaskFuture<Void>(mCoreMosaicDatasetRaster.addRasters(addRastersParameters.getInternal())) {
            @Override
            public Void convert(CoreElement coreElement) {
                return null;
            }
        };
    }

    /**
     * Removes a mosaic dataset.
     *
     * @param geodatabase    geodatabase containing the mosaic dataset to be removed
     * @param rasterName    the mosaic dataset name
     * @throws NullPointerException if {@code geodatabase} or {@code rasterName} is null
     */
    public static void remove(Geodatabase geodatabase, final String rasterName) {
        // Static, so a dataset can be removed by name without opening it as a raster first.
        Preconditions.checkNotNull(geodatabase, "geodatabase");
        Preconditions.checkNotNull(rasterName, "rasterName");

        CoreMosaicDatasetRaster.remove(geodatabase.getInternal(), rasterName);
    }

    /**
     * Gets the names of the mosaic dataset rasters.
     *
     * @param databasePath    the path to the geodatabase that contains the mosaic datasets
     *@return a list of the names of the mosaic dataset rasters
     * @throws NullPointerException if {@code databasePath} is null
     */
    public static List<String> getNames(String databasePath) {
        Preconditions.checkNotNull(databasePath, "databasePath");

        // A static lookup by database path that converts the core's name collection into a Java
        // list.
        return ListConverter.toList(CoreMosaicDatasetRaster.getNames(databasePath));
    }

    /**
     * Gets the internal object associated with this implementation.
     *
     * <p><b>NOTE:</b>For internal use only.</p>
     *
     * @return the internal object
     */
    @Override
    public CoreMosaicDatasetRaster getInternal() {
        return mCoreMosaicDatasetRaster;
    }

    /**
     * A null core raster yields null, which create(...) passes straight back to its caller.
     */
    public static MosaicDatasetRaster createFromInternal(CoreMosaicDatasetRaster coreMosaicDatasetRaster) {
        return coreMosaicDatasetRaster != null ? new MosaicDatasetRaster(coreMosaicDatasetRaster) : null;
    }
}
