package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreRasterRenderer;

/**
 * Renderer that defines how a raster dataset is drawn to the screen.
 */
public abstract class RasterRenderer {

    private final CoreRasterRenderer mCoreRasterRenderer;

    protected RasterRenderer(CoreRasterRenderer coreRasterRenderer) {
        mCoreRasterRenderer = coreRasterRenderer;
    }

    /**
     * Subclasses keep their own typed reference to the same core object and narrow the return type
     * by overriding this method.
     */
    public CoreRasterRenderer getInternal() {
        return mCoreRasterRenderer;
    }

}
