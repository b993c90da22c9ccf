/*
 * Gives Java wrappers to core sublayer handles, with lookups going through a static WrapperCache.
 * createFromInternal asks the cache for a handle's wrapper, and the cache builds missing ones
 * through WRAPPER_CALLBACK. copy copies the core handle, wraps the copy the same way, then carries
 * the base-class state over.
 */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.SublayerHandle;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * A sublayer for an ArcGISTiledLayer.
 */
public final class ArcGISTiledSublayer extends ArcGISSublayer {

  private static final WrapperCache.Factory<SublayerHandle, ArcGISTiledSublayer> WRAPPER_CALLBACK =
      new WrapperCache.Factory<SublayerHandle, ArcGISTiledSublayer>() {
        @Override
        public ArcGISTiledSublayer create(SublayerHandle sublayerHandle) {
          // Passes false so the constructor skips WRAPPER_CACHE.put, because this factory is only
          // reached through WRAPPER_CACHE.
          return new ArcGISTiledSublayer(sublayerHandle, false);
        }
      };
  private static final WrapperCache<SublayerHandle, ArcGISTiledSublayer> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  private final SublayerHandle mCoreArcGISTiledSublayer;

  /**
   * Wraps a core sublayer that has already been created.
   *
   * @param coreArcGISTiledSublayer the core sublayer, or null
   * @return the wrapping sublayer, or null if coreArcGISTiledSublayer is null
   */
  public static ArcGISTiledSublayer createFromInternal(SublayerHandle coreArcGISTiledSublayer) {
    // A null handle returns null without touching the cache.
    return coreArcGISTiledSublayer != null ? WRAPPER_CACHE.get(coreArcGISTiledSublayer) : null;
  }

  private ArcGISTiledSublayer(SublayerHandle coreArcGISTiledSublayer, boolean addToCache) {
    super(coreArcGISTiledSublayer);
    mCoreArcGISTiledSublayer = coreArcGISTiledSublayer;
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreArcGISTiledSublayer);
    }
  }

  @Override
  public SublayerHandle getInternal() {
    return mCoreArcGISTiledSublayer;
  }

  @Override
  public ArcGISTiledSublayer copy() {

    ArcGISTiledSublayer copy =
        ArcGISTiledSublayer.createFromInternal((SublayerHandle) mCoreArcGISTiledSublayer.copy());
    // Runs after the new handle is wrapped, so the copied base-class state lands on the wrapper
    // that belongs to the copied handle.
    copyTo(copy);
    return copy;
  }

  @Override
  public void setVisible(boolean visible) {
  }
}
