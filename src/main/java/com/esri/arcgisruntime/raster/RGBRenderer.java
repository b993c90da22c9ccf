package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreRGBRenderer;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.List;

/**
 * A renderer that stretches three bands of the raster dataset into R, G, and B.
 */
public final class RGBRenderer extends BaseStretchRenderer {

    private final CoreRGBRenderer mCoreRGBRenderer;
    /**
     * These three caches start out null and are filled from the core renderer on the first getter
     * call.
     */
    private List<Integer> mBandIndexes;
    private Raster mPanchromaticRaster;
    /**
     * After that, later changes on the core side are not seen by the getters.
     */
    private List<Double> mWeights;

    /**
     * Constructs an RGBRenderer.
     *
     * @param stretchParameters stretch parameters
     * @param bandIndexes       a list of band numbers as integers; each integer is the number of a band to be used as R, G, or B,
     *                          respectively
     * @param gammaValues       a list of gammas as doubles; each double is a value applied to the corresponding value in bandIndexes
     * @param isGammaCorrect    whether gamma correction is applied
     */
    public RGBRenderer(StretchParameters stretchParameters, List<Integer> bandIndexes, List<Double> gammaValues,
        boolean isGammaCorrect) {
        this(createCoreRenderer(stretchParameters, bandIndexes, gammaValues, isGammaCorrect), stretchParameters);
    }

    /**
     * Constructs an RGBRenderer with a pansharpening to apply.
     *
     * @param stretchParameters    stretch parameters
     * @param bandIndexes          band numbers as integers; each integer is the number of a band to be used as R, G, or
     *                             B, respectively
     * @param gammaValues          gammas as doubles; each double is a value applied to the corresponding value in bandIndexes
     * @param isGammaCorrect       whether gamma correction is applied
     * @param pansharpenType       pansharpening is applied to the data
     * @param panchromaticRaster   a raster containing the panchromatic data; may be null only if pansharpenType is NONE
     * @param panchromaticWeights  a list of weights applied to the panchromatic data values
     */
    public RGBRenderer(StretchParameters stretchParameters, List<Integer> bandIndexes, List<Double> gammaValues,
        boolean isGammaCorrect, PansharpenType pansharpenType, Raster panchromaticRaster,
        List<Double> panchromaticWeights) {
        this(createPansharpenedCoreRenderer(stretchParameters, bandIndexes, gammaValues, isGammaCorrect, pansharpenType,
            panchromaticRaster, panchromaticWeights), stretchParameters);
    }

    /**
     * Only stretchParameters is checked here; null band or gamma lists are passed straight on to
     * CoreArrays.fromList.
     */
    private static CoreRGBRenderer createCoreRenderer(StretchParameters stretchParameters, List<Integer> bandIndexes,
        List<Double> gammaValues, boolean isGammaCorrect) {
        Preconditions.checkNotNull(stretchParameters, "stretchParameters");
        return new CoreRGBRenderer(stretchParameters.getInternal(), ListConverter.toCoreVector(bandIndexes, Integer.class),
            ListConverter.toCoreVector(gammaValues, Double.class), isGammaCorrect);
    }

    private static CoreRGBRenderer createPansharpenedCoreRenderer(StretchParameters stretchParameters,
        List<Integer> bandIndexes, List<Double> gammaValues, boolean isGammaCorrect, PansharpenType pansharpenType,
        Raster panchromaticRaster, List<Double> panchromaticWeights) {
        Preconditions.checkNotNull(stretchParameters, "stretchParameters");
        Preconditions.checkNotNull(pansharpenType, "pansharpenType");

        // A null panchromatic raster is allowed only with NONE, because no other pansharpen type
        // can work without panchromatic data.
        if (panchromaticRaster == null && pansharpenType != PansharpenType.NONE) {
            // The thrown message matches the wording of ParameterValidator, so callers see the
            // same kind of error for every null argument.
            throw new IllegalArgumentException(String.format("Parameter %s must not be null", "panchromaticRaster"));
        }

        // A null raster is forwarded as a null core handle rather than being dereferenced.
        final CoreRGBRenderer coreRenderer = new CoreRGBRenderer(stretchParameters.getInternal(),
            ListConverter.toCoreVector(bandIndexes, Integer.class), ListConverter.toCoreVector(gammaValues, Double.class), isGammaCorrect,
            ValueConverter.toCorePansharpenType(pansharpenType), (panchromaticRaster == null) ? null : panchromaticRaster.getInternal(),
            ListConverter.toCoreVector(panchromaticWeights, Double.class));
        return coreRenderer;
    }

    /**
     * Both public constructors build the core renderer in a static helper first, because
     * validation has to finish before the call to super.
     */
    private RGBRenderer(CoreRGBRenderer coreRGBRenderer, StretchParameters stretchParameters) {
        super(coreRGBRenderer, stretchParameters);
        mCoreRGBRenderer = coreRGBRenderer;
    }

    /**
     * A list of band IDs; each number provided in the list is the band number to be used as R, G, or B, respectively.
     */
    public List<Integer> getBandIndexes() {
        if (mBandIndexes == null) {
            mBandIndexes = ListConverter.toList(mCoreRGBRenderer.getBandIndexes());
        }
        return mBandIndexes;
    }

    /**
     * The pansharpen type to be applied to the data.
     */
    public PansharpenType getPansharpenType() {
        // This value is not cached and is mapped from the core renderer on every call.
        final PansharpenType pansharpenType = ValueConverter.toPansharpenType(mCoreRGBRenderer.getPansharpenType());
        return pansharpenType;
    }

    /**
     * The raster containing the panchromatic data.
     */
    public Raster getPanchromaticRaster() {
        if (mPanchromaticRaster == null) {
            // When the core renderer has no panchromatic raster, createFromInternal returns null
            // and the cache stays null, so the lookup is repeated on the next call.
            mPanchromaticRaster = Raster.createFromInternal(mCoreRGBRenderer.getPanchromaticRaster());
        }
        return mPanchromaticRaster;
    }

    /**
     * The weights to apply to the panchromatic data values.
     */
    public List<Double> getWeights() {
        if (mWeights == null) {
            mWeights = ListConverter.toList(mCoreRGBRenderer.getWeights());
        }
        return mWeights;
    }

    @Override
    public CoreRGBRenderer getInternal() {
        return mCoreRGBRenderer;
    }

    /**
     * Available types of pansharpening.
     */
    public enum PansharpenType {

        /**
         * No pansharpening.
         */
        NONE,

        /**
         * Intensity-Hue-Saturation method.
         */
        IHS,

        /**
         * Brovey Transform.
         */
        BROVEY,

        /**
         * Mean Ratio Method.
         */
        MEAN,

        ESRI,

        /**
         * Gram-Schmidt Orthogonalization.
         */
        GRAM_SCHMIDT
    }
}
