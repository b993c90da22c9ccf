package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreSublayerSource;

/**
 * The base class of the sources of an {@link ArcGISMapImageSublayer}: a map sublayer, a table, a
 * table query, a table join or a raster. It is abstract; create one of its subclasses.
 */
public abstract class SublayerSource {

  private final CoreSublayerSource mCoreSublayerSource;

  /**
   * Subclasses pass the core object they wrap, and getInternal returns that same instance.
   */
  protected SublayerSource(CoreSublayerSource coreSublayerSource) {
    mCoreSublayerSource = coreSublayerSource;
  }

  public CoreSublayerSource getInternal() {
    return mCoreSublayerSource;
  }
}
