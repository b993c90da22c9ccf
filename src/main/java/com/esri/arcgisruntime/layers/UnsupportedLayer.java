package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

/**
 * An empty layer.
 * <p>
 * The UnsupportedLayer is the default Layer when the library encounters a layer it does not support while parsing a file such as a Mobile Map Package (mmpk). 
 * 
 */
public final class UnsupportedLayer extends Layer {

  private static final WrapperCache.Factory<CoreLayer, UnsupportedLayer> WRAPPER_CALLBACK =
      new WrapperCache.Factory<CoreLayer, UnsupportedLayer>() {
    @Override
    public UnsupportedLayer create(CoreLayer internalObject) {
        return new UnsupportedLayer(internalObject);
    }
  };

  /**
   * Keyed on the plain CoreLayer type, so any core layer passed here is wrapped as
   * UnsupportedLayer.
   */
  private static final WrapperCache<CoreLayer, UnsupportedLayer> WRAPPER_CACHE =
      new WrapperCache<CoreLayer, UnsupportedLayer>(WRAPPER_CALLBACK);

  /**
   * Returns a new wrapper instance by using the specified internal object.
   * This returns the same wrapper object for the life of this instance.
   *
   * @param internal
   *          the internal object to wrap
   * @return the wrapper
   */
  public static UnsupportedLayer createFromInternal(CoreLayer internal) {
      return (internal != null) ? WRAPPER_CACHE.get(internal) : null;
  }

  /**
   * Constructs a wrapper instance by using the specified internal object.
   *
   * @param coreUnsupportedLayer
   *          the internal object to wrap
   */
  private UnsupportedLayer(CoreLayer coreUnsupportedLayer) {
      // No typed core field is kept; the base class holds the internal object.
      super(coreUnsupportedLayer);
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
      // Requests are not served by this layer and always throw.
      throw new UnsupportedOperationException("Not implemented");
  }
}
