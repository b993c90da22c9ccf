package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.iv;

/**
 * An empty layer.
 * <p>
 * The UnknownLayer is the default Layer when the library encounters an unknown layer while parsing a file such as a Mobile Map Package (mmpk). 
 * 
 */
public final class UnknownLayer extends Layer {

  private static final WrapperCache.Factory<iv, UnknownLayer> WRAPPER_CALLBACK =
      new WrapperCache.Factory<iv, UnknownLayer>() {
        @Override
        public UnknownLayer create(iv internalObject) {
          return new UnknownLayer(internalObject);
        }
      };

  /**
   * One wrapper per core layer, so repeated lookups give the same UnknownLayer.
   */
  private static final WrapperCache<iv, UnknownLayer> WRAPPER_CACHE =
      new WrapperCache<iv, UnknownLayer>(WRAPPER_CALLBACK);

  /**
   * Returns a new wrapper instance by using the specified internal object.
   * This returns the same wrapper object for the life of this instance.
   *
   * @param internal
   *          the internal object to wrap
   * @return the wrapper
   */
  public static UnknownLayer createFromInternal(iv internal) {
      // Null maps to null instead of a wrapper.
      return (internal != null) ? WRAPPER_CACHE.get(internal) : null;
  }

  private final iv mCoreUnknownLayer;

  /**
   * Constructs a wrapper instance by using the specified internal object.
   *
   * @param coreUnknownLayer
   *          the internal object to wrap
   */
  private UnknownLayer(iv coreUnknownLayer) {
    super(coreUnknownLayer);
    this.mCoreUnknownLayer = coreUnknownLayer;
  }

  /**
   * Returns the internal object wrapped by this wrapper object.
   */
  @Override
  public iv getInternal() {
      return this.mCoreUnknownLayer;
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
      // This layer serves no requests; any request reaching it throws.
      throw new UnsupportedOperationException("Not implemented");
  }
}
