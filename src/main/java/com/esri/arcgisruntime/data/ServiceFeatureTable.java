package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.RelationshipInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.http.ssl.multipart.AttachmentRequest;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreServiceFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.NativeRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.HttpOperation;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

import java.util.List;

/**
 * Represents a service feature table.
 *	<p>A service feature table can be used to access features from a feature service in the 
 *  form of a table. The table can be populated within an optional Extent that is often set  
 *	to represent a user's current view of interactest (Extent in a 2D map or a Camera and Viewpoint 
 *	in a Scene). The table can be populated using a custom QueryParameters or the default
 *	(i.e., entire table, 1,000 features).</p> 
 *	
 *  There are 3 FeatureRequestModes that can be use when populating a ServiceFeatureTable:
 *	<ul>
 *		<li>FeatureRequestMode.MANUAL_CACHE:
 *		In this mode, the application is responsible for populating the features in the feature table using ServiceFeatureTable
 *		method populateFromServiceAsync(QueryParameters, boolean, Iterable).<br>
 * 		By default, MANUAL_CACHE uses the Network on-disk cache and, 
 *		like all connections, can be redirected through certain proxies as configured by the Host.</li> 
 *		<li>FeatureRequestMode.ON_INTERACTION_CACHE: 
 *		In this mode, into which the default undefined FeatureRequestMode resolves, the ServiceFeatureTable contacts the the REST endpoint before the attributes and 
 *		geometry for the initially visible features are gathered or before individual feature attributes are accessed. 
 *		In most usage scenarios, applications using ON_INTERACTION_CACHE do not need to manually populate a feature table.</li> 
 * 		<li>FeatureRequestMode.ON_INTERACTION_NO_CACHE: 
 *		This mode is functionally similar to ON_INTERACTION_CACHE (e.g., initial population of the cache and on-demand requests), 
 *		but features within the ServiceFeatureTable are not cached for further reuse. This is typically the most efficient approach to 
 *		fetching large volumes of data.</li> 
 * </ul>
 */
public final class ServiceFeatureTable extends ArcGISFeatureTable implements RemoteResource {

  /**
   * Rebuilds a Java wrapper for a native table that the cache has not seen. It passes no portal
   * item, and false keeps the constructor from registering, since the cache stores the result of
   * create itself.
   */
  private static final WrapperCache.Factory<CoreServiceFeatureTable, ServiceFeatureTable> WRAPPER_CALLBACK = new WrapperCache.Factory<CoreServiceFeatureTable, ServiceFeatureTable>() {

		@Override
		public ServiceFeatureTable create(CoreServiceFeatureTable coreServiceFeatureTable) {
			return new ServiceFeatureTable(coreServiceFeatureTable, null, false /*register*/);
		}
	};

	/**
	 * Maps each native table to a single wrapper, so createFromInternal returns the existing Java
	 * object for a native table instead of a duplicate.
	 */
	private static final WrapperCache<CoreServiceFeatureTable, ServiceFeatureTable> WRAPPER_CACHE = new WrapperCache<>(
	    WRAPPER_CALLBACK);

	/**
	 * Creates a new {@link ServiceFeatureTable} from an internal {@link CoreServiceFeatureTable}
	 * object. Will return null if the passed in parameter is null.
	 *
	 * @param coreServiceFeatureTable the internal service feature table
	 * @return a new SeviceFeatureTable.
	 */
	public static ServiceFeatureTable createFromInternal(CoreServiceFeatureTable coreServiceFeatureTable) {

		if (coreServiceFeatureTable != null) {
			// Returns the cached wrapper if there is one; otherwise WRAPPER_CALLBACK creates it.
			return WRAPPER_CACHE.get(coreServiceFeatureTable);
		} else {
			return null;
		}
	}

	/**
	 * Creates a service feature table using the specified URL to a service feature layer from the REST API exposed on
	 * either ArcGIS Server, Bing, or ArcGIS Online.
	 * These URLS have the following pattern:
	 *
	 * <ul>
	 * <li>http(s)://&lt;hostname&gt;/arcgis/rest/services/./FeatureServer/&lt;0&gt;</li>
	 * </ul>
	 *
	 * <p>
	 * The last segment is the layer ID and is always an integer value.
	 *
	 * <p>
	 * The ServiceFeatureTable will load asynchronously. If the ServiceFeatureTable is unable to
	 * load the
	 * given service, it will
	 * remain in the {@link CoreLoadStatus#FAILED_TO_LOAD Failed To Load} state. To verify its successful
	 * loading, check that the {@link ServiceFeatureTable#getLoadStatus()} method returns {@link
	 * CoreLoadStatus#LOADED}, or
	 * add a Runnable to the {@link ServiceFeatureTable#addDoneLoadingListener(Runnable)}
	 * method, and verify  {@link ServiceFeatureTable#getLoadError()} returns null.
	 *
	 * @param uri the URI of the service feature layer
	 */
	public ServiceFeatureTable(String uri) {
		// Passing true registers the new wrapper, so later lookups of the same native table return
		// this instance.
		this(createCoreTableFromUrl(uri), null, true/*register*/);
	}

	/**
	 * Creates a service feature table from a {@link RelationshipInfo} object contained in a
	 * parent table that contains the URI of the child feature layer.
	 *
	 * <p>
	 * The ServiceFeatureTable will load asynchronously. If the ServiceFeatureTable is unable to
	 * load the
	 * given service, it will
	 * remain in the {@link CoreLoadStatus#FAILED_TO_LOAD Failed To Load} state. To verify its successful
	 * loading, check that the {@link ServiceFeatureTable#getLoadStatus()} method returns {@link
	 * CoreLoadStatus#LOADED Loaded}, or
	 * add a Runnable to the {@link ServiceFeatureTable#addDoneLoadingListener(Runnable)} method, and verify
	 *  {@link
	 * ServiceFeatureTable#getLoadError()} returns null.
	 *
	 * @param serviceFeatureTable the parent table containing the relationship
	 * @param relationshipInfo the relationship that has the URI of the
	 * child to be used by the service feature table
	 */
	public ServiceFeatureTable(ServiceFeatureTable serviceFeatureTable, RelationshipInfo relationshipInfo) {
		this(createCoreTableFromRelationship(serviceFeatureTable, relationshipInfo), null, true/*register*/);
	}

	public ServiceFeatureTable(PortalItem portalItem, long layerId) {
		// The portal item is kept as given, so getItem returns the caller's instance rather than
		// one converted from the native item.
		this(createCoreTableFromPortalItem(portalItem, layerId), portalItem, true/*register*/);
	}

	/**
	 * The URI to the service feature table layer, which must include the layer's ID.
	 *
	 * <p>
	 * Example:for ArcGIS online: {@code http(s)://&lt;hostname&gt;/arcgis/rest/services/./FeatureServer/&lt;0&gt;} The
	 * layer ID ( {@code &lt;0&gt;}) is always an integer value.
	 *
	 * @return the URI
	 */
	@Override
	public String getUri() {
		return mCoreServiceFeatureTable.getURI();
	}

	private RequestConfiguration mRequestConfiguration;

	/**
	 * Sets the properties you want to use when interacting with this service feature table, such as in
	 * request headers or as query parameters.
	 *
	 * @param requestConfiguration the requestConfiguration
	 */
	@Override
	public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		// Stored only on the Java side; no native setter is called here. Requests pick it up
		// through this object when it is handed to RequestExecutor.
		mRequestConfiguration = requestConfiguration;
	}

	/**
	 * The request configuration for this service feature table. The request configuration contains properties that
	 * apply to requests to the service or rest services, such as HTTP headers.
	 *
	 * @return the request configuration
	 */
	@Override
	public RequestConfiguration getRequestConfiguration() {
		return mRequestConfiguration;
	}

	private Credential mCredential;

	/**
	 * Sets the credentials you want to use when interacting with the service feature table session.
	 *
	 * @param credential the credentials to set
	 */
	@Override
	public void setCredential(Credential credential) {
		// The full credential stays in Java. Only the username reaches the native table, and a
		// null credential clears that username.
		this.mCredential = credential;
		if (this.mCredential == null) {
			mCoreServiceFeatureTable.setUsername(null);
		} else {
			mCoreServiceFeatureTable.setUsername(this.mCredential.getUsername());
		}
	}

	/**
	 * The credentials to access information on the service feature table, such as feature tables and other
	 * information from Feature Layer REST services.
	 *
	 * @return the credentials
	 */
	@Override
	public Credential getCredential() {
		return mCredential;
	}

	private static CoreServiceFeatureTable createCoreTableFromUrl(String uri) {
		// Empty as well as null strings are rejected before the native table is created.
		Preconditions.checkNotEmpty(uri, "url");

		return new CoreServiceFeatureTable(uri);
	}

	private static CoreServiceFeatureTable createCoreTableFromRelationship(ServiceFeatureTable serviceFeatureTable, RelationshipInfo relationshipInfo) {
		Preconditions.checkNotNull(serviceFeatureTable, "table");
		Preconditions.checkNotNull(relationshipInfo, "relationshipInfo");

		// The new native table is derived from the parent's native table and the relationship, so
		// both must be non-null.
		return new CoreServiceFeatureTable(serviceFeatureTable.getInternal(), relationshipInfo.getInternal());
	}

	private static CoreServiceFeatureTable createCoreTableFromPortalItem(PortalItem portalItem, long layerId) {
		Preconditions.checkNotNull(portalItem, "portalItem");

		return new CoreServiceFeatureTable(portalItem.getInternal(), layerId);
	}

	private ServiceFeatureTable(CoreServiceFeatureTable coreServiceFeatureTable, PortalItem portalItem, boolean shouldRegister) {
		// The superclass is given the same native table before this class stores its own typed
		// reference to it.
		super(coreServiceFeatureTable);
		mCoreServiceFeatureTable = coreServiceFeatureTable;
		if (portalItem == null) {
			// Without a portal item, the item comes from the native table, and it may be null;
			// getItem retries the lookup later when that happens.
			mItem = ValueConverter.toItem(mCoreServiceFeatureTable.getItem());
		} else {
			mItem = portalItem;
		}
		// Only public constructors register. Wrappers made by the cache callback are stored by the
		// cache itself.
		if(shouldRegister) {
			WRAPPER_CACHE.put(this, mCoreServiceFeatureTable);
		}
	}

	@Override
	public CoreServiceFeatureTable getInternal() {
		return mCoreServiceFeatureTable;
	}

	private final CoreServiceFeatureTable mCoreServiceFeatureTable;

	/**
	 * Specifies a percentage increase in the size of the Envelope when populating features, in preparation for
	 * the initial display, and/or later view updates.
	 *
	 * <p>
	 * For example, a value of 1.0 corresponds to a 100 percent increase in
	 * each of the dimensions represented by the Envelope; 0 corresponds to no increase.
	 *
	 * <p>
	 * Negative values are clamped at zero by the underlying controller logic.
	 *
	 * @return the percentage increase
	 */
	public double getBufferFactor() {
		return mCoreServiceFeatureTable.getBufferFactor();
	}


	/**
	 * The value is passed to the native table unchanged. Per the getter's documentation, 1.0
	 * doubles each envelope dimension and negative values act as 0.
	 */
	public void setBufferFactor(double bufferFactor) {
		mCoreServiceFeatureTable.setBufferFactor(bufferFactor);
	}

	private Envelope mExtent;

	/**
	 * Gets the {@link Envelope} object representing the current extent of the service feature table.
	 * The Envelope may be set using a {@link GeoElement}, {@link Geometry} or {@link Camera}.
	 *
	 * @return the extent
	 */
	@Override
	public Envelope getExtent() {
		// The first envelope read is cached and never refreshed, so later changes to the native
		// extent are not reflected here.
		if (mExtent == null) {
			mExtent = Envelope.createFromInternal(mCoreServiceFeatureTable.getExtent());
		}
		return mExtent;
	}

	private Item mItem;

	/**
	 * Feature request modes are used to determine the load behavior of the service feature table.
	 */
	public static enum FeatureRequestMode {

		/**
		 * The feature request mode is not defined.
		 */
		UNDEFINED,

		/**
		 * Fetch all desired fields for features and keep them resident locally.
		 */
		MANUAL_CACHE,

		/**
		 * Fetch the desired fields for interactive manipulation .
		 */
		ON_INTERACTION_CACHE,

		/**
		 * Populate features as in ON_INTERACTION_CACHE, but
		 * do not retain (forget previously displayed features and fields).
		 */
		ON_INTERACTION_NO_CACHE
	};

	/**
	 * The feature request mode of this service feature table. These modes determine the feature request behavior
	 * of the service feature table.
	 *
	 * @return the feature request mode
	 */
	public FeatureRequestMode getFeatureRequestMode() {
		return ValueConverter.toFeatureRequestMode(mCoreServiceFeatureTable.getFeatureRequestMode());
	}

	/**
	 * Sets the feature request mode to mode.
	 *
	 * @param featureRequestMode the feature request mode
	 */
	public void setFeatureRequestMode(FeatureRequestMode featureRequestMode) {
		// Rejected here because ValueConverter needs a non-null mode to convert.
		if (featureRequestMode == null) {
			throw new IllegalArgumentException(String.format("Parameter %s must not be null", "featureRequestMode"));
		}
		mCoreServiceFeatureTable.setFeatureRequestMode(ValueConverter.fromFeatureRequestMode(featureRequestMode));
	}

	/**
	* ApplyEditsAsync applies the pending edits - asynchronously - to this ServiceFeatureTable. This method can be
	* called
	*  when the ServiceFeatureTable is offline (FeatureRequestMode is MANUAL_CACHE) and a supporting
	* ServiceFeatureTable is present in the geodatabase. When the ApplyEditsAsync is invoked while working online
	* (FeatureRequestMode is either ON_INTERACTION_CACHE or ON_INTERACTION_NO_CACHE), any edits made to features within
	* this table are automatically applied to the server and this method call is not necessary.
	*
	* @return a  {@link com.esri.arcgisruntime.concurrent.ListenableFuture} with a List of {@link FeatureEditResult}.
	* If no error occurred, the returned value is for an empty list.
	*/
	public ListenableFuture<List<FeatureEditResult>> applyEditsAsync() {
		// The native edit results are converted into a Java list once the operation completes.
		return new TaskFuture(mCoreServiceFeatureTable.applyEdits()) {

			@Override
			public Object convert(CoreElement data) {

				return parse(data);
			}

			protected List<FeatureEditResult> parse(CoreElement data) {
				return ListConverter.toList(data.getValueAsArray());

			}
		};
	}

	/**
	 * Clears the local cache of regular features and belonging attachments.
	 *
	 * @param purgePendingEdits flag specifying if pending edits should be purged too.
	 */
	public void clearCache(boolean purgePendingEdits) {
		mCoreServiceFeatureTable.clearCache(purgePendingEdits);
	}

	/**
	 * Clears all data in the table then populate it with features queried from the service. The query uses
	 * the given query parameters and requests for only the given set of fields. All requested fields are
	 * eagerly fetched and returned for all features in the result of the query. On service tables associated
	 * with hosted feature services, if the query produces a large response, the amount of data returned
	 * may be truncated by the server (in this case, this method will return the data received in that first
	 * response). If clearExisting is false, no data will be removed but only added to the table.
	 *
	 * <p>The following are conditions under which this operation can be successfully executed:
	 *    <ul>
     * <li>FeatureRequestMode is MANUAL_CACHE [require]</li>
     * <li>A geodatabase is not attached to the ServiceFeatureTable [require]
     * <li>SupportsAdd is true [require]</li>
     * <li>ServiceInfo.SupportsQuery is true [require]</li>
	 *    </ul>
	 * </p>
	 *
	 * @param parameters the query parameters
	 * @param clearExisting if true then delete all features from cache before populating cache else keep features
	 *                      from cache and only add features to cache.
	 * @param outFields The collection of fields to include as part of the subsequent query, generally specifed using
	 *                  the name field of the Field objects. If empty or null, all of the cached fields are requested
	 *                  in the query response. If specified, the subset of fields requested must be among those from
	 *                  QueryFields.
	 * @return the {@link com.esri.arcgisruntime.data.FeatureQueryResult FeatureQueryResult}
	 * of populated features. This result is short- lived and may be modified by the ServiceFeatureTable after all
	 * the features have
	 * been loaded.
	 * @throws IllegalStateException if the feature request mode is not MANUAL_CACHE
	 */
	public ListenableFuture<FeatureQueryResult> populateFromServiceAsync(QueryParameters parameters, boolean clearExisting, Iterable<String> outFields) {
		if (parameters == null) {
			throw new IllegalArgumentException(String.format("Parameter %s must not be null", "query"));
		}
		// The mode is read from the native table on every call, so changing it with
		// setFeatureRequestMode takes effect immediately.
		if (getFeatureRequestMode() != FeatureRequestMode.MANUAL_CACHE) {
			throw new IllegalStateException("populateFromServiceAsync should be called only in MANUAL_CACHE mode.");
		}
		// outFields may be null or empty; per the method documentation, that requests all cached
		// fields.
		CoreVector coreVector = ListConverter.toCoreVector(outFields, String.class);
		return new TaskFuture(
				mCoreServiceFeatureTable.populateFromService(parameters.getInternal(), clearExisting, coreVector)) {

			@Override
			public Object convert(CoreElement data) {

				return parse(data);
			}

			protected FeatureQueryResult parse(CoreElement data) {
				return FeatureQueryResult.createFromInternal(data.getValueAsFeatureQueryResult());
			}
		};
	}

	/**
	 * Executes a query to return features from the ServiceFeatureTable. All requested fields are
	 * eagerly fetched and returned for all features in the result of the query. On ServiceFeatureTables associated
	 * with hosted feature services, if the query produces a large response, the amount of data returned
	 * may be truncated by the server (in this case, this method will return the data received in that first
	 * response).
	 *
	 * @param queryParameters the query parameters
	 * @return a {@link com.esri.arcgisruntime.concurrent.ListenableFuture} object with {@link FeatureQueryResult}
	 */
	@Override
	public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters queryParameters) {

		// Overridden only to document behavior specific to service tables; the query itself is
		// unchanged.
		return super.queryFeaturesAsync(queryParameters);
	}

	/**
	 * Executes a query to return features from the ServiceFeatureTable. All requested fields are
	 * eagerly fetched and returned for all features in the result of the query. On ServiceFeatureTables associated
	 * with hosted feature services, if the query produces a large response, the amount of data returned
	 * may be truncated by the server (in this case, this method will return the data received in that first
	 * response).
	 *
	 * @param queryParameters The query parameters.
	 * @param queryFields     Specifies the behavior of query with respect to Field loading.
	 */
	public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters queryParameters,
	    QueryFeatureFields queryFields) {
		Preconditions.checkNotNull(queryParameters, "queryParameters");
		Preconditions.checkNotNull(queryFields, "queryFields");

		return new TaskFuture(
		    mCoreServiceFeatureTable.queryFeaturesWithFieldOptions(queryParameters.getInternal(), ValueConverter
		        .fromQueryFeatureFields(queryFields))) {

			@Override
			public Object convert(CoreElement data) {

				return parse(data);
			}

			protected FeatureQueryResult parse(CoreElement data) {
				return FeatureQueryResult.createFromInternal(data.getValueAsFeatureQueryResult());
			}
		};
	}

	/**
	 * Returns the {@link RelatedFeatureQueryResult}s for the given feature using the specified
	 * {@link RelatedQueryParameters}.
	 *
	 * @param feature the feature used to find related records
	 * @param relatedQueryParameters parameters containing information about how the related features are queried
	 * @param queryFields Specifies the behavior of query with respect to Field loading.
	 * @return a {@link com.esri.arcgisruntime.concurrent.ListenableFuture} object containing a list
	 * of {@link RelatedFeatureQueryResult}
	 */
	public ListenableFuture<List<RelatedFeatureQueryResult>> queryRelatedFeaturesAsync(ArcGISFeature feature,
	    RelatedQueryParameters relatedQueryParameters, QueryFeatureFields queryFields) {
		// All three arguments are dereferenced while building the native call, so each is checked
		// up front with its own name.
		Preconditions.checkNotNull(feature,  "feature");
		Preconditions.checkNotNull(relatedQueryParameters, "relatedQueryParameters");
		Preconditions.checkNotNull(queryFields, "queryFields");
		return new TaskFuture(
		    mCoreServiceFeatureTable.queryRelatedFeaturesWithFieldOptions(feature.getInternal(), relatedQueryParameters.getInternal(),
		        ValueConverter.fromQueryFeatureFields(queryFields))) {

			@Override
			public Object convert(CoreElement data) {

				return parse(data);
			}

			protected List<RelatedFeatureQueryResult> parse(CoreElement data) {
				return ListConverter.toList(data.getValueAsArray());
			}
		};
	}

	/**
	 * Sets the definition expression for this layer.  The definition expression is
	 * a SQL WHERE clause that can be set on a ServiceFeatureTable to limit the features fetched.Defaults to empty, which
	 * means
	 * there will be no value defined.
	 *
	 * @param definitionExpression the definition expression
	 **/
	public void setDefinitionExpression(String definitionExpression) {
		mCoreServiceFeatureTable.setDefinitionExpression(definitionExpression);
	}

	/**
	 * Gets the definition expression for this layer.
	 *
	 * @return the definition expression
	 */
	public String getDefinitionExpression() {
		return mCoreServiceFeatureTable.getDefinitionExpression();
	}


	public String getGeodatabaseVersion() {
		return mCoreServiceFeatureTable.getGeodatabaseVersion();
	}


	public void setGeodatabaseVersion(String geodatabaseVersion) {
		mCoreServiceFeatureTable.setGeodatabaseVersion(geodatabaseVersion);
	}

	/**
	 * Gets the instance of the {@link Item} that owns this Feature Layer if it's been registered with an
	 * ArcGIS Online item.
	 *
	 * @return the instance
	 */
	public Item getItem() {
		// Retries the lookup from the native table when the constructor found no item.
		if (mItem == null) {
			mItem = ValueConverter.toItem(mCoreServiceFeatureTable.getItem());
		}
		return mItem;
	}

	/**
	 * Clear all pending edits for this {@link ServiceFeatureTable}.  This is equivalent to disconnecting editing.
	 *
	 * @return A task to revert local edits, asynchronously
	 */
	public ListenableFuture<Void> undoLocalEditsAsync() {
		return new TaskFuture(mCoreServiceFeatureTable.undoLocalEdits()) {
			@Override
			public Object convert(CoreElement data) {

				return parse(data);
			}

			protected Void parse(CoreElement data) {
				// The operation has no result value, so success yields null.
				return null;
			}
		};
	}

	/**
	 * <p>Ask the ServiceFeatureTable to load the given features asynchronously.  Upon completion of the loading, each
	 * feature's load state will be set {@link LoadStatus#LOADED LOADED}. If ServiceFeatureTable fails to load all or some
	 * of the features, each feature's {@link LoadStatus} will be set to {@link LoadStatus#FAILED_TO_LOAD FAILED_TO_LOAD}.
	 * </p>
	 *
	 * @param features the features to load.
	 *
	 */
	public ListenableFuture<Void> loadOrRefreshFeaturesAsync(final Iterable<Feature> features) {
		Preconditions.checkNotNull(features, "features");
		CoreVector coreVector = ListConverter.toCoreVector(features, Feature.class);
		TaskFuture<Void> resultFuture = new TaskFuture(mCoreServiceFeatureTable.loadOrRefreshFeatures(coreVector)) {

			@Override
			public Object convert(CoreElement data) {

				return parse(data);
			}

			protected Void parse(CoreElement data) {
				return null;
			}
		};

		// After the native load finishes, each Java feature is refreshed so its wrapper picks up
		// the newly loaded attributes. This runs on completion even if the load failed.
		resultFuture.addDoneListener(new Runnable() {
			@Override
			public void run() {
				for (Feature feature : features) {
					feature.refresh();
				}
			}
		});

		return resultFuture;
	}

	@Override
	protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
		ListenableFuture<?> future = null;
		try {
			// Only these two request types are handled; any other type fails through the catch
			// block below.
			if (coreRequest instanceof RequestHandle || coreRequest instanceof NativeRequest) {
				if (coreRequest.getHttpOperation() == HttpOperation.MULTIPARTPOST) {
					CoreArray coreArray = coreRequest.getAttachments();
					// A multipart post needs at least one attachment, because element 0 is read
					// below. A missing or empty array is reported as an error on the request.
					if (coreArray == null || coreArray.getSize() <= 0) {
						throw new UnsupportedOperationException("This type of request must have an attachment");
					}
					AttachmentRequest request = new AttachmentRequest(this, coreRequest.getUri(),
					    ListConverter.toMap(coreRequest.getParameters()),
					    coreArray.getElement(0).getValueAsBuffer());
					request.setStreaming(true);
					future = RequestHandler.handleRequest(coreRequest, request);
				} else {
					future = RequestHandler.handleRequest(coreRequest, this);
				}
			} else {
				throw new UnsupportedOperationException("Not implemented");
			}
		} catch (Exception ex) {
			// Any failure is passed back to the native request, and null is returned instead of
			// throwing to the caller.
			coreRequest.handleResponse(null, ex);
		}
		return future;
	}

	public static enum QueryFeatureFields {
		IDS_ONLY, MINIMUM, LOAD_ALL;
	}
}
