package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CorePointCloudLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

/**
 * A layer that displays a point cloud layer.
 */
public final class PointCloudLayer extends Layer implements RemoteResource {

  /**
   * The cache builds a wrapper with no portal item. The constructor then takes the item from the
   * native layer.
   */
  private final static WrapperCache.Factory<CorePointCloudLayer, PointCloudLayer> WRAPPER_CALLBACK = new WrapperCache
      .Factory<CorePointCloudLayer, PointCloudLayer>() {
    @Override
    public PointCloudLayer create(CorePointCloudLayer corePointCloudLayer) {
      return new PointCloudLayer(corePointCloudLayer, null, false);
    }
  };
  private final static WrapperCache<CorePointCloudLayer, PointCloudLayer> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);
  private final CorePointCloudLayer mCorePointCloudLayer;
  /**
   * Held only on the Java side and read when requests are handled through RequestHandler. Null
   * until set.
   */
  private RequestConfiguration mRequestConfiguration;
  private Credential mCredential;

  /**
   * Constructs a {@link com.esri.arcgisruntime.layers.PointCloudLayer} with a {@link PortalItem}.
   *
   * @param portalItem item referencing an {@link com.esri.arcgisruntime.layers.PointCloudLayer}
   */
  public PointCloudLayer(PortalItem portalItem) {
    // createCoreLayer runs before this(...), so a null item fails the precondition before any
    // native layer exists.
    this(createCoreLayer(portalItem), portalItem, true);
  }

  /**
   * Constructs a {@link com.esri.arcgisruntime.layers.PointCloudLayer} using a URI.
   *
   * @param url the URI of the layer's source
   */
  public PointCloudLayer(String url) {
    this(createCoreLayer(url), null, true);
  }

  /**
   * A private constructor.
   *
   * @param corePointCloudLayer native reference for a {@link com.esri.arcgisruntime.layers.PointCloudLayer}
   * @param portalItem          a PortalItem
   * @param isWrapperFirst      indicates whether this wrapper object is using an unwrapped version of the
   *                            underlying native layer object
   */
  private PointCloudLayer(CorePointCloudLayer corePointCloudLayer, PortalItem portalItem, boolean isWrapperFirst) {
    super(corePointCloudLayer);
    mCorePointCloudLayer = corePointCloudLayer;
    // With no item given, the item is read back from the native layer. A layer built from a URL
    // may have none.
    if (portalItem == null) {
      mItem = ValueConverter.toPortalItem(corePointCloudLayer.getItem());
    } else {
      mItem = portalItem;
    }
    // Only publicly constructed layers register themselves. Cache-created wrappers are already
    // recorded by the cache.
    if (isWrapperFirst) {
      WRAPPER_CACHE.put(this, mCorePointCloudLayer);
    }
  }

  /**
   * Validates the input {@link com.esri.arcgisruntime.portal.PortalItem} and creates a new core layer from the input
   * item.
   *
   * @param portalItem a Portal Item to initialize this layer
   * @return native reference for an {@link com.esri.arcgisruntime.layers.PointCloudLayer}
   */
  private static CorePointCloudLayer createCoreLayer(PortalItem portalItem) {
    Preconditions.checkNotNull(portalItem, "portalItem");
    return new CorePointCloudLayer(portalItem.getInternal());
  }

  /**
   * Validates the input url and creates a new core layer from it.
   *
   * @param url the URI of the layer's source
   * @return native reference for an {@link com.esri.arcgisruntime.layers.PointCloudLayer}
   */
  private static CorePointCloudLayer createCoreLayer(String url) {
    // The error names the argument "uri", although the parameter is called url.
    Preconditions.checkNotNull(url, "uri");
    return new CorePointCloudLayer(url);
  }

  /**
   * Gets the altitude offset value added to the elevation of all points.
   */
  public double getAltitudeOffset() {
    return mCorePointCloudLayer.getAltitudeOffset();
  }

  /**
   * Sets the altitude offset value added to the elevation of all points.
   */
  public void setAltitudeOffset(double altitudeOffset) {
    mCorePointCloudLayer.setAltitudeOffset(altitudeOffset);
  }

  /**
   * Returns the URI of this object's source.
   */
  @Override
  public String getUri() {
    return mCorePointCloudLayer.getURI();
  }

  /**
   * Gets the authentication credential for this resource.
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the authentication credential to use to access secured content.
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Gets the Request Configuration for this resource.
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Set the Request Configuration for this resource.
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    // Stays null when handling fails. The failure is reported through the request instead of being
    // thrown.
    ListenableFuture future = null;
    try {
      // Only load and service requests are handled. Any other type throws, and the catch block
      // below turns that into an error response.
      switch (request.getObjectType()) {
        case LOADREQUEST:
        case SERVICEREQUEST:
          future = RequestHandler.handleRequest(request, this);
          break;
        default:
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception ex) {
      // so the listener is signalled
      request.handleResponse(null, ex);
    }
    return future;
  }

  /**
   * Returns the corresponding wrapper instance of {@code PointCloudLayer}.
   *
   * @param corePointCloudLayer native reference for a {@code PointCloudLayer}
   * @return the {@code PointCloudLayer} object
   */
  public static PointCloudLayer createFromInternal(CorePointCloudLayer corePointCloudLayer) {
    // A null native reference yields null instead of a cache lookup.
    return corePointCloudLayer != null ? WRAPPER_CACHE.get(corePointCloudLayer) : null;
  }

  /**
   * Returns the internal core object.
   */
  @Override
  public CorePointCloudLayer getInternal() {
    return mCorePointCloudLayer;
  }
}
