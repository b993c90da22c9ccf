package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreRasterFunction;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * Represents a raster function that defines image processing on a raster
 * dataset.
 */
public class RasterFunction {


    /**
     * Only the private constructor assigns this field.
     */
    private CoreRasterFunction mCoreRasterFunction;
    /**
     * The wrapper is cached, so every call returns the same RasterFunctionArguments instance.
     */
    private RasterFunctionArguments mRasterFunctionArguments;

    /**
     * Creates a {@code RasterFunction} from the specified JSON string.
     *
     * @param rasterFunctionJSONString JSON string for the
     * {@code RasterFunction}
     */
    public static RasterFunction fromJson(String rasterFunctionJSONString) {
        // The name reported in the exception is "json", not the parameter's own name.
        Preconditions.checkNotNull(rasterFunctionJSONString, "json");
        final CoreRasterFunction coreRasterFunction = CoreRasterFunction.fromJson(rasterFunctionJSONString);
        final RasterFunction rasterFunction = createFromInternal(coreRasterFunction);
        return rasterFunction;
    }

    /**
     * Constructs a RasterFunction.
     *
     * @param rasterFunctionJsonFile path to a JSON file defining the raster function
     */
    public RasterFunction(String rasterFunctionJsonFile) {
        // The string is a file path, not JSON text; fromJson handles JSON content.
        this(createCoreRasterFunction(rasterFunctionJsonFile));
    }

    private RasterFunction(CoreRasterFunction rasterFunction) {
        mCoreRasterFunction = rasterFunction;
    }

    private static CoreRasterFunction createCoreRasterFunction(final String rasterFunctionJsonFile) {
        // Only null is rejected here; whether the path exists is checked, if at all, by the core
        // constructor.
        Preconditions.checkNotNull(rasterFunctionJsonFile, "jsonFilePath");
        final CoreRasterFunction coreRasterFunction = new CoreRasterFunction(rasterFunctionJsonFile);
        return coreRasterFunction;
    }

    /**
     * The raster function arguments.
     */
    public RasterFunctionArguments getArguments() {
        if (mRasterFunctionArguments == null) {
            mRasterFunctionArguments = RasterFunctionArguments
                    .createFromInternal(mCoreRasterFunction.getArguments());
        }
        return mRasterFunctionArguments;
    }

    public CoreRasterFunction getInternal() {
        return mCoreRasterFunction;
    }

    public static RasterFunction createFromInternal(CoreRasterFunction coreRasterFunction) {
        // This returns null for a null core handle, so fromJson can return null if the core parse
        // yields nothing.
        return (coreRasterFunction != null) ? new RasterFunction(coreRasterFunction)
                : null;
    }

}
