package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedListener;
import com.esri.arcgisruntime.arcgisservices.TimeAware;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.io.SimpleRemoteResource;
import com.esri.arcgisruntime.internal.jni.CoreKMLLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.time.TimeAwareImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;
import com.esri.arcgisruntime.ogc.kml.KmlDataset;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * KmlLayer provides a representation of a KML document and allows for
 * some user interaction with the document.
 */
public final class KmlLayer extends Layer implements TimeAware {

  private final CoreKMLLayer mCoreKMLLayer;
  private final TimeAwareImpl mTimeAwareImpl;
  private KmlDataset mKmlDataset;

  /**
   * Initialize KmlLayer with a given KmlDataset.
   *
   * @param kmlDataset - KML containing KmlDataset
   */
  public KmlLayer(KmlDataset kmlDataset) {

    this(createCoreLayer(kmlDataset), kmlDataset, true);
  }

  /**
   * Creates a new instance of this class associated with the
   * PortalItem which contains a KML Dataset.
   *
   * @param kmlServiceItem PortalItem containing a KML dataset
   */
  public KmlLayer(PortalItem kmlServiceItem) {

    this(createCoreLayer(kmlServiceItem), kmlServiceItem, true);
  }

  private static CoreKMLLayer createCoreLayer(KmlDataset kmlDataset) {

    Preconditions.checkNotNull(kmlDataset, "kmlDataset");
    return new CoreKMLLayer(kmlDataset.getInternal());
  }

  private static CoreKMLLayer createCoreLayer(PortalItem kmlServiceItem) {

    Preconditions.checkNotNull(kmlServiceItem, "portalItem");
    return new CoreKMLLayer(kmlServiceItem.getInternal());
  }

  /**
   * Creates a new instance of this class with the specified core CoreKMLLayer and KMLDataset.
   *
   * @param coreKMLLayer CoreKMLLayer object
   * @param kmlDataset   KMLDataset underlying KmlLayer
   */
  private KmlLayer(CoreKMLLayer coreKMLLayer, KmlDataset kmlDataset, boolean addToCache) {

    // This overload takes the item from core, since only a dataset was given.
    super(coreKMLLayer);
    mCoreKMLLayer = coreKMLLayer;
    mKmlDataset = kmlDataset;
    mItem = ValueConverter.toItem(mCoreKMLLayer.getItem());
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreKMLLayer);
    }

    // Set after registration in the cache; it forwards the time-aware calls to the same core
    // layer.
    mTimeAwareImpl = new TimeAwareImpl(this, mCoreKMLLayer);
  }

  /**
   * Creates a new instance of this class with the specified
   * PortalItem for a KML dataset.
   *
   * @param coreKMLLayer CoreKMLLayer object
   * @param portalItem   PortalItem for KML dataset
   */
  private KmlLayer(CoreKMLLayer coreKMLLayer, PortalItem portalItem, boolean addToCache) {

    // This overload keeps the given PortalItem and leaves the dataset null, so getDataset builds
    // it from core on first call.
    super(coreKMLLayer);

    mCoreKMLLayer = coreKMLLayer;
    mItem = portalItem;
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreKMLLayer);
    }

    mTimeAwareImpl = new TimeAwareImpl(this, mCoreKMLLayer);
  }

  /**
   * Provides access to the KmlDataset.
   */
  public KmlDataset getDataset() {

    // Lazily wraps the core dataset once and reuses it.
    if (mKmlDataset == null) {
      mKmlDataset = KmlDataset.createFromInternal(mCoreKMLLayer.getDataset());
    }

    return mKmlDataset;
  }

  /**
   * Creates a KmlLayer from a CoreKMLLayer.
   *
   * @param coreKMLLayer core layer
   * @return KmlLayer instance
   */
  public static KmlLayer createFromInternal(CoreKMLLayer coreKMLLayer) {

    return coreKMLLayer != null ? WRAPPER_CACHE.get(coreKMLLayer) : null;
  }

  /**
   * Returns the time extent representing the full extent of the
   * time-based data values in the layer.
   */
  @Override public TimeExtent getFullTimeExtent() {
    return mTimeAwareImpl.getFullTimeExtent();
  }

  /**
   * Returns the time interval for dividing the time extent into sub-ranges.
   */
  @Override public TimeValue getTimeInterval() {
    return mTimeAwareImpl.getTimeInterval();
  }

  /**
   * Returns the time offset.
   */
  @Override public TimeValue getTimeOffset() {
    return mTimeAwareImpl.getTimeOffset();
  }

  /**
   * Returns true if time-based filtering is enabled.
   */
  @Override public boolean isTimeFilteringEnabled() {
    return mTimeAwareImpl.isTimeFilteringEnabled();
  }

  /**
   * Sets whether time-based filtering is enabled.
   */
  @Override public void setIsTimeFilteringEnabled(boolean isTimeFilteringEnabled) {
    mTimeAwareImpl.setIsTimeFilteringEnabled(isTimeFilteringEnabled);
  }

  /**
   * Returns true if time-based filtering is supported.
   */
  @Override public boolean isTimeFilteringSupported() {
    return mTimeAwareImpl.isTimeFilteringSupported();
  }

  /**
   * Sets the time offset.
   */
  @Override public void setTimeOffset(TimeValue timeOffset) {
    mTimeAwareImpl.setTimeOffset(timeOffset);
  }

  /**
   * Adds the full time extent changed listener.
   *
   * @param listener listener to be added
   */
  @Override public void addFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    mTimeAwareImpl.addFullTimeExtentChangedListener(listener);
  }

  /**
   * Removes the full time extent changed listener.
   *
   * @param listener listener to be removed
   */
  @Override public boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    return mTimeAwareImpl.removeFullTimeExtentChangedListener(listener);
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    ListenableFuture<?> pendingResponse = null;

    try {
      switch (request.getObjectType()) {
        // Load requests are resolved against the request's own URI with no credential or request
        // configuration; every other type is reported to core as an error.
        case LOADREQUEST:
          pendingResponse = RequestHandler.handleRequest(request, new SimpleRemoteResource(request.getUri(), null, null));
          break;
        default:
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      request.handleResponse(null, e);
    }

    return pendingResponse;
  }

  @Override
  public CoreKMLLayer getInternal() {

    return mCoreKMLLayer;
  }

  private static final WrapperCache.Factory<CoreKMLLayer, KmlLayer> WRAPPER_CALLBACK
      = new WrapperCache.Factory<CoreKMLLayer, KmlLayer>() {
    @Override
    public KmlLayer create(CoreKMLLayer coreLayer) {
      // A wrapper made by the cache gets its dataset from the core layer right away; the cache
      // itself stores the result, so addToCache is false.
      return new KmlLayer(coreLayer, KmlDataset.createFromInternal(coreLayer.getDataset()), false);
    }
  };
  private static final WrapperCache<CoreKMLLayer, KmlLayer> WRAPPER_CACHE
      = new WrapperCache<>(WRAPPER_CALLBACK);

}
