package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreServiceImageTiledLayer;
import com.esri.arcgisruntime.internal.jni.id;
import com.esri.arcgisruntime.internal.jni.CoreTileKey;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

/**
 * Represents a specialized {@link ImageTiledLayer} for displaying image tiles from web service.
 */
public abstract class ServiceImageTiledLayer extends ImageTiledLayer implements RemoteResource {

  /**
   * Credential and request configuration are Java-side state only. copyTo copies them to clones.
   */
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;
  private id mCoreTileCallbackListener;
  private final CoreServiceImageTiledLayer mCoreServiceImageTiledLayer;

  /**
   * Constructs a ServiceImageTiledLayer with a tile info and full extent envelope.
   *
   * @param tileInfo   The {@link TileInfo} associated with the layer's tiles.
   * @param fullExtent The layer's full extent envelope.
   */
  protected ServiceImageTiledLayer(TileInfo tileInfo, Envelope fullExtent) {
    // The native layer must exist and be assigned before the tile callback is attached below.
    this(createCoreLayer(tileInfo, fullExtent), true);

    // informs the core of the tile url for each tile it requests
    mCoreTileCallbackListener = new id() {
      @Override
      public void a(CoreTileKey coreTileKey) {
        // Subclasses build the URL from the tile key. The key is released only after setTileUrl
        // has used it.
        String tileUrl = getTileUrl(TileKey.createFromInternal(coreTileKey));
        mCoreServiceImageTiledLayer.setRequest(coreTileKey, tileUrl, null);
        coreTileKey.release();
      }
    };

    // Only layers built from tile info and extent get this callback. The other constructor
    // installs none.
    mCoreServiceImageTiledLayer.setGenerateRequestListener(mCoreTileCallbackListener);
  }

  /**
   * @param coreServiceImageTiledLayer native reference for a ServiceImageTiledLayer
   * @param isWrapperFirst             true if this is the first wrapper created for the given core
   */
  protected ServiceImageTiledLayer(CoreServiceImageTiledLayer coreServiceImageTiledLayer, boolean isWrapperFirst) {
    // isWrapperFirst is passed up so the ImageTiledLayer chain decides cache registration.
    super(coreServiceImageTiledLayer, isWrapperFirst);
    this.mCoreServiceImageTiledLayer = coreServiceImageTiledLayer;
  }

  /**
   * Creates a core image layer with the given tile information and full extent.
   *
   * @param tileInfo   The {@link TileInfo} associated with the layer's tiles.
   * @param fullExtent The layer's full extent envelope.
   * @return native reference for a ServiceImageTiledLayer
   */
  private static CoreServiceImageTiledLayer createCoreLayer(TileInfo tileInfo, Envelope fullExtent) {
    Preconditions.checkNotNull(tileInfo, "tileInfo");
    Preconditions.checkNotNull(fullExtent, "fullExtent");
    return new CoreServiceImageTiledLayer(tileInfo.getInternal(), fullExtent.getInternal());
  }

  /**
   * Implemented by derived classes to indicate that an extra request is required to load or refresh the layer.
   *
   * @param request the request
   * @return the future created for this request
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    ListenableFuture future = null;
    try {
      // This resource's own credential and request configuration are applied to the request.
      future = RequestHandler.handleRequest(request, this);
    } catch (Exception ex) {
      // so the listener is signalled
      request.handleResponse(null, ex);
    }
    return future;
  }

  /**
   * Not supported; tiles of this layer are located through {@link #getTileUrl(TileKey)}.
   *
   * @param tileKey {@link TileKey}, specifying the tile's position in the TileInfo
   * @throws UnsupportedOperationException always
   */
  @Override
  protected byte[] getTile(TileKey tileKey) {
    // Always throws, because this layer supplies tiles through getTileUrl only.
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Sets the authentication credential to use to access secured content.
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Gets the authentication credential for this resource.
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the Request Configuration for this resource.
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Gets the Request Configuration for this resource.
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }


  /**
   * @exclude
   */
  @Override
  public CoreServiceImageTiledLayer getInternal() {
    return mCoreServiceImageTiledLayer;
  }

  /**
   * Derived classes should implement this method to provide tile url for the given tileKey.
   *
   * @param tileKey {@link TileKey}, specifying the tile's position in the TileInfo
   * @return String tile url
   */
  protected abstract String getTileUrl(TileKey tileKey);

  /**
   * @exclude
   */
  protected void copyTo(ServiceImageTiledLayer serviceImageTiledLayer) {
    // This will copy the state of the current object into the ServiceImageTiledLayer

    // copy the credential to the ServiceImageTiledLayer
    serviceImageTiledLayer.mCredential = (mCredential == null) ? null : mCredential.copy();
    // copy the request configuration to cloned layer
    serviceImageTiledLayer.mRequestConfiguration = (mRequestConfiguration == null) ? null : mRequestConfiguration
        .copy();

  }
}
