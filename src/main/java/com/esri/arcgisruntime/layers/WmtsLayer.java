package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreWMTSLayer;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.ogc.wmts.WmtsLayerInfo;
import com.esri.arcgisruntime.ogc.wmts.WmtsTileMatrixSet;
import com.esri.arcgisruntime.security.Credential;

import java.util.Map;

/**
 * The Wmts Web Map Service layer.
 */
public final class WmtsLayer extends ImageTiledLayer implements RemoteResource {

  /**
   * Creates WmtsLayer object from CoreWMTSLayer object.
   */
  public static WmtsLayer createFromInternal(CoreWMTSLayer coreLayer) {
    // Returns the single wrapper the cache holds for this core layer, creating one through
    // WRAPPER_CALLBACK on first request, so repeated calls with the same core layer give the same
    // WmtsLayer; a null core layer gives null.
    return coreLayer != null ? WRAPPER_CACHE.get(coreLayer): null;
  }

  /**
   * Every public constructor passes true so the new wrapper is registered in WRAPPER_CACHE against
   * its core layer; the cache callback passes false because the cache records the wrapper it
   * creates.
   */
  private WmtsLayer(CoreWMTSLayer coreWMTSLayer, boolean wrapperRegistersGarbageCollectionDependency) {
    // The false flag stops the superclass from registering its own garbage collection dependency,
    // leaving that to this class through WRAPPER_CACHE.
    super(coreWMTSLayer, false);

    mCoreWMTSLayer = coreWMTSLayer;
    if (wrapperRegistersGarbageCollectionDependency) {
      // Registration uses mCoreWMTSLayer, so the field must be assigned before this call.
      WRAPPER_CACHE.put(this, mCoreWMTSLayer);
    }
  }

  /**
   * Creates the WmtsLayer from the given URL and layer identifier.
   *
   *@param url the url to a valid Wmts endpoint.
   *@param layerId the identifier of the layer to create.
   */
  public WmtsLayer(String url, String layerId) {
    this(createCoreLayer(url, layerId), true);
  }

  /**
   * The factory methods run the null checks before the core layer is built, so a missing argument
   * fails before any native object exists.
   */
  private static CoreWMTSLayer createCoreLayer(String url,
      String layerId) {
    Preconditions.checkNotNull(url, "url");
    Preconditions.checkNotNull(layerId, "layerId");
    return new CoreWMTSLayer(url, layerId);
  }

  /**
   * Creates the WmtsLayer from the given URL and layer identifier with a preferred image format.
   *
   *@param url  the url to a valid Wmts endpoint
   *@param layerId  the identifier of the layer to create
   *@param preferredImageFormat  the format to use when requesting map images from the server
   */
  public WmtsLayer(String url, String layerId, ImageFormat preferredImageFormat) {
    this(createCoreLayerWithFormat(url, layerId, preferredImageFormat), true);
  }

  private static CoreWMTSLayer createCoreLayerWithFormat(String url,
      String layerId, ImageFormat preferredImageFormat) {
      Preconditions.checkNotNull(url, "url");
      Preconditions.checkNotNull(layerId, "layerId");
      Preconditions.checkNotNull(preferredImageFormat, "preferredImageFormat");
      return new CoreWMTSLayer(url, layerId, ValueConverter.toCoreImageFormat(preferredImageFormat));
  }

  /**
   * Creates the WmtsLayer from the given URL, layer identifier and TileMatrixSet identifier.
   *
   *@param url the url to a valid Wmts endpoint.
   *@param layerId the identifier of the layer to create.
   *@param tileMatrixSetId the id of the TileMatrixSet to create a map for.
   */
  public WmtsLayer(String url, String layerId, String tileMatrixSetId) {
    this(createCoreLayerWithTileMatrixSetId(url, layerId, tileMatrixSetId), true);
  }

  private static CoreWMTSLayer createCoreLayerWithTileMatrixSetId(String url,
      String layerId, String tileMatrixSetId) {
    Preconditions.checkNotNull(url, "url");
    Preconditions.checkNotNull(layerId, "layerId");
    Preconditions.checkNotNull(tileMatrixSetId, "tileMatrixSetId");
    return new CoreWMTSLayer(url, layerId, tileMatrixSetId);
  }

  /**
   * Creates the WmtsLayer from the given URL, layer identifier and TileMatrixSet identifier with a preferred image
   * format.
   *
   *@param url  the url to a valid Wmts endpoint
   *@param layerId  the identifier of the layer to create
   *@param tileMatrixSetId  the id of the TileMatrixSet to create a map for.
   *@param preferredImageFormat  the format to use when requesting map images from the server
   */
  public WmtsLayer(String url, String layerId, String tileMatrixSetId, ImageFormat preferredImageFormat) {
    this(createCoreLayerWithTileMatrixSetIdAndFormat(url, layerId, tileMatrixSetId, preferredImageFormat), true);
  }

  private static CoreWMTSLayer createCoreLayerWithTileMatrixSetIdAndFormat(String url,
      String layerId, String tileMatrixSetId, ImageFormat preferredImageFormat) {
    Preconditions.checkNotNull(url, "url");
    Preconditions.checkNotNull(layerId, "layerId");
    Preconditions.checkNotNull(tileMatrixSetId, "tileMatrixSetId");
    Preconditions.checkNotNull(preferredImageFormat, "preferredImageFormat");
    return new CoreWMTSLayer(url, layerId, tileMatrixSetId, ValueConverter.toCoreImageFormat(preferredImageFormat));
  }

  /**
   * Creates the WmtsLayer from the given layer information.
   *
   *@param wmtsLayerInfo  {@link WmtsLayerInfo} used to create the WmtsLayer.
   */
  public WmtsLayer(WmtsLayerInfo wmtsLayerInfo) {
    this(createCoreLayerFromInfo(wmtsLayerInfo), true);
  }

  private static CoreWMTSLayer createCoreLayerFromInfo(WmtsLayerInfo wmtsLayerInfo) {
    // The message names "layerInfo" rather than the parameter name wmtsLayerInfo.
    Preconditions.checkNotNull(wmtsLayerInfo, "layerInfo");
    return new CoreWMTSLayer(wmtsLayerInfo.getInternal());
  }

  /**
   * Creates the WmtsLayer from the given layer information with a preferred image format.
   *
   *@param wmtsLayerInfo  {@link WmtsLayerInfo} used to create the WmtsLayer.
   *@param preferredImageFormat  the format to use when requesting map images from the server
   */
  public WmtsLayer(WmtsLayerInfo wmtsLayerInfo, ImageFormat preferredImageFormat) {
    this(createCoreLayerFromInfoAndFormat(wmtsLayerInfo, preferredImageFormat), true);
  }

  private static CoreWMTSLayer createCoreLayerFromInfoAndFormat(WmtsLayerInfo wmtsLayerInfo,
      ImageFormat preferredImageFormat) {
    Preconditions.checkNotNull(wmtsLayerInfo, "layerInfo");
    Preconditions.checkNotNull(preferredImageFormat, "preferredImageFormat");
    return new CoreWMTSLayer(wmtsLayerInfo.getInternal(), ValueConverter.toCoreImageFormat(preferredImageFormat));
  }

  /**
   * Creates the WmtsLayer from the given layer information and TileMatrixSet.
   *
   *@param wmtsLayerInfo  {@link WmtsLayerInfo} used to create the WmtsLayer.
   *@param wmtsTileMatrixSet  {@link WmtsTileMatrixSet} specifies the matrix set to be used to create map images.
   */
  public WmtsLayer(WmtsLayerInfo wmtsLayerInfo, WmtsTileMatrixSet wmtsTileMatrixSet) {
    this(createCoreLayerFromInfoAndTileMatrixSet(wmtsLayerInfo, wmtsTileMatrixSet), true);
  }

  private static CoreWMTSLayer createCoreLayerFromInfoAndTileMatrixSet(WmtsLayerInfo wmtsLayerInfo,
      WmtsTileMatrixSet wmtsTileMatrixSet) {
    Preconditions.checkNotNull(wmtsLayerInfo, "layerInfo");
    Preconditions.checkNotNull(wmtsTileMatrixSet, "tileMatrixSet");
    return new CoreWMTSLayer(wmtsLayerInfo.getInternal(), wmtsTileMatrixSet.getInternal());
  }

  /**
   * Creates the WmtsLayer from the given layer information and TileMatrixSet with a preferred image format.
   *
   *@param wmtsLayerInfo  {@link WmtsLayerInfo} used to create the WmtsLayer.
   *@param wmtsTileMatrixSet  {@link WmtsTileMatrixSet} specifies the matrix set to be used to create map images.
   *@param preferredImageFormat  the format to use when requesting map images from the server
   */
  public WmtsLayer(WmtsLayerInfo wmtsLayerInfo, WmtsTileMatrixSet wmtsTileMatrixSet, ImageFormat preferredImageFormat) {
    this(createCoreLayerFromInfoTileMatrixSetAndFormat(wmtsLayerInfo, wmtsTileMatrixSet, preferredImageFormat), true);
  }

  private static CoreWMTSLayer createCoreLayerFromInfoTileMatrixSetAndFormat(WmtsLayerInfo wmtsLayerInfo,
      WmtsTileMatrixSet wmtsTileMatrixSet, ImageFormat preferredImageFormat) {
    Preconditions.checkNotNull(wmtsLayerInfo, "layerInfo");
    Preconditions.checkNotNull(wmtsTileMatrixSet, "tileMatrixSet");
    Preconditions.checkNotNull(preferredImageFormat, "preferredImageFormat");
    return new CoreWMTSLayer(wmtsLayerInfo.getInternal(), wmtsTileMatrixSet.getInternal(), ValueConverter.toCoreImageFormat(preferredImageFormat));
  }

  private final CoreWMTSLayer mCoreWMTSLayer;

  public WmtsLayer copy() {
    // The copy gets its wrapper from the cache, so it is registered like any layer created from an
    // existing core layer.
    WmtsLayer layer = createFromInternal((CoreWMTSLayer) mCoreWMTSLayer.copy());
    // Credential and request configuration live only in the wrapper, not in the core layer, so
    // they have to be copied by hand or the copy would lose them.
    layer.mCredential = mCredential == null ? null : mCredential.copy();
    layer.mRequestConfiguration = mRequestConfiguration == null ? null : mRequestConfiguration.copy();
    return layer;
  }

  /**
   * The image format used for creating map images.
   *
   *@return the preferred image format of this layer.
   */
  public ImageFormat getPreferredImageFormat() {
      return ValueConverter.toImageFormat(mCoreWMTSLayer.getPreferredImageFormat());
  }

  /**
   * Gets the layer information of this layer.
   *
   *@return the wmtsLayerInfo.
   */
  public WmtsLayerInfo getLayerInfo() {
    // Built lazily on first call and cached, so later calls return the same WmtsLayerInfo instance
    // even if the core layer changes.
    if (mLayerInfo == null) {
      mLayerInfo = WmtsLayerInfo.createFromInternal(mCoreWMTSLayer.getLayerInfo());
    }
    return mLayerInfo;
  }
  private WmtsLayerInfo mLayerInfo;

  /**
   * The identifier of the layer in the Wmts service that this layer represents.
   *
   *@return the layer id.
   */
  public String getLayerId() {
      return mCoreWMTSLayer.getLayerId();
  }

  /**
   * TileMatrixSet specifies the matrix set to be used to create map images.
   *
   *@return the tileMatrixSet.
   */
  public WmtsTileMatrixSet getTileMatrixSet() {
    // Cached after first access in the same way as the layer info.
    if (mTileMatrixSet == null) {
      mTileMatrixSet = WmtsTileMatrixSet.createFromInternal(mCoreWMTSLayer.getTileMatrixSet());
    }
    return mTileMatrixSet;
  }
  private WmtsTileMatrixSet mTileMatrixSet;

  /**
   * The custom name and value pairs of this layer.
   *
   *@return the customParameters.
   */
  public Map<String, String> getCustomParameters() {
    if (mCustomParameters == null) {
      // The map is created once and reused, so changes callers make to the returned map persist on
      // this layer.
      mCustomParameters = new MapAdapter<>(mCoreWMTSLayer.getCustomParameters());
    }
    return mCustomParameters;
  }
  private MapAdapter<String, String> mCustomParameters;

  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public String getUri() {
    return mCoreWMTSLayer.getUrl();
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    // Stays null when the request fails, so callers receive null rather than a future in that
    // case.
    ListenableFuture<?> future = null;
    try {
      switch (request.getObjectType()) {
        case LOADREQUEST:
        // Only load and tile requests are sent through RequestHandler, which passes this layer as
        // the remote resource so its credential and request configuration apply.
        case TILEREQUEST:
          future = RequestHandler.handleRequest(request, this);
          break;
        default:
          // Any other request type ends up in the catch below and fails the request instead of
          // escaping to the caller.
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // Every exception, including one from RequestHandler, is reported to the core request rather
      // than rethrown.
      request.handleResponse(null, e);
    }
    return future;
  }

  @Override
  protected byte[] getTile(TileKey tileKey) {
    // Tiles reach this layer through onRequestRequired with TILEREQUEST, so this path always
    // throws.
    throw new UnsupportedOperationException("Not implemented");
  }

  private static final WrapperCache.Factory<CoreWMTSLayer, WmtsLayer> WRAPPER_CALLBACK =
      new WrapperCache.Factory<CoreWMTSLayer, WmtsLayer>() {
        @Override
        public WmtsLayer create(CoreWMTSLayer object) {
          // Passes false because the cache stores the wrapper this callback returns, which a
          // second put would duplicate.
          return new WmtsLayer(object, false);
        }
      };
  /**
   * Declared after WRAPPER_CALLBACK, since static fields initialize in order and the cache would
   * otherwise receive a null callback.
   */
  private static final WrapperCache<CoreWMTSLayer, WmtsLayer> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  @Override
  public CoreWMTSLayer getInternal() {
    return mCoreWMTSLayer;
  }
}
