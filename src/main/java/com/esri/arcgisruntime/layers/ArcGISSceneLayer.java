package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreArcGISSceneLayer;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.view.LayerSceneProperties;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * A layer that displays an ArcGIS scene service, created from a URL or a {@link PortalItem}.
 */
public final class ArcGISSceneLayer extends Layer implements RemoteResource {

  /**
   * The factory passes a null portal item, so the constructor reads the item from the core layer.
   * It passes false so the constructor does not add to the cache.
   */
  private static final WrapperCache.Factory<CoreArcGISSceneLayer, ArcGISSceneLayer> WRAPPER_CALLBACK = new WrapperCache.Factory<CoreArcGISSceneLayer, ArcGISSceneLayer>() {
    @Override
    public ArcGISSceneLayer create(CoreArcGISSceneLayer arg) {
      return new ArcGISSceneLayer(arg, null, false);
    }
  };

  private static final WrapperCache<CoreArcGISSceneLayer, ArcGISSceneLayer> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  private final CoreArcGISSceneLayer mCoreArcGISSceneLayer;
  private FeatureTable mFeatureTable;

  // RemoteResource state
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  /**
   * A null portalItem means the item is converted from the core layer. Otherwise the caller's
   * instance is kept as mItem.
   */
  private ArcGISSceneLayer(CoreArcGISSceneLayer coreArcGISSceneLayer, PortalItem portalItem, boolean addToCache) {
    super(coreArcGISSceneLayer);

    mCoreArcGISSceneLayer = coreArcGISSceneLayer;
    if (portalItem == null) {
      mItem = ValueConverter.toPortalItem(mCoreArcGISSceneLayer.getItem());
    } else {
      mItem = portalItem;
    }

    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreArcGISSceneLayer);
    }
  }

  /**
   * Creates an ArcGIS SceneService layer from a URL.
   *
   * @param url URL of the scene service
   */
  public ArcGISSceneLayer(String url) {
    this(createCoreLayerFromUri(url), null, true);
  }

  /**
   * Creates an ArcGIS SceneService layer from a Portal Item.
   *
   * @param portalItem Item referencing an ArcGIS SceneService.
   */
  public ArcGISSceneLayer(PortalItem portalItem) {
    // Passing the same portalItem keeps the caller's instance rather than a converted one.
    this(createCoreLayerFromItem(portalItem), portalItem, true);
  }

  /**
   * Adds a single feature to this layer's selection.
   *
   * @param feature feature to add to this layer's selection
   */
  public void selectFeature(Feature feature) {
    Preconditions.checkNotNull(feature, "feature");
    mCoreArcGISSceneLayer.selectFeature(feature.getInternal());
  }

  /**
   * Adds all given features to this layer's selection.
   *
   * @param features A list of features to add to the selection
   */
  public void selectFeatures(Iterable<Feature> features) {
    // Only the Iterable itself is checked here. Its elements are handed to toCoreCollection
    // unchecked.
    Preconditions.checkNotNull((Object) features, "features");
    mCoreArcGISSceneLayer.selectFeatures(ListConverter.toCoreVector(features, Feature.class));
  }


  /**
   * Returns the features currently in this layer's selection.
   * 
   * Returns a ListenableFuture that can be awaited or stored for later processing.
   *
   * @return Returns A list of features currently in this layer's selection.
   */
  public ListenableFuture<FeatureQueryResult> getSelectedFeaturesAsync() {

    // Wraps the core's asynchronous selection query. Each core result element is converted to a
    // FeatureQueryResult when the task completes.
    TaskFuture<FeatureQueryResult> result = new TaskFuture<FeatureQueryResult>(
        mCoreArcGISSceneLayer.getSelectedFeatures()) {
      @Override
      public FeatureQueryResult convert(CoreElement coreElement) {
        return FeatureQueryResult.createFromInternal(coreElement.getValueAsFeatureQueryResult());
      }
    };
    return result;
  }

  /**
   * Removes a single feature from this layer's selection.
   *
   * @param feature feature to remove from this layer's selection
   */
  public void unselectFeature(Feature feature) {
    Preconditions.checkNotNull(feature, "feature");
    
    mCoreArcGISSceneLayer.unselectFeature(feature.getInternal());
  }

  /**
   * Removes all given features from this layer's selection.
   *
   * @param features A list of features to remove from the selection.
   */
  public void unselectFeatures(Iterable<Feature> features) {
    Preconditions.checkNotNull((Object) features, "features");
    
    mCoreArcGISSceneLayer.unselectFeatures(ListConverter.toCoreVector(features, Feature.class));
  }

  /**
   * Clears this layer's selection.
   */
  public void clearSelection() {
    
    mCoreArcGISSceneLayer.clearSelection();
  }

  /*
   * Ensures that object is not null and calls the JNI function to create the underlying CoreObject
   */
  private static CoreArcGISSceneLayer createCoreLayerFromUri(String uri) {
    // verify the data source URI
    Preconditions.checkNotNull(uri, "dataSourceUri");

    return new CoreArcGISSceneLayer(uri);
  }

  /*
   * Ensures that object is not null and calls the JNI function to create the underlying CoreObject
   */
  private static CoreArcGISSceneLayer createCoreLayerFromItem(PortalItem item) {
    // verify item parameter
    Preconditions.checkNotNull(item, "portalItem");

    return new CoreArcGISSceneLayer(item.getInternal());
  }

  public static ArcGISSceneLayer createFromInternal(CoreArcGISSceneLayer coreObject) {
    if (coreObject == null) {
      return null;
    }

    return WRAPPER_CACHE.get(coreObject);
  }

  /**
   * The core layer is copied first and wrapped through the cache. The factory passes no portal
   * item, so the copy's item comes from the copied core.
   */
  public ArcGISSceneLayer copy() {
    CoreArcGISSceneLayer coreCopy = (CoreArcGISSceneLayer) mCoreArcGISSceneLayer.copy();
    ArcGISSceneLayer mapImageLayerCopy = ArcGISSceneLayer.createFromInternal(coreCopy);

    // The field is read once into a local. The copy gets its own credential, and null stays null.
    Credential credential = mCredential;
    mapImageLayerCopy.mCredential = credential == null ? null : credential.copy();

    // The request configuration is copied the same way, so later changes to either layer's
    // configuration do not affect the other.
    RequestConfiguration configuration = mRequestConfiguration;
    mapImageLayerCopy.mRequestConfiguration = configuration == null ? null : configuration.copy();

    return mapImageLayerCopy;
  }

  /**
   * Gets the feature table associated with this layer.
   *
   * @return feature table associated with this layer
   */
  public FeatureTable getFeatureTable() {
    // Converted on first call and cached while non-null.
    if (mFeatureTable == null) {
      mFeatureTable = ValueConverter.toFeatureTable(mCoreArcGISSceneLayer.getFeatureTable());
    }
    return mFeatureTable;
  }

  /**
   * Sets how the features of this layer are placed relative to the surface.
   * @param surfacePlacement the surface placement for this layer
   */
  public void setSurfacePlacement(LayerSceneProperties.SurfacePlacement surfacePlacement) {
    Preconditions.checkNotNull(surfacePlacement, "surfacePlacement");
    mCoreArcGISSceneLayer.setSurfacePlacement(ValueConverter.toCoreSurfacePlacement(surfacePlacement));
  }

  /**
   * Gets the current surface placement for this layer.
   *
   * @return the current surface placement
   */
  public LayerSceneProperties.SurfacePlacement getSurfacePlacement() {
    return ValueConverter.toSurfacePlacement(mCoreArcGISSceneLayer.getSurfacePlacement());
  }

  /**
   * Sets the altitude offset used when rendering the layer.
   *
   * @param altitudeOffset an offset value to raise or lower the layer by.
   */
  public void setAltitudeOffset(double altitudeOffset) {
    mCoreArcGISSceneLayer.setAltitudeOffset(altitudeOffset);
  }

  /**
   * Returns the altitude offset used when rendering the layer.
   *
   * @return the altitude offset used when rendering the layer
   */
  public double getAltitudeOffset() {
    return mCoreArcGISSceneLayer.getAltitudeOffset();
  }

  /**
   * Only load and scene requests are served. Any other type throws inside the try. That exception,
   * and any thrown by RequestHandler, is reported to the core request through handleResponse, and
   * null is returned.
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    ListenableFuture<?> future = null;
    try {
      switch (request.getObjectType()) {
        case LOADREQUEST:
        case SCENEREQUEST:
          future = RequestHandler.handleRequest(request, this);
          break;
        default:
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      request.handleResponse(null, e);
    }
    return future;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public String getUri() {
    return mCoreArcGISSceneLayer.getURI();
  }

  @Override
  public String getName() {
    // The name is returned whatever the load status of the layer.
    return super.getName();
  }

}
