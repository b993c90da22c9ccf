package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CorePercentClipStretchParameters;
import com.esri.arcgisruntime.internal.jni.CoreStretchParameters;

/**
 * Contains parameters for a percent clip stretch.
 */
public final class PercentClipStretchParameters implements StretchParameters {
    private final CorePercentClipStretchParameters mCorePercentClipStretchParameters;
    /**
     * The min and max are kept in Java fields and never read back from the core object, so the
     * getters return exactly what the caller passed, with no range check or normalisation done
     * here.
     */
    private final double mMin;
    private final double mMax;

    /**
     * Constructs a PercentClipStretchParameters with the specified min and max.
     *
     * @param minPercent specifies the minimum percentage value of the percent-clip stretch
     * @param maxPercent specifies the maximum percentage value of the percent-clip stretch
     */
    public PercentClipStretchParameters(double minPercent, double maxPercent) {
        mCorePercentClipStretchParameters = new CorePercentClipStretchParameters(minPercent, maxPercent);
        mMin = minPercent;
        mMax = maxPercent;
    }

    /**
     * Specifies the minimum percentage value of the percent-clip stretch.
     */
    public double getMin() {
        return mMin;
    }

    /**
     * Specifies the maximum percentage value of the percent-clip stretch.
     */
    public double getMax() {
        return mMax;
    }

    /**
     * The core object is created once in the constructor, so every call returns the same instance.
     */
    @Override
    public CoreStretchParameters getInternal() {
        return mCorePercentClipStretchParameters;
    }
}
