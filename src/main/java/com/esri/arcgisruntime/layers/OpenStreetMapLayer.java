package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreOpenStreetMapLayer;

/**
 * A WebTiledLayer with OpenStreetMap tile styles.
 */
public final class OpenStreetMapLayer extends WebTiledLayer {

  /**
   * Used by the cache when it meets a native layer that has no wrapper yet. Such wrappers do not
   * register themselves again.
   */
  private final static WrapperCache.Factory<CoreOpenStreetMapLayer, OpenStreetMapLayer> WRAPPER_CALLBACK = new WrapperCache
      .Factory<CoreOpenStreetMapLayer, OpenStreetMapLayer>() {

    @Override
    public OpenStreetMapLayer create(CoreOpenStreetMapLayer coreLayer) {

      return new OpenStreetMapLayer(coreLayer, false);
    }
  };

  private final static WrapperCache<CoreOpenStreetMapLayer, OpenStreetMapLayer> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);
  private final CoreOpenStreetMapLayer mCoreOpenStreetMapLayer;

  /**
   * Constructor for an OpenStreetMapLayer.
   */
  public OpenStreetMapLayer() {
    // A new native layer has no wrapper yet, so this wrapper must add itself to the cache.
    this(new CoreOpenStreetMapLayer(), true);
  }

  /**
   * A private constructor for a OpenStreetMapLayer.
   *
   * @param coreOpenStreetMapLayer native reference for an OpenStreetMapLayer
   * @param isWrapperFirst         is the first constructed OpenStreetMapLayer for the given core
   */
  private OpenStreetMapLayer(CoreOpenStreetMapLayer coreOpenStreetMapLayer, boolean isWrapperFirst) {
    // Passes false so the WebTiledLayer chain does not register this object in its own cache.
    // OpenStreetMapLayer registers it below under its own type.
    super(coreOpenStreetMapLayer, false);

    mCoreOpenStreetMapLayer = coreOpenStreetMapLayer;

    if (isWrapperFirst) {
      WRAPPER_CACHE.put(this, mCoreOpenStreetMapLayer);
    }
  }

  /**
   * Setting the attribution on an OpenStreetMapLayer is not supported. Any attempt
   * to call this method will throw an UnsupportedOperationException.
   *
   * @param attribution attribution text
   * @throws UnsupportedOperationException not supported for OpenStreetMapLayer
   */
  @Override
  public void setAttribution(String attribution) {
    // Always throws, whatever the argument, including null.
    throw new UnsupportedOperationException("Attribution text of an OpenStreetMapLayer cannot be changed.");
  }

  /**
   * @exclude
   */
  @Override
  public OpenStreetMapLayer copy() {

    // The wrapper comes from the cache for the new native copy. Client-side state is then copied
    // onto it by copyTo.
    OpenStreetMapLayer returnedOpenStreetMapLayer = createFromInternal(
        (CoreOpenStreetMapLayer) mCoreOpenStreetMapLayer.copy());

    super.copyTo(returnedOpenStreetMapLayer);

    return returnedOpenStreetMapLayer;
  }

  /**
   * Returns the corresponding wrapper instance of {@code OpenStreetMapLayer}
   *
   * @param coreOpenStreetMapLayer native reference for {@code OpenStreetMapLayer}
   * @return the java wrapper for the given native reference
   */
  public static OpenStreetMapLayer createFromInternal(CoreOpenStreetMapLayer coreOpenStreetMapLayer) {
    // A null native reference yields null instead of a cache lookup.
    return coreOpenStreetMapLayer != null ? WRAPPER_CACHE.get(coreOpenStreetMapLayer) : null;

  }

  /**
   * @return native reference for this {@code OpenStreetMapLayer}
   * @exclude
   */
  @Override
  public CoreOpenStreetMapLayer getInternal() {
    return mCoreOpenStreetMapLayer;
  }
}
