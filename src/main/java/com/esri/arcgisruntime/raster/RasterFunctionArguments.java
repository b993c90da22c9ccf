package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreRasterFunctionArguments;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.List;

/**
 * Arguments associated with a raster function.
 */
public final class RasterFunctionArguments {


    private final CoreRasterFunctionArguments mCoreRasterFunctionArguments;
    /**
     * Both name lists are read from the core once and cached, so names added on the core side
     * after the first call do not appear.
     */
    private List<String> mArgumentNames;
    private List<String> mRasterNames;

    /**
     * Constructs a RasterFunctionArguments.
     *
     * @param coreRasterFunctionArguments core raster function argument
     */
    private RasterFunctionArguments(CoreRasterFunctionArguments coreRasterFunctionArguments) {
        mCoreRasterFunctionArguments = coreRasterFunctionArguments;
    }

    /**
     * A collection of argument names.
     */
    public List<String> getArgumentNames(){
        if (mArgumentNames == null) {
            mArgumentNames = ListConverter.toList(mCoreRasterFunctionArguments.getArgumentNames());
        }
        return mArgumentNames;
    }

    /**
     * Sets a value for an argument.
     *
     * @param argumentName name of the argument
     * @param argument argument value
     */
    public void setArgument(String argumentName, String argument){
        Preconditions.checkNotNull(argumentName, "argumentName");
        // Only the name must be non-null; a null value is passed to the core unchanged.
        mCoreRasterFunctionArguments.setArgument(argumentName, argument);
    }

    /**
     * A collection of raster names.
     */
    public List<String> getRasterNames(){
        if (mRasterNames == null) {
            mRasterNames = ListConverter.toList(mCoreRasterFunctionArguments.getRasterNames());
        }
        return mRasterNames;
    }

    /**
     * Sets a raster for an argument.
     *
     * @param rasterName name of the raster
     * @param raster raster value
     */
    public void setRaster(String rasterName, Raster raster){
        Preconditions.checkNotNull(rasterName, "rasterName");
        // Unlike setArgument, this one also rejects a null value, because getInternal is called on
        // it.
        Preconditions.checkNotNull(raster, "raster");
        mCoreRasterFunctionArguments.setRaster(rasterName, raster.getInternal());
    }

    public CoreRasterFunctionArguments getInternal() {
        return mCoreRasterFunctionArguments;
    }

    /**
     * Returns a RasterFunctionArguments wrapping the given core arguments if non-null, or null otherwise.
     *
     * @param CoreRasterFunctionArguments core raster function arguments to wrap
     * @return RasterFunctionArguments
     */
    public static RasterFunctionArguments createFromInternal(CoreRasterFunctionArguments CoreRasterFunctionArguments) {
        return (CoreRasterFunctionArguments != null) ? new RasterFunctionArguments(CoreRasterFunctionArguments) : null;
    }

}
