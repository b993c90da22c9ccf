package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.VectorTileSourceInfo;
import com.esri.arcgisruntime.arcgisservices.VectorTileStyle;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.VectorTileCache;
import com.esri.arcgisruntime.internal.jni.CoreArcGISVectorTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.mapping.ItemResourceCache;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * A layer of vector tiles, created from a URL, a PortalItem or a {@link VectorTileCache}, optionally with an
 * {@link ItemResourceCache}.
 */
public final class ArcGISVectorTiledLayer extends Layer implements RemoteResource {

  private final CoreArcGISVectorTiledLayer mCoreArcGISVectorTiledLayer;
  private RequestConfiguration mRequestConfiguration;
  private Credential mCredential;
  private VectorTileCache mVectorTileCache;
  private ItemResourceCache mItemResourceCache;
  private VectorTileSourceInfo mVectorTileSourceInfo;
  private VectorTileStyle mVectorTileStyle;

  /**
   * Wraps a CoreArcGISVectorTiledLayer that has already been created.
   *
   * @param coreArcGisVectorTiledLayer the core layer, or null
   * @return the wrapping layer, or null if coreArcGisVectorTiledLayer is null
   */
  public static ArcGISVectorTiledLayer createFromInternal(
      CoreArcGISVectorTiledLayer coreArcGisVectorTiledLayer) {

    // One wrapper per core layer; a repeated lookup returns the cached instance.
    return coreArcGisVectorTiledLayer != null ? WRAPPER_CACHE.get(coreArcGisVectorTiledLayer) : null;
  }

  private static final WrapperCache.Factory<CoreArcGISVectorTiledLayer, ArcGISVectorTiledLayer> WRAPPER_CALLBACK =
      new WrapperCache.Factory<CoreArcGISVectorTiledLayer, ArcGISVectorTiledLayer>() {
        @Override
        public ArcGISVectorTiledLayer create(CoreArcGISVectorTiledLayer coreArcGisVectorTiledLayer) {
          // Layers built from an existing core object skip self-registration, since the cache
          // stores the factory result.
          return new ArcGISVectorTiledLayer(coreArcGisVectorTiledLayer, null, false);
        }
      };
  private static final WrapperCache<CoreArcGISVectorTiledLayer, ArcGISVectorTiledLayer> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  private ArcGISVectorTiledLayer(CoreArcGISVectorTiledLayer coreArcGisVectorTiledLayer,
      PortalItem portalItem, boolean addToCache) {
    super(coreArcGisVectorTiledLayer);
    mCoreArcGISVectorTiledLayer = coreArcGisVectorTiledLayer;

    // handle portal item lookup or creation
    if (portalItem == null) {
      // When no portal item is passed, the item comes from the core layer and may be null for URL
      // or cache sources.
      mItem = ValueConverter.toPortalItem(mCoreArcGISVectorTiledLayer.getItem());
    } else {
      mItem = portalItem;
    }

    if (addToCache) {
      // Registering here lets later createFromInternal calls for this core layer return this same
      // instance.
      WRAPPER_CACHE.put(this, mCoreArcGISVectorTiledLayer);
    }
  }

  /**
   * Creates an ArcGISVectorTiledLayer from a URL.
   *
   * @param dataSourceUri the URL of the data source. It must be non null.
   */
  public ArcGISVectorTiledLayer(String dataSourceUri) {
    this(createCoreFromUrl(dataSourceUri), null, true);
  }

  /**
   * Creates an ArcGISVectorTiledLayer from a PortalItem.
   *
   * @param portalItem the portal item to load. It must be non null.
   */
  public ArcGISVectorTiledLayer(PortalItem portalItem) {
    this(createCoreFromPortalItem(portalItem), portalItem, true);
  }

  /**
   * Creates an ArcGISVectorTiledLayer from a VectorTileCache.
   *
   * @param vectorTileCache the VectorTileCache to load. It must be non null.
   */
  public ArcGISVectorTiledLayer(VectorTileCache vectorTileCache) {
    this(createCoreFromCache(vectorTileCache, null), null, true);
  }

  /**
   * Creates an ArcGISVectorTiledLayer from a VectorTileCache and an ItemResourceCache.
   *
   * @param vectorTileCache   the VectorTileCache to load. It must be non null.
   * @param itemResourceCache the ItemResourceCache to use, or null
   */
  public ArcGISVectorTiledLayer(VectorTileCache vectorTileCache, ItemResourceCache itemResourceCache) {
    this(createCoreFromCache(vectorTileCache, itemResourceCache), null, true);
  }

  /**
   * Picks the core constructor by whether an item resource cache is given; a null
   * itemResourceCache is allowed, but vectorTileCache must be non-null.
   */
  private static CoreArcGISVectorTiledLayer createCoreFromCache(VectorTileCache vectorTileCache,
      ItemResourceCache itemResourceCache) {

    Preconditions.checkNotNull(vectorTileCache, "vectorTileCache");
    if (itemResourceCache == null) {
      return new CoreArcGISVectorTiledLayer(vectorTileCache.getInternal());
    } else {
      return new CoreArcGISVectorTiledLayer(vectorTileCache.getInternal(), itemResourceCache.getInternal());
    }
  }

  private static CoreArcGISVectorTiledLayer createCoreFromPortalItem(PortalItem portalItem) {

    Preconditions.checkNotNull(portalItem, "portalItem");
    return new CoreArcGISVectorTiledLayer(portalItem.getInternal());
  }

  private static CoreArcGISVectorTiledLayer createCoreFromUrl(String dataSourceUri) {

    Preconditions.checkNotNull(dataSourceUri, "dataSourceUri");
    return new CoreArcGISVectorTiledLayer(dataSourceUri);
  }

  /**
   * Gets the SourceInfo object containing details of a vector tiled layer's source.
   *
   * @return the SourceInfo object containing details of a vector tiled layer's source
   */
  public VectorTileSourceInfo getSourceInfo() {

    // Created lazily from the core object and cached; later changes on the core side are not
    // picked up once this is set.
    if (mVectorTileSourceInfo == null) {
      mVectorTileSourceInfo =
          VectorTileSourceInfo.createFromInternal(mCoreArcGISVectorTiledLayer.getSourceInfo());
    }

    return mVectorTileSourceInfo;
  }

  /**
   * Gets the {@link VectorTileStyle} of this layer.
   *
   * @return the VectorTileStyle of this layer
   */
  public VectorTileStyle getStyle() {

    // Created lazily and kept; every call after the first returns the same VectorTileStyle
    // instance.
    if (mVectorTileStyle == null) {
      mVectorTileStyle =
          VectorTileStyle.createFromInternal(mCoreArcGISVectorTiledLayer.getStyle());
    }

    return mVectorTileStyle;
  }

  /**
   * Returns a copy of ArcGISVectorTiledLayer, including copies of its credential and request configuration.
   */
  public ArcGISVectorTiledLayer copy() {

    ArcGISVectorTiledLayer arcGISVectorTiledLayer =
        ArcGISVectorTiledLayer.createFromInternal((CoreArcGISVectorTiledLayer) mCoreArcGISVectorTiledLayer.copy());
    // Credential and request configuration exist only in this wrapper, so they are copied
    // explicitly; the caches and infos are left to be rebuilt lazily.
    arcGISVectorTiledLayer.mCredential = mCredential == null ? null : mCredential.copy();
    arcGISVectorTiledLayer.mRequestConfiguration =
        mRequestConfiguration != null ? mRequestConfiguration.copy() : null;
    return arcGISVectorTiledLayer;
  }

  /**
   * Returns the cache of vector tiles being used by the ArcGISVectorTiledLayer.
   *
   * @return the cache of vector tiles being used by the ArcGISVectorTiledLayer
   */
  public VectorTileCache getVectorTileCache() {

    // Set lazily even for layers built from a URL or portal item, from whatever cache the core
    // layer reports.
    if (mVectorTileCache == null) {
      mVectorTileCache = VectorTileCache.createFromInternal(
          mCoreArcGISVectorTiledLayer.getVectorTileCache());
    }

    return mVectorTileCache;
  }

  /**
   * Returns the cache of item resources being used by the ArcGISVectorTiledLayer.
   *
   * @return the cache of item resources being used by the ArcGISVectorTiledLayer
   */
  public ItemResourceCache getItemResourceCache() {

    // The lazily created value is cached only once it is non-null; while it stays null, each call
    // asks the core layer again.
    if (mItemResourceCache == null) {
      mItemResourceCache = ItemResourceCache.createFromInternal(
          mCoreArcGISVectorTiledLayer.getItemResourceCache());
    }
    return mItemResourceCache;
  }

  /**
   * Gets the optional Credential needed to access the resource.
   *
   * @return the Credential associated with this ArcGISVectorTiledLayer
   * @see #setCredential(Credential)
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the optional Credential needed to access the resource.
   *
   * @param credential a valid Credential object
   * @see #getCredential()
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Gets the optional request configuration parameters needed to access the resource.
   *
   * @return the RequestConfiguration associated with this ArcGISVectorTiledLayer
   * @see #setRequestConfiguration(RequestConfiguration)
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Sets the optional request configuration parameters needed to access the resource.
   *
   * @param requestConfiguration A valid RequestConfiguration object
   * @see #getRequestConfiguration()
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Returns the URI of this ArcGISVectorTiledLayer.
   *
   * @return a service url
   */
  @Override
  public String getUri() {
    return mCoreArcGISVectorTiledLayer.getURI();
  }

  /**
   * Only RequestHandle requests go to the load handler. Anything else completes with an error and
   * returns null, so the caller must handle a null future.
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {

    ListenableFuture<?> future = null;

    try {
      if (!(request instanceof RequestHandle)) {
        throw new UnsupportedOperationException("Not implemented");
      }
      future = RequestHandler.handleRequest(request, this);
    } catch (Exception e) {
      request.handleResponse(null, e);
    }
    return future;
  }

  /**
   * Returns the core object.
   */
  @Override
  public CoreArcGISVectorTiledLayer getInternal() {
    return mCoreArcGISVectorTiledLayer;
  }
}
