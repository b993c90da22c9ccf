package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreColormap;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ListConverter;

/**
 * Collection of color values used for rendering a raster.
 */
public final class Colormap {

    /**
     * The core colormap.
     */
    private final CoreColormap mCoreColormap;

    /**
     * Creates a new instance of a Colormap from its core implementation.
     *
     * @param internal the core colormap
     */
    private Colormap(CoreColormap internal) {
        // Stored as given. The private constructor is only reached through the factories, which
        // handle null before calling it.
        mCoreColormap = internal;
    }

    public static Colormap createFromInternal(CoreColormap internal) {
        // Returns null for a null core colormap instead of an empty wrapper.
        return internal != null ? new Colormap(internal) : null;
    }
    /**
     * Creates a new colormap from the specified collection of colors.
     *
     * @param colors the color collection
     * @return a new colormap
     * @throws NullPointerException if {@code colors} is null
     */
    public static Colormap create(Iterable<Integer> colors) {
        // Only the collection itself is checked. Its elements go to VectorConverter without any
        // check here.
        Preconditions.checkNotNull(colors, "colors");

        // Each Integer is a color value, converted into a core integer vector before the core
        // colormap is built.
        return new Colormap(CoreColormap.createWithColors(ListConverter.toCoreIntegerVector(colors)));
    }

    /**
     * Gets the core implementation of the colormap.
     *
     * @return the core colormap
     */
    protected CoreColormap getInternal() {
        return mCoreColormap;
    }
}
