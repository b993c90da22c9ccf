package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.common.ExceptionConverter;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreTileRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.network.http.tile.TileRequestExecutor;
import com.esri.arcgisruntime.internal.network.http.tile.TileResponse;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.util.ListenableList;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.concurrent.Callable;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * A tiled layer based on an ArcGIS tiled map service, a portal item or a local {@link TileCache}.
 */
public final class ArcGISTiledLayer extends ImageTiledLayer implements RemoteResource {

  private final CoreArcGISTiledLayer mCoreArcGISTiledLayer;
  private final ListenableList<ArcGISSublayer> mSublayers;

  private RequestConfiguration mRequestConfiguration;
  private Credential mCredential;
  private String mNoDataTileETag;
  private ArcGISMapServiceInfo mMapServiceInfo;

  /**
   * Wraps a CoreArcGISTiledLayer that has already been created.
   *
   * @param coreArcGISTiledLayer the core layer, or null
   * @return the wrapping layer, or null if coreArcGISTiledLayer is null
   */
  public static ArcGISTiledLayer createFromInternal(CoreArcGISTiledLayer coreArcGISTiledLayer) {

    // Only one wrapper exists per core layer; the cache builds it on first lookup, so repeated
    // calls return the same instance.
    return coreArcGISTiledLayer != null ? WRAPPER_CACHE.get(coreArcGISTiledLayer) : null;
  }

  private static final WrapperCache.Factory<CoreArcGISTiledLayer, ArcGISTiledLayer> WRAPPER_CALLBACK =
      new WrapperCache.Factory<CoreArcGISTiledLayer, ArcGISTiledLayer>() {
        @Override
        public ArcGISTiledLayer create(CoreArcGISTiledLayer coreArcGISTiledLayer) {
          // Layers built here come from an existing core object, so they are not put into the
          // cache again; the cache stores what the factory returns.
          return new ArcGISTiledLayer(coreArcGISTiledLayer, null, false);
        }
      };
  private static final WrapperCache<CoreArcGISTiledLayer, ArcGISTiledLayer> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  private ArcGISTiledLayer(CoreArcGISTiledLayer coreArcGISTiledLayer, PortalItem portalItem,
      boolean addToCache) {
    // The second argument is passed as false to the superclass; this class registers itself in its
    // own cache below.
    super(coreArcGISTiledLayer, false);
    mCoreArcGISTiledLayer = coreArcGISTiledLayer;

    // handle portal item lookup or creation
    if (portalItem == null) {
      // When no portal item is given, the item is taken from the core layer, which may yield null
      // for URL or tile cache sources.
      mItem = ValueConverter.toPortalItem(coreArcGISTiledLayer.getItem());
    } else {
      mItem = portalItem;
    }

    if (addToCache) {
      // Public constructors register the wrapper so that later createFromInternal calls for this
      // core layer return this same object.
      WRAPPER_CACHE.put(this, mCoreArcGISTiledLayer);
    }

    // The sublayer list wraps what the core layer returns for this call; it is built once and the
    // same list is returned on every call.
    mSublayers = new ListenableListImpl<>(null, mCoreArcGISTiledLayer.getTiledSublayers());
  }

  /**
   * Creates an ArcGISTiledLayer from a PortalItem.
   *
   * @param portalItem the portal item to load. It must be non null.
   */
  public ArcGISTiledLayer(PortalItem portalItem) {
    this(createCoreFromPortalItem(portalItem), portalItem, true);
  }

  private static CoreArcGISTiledLayer createCoreFromPortalItem(PortalItem portalItem) {

    // Checked before the core constructor runs, so a null argument fails here and no core layer is
    // created.
    Preconditions.checkNotNull(portalItem, "portalItem");
    return new CoreArcGISTiledLayer(portalItem.getInternal());
  }

  /**
   * Creates an ArcGISTiledLayer from a URL.
   *
   * @param url the URL of the tiled map service. It must be non null.
   */
  public ArcGISTiledLayer(String url) {
    this(createCoreFromUrl(url), null, true);
  }

  private static CoreArcGISTiledLayer createCoreFromUrl(String url) {

    Preconditions.checkNotNull(url, "url");
    return new CoreArcGISTiledLayer(url);
  }

  /**
   * Creates an ArcGISTiledLayer from a local cache.
   *
   * @param tileCache to be used for this ArcGISTiledLayer. It must be non null.
   */
  public ArcGISTiledLayer(TileCache tileCache) {
    this(createCoreFromTileCache(tileCache), null, true);
  }

  private static CoreArcGISTiledLayer createCoreFromTileCache(TileCache tileCache) {

    Preconditions.checkNotNull(tileCache, "tileCache");
    return new CoreArcGISTiledLayer(tileCache.getInternal());
  }

  /**
   * Returns a copy of this layer, including copies of its credential and request configuration.
   */
  public ArcGISTiledLayer copy() {

    // The core copy is new, so createFromInternal builds and caches a fresh wrapper for it.
    ArcGISTiledLayer arcGISTiledLayer =
        ArcGISTiledLayer.createFromInternal((CoreArcGISTiledLayer) mCoreArcGISTiledLayer.copy());
    // Credential and request configuration live only in this wrapper, so they must be copied by
    // hand or the copy would lose them.
    arcGISTiledLayer.mCredential = mCredential == null ? null : mCredential.copy();
    arcGISTiledLayer.mRequestConfiguration =
        mRequestConfiguration != null ? mRequestConfiguration.copy() : null;
    return arcGISTiledLayer;
  }

  /**
   * Gets the refresh interval of this ArcGISTiledLayer in milliseconds.
   *
   * @return the refresh interval in milliseconds
   */
  public long getRefreshInterval() {
    // The value comes straight from the core layer and nothing is cached here, so it reflects
    // later setRefreshInterval calls.
    return mCoreArcGISTiledLayer.getRefreshInterval();
  }

  /**
   * Sets the refresh interval of this ArcGISTiledLayer in milliseconds.
   *
   * @param refreshIntervalMilliseconds the refresh interval in milliseconds
   */
  public void setRefreshInterval(long refreshIntervalMilliseconds) {
    // Zero passes this check; only negative intervals are rejected.
    Preconditions.checkNotNegative(refreshIntervalMilliseconds, "refreshIntervalMilliseconds");
    mCoreArcGISTiledLayer.setRefreshInterval(refreshIntervalMilliseconds);
  }

  /**
   * Returns the core object.
   */
  @Override
  public CoreArcGISTiledLayer getInternal() {
    return mCoreArcGISTiledLayer;
  }

  /**
   * Sets the optional Credential needed to access the resource.
   *
   * @param credential A valid Credential object
   * @see #getCredential()
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Gets the optional Credential needed to access the resource.
   *
   * @return the Credential associated with this ArcGISTiledLayer
   * @see #setCredential(Credential)
   */
  @Override
  public Credential getCredential() {
    return mCredential;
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
   * Gets the optional request configuration parameters needed to access the resource.
   *
   * @return the RequestConfiguration associated with this ArcGISTiledLayer
   * @see #setRequestConfiguration(RequestConfiguration)
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Returns the URI of this ArcGISTiledLayer.
   *
   * @return a service url
   */
  @Override
  public String getUri() {
    return mCoreArcGISTiledLayer.getURI();
  }

  /**
   * Gets the map service information.
   */
  public ArcGISMapServiceInfo getMapServiceInfo() {

    // Built lazily once and then reused; the first non-null result is kept for the life of this
    // layer.
    if (mMapServiceInfo == null) {
      mMapServiceInfo =
          ArcGISMapServiceInfo.createFromInternal(mCoreArcGISTiledLayer.getMapServiceInfo());
    }
    return mMapServiceInfo;
  }

  /**
   * Gets the sublayers of this layer.
   */
  public ListenableList<ArcGISSublayer> getSublayers() {
    return mSublayers;
  }

  /**
   * Runs a tile download on the shared executor and reports the result back to the core tile
   * request when the future finishes. The future is returned so the caller can track it.
   */
  private ListenableFuture<TileResponse> requestTile(final CoreTileRequest tileRequest) {

    final ListenableFutureTask<TileResponse> future =
        new ListenableFutureTask<>(new Callable<TileResponse>() {
          @Override
          public TileResponse call() throws IOException {

            // Runs on an executor thread; an IOException thrown here surfaces through future.get()
            // in the done listener.
            return new TileRequestExecutor(ArcGISTiledLayer.this, tileRequest
                .getUri(), ValueConverter.convert(tileRequest.getParameters())).execute();
          }
        });

    future.addDoneListener(new Runnable() {

      @Override
      public void run() {
        // Every outcome ends in exactly one completion call below, unless the request was
        // cancelled.
        TileResponse httpResponse = null;
        boolean hasNoDataETag = false;
        byte[] tileContent = null;
        Throwable tileLoadError = null;

        try {
          httpResponse = future.get();

          //Check if the current response to a TileRequest matches the dummy tile which
          //the server uses to represent "no data" situations
          String currentETag = null;
          Header[] headers = httpResponse.getHeaders();
          // Header names are matched case-insensitively, and only the first ETag header is used.
          for (Header header : headers) {
            if (header.getName().equalsIgnoreCase("ETag")) {
              currentETag = header.getValue();
              break;
            }
          }
          // A no-data request stores its ETag, which may be null. Later tile responses are
          // compared against it, so tiles requested before it arrives are never flagged as no
          // data.
          if (tileRequest.isNoDataTile()) {
           /*
            * Remember the etag of this request to recognize "no data" tiles in later responses.
            */
            mNoDataTileETag = currentETag;
          } else {
            /*
             * A response whose etag matches the remembered one is a "no data" tile.
             */
            if (currentETag != null) {
            // A response without an ETag is never treated as a no-data tile.
            hasNoDataETag = currentETag.equals(mNoDataTileETag);
            }
          }

          /*
           * Get the tileContent, if the current tile does not match the "no data" tile pattern.
           */
          if (!hasNoDataETag) {
            // Content is skipped for no-data tiles, so tileContent stays null in that case.
            tileContent = httpResponse.getContent();
          }
        } catch (Exception e) {
          // Errors from the download or from reading the response are converted and passed to the
          // core request, not rethrown.
          tileLoadError = ExceptionConverter.convert(e);
        }

        // A cancelled request gets no completion call at all.
        if (!tileRequest.isCanceled()) {
          // An error takes priority: if loading failed, the error is delivered even when a no-data
          // ETag matched.
          if (tileLoadError == null && hasNoDataETag) {
            //no data for this tile
            tileRequest.handleNoDataTileResponse();
          } else {
            //Load the tile data with the request
            tileRequest.handleResponse(tileContent, tileLoadError);
          }
        }
      }
    });

    // The done listener is attached before execution starts, so a fast completion cannot run
    // without it.
    ExecutorProvider.getExecutor().execute(future);

    return future;
  }

  /**
   * Sends load requests to the shared handler and tile requests to requestTile. Any other type, or
   * any failure while dispatching, completes the request with the error and returns null.
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {

    ListenableFuture<?> future = null;

    try {
      switch (request.getObjectType()) {

        case LOADREQUEST:
          future = RequestHandler.handleRequest(request, this);
          break;
        case TILEREQUEST:
          future = requestTile((CoreTileRequest) request);
          break;
        default:
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // The request is completed with the error instead of throwing, so the core side never waits
      // on a request that failed to start.
      request.handleResponse(null, e);
    }
    return future;
  }

  @Override
  protected byte[] getTile(TileKey tileKey) {
    // Tiles are fetched through onRequestRequired, so this path is not supported.
    throw new UnsupportedOperationException("Not implemented");
  }
}
