package com.esri.arcgisruntime.ogc.wfs;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.CoreWFSFeatureTable;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

/**
 * A feature table built from a WFS server.
 *
 * <p>For tables hosted on a WFS server, the {@link WfsLayerInfo} object can be
 * used to configure the table. Alternatively, a {@code WfsFeatureTable} can be
 * constructed with a URL and table name.
 */
public final class WfsFeatureTable extends FeatureTable implements RemoteResource {

  /**
   * Supplies wrappers for native tables that were not created from Java, such as those returned by
   * createFromInternal.
   */
  private static final WrapperCache.Factory<CoreWFSFeatureTable, WfsFeatureTable> WRAPPER_CALLBACK = WfsFeatureTableCallback.INSTANCE;
  /**
   * Keeps one Java wrapper per native table, so lookups return the same instance and any state
   * held in Java is kept.
   */
  private static final WrapperCache<CoreWFSFeatureTable, WfsFeatureTable> WRAPPER_CACHE = new WrapperCache(WRAPPER_CALLBACK);

  private final CoreWFSFeatureTable mCoreWFSFeatureTable;
  /**
   * Set by the layer-info constructor, or loaded lazily from the native table on first access.
   */
  private WfsLayerInfo mWfsLayerInfo;
  /**
   * A cache that the setter keeps in step with the native value.
   */
  private SpatialReference mPreferredSpatialReference;
  /**
   * Stored on the Java side only. It is never pushed to the native table in this class.
   */
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  static WfsFeatureTable wrapWithoutCache(CoreWFSFeatureTable core) {
    return new WfsFeatureTable(core, false);
  }

  /**
   * The public constructors pass true and register themselves. The factory path passes false
   * because the cache adds that wrapper itself.
   */
  private WfsFeatureTable(CoreWFSFeatureTable core, boolean putInCache) {
    super(core);
    mCoreWFSFeatureTable = core;
    if (putInCache) {
      WRAPPER_CACHE.put(this, mCoreWFSFeatureTable);
    }
  }

  /**
   * Gets the WfsFeatureTable that wraps an internal feature table.
   */
  public static WfsFeatureTable createFromInternal(CoreWFSFeatureTable core) {
    // Returns the cached wrapper when there is one. Otherwise the cache builds one through
    // WfsFeatureTableCallback.
    return core != null ? WRAPPER_CACHE.get(core) : null;
  }

  @Override
  public CoreWFSFeatureTable getInternal() {
    return mCoreWFSFeatureTable;
  }

  /**
   * Creates a {@code WfsFeatureTable} from the specified URL and table name.
   */
  public WfsFeatureTable(String url, String tableName) {
    // The arguments are validated inside createCoreTable because the call to this(...) must be the
    // first statement.
    this(createCoreTable(url, tableName), true);
  }

  private static CoreWFSFeatureTable createCoreTable(String url, String tableName) {
    Preconditions.checkNotNull(url, "url");
    Preconditions.checkNotNull(tableName, "tableName");
    return new CoreWFSFeatureTable(url, tableName);
  }

  /**
   * Creates a {@code WfsFeatureTable} from the specified {@link WfsLayerInfo}.
   *
   * @param wfsLayerInfo the info for the WFS layer that this feature table
   *   represents
   */
  public WfsFeatureTable(WfsLayerInfo wfsLayerInfo) {
    this(createCoreTableFromLayerInfo(wfsLayerInfo), true);
    // Keeps the caller's own instance, so getLayerInfo returns it instead of making a new wrapper.
    mWfsLayerInfo = wfsLayerInfo;
  }

  private static CoreWFSFeatureTable createCoreTableFromLayerInfo(WfsLayerInfo wfsLayerInfo) {
    Preconditions.checkNotNull(wfsLayerInfo, "wfsLayerInfo");
    return new CoreWFSFeatureTable(wfsLayerInfo.getInternal());
  }

  /**
   * Gets the feature request mode of the feature table.
   *
   * @return the feature request mode of the feature table
   */
  public ServiceFeatureTable.FeatureRequestMode getFeatureRequestMode() {
    return ValueConverter.toFeatureRequestMode(mCoreWFSFeatureTable.getFeatureRequestMode());
  }

  /**
   * Sets the {@link ServiceFeatureTable.FeatureRequestMode} which determines the caching behavior of the
   * table.
   *
   * @param featureRequestMode the caching behavior
   */
  public void setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode featureRequestMode) {
    Preconditions.checkNotNull(featureRequestMode, "featureRequestMode");
    mCoreWFSFeatureTable.setFeatureRequestMode(ValueConverter.toCoreFeatureRequestMode(featureRequestMode));
  }

  /**
   * Gets the info for the WFS layer that this feature table represents.
   *
   * @return the info for the WFS layer that this feature table represents
   */
  public WfsLayerInfo getLayerInfo() {
    // Lazily wraps the native layer info. If that is null, the field stays null and the lookup is
    // tried again on each call.
    if (mWfsLayerInfo == null) {
      mWfsLayerInfo = WfsLayerInfo.createFromInternal(mCoreWFSFeatureTable.getLayerInfo());
    }
    return mWfsLayerInfo;
  }

  /**
   * Gets the preferred spatial reference of this table particularly when requesting features from
   * the service.
   *
   * @return the preferred spatial reference to be used when requesting features from the service.
   */
  public SpatialReference getPreferredSpatialReference() {
    // Lazily fetched. A null native reference leaves the field null, so it is looked up again next
    // time.
    if (mPreferredSpatialReference == null) {
      mPreferredSpatialReference = SpatialReference
          .createFromInternal(mCoreWFSFeatureTable.getPreferredSpatialReference());
    }
    return mPreferredSpatialReference;
  }

  /**
   * Sets the preferred spatial reference of this feature table particularly when requesting
   * features from the service.
   *
   * @param spatialReference spatial reference to be set, must not be null
   */
  public void setPreferredSpatialReference(SpatialReference spatialReference) {
    Preconditions.checkNotNull(spatialReference, "spatialReference");
    // The cache is updated before the native set, so later gets return this exact instance.
    mPreferredSpatialReference = spatialReference;
    mCoreWFSFeatureTable.setPreferredSpatialReference(spatialReference.getInternal());
  }

  /**
   * Gets the OGC axis order.
   * <p>
   * Defines which axis orders should be followed when geometries are
   * sent or received. See {@link OgcAxisOrder} for more details.
   * </p>
   *
   * @return the axis order
   */
  public OgcAxisOrder getAxisOrder() {
    return ValueConverter.toAxisOrder(mCoreWFSFeatureTable.getAxisOrder());
  }

  /**
   * Sets the OGC axis order.
   * <p>
   * Defines which axis orders should be followed when geometries are
   * sent or received. See {@link OgcAxisOrder} for more details.
   *
   * @param axisOrder one of the {@link OgcAxisOrder} values
   */
  public void setAxisOrder(OgcAxisOrder axisOrder) {
    Preconditions.checkNotNull(axisOrder, "axisOrder");
    mCoreWFSFeatureTable.setAxisOrder(ValueConverter.toCoreAxisOrder(axisOrder));
  }

  /**
   * Gets the {@code OgcAxisOrder} to be applied for any filter geometry being used as part of the
   * value for a Filter element, such as the ogc:BBOX in a GetFeature request.
   *
   * @return the OgcAxisOrder to be used for the filter geometry
   */
  public OgcAxisOrder getFilterAxisOrder() {
    return ValueConverter.toAxisOrder(mCoreWFSFeatureTable.getFilterAxisOrder());
  }

  /**
   * Sets the {@code OgcAxisOrder} to be applied for any filter geometry being used as part of the
   * value for a Filter element, such as the ogc:BBOX in a GetFeature request.
   * <p>
   * Set this property to any valid OgcAxisOrder: {@link OgcAxisOrder#AUTO}, {@link OgcAxisOrder#SWAP}, or
   * {@link OgcAxisOrder#NO_SWAP}.
   * </p>
   *
   * @param filterAxisOrder one of the {@link OgcAxisOrder} values
   */
  public void setFilterAxisOrder(OgcAxisOrder filterAxisOrder) {
    Preconditions.checkNotNull(filterAxisOrder, "filterAxisOrder");
    mCoreWFSFeatureTable.setFilterAxisOrder(ValueConverter.toCoreAxisOrder(filterAxisOrder));
  }

  /**
   * Gets the uri of this feature table.
   *
   * @return the uri of this feature table
   */
  @Override
  public String getUri() {
    return mCoreWFSFeatureTable.getURL();
  }

  /**
   * Populate this feature table asynchronously from the feature service based on the
   * criteria in the supplied query. Clear the feature table before populating if
   * desired.
   *
   * @param queryParameters is of type {@link QueryParameters} and specifies additional query criteria
   * @param clearCache indicates if the cache needs to be cleared before getting features from the service
   * @param outFields field names to be populated into attributes in features
   * @return a {@link ListenableFuture} encapsulating all the results from the query.
   */
  public ListenableFuture<FeatureQueryResult> populateFromServiceAsync(QueryParameters queryParameters,
      boolean clearCache, Iterable<String> outFields) {
    Preconditions.checkNotNull(queryParameters, "query");
    // outFields is converted as it is, and no null check is done here.
    CoreVector convertedOutFields = ListConverter.toCoreVector(outFields, String.class);
    // The anonymous future turns the native result element into a Java FeatureQueryResult once the
    // request finishes.
    return new TaskFuture<FeatureQueryResult>(
        mCoreWFSFeatureTable.populateFromService(queryParameters.getInternal(), clearCache, convertedOutFields)) {

      @Override
      public FeatureQueryResult convert(CoreElement result) {
        return toFeatureQueryResult(result);
      }

      protected FeatureQueryResult toFeatureQueryResult(CoreElement result) {
        return FeatureQueryResult.createFromInternal(result.getValueAsFeatureQueryResult());
      }
    };
  }

  /**
   * Populate this feature table asynchronously from a OGC Web Feature Service based on the custom XML.
   *
   * @param customXml custom xml of the query to be used in the request to service
   * @param clearCache indicates if the cache needs to be cleared before getting features from the service
   * @return a {@link ListenableFuture} encapsulating all the results from the query.
   */
  public ListenableFuture<FeatureQueryResult> populateFromServiceAsync(String customXml, boolean clearCache) {
    // The name given in the error message differs from the parameter name customXml.
    Preconditions.checkNotNull(customXml, "xmlRequest");
    return new TaskFuture<FeatureQueryResult>(
        mCoreWFSFeatureTable.populateFromServiceWithXML(customXml, clearCache)) {

      @Override
      public FeatureQueryResult convert(CoreElement result) {
        return toFeatureQueryResult(result);
      }

      protected FeatureQueryResult toFeatureQueryResult(CoreElement result) {
        return FeatureQueryResult.createFromInternal(result.getValueAsFeatureQueryResult());
      }
    };
  }

  /**
   * Gets the credential used for authentication.
   *
   * @return the credential used for authentication.
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets a credential to authenticate with services that require
   * authentication.
   *
   * @param credential the credential used for authentication
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Gets the request configuration of this feature table.
   *
   * @return the request configuration of this feature table
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Sets the request configuration of this feature table.
   *
   * @param requestConfiguration the request configuration of this feature table
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Called when the native table needs a network request. Only RequestHandle requests are
   * supported.
   */
  @Override
  public ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    ListenableFuture<?> future = null;
    try {
      if (coreRequest instanceof RequestHandle) {
        future = RequestHandler.handleRequest(coreRequest, this);
      } else {
        // Thrown so that the catch below completes the request with this error instead of leaving
        // it pending.
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (java.lang.Exception e) {
      // Completing the request with the exception lets native code see the failure. In that case
      // null is returned.
      coreRequest.handleResponse(null, e);
    }
    return future;
  }

}
