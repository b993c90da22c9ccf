package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreStandardDeviationStretchParameters;
import com.esri.arcgisruntime.internal.jni.CoreStretchParameters;

/**
 * Contains parameters for a standard deviation stretch.
 */
public final class StandardDeviationStretchParameters implements StretchParameters {


    private final CoreStandardDeviationStretchParameters mCoreStandardDeviationStretchParameters;
    /**
     * The factor is kept locally and returned unchanged; it is not validated and not read back
     * from the core object.
     */
    private final double mFactor;

    /**
     * Constructs a StandardDeviationStretchParameters with the specified factor.
     *
     * @param factor specifies how many standard deviations to include in the stretch
     */
    public StandardDeviationStretchParameters(double factor) {
        mCoreStandardDeviationStretchParameters = new CoreStandardDeviationStretchParameters(factor);
        mFactor = factor;
    }

    /**
     * How many standard deviations we include in the stretch
     *
     * @return double
     */
    public double getFactor() {
        return mFactor;
    }

    @Override
    public CoreStretchParameters getInternal() {
        return mCoreStandardDeviationStretchParameters;
    }

}
