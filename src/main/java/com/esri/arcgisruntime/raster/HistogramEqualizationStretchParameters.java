package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreHistogramEqualizationStretchParameters;
import com.esri.arcgisruntime.internal.jni.CoreStretchParameters;

/**
 * Parameters for histogram equalization stretching.
 */
public final class HistogramEqualizationStretchParameters implements StretchParameters {

    private final CoreHistogramEqualizationStretchParameters mCoreHistogramEqualizationStretchParameters;

    /**
     * Creates a new instance of HistogramEqualizationStretchParameters.
     */
    public HistogramEqualizationStretchParameters() {
        // This class exposes no settings, so the default core object is the whole configuration.
        mCoreHistogramEqualizationStretchParameters = new CoreHistogramEqualizationStretchParameters();
    }

    /**
     * Gets the internal object associated with this implementation.
     *
     * @return the CoreHistogramEqualizationStretchParameters object
     */
    @Override
    public CoreStretchParameters getInternal() {
        // Returned as the base core stretch type so every StretchParameters implementation shares
        // one signature.
        return mCoreHistogramEqualizationStretchParameters;
    }
}
