package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreColormapRenderer;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * A raster renderer that applies a color map from a defined collection of colors.
 */
public final class ColormapRenderer extends RasterRenderer {

    private final CoreColormapRenderer mCoreColormapRenderer;

    /**
     * Not final. The Colormap constructor sets it; otherwise it is filled lazily from the core
     * renderer.
     */
    private Colormap mColormap;

    /**
     * Creates a color map renderer from the specified collection of colors.
     *
     * @param colors collection of color values
     * @throws NullPointerException if {@code colors} is null
     */
    public ColormapRenderer(List<Integer> colors) {
        // A static helper does the null check, because this(...) must be the first statement and
        // cannot be preceded by a check.
        this(createCoreColormapRenderer(colors));
    }

    private static CoreColormapRenderer createCoreColormapRenderer(List<Integer> colors) {
        Preconditions.checkNotNull(colors, "colors");

        return new CoreColormapRenderer(ListConverter.toCoreIntegerVector(colors));
    }

    /**
     * Creates a color map renderer from the specified colormap.
     *
     * @param colormap the colormap object
     * @throws NullPointerException if {@code colormap} is null
     */
    public ColormapRenderer(Colormap colormap) {
        this(createCoreColormapRendererFromColormap(colormap));

        // Keeps the caller's colormap so getColormap returns that instance instead of creating a
        // new wrapper.
        mColormap = colormap;
    }

    private static CoreColormapRenderer createCoreColormapRendererFromColormap(Colormap colormap) {
        Preconditions.checkNotNull(colormap, "colormap");

        return new CoreColormapRenderer(colormap.getInternal());
    }

    /**
     * Creates a ColormapRenderer from a CoreColormapRenderer object.
     *
     * @param coreRenderer CoreColormapRenderer object used to create a ColormapRenderer
     */
    private ColormapRenderer(CoreColormapRenderer coreRenderer) {
        super(coreRenderer);
        mCoreColormapRenderer = coreRenderer;
    }

    /**
     * Gets the collection of colors in the map.
     *
     * @return the collection of colors in the map
     */
    public Colormap getColormap() {
        // The list constructor leaves this null, so the first call wraps the core renderer's
        // colormap. A null result is looked up again on each call.
        if (mColormap == null) {
            mColormap = Colormap.createFromInternal(mCoreColormapRenderer.getColormap());
        }

        return mColormap;
    }

    /**
     * Gets the core implementation of the colormap renderer.
     *
     * @return the core colormap renderer
     */
    @Override
    public CoreColormapRenderer getInternal() {
        return mCoreColormapRenderer;
    }
}
