package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreBlendRenderer;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;

/**
 * A raster renderer that applies a hillshade effect using an elevation raster and blends it with the color from
 * the renderer.
 */
public final class BlendRenderer extends HillshadeRenderer {

    /**
     * The same core object is also held by HillshadeRenderer, so the inherited altitude, azimuth
     * and slope getters read from this renderer.
     */
    private final CoreBlendRenderer mCoreBlendRenderer;

    /**
     * Lazy caches, each filled on the first call to its getter from the core renderer.
     */
    private Raster mElevationRaster;
    private List<Double> mOutputMinValues;
    private List<Double> mOutputMaxValues;
    private List<Double> mSourceMinValues;
    private List<Double> mSourceMaxValues;
    private List<Double> mNoDataValues;
    private List<Double> mGammas;
    /**
     * Set from the constructor argument and never read back from the core renderer. It may be
     * null.
     */
    private final ColorRamp mColorRamp;

    /**
     * Creates a blend renderer.
     */
    public BlendRenderer(Raster elevationRaster,
            List<Double> outputMinValues,
            List<Double> outputMaxValues,
            List<Double> sourceMinValues,
            List<Double> sourceMaxValues,
            List<Double> noDataValues,
            List<Double> gammas,
            ColorRamp colorRamp,
            double altitude,
            double zFactor,
            double azimuth,
            SlopeType slopeType,
            double pixelSizeFactor,
            double pixelSizePower,
            int outputBitDepth) {
        // The core renderer is built before this(...) runs. The color ramp is also passed
        // separately so getColorRamp can return the caller's instance.
        this(createCoreBlendRenderer(elevationRaster,
                outputMinValues,
                outputMaxValues,
                sourceMinValues,
                sourceMaxValues,
                noDataValues,
                gammas,
                colorRamp,
                altitude,
                zFactor,
                azimuth,
                slopeType,
                pixelSizeFactor,
                pixelSizePower,
                outputBitDepth), colorRamp);
    }

    /**
     * Creates a BlendRenderer from a CoreBlendRenderer object.
     *
     * @param coreRenderer CoreBlendRenderer object used to create a BlendRenderer
     */
    private BlendRenderer(CoreBlendRenderer coreRenderer, ColorRamp colorRamp) {
        super(coreRenderer);
        mCoreBlendRenderer = coreRenderer;
        mColorRamp = colorRamp;
    }

    /**
     * Static so it can run inside the this(...) call, before the instance exists.
     */
    private static CoreBlendRenderer createCoreBlendRenderer(Raster elevationRaster,
            List<Double> outputMinValues,
            List<Double> outputMaxValues,
            List<Double> sourceMinValues,
            List<Double> sourceMaxValues,
            List<Double> noDataValues,
            List<Double> gammas,
            ColorRamp colorRamp,
            double altitude,
            double zFactor,
            double azimuth,
            SlopeType slopeType,
            double pixelSizeFactor,
            double pixelSizePower,
            int outputBitDepth) {

        // slopeType is the only argument rejected when null. The raster and the color ramp may be
        // null and are passed on as null. The lists go to VectorConverter unchecked.
        Preconditions.checkNotNull(slopeType, "slopeType");

        // The argument order must match the core constructor. zFactor comes before azimuth here,
        // but HillshadeRenderer's public constructors take azimuth before zFactor.
        CoreBlendRenderer coreRenderer = new CoreBlendRenderer(
                elevationRaster == null ? null : elevationRaster.getInternal(),
                ListConverter.toCoreVector(outputMinValues, Double.class),
                ListConverter.toCoreVector(outputMaxValues, Double.class),
                ListConverter.toCoreVector(sourceMinValues, Double.class),
                ListConverter.toCoreVector(sourceMaxValues, Double.class),
                ListConverter.toCoreVector(noDataValues, Double.class),
                ListConverter.toCoreVector(gammas, Double.class),
                colorRamp != null ? colorRamp.getInternal() : null,
                altitude,
                zFactor,
                azimuth,
                ValueConverter.toCoreSlopeType(slopeType),
                pixelSizeFactor,
                pixelSizePower,
                outputBitDepth);
        return coreRenderer;
    }

    /**
     * Gets the elevation raster.
     *
     * @return the elevation raster
     */
    public Raster getElevationRaster() {
        // Wrapped once and cached. If the result is null, the core is asked again on the next
        // call.
        if (mElevationRaster == null) {
            mElevationRaster = Raster.createFromInternal(mCoreBlendRenderer.getElevationRaster());
        }
        return mElevationRaster;
    }

    /**
     * Gets the minimum output values for a remapping between input source data and the output color map.
     *
     * @return Double list of the minimum output values.
     */
    public List<Double> getOutputMinValues() {
        // Every list getter below follows the same pattern: it converts the core vector on first
        // use and then returns the cached list.
        if (mOutputMinValues == null) {
            mOutputMinValues = ListConverter.toList(mCoreBlendRenderer.getOutputMinValues());
        }
        return mOutputMinValues;
    }

    /**
     * Gets the maximum output values for a remapping between input source data and the output color map.
     *
     * @return Double list of the collection of maximum output values.
     */
    public List<Double> getOutputMaxValues() {
        if (mOutputMaxValues == null) {
            mOutputMaxValues = ListConverter.toList(mCoreBlendRenderer.getOutputMaxValues());
        }
        return mOutputMaxValues;
    }

    /**
     * Gets the minimum source values for a remapping between input source data and the output color map.
     *
     * @return Double list of the collection of minimum source values.
     */
    public List<Double> getSourceMinValues() {
        if (mSourceMinValues == null) {
            mSourceMinValues = ListConverter.toList(mCoreBlendRenderer.getSourceMinValues());
        }
        return mSourceMinValues;
    }

    /**
     * Gets the maximum source values for a remapping between input source data and the output color map.
     *
     * @return Double list of the collection of maximum source values.
     */
    public List<Double> getSourceMaxValues() {
        if (mSourceMaxValues == null) {
            mSourceMaxValues = ListConverter.toList(mCoreBlendRenderer.getSourceMaxValues());
        }
        return mSourceMaxValues;
    }

    /**
     * Gets the invalid data values for each layer.
     *
     * @return Double list of the collection of invalid data values.
     */
    public List<Double> getNoDataValues() {
        if (mNoDataValues == null) {
            mNoDataValues = ListConverter.toList(mCoreBlendRenderer.getNoDataValues());
        }
        return mNoDataValues;
    }

    /**
     * Gets the gamma value applied to each layer
     *
     * @return Double list of the collection of Gamma values the stretch will use.
     */
    public List<Double> getGammas() {
        if (mGammas == null) {
            mGammas = ListConverter.toList(mCoreBlendRenderer.getGammas());
        }
        return mGammas;
    }

    /**
     * Gets the color ramp used to fill the minimum to the maximum range from the source to output for the final
     * layer set.
     *
     * @return a color ramp.
     */
    public ColorRamp getColorRamp() {
        // Returns the instance given to the constructor, which may be null, not a value read from
        // the core renderer.
        return mColorRamp;
    }

    /**
     * Narrows the return type so callers get the blend-specific core object without a cast.
     */
    @Override
    public CoreBlendRenderer getInternal() {
        return mCoreBlendRenderer;
    }
}
