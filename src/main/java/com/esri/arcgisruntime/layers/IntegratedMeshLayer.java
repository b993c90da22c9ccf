package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreIntegratedMeshLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * Layer referencing an integrated mesh.
 */
public final class IntegratedMeshLayer extends Layer implements RemoteResource {

  private final CoreIntegratedMeshLayer mCoreIntegratedMeshLayer;

  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  /**
   * Creates a new instance of this class associated with the specified url.
   *
   * @param url integrated mesh server URL
   */
  public IntegratedMeshLayer(String url) {

    // The PortalItem is null here, so the constructor reads the item from the core layer instead.
    this(createCoreLayer(url), null, true);
  }

  /**
   * Creates a new instance of this class associated with the specified PortalItem.
   *
   * @param integratedMeshServiceItem PortalItem containing integrated mesh service
   */
  public IntegratedMeshLayer(PortalItem integratedMeshServiceItem) {

    this(createCoreLayer(integratedMeshServiceItem), integratedMeshServiceItem, true);
  }

  private static CoreIntegratedMeshLayer createCoreLayer(String url) {

    // Empty or null URLs are rejected before a core layer is made; the error names the argument
    // "uri".
    Preconditions.checkNotEmpty(url, "uri");
    return new CoreIntegratedMeshLayer(url);
  }

  private static CoreIntegratedMeshLayer createCoreLayer(PortalItem integratedMeshServiceItem) {

    Preconditions.checkNotNull(integratedMeshServiceItem, "portalItem");
    return new CoreIntegratedMeshLayer(integratedMeshServiceItem.getInternal());
  }

  /**
   * Creates a new instance of this class with the specified core IntegratedMeshLayer.
   */
  private IntegratedMeshLayer(CoreIntegratedMeshLayer coreIntegratedMeshLayer, PortalItem portalItem, boolean addToCache) {

    super(coreIntegratedMeshLayer);
    mCoreIntegratedMeshLayer = coreIntegratedMeshLayer;

    // When the layer was built from a PortalItem that instance is kept, so callers get back the
    // same object they passed in.
    if (portalItem == null) {
      mItem = ValueConverter.toItem(mCoreIntegratedMeshLayer.getItem());
    } else {
      mItem = portalItem;
    }

    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreIntegratedMeshLayer);
    }
  }

  /**
   * Gets the altitude offset of the IntegratedMeshLayer.
   *
   * @return double containing the altitude offset
   */
  public double getAltitudeOffset() {

    return mCoreIntegratedMeshLayer.getAltitudeOffset();
  }

  /**
   * Sets the altitude offset of the IntegratedMeshLayer.
   */
  public void setAltitudeOffset(double altitudeOffset) {

    mCoreIntegratedMeshLayer.setAltitudeOffset(altitudeOffset);
  }

  @Override public CoreIntegratedMeshLayer getInternal() {
    return mCoreIntegratedMeshLayer;
  }

  /**
   * Returns authentication credentials for the mesh layer.
   */
  @Override public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the authentication credential for the resource.
   *
   * @param credential authentication credentials
   */
  @Override public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Returns the custom request configuration to apply when resolving online network requests.
   */
  @Override public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Sets the custom request configuration to apply when resolving online network requests.
   */
  @Override public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Returns the network URL for this resource.
   */
  @Override public String getUri() {
    return mCoreIntegratedMeshLayer.getUri();
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    ListenableFuture<?> pendingResponse = null;

    // Any failure, including an unsupported request type, is reported to core through respond and
    // the method returns null, so the base class then finishes the request.
    try {
      switch (request.getObjectType()) {
        // Scene and load requests both fetch through this layer, so its credential and request
        // configuration apply to them.
        case SCENEREQUEST:
        case LOADREQUEST:
          pendingResponse = RequestHandler.handleRequest(request, this);
          break;
        default:
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      request.handleResponse(null, e);
    }

    return pendingResponse;
  }

  private static final WrapperCache.Factory<CoreIntegratedMeshLayer, IntegratedMeshLayer> WRAPPER_CALLBACK
      = new WrapperCache.Factory<CoreIntegratedMeshLayer, IntegratedMeshLayer>() {
    @Override
    public IntegratedMeshLayer create(CoreIntegratedMeshLayer coreLayer) {
      // Wrappers built on demand for an existing core layer take the item from core and are not
      // added again, since getOrCreate stores them.
      return new IntegratedMeshLayer(coreLayer, null, false);
    }
  };

  private static final WrapperCache<CoreIntegratedMeshLayer, IntegratedMeshLayer> WRAPPER_CACHE
      = new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Creates from a core layer.
   *
   * @param layer core layer
   */
  public static IntegratedMeshLayer createFromInternal(CoreIntegratedMeshLayer layer) {

    return layer != null ? WRAPPER_CACHE.get(layer) : null;
  }

}
