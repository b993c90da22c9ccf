package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreMinMaxStretchParameters;
import com.esri.arcgisruntime.internal.jni.CoreStretchParameters;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.List;

/**
 * Parameters for min/max stretching. The minimum values and maximum values represent
 * the minimum data value and maximum data value for each layer.
 */
public final class MinMaxStretchParameters implements StretchParameters {

    private final CoreMinMaxStretchParameters mCoreMinMaxStretchParameters;
    private List<Double> mMinValues;
    private List<Double> mMaxValues;

    /**
     * Creates a new instance of MinMaxStretchParameters.
     *
     * @param minValues the minimum values
     * @param maxValues the maximum values
     */
    public MinMaxStretchParameters(List<Double> minValues, List<Double> maxValues) {
        // Both lists are required. Their lengths are not compared here.
        Preconditions.checkNotNull(minValues, "minValues");
        Preconditions.checkNotNull(maxValues, "maxValues");

        // The lists are converted into core vectors and are not stored, so the getters read back
        // from the core object.
        mCoreMinMaxStretchParameters= new CoreMinMaxStretchParameters(
                ListConverter.toCoreVector(minValues, Double.class),
                ListConverter.toCoreVector(maxValues, Double.class));
    }

    /**
     * Gets the minimum values for each band.
     *
     * @return the minimum values for each band
     */
    public List<Double> getMinValues() {
        // Built from the core vector on the first call, not from the constructor's list. It is
        // cached after that.
        if (mMinValues == null) {
            mMinValues = ListConverter.toList(mCoreMinMaxStretchParameters.getMinValues());
        }
        return mMinValues;
    }

    /**
     * Gets the maximum values for each band.
     *
     * @return the maximum values for each band
     */
    public List<Double> getMaxValues() {
        if (mMaxValues == null) {
            mMaxValues = ListConverter.toList(mCoreMinMaxStretchParameters.getMaxValues());
        }
        return mMaxValues;
    }

    /**
     * Gets the internal MinMaxStretchParameters object.
     *
     * @return the MinMaxStretchParameters
     */
    @Override
    public CoreStretchParameters getInternal() {
        return mCoreMinMaxStretchParameters;
    }
}
