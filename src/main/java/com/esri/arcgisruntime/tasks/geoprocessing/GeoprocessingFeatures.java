package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureSet;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingFeatures;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a Geoprocessing feature set parameter of a Geoprocessing service.
 * <p>
 * A <code>GeoprocessingFeatures</code> instance is used to 
 * pass a feature set input parameter to a Geoprocessing service.
 * <p>
 * The features can be given directly with {@link #setFeatures(FeatureSet)}, or with {@link #setUrl(String)}
 * and fetched from the server using {@link #fetchOutputFeaturesAsync()}.
 * 
 * @see GeoprocessingParameter
 */
public final class GeoprocessingFeatures extends GeoprocessingParameter implements RemoteResource {

	private final CoreGeoprocessingFeatures mCoreGeoprocessingFeatures;

	/**
	 * Caches the feature set given by the caller or read from the core, so getFeatures returns the
	 * same object.
	 */
	private FeatureSet mFeatures;
	private Credential mCredential;
	private RequestConfiguration mRequestConfiguration;

	private final List<PendingRequest> mPendingRequests = new ArrayList<PendingRequest>();

	/**
	 * The listener delegates to processRequest and ignores the future it returns.
	 */
	private final RequestListener2 mCoreRequestRequiredCallbackListener = new RequestListener2() {
		@Override
		public void notify(CoreRequest request) {
			// Handle requests raised by the core
			processRequest(request);			
		}
	};

	private GeoprocessingFeatures(CoreGeoprocessingFeatures coreGeoprocessingFeatures) {
		super(coreGeoprocessingFeatures);
		mCoreGeoprocessingFeatures = coreGeoprocessingFeatures;
		// Set in the one constructor every path goes through, so each instance handles core
		// requests.
		mCoreGeoprocessingFeatures.setListener(mCoreRequestRequiredCallbackListener);
	}

	/**
	 * Initializes a new instance of <code>GeoprocessingFeatures</code>.
	 * 
	 */
	public GeoprocessingFeatures() {
		this(new CoreGeoprocessingFeatures());
	}

	/**
	 * Initializes a new instance of <code>GeoprocessingFeatures</code>
	 * with the {@link FeatureSet} provided.
	 * 
	 * @param featureSet the feature set value
	 * 
	 */
	public GeoprocessingFeatures(FeatureSet featureSet) {
		this(toCoreFeatures(featureSet));
		// Kept so getFeatures returns the caller's set rather than a converted copy.
		mFeatures = featureSet;
	}

	/**
	 * Initializes a new instance of <code>GeoprocessingFeatures</code>
	 * with the url provided.
	 * 
	 * @param url the url of the features
	 * 
	 */
	public GeoprocessingFeatures(String url) {
		this(toCoreFeaturesFromUrl(url));
	}
	
	/**
	 * Gets the URL of the features
	 * 
	 * @return the features url
	 */
	public String getUrl() {
		return mCoreGeoprocessingFeatures.getUrl();
	}

	/**
	 * Sets the URL of the features
	 * @param url the features url
	 */
	public void setUrl(String url) {
		Preconditions.checkNotNull(url, "url");
		mCoreGeoprocessingFeatures.setUrl(url);
	}

	/**
	 * Gets the collection of features of this parameter.
	 * @return feature set
	 */	
	public FeatureSet getFeatures() {
		// On first call the features are read from the core; if the core has none, null is
		// returned and the read is tried again on the next call.
		if (mFeatures == null) {
			final CoreElement coreElement = mCoreGeoprocessingFeatures.getFeatures();
			if (coreElement != null) {
				mFeatures = GeoprocessingFeatureSet.createFromInternal(coreElement.getValueAsGeoprocessingFeatureSet());
				// The wrapper element is disposed once the feature set has been taken from it.
				coreElement.dispose();
			}
		}
		return mFeatures;
	}
	
	/**
	 * Sets the collection of features to be sent to the server for processing as part of the Geoprocessing task parameters.
	 * @param featureSet feature set
	 */
	public void setFeatures(FeatureSet featureSet) {
		Preconditions.checkNotNull((Object) featureSet, "features");
		mCoreGeoprocessingFeatures.setFeatures(ValueConverter.toCoreFeatureSet(featureSet));
		// The cache is replaced along with the core value so getFeatures reflects the new set.
		mFeatures = featureSet;
	}

	/**
	 * Returns a value indicating whether output features can be fetched for this parameter.
	 * <p>
	 * You can use {@link #fetchOutputFeaturesAsync()} to retrieve these features.
	 * @return true if the features are available for this geoprocessing parameter
	 */
	public boolean canFetchOutputFeatures() {
		return mCoreGeoprocessingFeatures.canFetchOutputFeatures();
	}
	
	/**
	 * Downloads the features available in the output parameter from the server.
	 * @return a future that completes when the features are fetched
	 */
	public ListenableFuture<Void> fetchOutputFeaturesAsync() {
		// Resolves with no value once the fetch finishes; call getFeatures afterwards for the
		// data.
		return new TaskFuture<Void>(
				mCoreGeoprocessingFeatures.fetchOutputFeaturesAsync()) {
					@Override
					public Void convert(CoreElement element) {
						return null;
					}
		};
	}

	private static CoreGeoprocessingFeatures toCoreFeatures(FeatureSet featureSet) {
		Preconditions.checkNotNull((Object) featureSet, "featureSet");
		return new CoreGeoprocessingFeatures(ValueConverter.toCoreFeatureSet(featureSet));
	}

	private static CoreGeoprocessingFeatures toCoreFeaturesFromUrl(String url) {
		Preconditions.checkNotNull(url, "url");
		return new CoreGeoprocessingFeatures(url);
	}
	
	public static GeoprocessingFeatures createFromInternal(
			CoreGeoprocessingFeatures coreGeoprocessingFeatures) {
		return (coreGeoprocessingFeatures != null) ? new GeoprocessingFeatures(coreGeoprocessingFeatures) : null;
	}

	/**
	 * Handles a load request raised by the core.
	 * 
	 * @param request the request raised by the core
	 * @return the future of the request, or null if it could not be started
	 */
	ListenableFuture<?> processRequest(CoreRequest request) {
		// Ownership of the request passes to the pending request when a future exists; otherwise
		// it is released here.
		ListenableFuture<?> future = null;
		try {
			// The inner catch turns a failure to create the future, such as an unsupported request
			// type, into an error response on the request instead of an exception.
			try {
				switch (request.getObjectType()) {
					case LOADREQUEST:
						future = RequestHandler.handleRequest(request, this);
						break;
					default:
						throw new UnsupportedOperationException("Not implemented");
				}
			} catch (Exception e) {
				request.handleResponse(null, e);
			}
		} catch (Throwable t) {
			// If even setting the error response fails, the request is released before the
			// throwable is rethrown so it is not leaked.
			request.dispose();
			throw t;
		}

		if (future != null) {
			new PendingRequest(request, future, mPendingRequests).start();
			return future;
		}
		// nothing is pending on the request, so release it here
		request.dispose();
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
		return null;
	}

}
