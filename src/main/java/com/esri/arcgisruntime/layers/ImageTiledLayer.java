package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.jni.CoreImageTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreTileRequest;
import com.esri.arcgisruntime.internal.jni.RequestType;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.concurrent.Callable;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * Layer that draws images in a non-overlapping tiling scheme. Calls {@link #getTile(TileKey)} from within a
 * {@linkplain Callable Callable&lt;byte[]&gt;} to load each tile before displaying it.
 */
public abstract class ImageTiledLayer extends ImageAdjustmentLayer {

  private final CoreImageTiledLayer mCoreImageTiledLayer;
  private TileInfo mTileInfo;

  /**
   * Creates a new instance of this class with the specified {@link TileInfo} and full extent.
   *
   * @param tileInfo   tiling scheme
   * @param fullExtent full extent of the image
   */
  protected ImageTiledLayer(TileInfo tileInfo, Envelope fullExtent) {

    // The core layer is built and null-checked before the protected constructor runs, and the new
    // wrapper registers itself in the cache so later lookups of the same core layer return it.
    this(createCoreLayer(tileInfo, fullExtent), true);
  }

  private static CoreImageTiledLayer createCoreLayer(TileInfo tileInfo, Envelope fullExtent) {

    Preconditions.checkNotNull(tileInfo, "tileInfo");
    Preconditions.checkNotNull(fullExtent, "fullExtent");
    return new CoreImageTiledLayer(tileInfo.getInternal(), fullExtent.getInternal());
  }

  /**
   * Creates a new instance of this class wrapping the corresponding core object.
   *
   * @param coreLayer  object in core
   * @param addToCache whether to register this instance in the wrapper cache
   */
  protected ImageTiledLayer(CoreImageTiledLayer coreLayer, boolean addToCache) {

    super(coreLayer);
    mCoreImageTiledLayer = coreLayer;
    // Pass false when the caller already holds or will register a wrapper for this core layer, so
    // the cache keeps one wrapper per core object.
    if (addToCache) {
      WRAPPER_CACHE.put(this, coreLayer);
    }
  }

  /**
   * Not implemented; always throws {@link UnsupportedOperationException}.
   */
  public BufferSize getBufferSize() {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Not implemented; always throws {@link UnsupportedOperationException}.
   */
  public void setBufferSize(BufferSize bufferSize) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Gets the behavior for no data tiles.
   */
  public NoDataTileBehavior getNoDataTileBehavior() {

    return ValueConverter.toNoDataTileBehavior(mCoreImageTiledLayer.getNoDataTileBehavior());
  }

  /**
   * Sets the behavior for no data tiles.
   *
   * @param noDataTileBehavior the behavior to use when handling no data tiles
   */
  public void setNoDataTileBehavior(NoDataTileBehavior noDataTileBehavior) {

    // Null is rejected before conversion, so the core value is never set from a missing behavior.
    Preconditions.checkNotNull(noDataTileBehavior, "noDataTileBehavior");
    mCoreImageTiledLayer.setNoDataTileBehavior(ValueConverter.toCoreNoDataTileBehavior(noDataTileBehavior));
  }

  /**
   * Defines the tiling scheme information of this ImageTiledLayer.
   *
   * @return tile info
   */
  public TileInfo getTileInfo() {

    // The wrapper is built on first call and reused afterwards; later changes in core to the tile
    // info are not picked up.
    if (mTileInfo == null) {
      mTileInfo = TileInfo.createFomInternal(mCoreImageTiledLayer.getTileInfo());
    }

    return mTileInfo;
  }

  /**
   * Gets the image tile.
   *
   * @param key tile key representing the row, column and level
   * @return the tile
   */
  protected abstract byte[] getTile(TileKey key);

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {

    ListenableFutureTask pendingResponse = null;
    // Only tile requests are served; any other type returns null, which the base class treats as
    // nothing to wait for and finishes the request at once.
    if (request.getObjectType() == RequestType.TILEREQUEST) {

      // The key is converted before the callable is built, so the background call does not touch
      // the core request to get it.
      final TileKey tileKey = TileKey.createFromInternal(((CoreTileRequest) request).getTileKey());

      Callable<byte[]> callable = new Callable<byte[]>() {
        @Override
        public byte[] call() {
          // Runs off the calling thread through the request handler; the returned bytes become the
          // tile response.
          return getTile(tileKey);
        }
      };

      pendingResponse = RequestHandler.handleCallable(request, callable);
    }

    return pendingResponse;
  }

  @Override
  public CoreImageTiledLayer getInternal() {

    return mCoreImageTiledLayer;
  }

  private static final WrapperCache.Factory<CoreImageTiledLayer, ImageTiledLayer> WRAPPER_CALLBACK
      = new WrapperCache.Factory<CoreImageTiledLayer, ImageTiledLayer>() {
    @Override
    public ImageTiledLayer create(CoreImageTiledLayer coreLayer) {
      // Custom tiled layers are only ever made by subclass constructors that register themselves,
      // so the cache must never need to build one; reaching here means a core layer with no
      // registered wrapper.
      throw new IllegalStateException("Unexpected call to create a wrapper for a custom ImageTiledLayer.");
    }
  };
  private static final WrapperCache<CoreImageTiledLayer, ImageTiledLayer> WRAPPER_CACHE
      = new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Creates from a core layer.
   *
   * @param layer core layer
   */
  public static ImageTiledLayer createFromInternal(CoreImageTiledLayer layer) {

    // A null core layer gives null instead of a cache lookup.
    return layer != null ? WRAPPER_CACHE.get(layer) : null;
  }

  /**
   * Buffer size setting for the {@link ImageTiledLayer}.
   */
  public enum BufferSize {
    NONE,
    SMALL,
    MEDIUM,
    LARGE
  }

  /**
   * Represents Tiled Layer no data tile behavior.
   */
  public enum NoDataTileBehavior {
    /**
     * A lower resolution tile is resampled in place of the missing tile.
     */
    UPSAMPLE,

    /**
     * No data tiles are shown as blank.
     */
    BLANK,

    /**
     * No data tiles show the provider-specific response.
     */
    SHOW,

    /**
     * Unknown behavior.
     */
    UNKNOWN
  }

}
