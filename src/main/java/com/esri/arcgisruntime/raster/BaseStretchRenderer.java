package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreBaseStretchRenderer;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Implementation of {@link RasterRenderer} which stretches the pixel values in a raster. The
 * range of pixel values is determined by the {@link StretchParameters}
 */
public abstract class BaseStretchRenderer extends RasterRenderer {

    /**
     * Kept as passed in. getStretchParameters returns this instance rather than reading the
     * parameters back from the core renderer.
     */
    private final StretchParameters mStretchParameters;

    private final CoreBaseStretchRenderer mCoreBaseStretchRenderer;
    /**
     * Filled on the first call to getGammas and reused after that. Later core-side changes are not
     * picked up.
     */
    private List<Double> mGammas;

    /**
     * Creates a BaseStretchRenderer from a CoreBaseStretchRenderer and stretch parameters.
     *
     * @param coreBaseStretchRenderer the CoreBaseStretchRenderer
     * @param stretchParameters the ArcGIS Runtime StretchParameters
     */
    protected BaseStretchRenderer(CoreBaseStretchRenderer coreBaseStretchRenderer, StretchParameters stretchParameters) {
        super(coreBaseStretchRenderer);
        mCoreBaseStretchRenderer = coreBaseStretchRenderer;
        mStretchParameters = stretchParameters;
    }

    /**
     * Gets the stretch parameters of the BaseStretchRenderer.
     *
     * @return the stretch parameters
     */
    public StretchParameters getStretchParameters() {
        return mStretchParameters;
    }

    /**
     * Gets the gamma for each raster band when stretching.
     *
     * @return the gamma for each raster band when stretching
     */
    public List<Double> getGammas() {
        // The core vector is converted only once, and the same list instance is returned on every
        // later call.
        if (mGammas == null) {
            mGammas = ListConverter.toList(mCoreBaseStretchRenderer.getGammas());
        }
        return mGammas;
    }

    /**
     * Gets a value indicating whether the renderer should estimate the statistics of the underlying raster.
     *
     * @return a value indicating whether the renderer should estimate the statistics of the underlying raster
     */
    public boolean isEstimateStatistics() {
        return mCoreBaseStretchRenderer.getEstimateStatistics();
    }

    /**
     * Gets the internal CoreBaseStretchRenderer object.
     *
     * @return the internal CoreBaseStretchRenderer object
     */
    @Override
    public CoreBaseStretchRenderer getInternal() {
        return mCoreBaseStretchRenderer;
    }
}
