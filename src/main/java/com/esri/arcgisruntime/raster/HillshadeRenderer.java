package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreHillshadeRenderer;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Elevation raster rendering based on altitude and slope.
 *
 * <p>Use a HillshadeRenderer object to represent a hillshade effect on an elevation raster.
 * The hillshade effect suggests the shape of terrain based on how it would appear under the
 * lighting conditions described by the parameters.</p>
 */
public class HillshadeRenderer extends RasterRenderer {

    private final CoreHillshadeRenderer mCoreHillshadeRenderer;

    /**
     * Creates a hillshade renderer with the specified parameters, using no slope type, a pixel size factor and
     * pixel size power of 1.0 and an output bit depth of 8.
     *
     * @param altitude altitude of the light source in degrees
     * @param azimuth  azimuth of the light source in degrees
     * @param zFactor  z-factor, to convert XY and Z to the same units
     */
    public HillshadeRenderer(double altitude, double azimuth, double zFactor) {
        // This constructor fills in the defaults: slope type NONE, pixel size factor 1.0, pixel
        // size power 1.0 and output bit depth 8.
        this(createCoreHillshadeRenderer(altitude, azimuth, zFactor, SlopeType.NONE, 1.0, 1.0, 8));
    }

    /**
     * Creates a hillshade renderer with the specified parameters.
     *
     * @param altitude        altitude of the light source in degrees
     * @param azimuth         azimuth of the light source in degrees
     * @param zFactor         z-factor, to convert XY and Z to the same units
     * @param slopeType       slope type
     * @param pixelSizeFactor pixel size factor used for generating hillshade effects
     * @param pixelSizePower  pixel size power factor used for generating hillshade effects
     * @param outputBitDepth  output bit depth
     */
    public HillshadeRenderer(double altitude, double azimuth, double zFactor, SlopeType slopeType,
                             double pixelSizeFactor, double pixelSizePower, int outputBitDepth) {
        this(createCoreHillshadeRenderer(altitude, azimuth, zFactor, slopeType, pixelSizeFactor, pixelSizePower,
                outputBitDepth));
    }

    /**
     * Creates a HillshadeRenderer from a CoreHillshadeRenderer object.
     *
     * @param coreRenderer CoreHillshadeRenderer object used to create a HillshadeRenderer
     */
    protected HillshadeRenderer(CoreHillshadeRenderer coreRenderer) {
        // Protected so BlendRenderer can pass its own core subtype. The stored reference is then
        // that subtype.
        super(coreRenderer);
        mCoreHillshadeRenderer = coreRenderer;
    }

    /**
     * Static so it can run inside this(...) before the object exists. The numeric arguments,
     * including altitude, azimuth and bit depth, go to the core without any range check.
     */
    private static CoreHillshadeRenderer createCoreHillshadeRenderer(double altitude, double azimuth, double zFactor,
                                                                     SlopeType slopeType,
                                                                     double pixelSizeFactor, double pixelSizePower,
                                                                     int outputBitDepth) {
        // slopeType is converted by ValueConverter on the next line, so null is rejected first.
        Preconditions.checkNotNull(slopeType, "slopeType");

        // The order is altitude, azimuth, zFactor. BlendRenderer's core constructor takes zFactor
        // before azimuth.
        return new CoreHillshadeRenderer(altitude, azimuth, zFactor, ValueConverter.toCoreSlopeType(slopeType),
                pixelSizeFactor, pixelSizePower, outputBitDepth);
    }

    /**
     * Gets the altitude of the light source.
     *
     * @return altitude of the light source
     */
    public double getAltitude() {
        return mCoreHillshadeRenderer.getAltitude();
    }

    /**
     * Gets the azimuth of the light source.
     *
     * @return azimuth of light source
     */
    public double getAzimuth() {
        return mCoreHillshadeRenderer.getAzimuth();
    }

    /**
     * Gets the z-factor used to convert elevation units to slope units.
     *
     * @return z-factor
     */
    public double getZFactor() {
        return mCoreHillshadeRenderer.getZFactor();
    }

    /**
     * Gets the slope type property used for advanced slope calculation and hillshade rendering.
     *
     * @return slope type
     */
    public SlopeType getSlopeType() {
        // Converted from the core enum on every call, with no cached value.
        return ValueConverter.toSlopeType(mCoreHillshadeRenderer.getSlopeType());
    }

    /**
     * Gets the pixel size factor used for advanced slope calculation and hillshade rendering.
     *
     * @return pixel size factor
     */
    public double getPixelSizeFactor() {
        return mCoreHillshadeRenderer.getPixelSizeFactor();
    }

    /**
     * Gets the pixel size power used for advanced slope calculation and hillshade rendering.
     *
     * @return pixel size power
     */
    public double getPixelSizePower() {
        return mCoreHillshadeRenderer.getPixelSizePower();
    }

    /**
     * Gets the output bit depth for hillshade rendering.
     *
     * @return output bit depth
     */
    public int getOutputBitDepth() {
        return mCoreHillshadeRenderer.getOutputBitDepth();
    }

    /**
     * Creates a HillshadeRenderer from a CoreHillshadeRenderer object.
     *
     * @return HillshadeRenderer object from CoreHillshadeRenderer object
     */
    public static HillshadeRenderer createFromInternal(CoreHillshadeRenderer coreRenderer) {
        // Always builds a plain HillshadeRenderer, even when the core object was created as a
        // blend renderer.
        return coreRenderer != null ? new HillshadeRenderer(coreRenderer) : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CoreHillshadeRenderer getInternal() {
        // BlendRenderer overrides this with a narrower return type for the same object.
        return mCoreHillshadeRenderer;
    }
}
