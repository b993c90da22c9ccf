package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreStretchParameters;

/**
 * An interface implemented by all contrast enhancement stretches.
 */
public interface StretchParameters {

    /**
     * Implementations return the core object they created, which renderers pass to their core
     * constructors.
     */
    public CoreStretchParameters getInternal();

}
