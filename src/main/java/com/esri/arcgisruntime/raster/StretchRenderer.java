package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreStretchRenderer;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.List;

/**
 * A renderer that uses a color ramp to individual band values in the raster
 * dataset.
 */
public final class StretchRenderer extends BaseStretchRenderer {

    private final CoreStretchRenderer mCoreStretchRenderer;
    /**
     * The color ramp is kept as the caller's object, and the getter returns it, possibly null,
     * without asking the core.
     */
    private final ColorRamp mColorRamp;

    /**
     * Constructs a StretchRenderer with the specified stretch parameters.
     *
     * @param stretchParameters stretch parameters
     * @param gammaValues gamma values to be applied to the data values
     * @param useGamma whether gamma is applied
     * @param colorRamp colors to be used to render the raster overlay image
     */
    public StretchRenderer(StretchParameters stretchParameters, List<Double> gammaValues, boolean useGamma, ColorRamp colorRamp) {
        this(createCoreRenderer(stretchParameters, gammaValues, useGamma, colorRamp), stretchParameters, colorRamp);
    }

    private StretchRenderer(CoreStretchRenderer coreStretchRenderer, StretchParameters stretchParameters, ColorRamp colorRamp) {
        super(coreStretchRenderer, stretchParameters);
        mCoreStretchRenderer = coreStretchRenderer;
        mColorRamp = colorRamp;
    }

    /**
     * Only stretchParameters must be non-null. A null color ramp becomes a null core handle, and a
     * null gamma list goes straight to CoreArrays.fromList.
     */
    private static CoreStretchRenderer createCoreRenderer(final StretchParameters stretchParameters, final List<Double> gammaValues, boolean useGamma, final ColorRamp colorRamp) {
        Preconditions.checkNotNull(stretchParameters, "stretchParameters");
        return new CoreStretchRenderer(stretchParameters.getInternal(),
                ListConverter.toCoreVector(gammaValues, Double.class),
                useGamma,
                (colorRamp == null)? null : colorRamp.getInternal());
    }

    /**
     * The color ramp to be applied to the raster overlay image.
     */
    public ColorRamp getColorRamp(){
        return mColorRamp;
    }

    @Override
    public CoreStretchRenderer getInternal() {
        return mCoreStretchRenderer;
    }

}
