package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreColorRamp;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Ranges of colors that can be used when coloring raster pixels in a range of values. A color ramp can be created
 * using common color schemes.
 */
public final class ColorRamp {

    /**
     * The common type of color ramps that can be created.
     */
    public enum PresetType {

        /**
         * The color ramp was not created from a preset.
         */
        NONE,

        /**
         * An elevation color ramp.
         */
        ELEVATION,

        /**
         * A color ramp for digital elevation models, suited to screen viewing.
         */
        DEM_SCREEN,

        /**
         * A color ramp for digital elevation models, suited to light background viewing.
         */
        DEM_LIGHT
    }

    /**
     * Set once by either constructor and never replaced.
     */
    private final CoreColorRamp mCoreColorRamp;

    public CoreColorRamp getInternal() {
        return mCoreColorRamp;
    }

    /**
     * Wraps an existing core ramp. It is only reached through createFromInternal, which handles
     * null before calling it.
     */
    private ColorRamp(CoreColorRamp coreColorRamp) {
        mCoreColorRamp = coreColorRamp;
    }

    /**
     * Creates a color ramp using one of the preset types.
     *
     * @param presetType color scheme preset
     * @param size       number of colors in the color ramp
     */
    public ColorRamp(PresetType presetType, int size) {
        // size is not range-checked here and is passed to the core preset factory as given.
        Preconditions.checkNotNull(presetType, "colorRampType");

        mCoreColorRamp = CoreColorRamp.createPresetColorRamp(ValueConverter.toCorePresetType(presetType), size);
    }

    public static ColorRamp createFromInternal(CoreColorRamp coreColorRamp) {
        // A null core ramp maps to null, so optional core values can be passed straight through.
        return coreColorRamp != null ? new ColorRamp(coreColorRamp) : null;
    }

}
