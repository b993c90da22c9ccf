package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreMobileBasemapLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Java wrapper around a CoreMobileBasemapLayer. Instances are shared through WRAPPER_CACHE, so one
 * native layer maps to at most one wrapper.
 */
public final class MobileBasemapLayer extends Layer {

  private final static WrapperCache.Factory<CoreMobileBasemapLayer, MobileBasemapLayer> WRAPPER_CALLBACK = new WrapperCache
      .Factory<CoreMobileBasemapLayer, MobileBasemapLayer>() {

    // Called by the cache only when no wrapper exists yet for the native layer. It passes false
    // because the cache itself records the new wrapper.
    @Override
    public MobileBasemapLayer create(CoreMobileBasemapLayer coreLayer) {
      return new MobileBasemapLayer(coreLayer, false);
    }
  };

  private final static WrapperCache<CoreMobileBasemapLayer, MobileBasemapLayer> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Built on first call to getSublayerIds and then reused. Later changes on the native side are
   * not picked up.
   */
  private List<Long> mSublayerIds = null;
  private final CoreMobileBasemapLayer mCoreMobileBasemapLayer;

  private MobileBasemapLayer(CoreMobileBasemapLayer coreMobileBasemapLayer, boolean isWrapperFirst) {

    super(coreMobileBasemapLayer);

    mCoreMobileBasemapLayer = coreMobileBasemapLayer;

    // Only wrappers built before the cache knew the native layer register themselves. This avoids
    // a second entry for the same native object.
    if (isWrapperFirst) {
      WRAPPER_CACHE.put(this, mCoreMobileBasemapLayer);
    }

  }

  /**
   * Returns the path set for this mobile basemap layer.
   *
   * @return a String, representing the path of this mobile basemap layer
   */
  public String getPath() {
    return mCoreMobileBasemapLayer.getPath();
  }

  /**
   * Gets a list of long that contains all the layer ids used to create this MobileBasemapLayer.
   */
  public List<Long> getSublayerIds() {
    // The id list is converted from the native array only once.
    if (mSublayerIds == null) {
      mSublayerIds = ListConverter.toList(mCoreMobileBasemapLayer.getSublayerIds());
    }
    return mSublayerIds;
  }

  /**
   * @exclude
   */
  public MobileBasemapLayer copy() {
    // The native copy is a new object, so the cache creates a fresh wrapper for it rather than
    // returning this one.
    return createFromInternal((CoreMobileBasemapLayer) mCoreMobileBasemapLayer.copy());
  }

  /**
   * @exclude
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Returns the corresponding wrapper instance of {@code MobileBasemapLayer}
   *
   * @param coreMobileBasemapLayer native reference for a {@code MobileBasemapLayer}
   * @return the java wrapper for the given native reference
   */
  public static MobileBasemapLayer createFromInternal(CoreMobileBasemapLayer coreMobileBasemapLayer) {

    // A null native reference yields null instead of a cache lookup.
    return coreMobileBasemapLayer != null ? WRAPPER_CACHE.get(coreMobileBasemapLayer) : null;

  }

  /**
   * @exclude
   */
  @Override
  public CoreMobileBasemapLayer getInternal() {
    return mCoreMobileBasemapLayer;
  }


}
