package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedListener;
import com.esri.arcgisruntime.arcgisservices.TimeAware;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.io.SimpleRemoteResource;
import com.esri.arcgisruntime.internal.jni.CoreRasterLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.time.TimeAwareImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.raster.RasterRenderer;

/**
 * Specialized layer that bundles a {@link Raster} with a {@link RasterRenderer} and several other display properties.
 */
public final class RasterLayer extends ImageAdjustmentLayer implements TimeAware {

  /**
   * Wrappers created by the cache get their Raster from the native layer up front, and no portal
   * item.
   */
  private final static WrapperCache.Factory<CoreRasterLayer, RasterLayer> WRAPPER_CALLBACK = new WrapperCache
      .Factory<CoreRasterLayer, RasterLayer>() {
    @Override
    public RasterLayer create(CoreRasterLayer coreRasterLayer) {
      return new RasterLayer(coreRasterLayer, ValueConverter.toRaster(coreRasterLayer.getRaster()), null, false);
    }
  };
  private final static WrapperCache<CoreRasterLayer, RasterLayer> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);
  private final CoreRasterLayer mCoreRasterLayer;
  /**
   * May be null for layers built from a portal item. In that case getRaster fills it lazily.
   */
  private Raster mRaster;
  private final TimeAwareImpl mTimeAwareImpl;
  /**
   * Holds only what setRasterRenderer last stored. It stays null for wrappers created from an
   * existing native layer, even if that layer already has a renderer.
   */
  private RasterRenderer mRasterRenderer;

  /**
   * Constructs a {@link RasterLayer} from a {@link Raster} source.
   *
   * @param raster raster to display in the layer
   */
  public RasterLayer(Raster raster) {
    this(createCoreLayer(raster), raster, null, true);
  }

  /**
   * Constructs {@link RasterLayer} from a {@link PortalItem}.
   *
   * @param portalItem item referencing the raster data to display
   */
  public RasterLayer(PortalItem portalItem) {
    // The private constructor already stores portalItem when it is not null. The assignment after
    // it sets the same value again.
    this(createCoreLayer(portalItem), null, portalItem, true);
    mItem = portalItem;
  }

  /**
   * A private constructor for a RasterLayer.
   *
   * @param coreRasterLayer - native reference for a RasterLayer.
   * @param raster - Raster for this RasterLayer
   * @param portalItem - the item (on a portal) from which to take metadata from
   * @param isWrapperFirst - true indicate this is the first time the Java wrapper has been created
   */
  private RasterLayer(CoreRasterLayer coreRasterLayer, Raster raster, PortalItem portalItem, boolean isWrapperFirst) {
    super(coreRasterLayer);
    mCoreRasterLayer = coreRasterLayer;
    mRaster = raster;
    // With no item given, the item is read back from the native layer, which may have none.
    if (portalItem == null) {
      mItem = ValueConverter.toPortalItem(coreRasterLayer.getItem());
    } else {
      mItem = portalItem;
    }

    // Registration happens before mTimeAwareImpl is built, so the cache can hand out this wrapper
    // while that field is still unset.
    if (isWrapperFirst) {
      WRAPPER_CACHE.put(this, mCoreRasterLayer);
    }
    // Time queries and time listeners are delegated to this helper bound to the native layer.
    mTimeAwareImpl = new TimeAwareImpl(this, mCoreRasterLayer);
  }

  /**
   * Validate the input Raster and create a new core layer from the input raster.
   *
   * @param raster - raster for the core layer
   * @return native reference for a RasterLayer
   */
  private static CoreRasterLayer createCoreLayer(Raster raster) {

    Preconditions.checkNotNull(raster, "raster");
    return new CoreRasterLayer(raster.getInternal());

  }

  /**
   * Validate the input {@link PortalItem} and create a new core layer from the input item.
   *
   * @param portalItem - a Portal Item to initialize this layer
   * @return native reference for a RasterLayer
   */
  private static CoreRasterLayer createCoreLayer(PortalItem portalItem) {

    Preconditions.checkNotNull(portalItem, "portalItem");
    return new CoreRasterLayer(portalItem.getInternal());
  }

  /**
   * Returns the raster used to create this layer.
   *
   * @return a {@link Raster} instance
   */
  public Raster getRaster() {
    // Resolved from the native layer on first use, then reused.
    if (mRaster == null) {
      mRaster = ValueConverter.toRaster(mCoreRasterLayer.getRaster());
    }
    return mRaster;
  }

  /**
   * Sets the {@link RasterRenderer} that will apply a symbology to the layer's content prior to display.
   *
   * @param rasterRenderer rasterRenderer to use
   */
  public void setRasterRenderer(RasterRenderer rasterRenderer) {
    // The native renderer is set first. If that call throws, the Java field keeps its old value.
    Preconditions.checkNotNull(rasterRenderer, "rasterRenderer");
    mCoreRasterLayer.setRenderer(rasterRenderer.getInternal());
    mRasterRenderer = rasterRenderer;
  }

  /**
   * Gets the {@link RasterRenderer} being used for the layer.
   *
   * @return a {@link RasterRenderer} instance
   */
  public RasterRenderer getRasterRenderer() {
    return mRasterRenderer;
  }

  /**
   * @exclude
   */
  public RasterLayer copy() {
    // The copy gets its Raster from the native copy through the cache callback, not from this
    // layer.
    return createFromInternal((CoreRasterLayer) mCoreRasterLayer.copy());
  }

  @Override
  public TimeExtent getFullTimeExtent() {
    return mTimeAwareImpl.getFullTimeExtent();
  }

  @Override
  public TimeValue getTimeInterval() {
    return mTimeAwareImpl.getTimeInterval();
  }

  @Override
  public TimeValue getTimeOffset() {
    return mTimeAwareImpl.getTimeOffset();
  }

  @Override
  public boolean isTimeFilteringEnabled() {
    return mTimeAwareImpl.isTimeFilteringEnabled();
  }

  @Override
  public void setIsTimeFilteringEnabled(boolean doFilter) {
    mTimeAwareImpl.setIsTimeFilteringEnabled(doFilter);
  }

  @Override
  public boolean isTimeFilteringSupported() {
    return mTimeAwareImpl.isTimeFilteringSupported();
  }

  @Override
  public void setTimeOffset(TimeValue timeValue) {
    mTimeAwareImpl.setTimeOffset(timeValue);
  }

  @Override
  public void addFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    mTimeAwareImpl.addFullTimeExtentChangedListener(listener);
  }

  @Override
  public boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    return mTimeAwareImpl.removeFullTimeExtentChangedListener(listener);
  }

  /**
   * @exclude
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    ListenableFuture future = null;
    try {
      // Every request is sent without a credential or request configuration, using only the URI of
      // the request.
      future = RequestHandler.handleRequest(request, new SimpleRemoteResource(request.getUri(), null, null));
    } catch (Exception ex) {
      // so the listener is signalled
      request.handleResponse(null, ex);
    }
    return future;
  }


  /**
   * Returns the corresponding wrapper instance of RasterLayer.
   *
   * @param coreRasterLayer native reference for RasterLayer
   * @return the RasterLayer object
   */
  public static RasterLayer createFromInternal(CoreRasterLayer coreRasterLayer) {

    // A null native reference yields null instead of a cache lookup.
    return coreRasterLayer != null ? WRAPPER_CACHE.get(coreRasterLayer) : null;

  }

}
