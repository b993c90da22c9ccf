package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLocatorTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.jni.ServiceRequest;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Geocodes addresses and places and reverse geocodes locations.
 * <p>Locator tasks provide geocoding to convert an address to a
 * location or reverse geocoding to convert a location to an address.</p>
 *
 * <p>The following illustrates how to use a locator task to geocode an address
 * and return results.</p>
 *
 * <pre>
 * // create a locator task from geocoding service
 * LocatorTask locatorTask = new LocatorTask("http://geocode.arcgis.com/arcgis/rest/services/World/GeocodeServer");
 *
 * // create geocode parameters
 * GeocodeParameters geocodeParameters = new GeocodeParameters();
 * geocodeParameters.getResultAttributeNames().add("*");
 * geocodeParameters.setMinScore(75.0);
 * geocodeParameters.setMaxResults(1);
 *
 * // request geocode results which match default params and an address from the view
 * final ListenableFuture<List<GeocodeResult>> geocodeFuture = locatorTask.geocodeAsync("1098 us-395", geocodeParameters);
 * geocodeFuture.addDoneListener(() -> {
 *  try {
 *    // get results of the geocode request
 *    List<GeocodeResult> geocodeResults = geocodeFuture.get();
 *
 *    // check geocode results
 *    if (geocodeResults.size() > 0) {
 *      GeocodeResult geocodeResult = geocodeResults.get(0);
 *      // zoom map to geocode result
 *      mMapView.setViewpointGeometryAsync(geocodeResult.getExtent(), 200);
 *      // move graphics overlay to the matched location
 *      mLocationGraphic.setGeometry(geocodeResult.getDisplayLocation());
 *    } else {
 *      Toast.makeText(this, "No location found for the address.", Toast.LENGTH_SHORT).show();
 *    }
 *  } catch (InterruptedException | ExecutionException e) {
 *    // deal with any exceptions
 *  }
 * });
 * </pre>
 */
public final class LocatorTask implements RemoteResource, Loadable {
	private final CoreLocatorTask mCoreLocatorTask;
	private final LoadableImpl mLoadableInner;

	/**
	 * Requests in progress stay referenced in this list until they finish.
	 */
	private final List<PendingRequest> mPendingRequests = new ArrayList<>();

	private LocatorInfo mLocatorInfo;

	private Credential mCredential;
	private RequestConfiguration mRequestConfiguration;

	private LocatorTask(CoreLocatorTask coreLocatorTask) {
		mCoreLocatorTask = coreLocatorTask;
		// The listener field is declared further down but is assigned in field-initializer order
		// before this constructor body runs, so it is not null here.
		mLoadableInner = new LoadableImpl(this, coreLocatorTask, mCoreRequestRequiredCallbackListener);
	}

	/**
	 * Creates a locator task from the given URI/URL to the ArcGIS Geocode Service.
	 * <p><strong>Note:</strong> This should point at the service endpoint,
	 * e.g. {@code http://serv/arcgis/rest/services/name/GeocodeServer}.</p>
	 *
	 * @param uri URI to a server
	 */
	public LocatorTask(String uri) {
		this(createCoreLocatorTask(uri));
	}

	private static CoreLocatorTask createCoreLocatorTask(String uri) {
		// A null uri fails fast here, before any core task is created.
		Preconditions.checkNotNull(uri, "uri");
		return new CoreLocatorTask(uri);
	}

	@Override
	public void setCredential(Credential credential) {
		// Credential and configuration are stored only on this wrapper; request futures built with
		// this task as the resource read them when handling core requests.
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
		return mCoreLocatorTask.getUri();
	}

	/**
	 * Information about the locator, also known as metadata. This may include the name of the locator, a description, a
	 * version, and information about how best to use the service. This is only available when the
	 * {@link com.esri.arcgisruntime.loadable.LoadStatus LoadStatus} is LOADED.
	 *
	 * @return The metadata of the locator, if the locator is loaded, null otherwise
	 */
	public LocatorInfo getLocatorInfo() {
		// Not cached until the task has loaded, so calls made before LOADED return null and a
		// later call retries. Once cached, the value is kept even if the status later changes.
		if (mLocatorInfo == null && getLoadStatus() == LoadStatus.LOADED) {
			mLocatorInfo = ValueConverter.fromInternal(mCoreLocatorTask.getLocatorInfo());
		}
		return mLocatorInfo;
	}

	/**
	 * Asynchronously returns a list of geocodes matching the given address. Geocoding converts text such as a street
	 * address to a location (x, y coordinate).
	 *
	 * @param searchText An address or point of interest to be geocoded
	 * @return A list of matching geocode results
	 */
	public ListenableFuture<List<GeocodeResult>> geocodeAsync(String searchText) {
		Preconditions.checkNotNull(searchText, "searchText");
		// Each geocode overload wraps the core call in a future whose conversion turns the core
		// array into public result objects. The core call runs at once, so argument checks must
		// come before it.
		return new TaskFuture<List<GeocodeResult>>(
				mCoreLocatorTask.geocode(searchText)) {
			@Override
			public List<GeocodeResult> convert(CoreElement coreElement) {
				return ListConverter.toList(coreElement.getValueAsArray());
			}
		};
	}

	/**
	 * Asynchronously returns a list of geocodes matching the given address. Geocoding converts text such as a street
	 * address to a location (x, y coordinate).
	 *
	 * @param searchText An address or point of interest to be geocoded
	 * @param parameters Parameters that provide the output spatial reference and other settings for the geocode task, and
	 *                   allow the geocode parameters to be constrained in various ways such as to an area or country
	 * @return A list of matching geocode results
	 */
	public ListenableFuture<List<GeocodeResult>> geocodeAsync(String searchText,
	GeocodeParameters parameters) {
		// The cast to Object selects the general checkNotNull overload, giving the same null check
		// as the other overloads.
		Preconditions.checkNotNull((Object) searchText, "searchText");
		Preconditions.checkNotNull(parameters, "parameters");
		return new TaskFuture<List<GeocodeResult>>(
				mCoreLocatorTask.geocode(
						searchText,
						parameters.getInternal())) {
			@Override
			public List<GeocodeResult> convert(CoreElement coreElement) {
				return ListConverter.toList(coreElement.getValueAsArray());
			}
		};
	}

	/**
	 * Asynchronously returns a list of geocodes matching the given address specified in the search values parameter.
	 *
	 * @param searchValues The map of search values, for example, NAME, FullAddress, and so on, and their associated values
	 * @return A list of matching geocode results
	 */
	public ListenableFuture<List<GeocodeResult>> geocodeAsync(Map<String,
			String> searchValues) {
		Preconditions.checkNotNull(searchValues, "searchValues");
		// The map is copied into a core dictionary now, so later changes to the caller's map do
		// not affect the request.
		CoreDictionary dict = ListConverter.toDictionary(searchValues, String.class,
				String.class);
		return new TaskFuture<List<GeocodeResult>>(
				mCoreLocatorTask.geocode(dict)) {
			@Override
			public List<GeocodeResult> convert(CoreElement coreElement) {
				return ListConverter.toList(coreElement.getValueAsArray());
			}
		};
	}

	/**
	 * Asynchronously returns a list of geocodes matching the given address specified in the search values parameter.
	 *
	 * @param searchValues The map of search values, for example, NAME, FullAddress, and so on, and their associated values
	 * @param parameters   The parameters that provide the output spatial reference and other settings for the geocode task, and
	 *                     allow the geocode parameters to be constrained in various ways such as to an area or country
	 * @return a list of matching geocode results
	 */
	public ListenableFuture<List<GeocodeResult>> geocodeAsync(Map<String, String> searchValues,
	GeocodeParameters parameters) {
		Preconditions.checkNotNull(searchValues, "searchValues");
		Preconditions.checkNotNull(parameters, "parameters");
		CoreDictionary dict = ListConverter.toDictionary(searchValues, String.class,
				String.class);
		return new TaskFuture<List<GeocodeResult>>(
				mCoreLocatorTask.geocode(
						dict,
						parameters.getInternal())) {
			@Override
			public List<GeocodeResult> convert(CoreElement coreElement) {
				return ListConverter.toList(coreElement.getValueAsArray());
			}
		};
	}

	/**
	 * Asynchronously uses a suggest result to find a matching geocode address.
	 *
	 * @param suggestResult The preferred SuggestResult to geocode.
	 * @return a list of geocode results.
	 */
	public ListenableFuture<List<GeocodeResult>> geocodeAsync(SuggestResult suggestResult) {
		Preconditions.checkNotNull(suggestResult, "suggestResult");
		return new TaskFuture<List<GeocodeResult>>(
				mCoreLocatorTask.geocode(suggestResult.getInternal())) {
			@Override
			public List<GeocodeResult> convert(CoreElement coreElement) {
				return ListConverter.toList(coreElement.getValueAsArray());
			}
		};
	}

	/**
	 * Asynchronously uses a suggest result to find a matching geocode using the specified parameters to return a list
	 * of geocode results.
	 *
	 * @param suggestResult The preferred SuggestResult to geocode.
	 * @param parameters    The parameters that provide the output spatial reference and other settings for the geocode task, and
	 *                      allow the geocode parameters to be constrained in various ways such as to an area or country
	 * @return a list of geocode results.
	 */
	public ListenableFuture<List<GeocodeResult>> geocodeAsync(SuggestResult suggestResult,
	GeocodeParameters parameters) {
		Preconditions.checkNotNull(suggestResult, "suggestResult");
		Preconditions.checkNotNull(parameters, "parameters");
		return new TaskFuture<List<GeocodeResult>>(
				mCoreLocatorTask.geocode(
						suggestResult.getInternal(),
						parameters.getInternal())) {
			@Override
			public List<GeocodeResult> convert(CoreElement coreElement) {
				return ListConverter.toList(coreElement.getValueAsArray());
			}
		};
	}

	/**
	 * Asynchronously returns a list of addresses for the Point specified in a {@link Point}.
	 *
	 * @param location A location to be reverse geocoded
	 * @return A list of matching address results
	 */
	public ListenableFuture<List<GeocodeResult>> reverseGeocodeAsync(Point location) {
		Preconditions.checkNotNull(location, "location");
		return new TaskFuture<List<GeocodeResult>>(
				mCoreLocatorTask.reverseGeocode(
						location.getInternal())) {
			@Override
			public List<GeocodeResult> convert(CoreElement coreElement) {
				return ListConverter.toList(coreElement.getValueAsArray());
			}
		};
	}

	/**
	 * Asynchronously finds an address for the Point specified in a {@link Point}. Reverse geocoding converts a
	 * location (x, y coordinate) to an address. This method uses additional parameters to set the output
	 * spatial reference and the maximum number of results.
	 *
	 * @param location   A location to be reverse geocoded
	 * @param parameters Parameters that are used for reverse geocoding. These include only returning results of
	 *                   specific feature types or customizing the output fields for results
	 * @return A list of matching address results
	 */
	public ListenableFuture<List<GeocodeResult>> reverseGeocodeAsync(Point location,
	ReverseGeocodeParameters parameters) {
		Preconditions.checkNotNull(location, "location");
		Preconditions.checkNotNull(parameters, "parameters");
		return new TaskFuture<List<GeocodeResult>>(
				mCoreLocatorTask.reverseGeocode(
						location.getInternal(),
						parameters.getInternal())) {
			@Override
			public List<GeocodeResult> convert(CoreElement coreElement) {
				return ListConverter.toList(coreElement.getValueAsArray());
			}
		};
	}

	/**
	 * Asynchronously retrieves suggested text completions based on search text. For more information see the documentation
	 * in the SuggestResult and {@link #geocodeAsync(String, GeocodeParameters)}.
	 *
	 * @param searchText An address or point of interest to be geocoded
	 * @return A list of suggestions for arguments to geocode
	 */
	public ListenableFuture<List<SuggestResult>> suggestAsync(String searchText) {
		Preconditions.checkNotNull(searchText, "searchText");
		// Suggest results use the same array-to-list conversion as geocode results, with
		// SuggestResult as the element type.
		return new TaskFuture<List<SuggestResult>>(
				mCoreLocatorTask.suggest(searchText)) {
			@Override
			public List<SuggestResult> convert(CoreElement coreElement) {
				return ListConverter.toList(coreElement.getValueAsArray());
			}
		};
	}

	/**
	 * Asynchronously retrieves suggested text completions based on search text. This method allows the suggest
	 * parameters to be constrained in various ways, such as to an area or country.
	 *
	 * @param searchText An address or point of interest to be geocoded.
	 * @param parameters The parameters that provide the output spatial reference and other settings for the geocode task, and
	 *                   allow the geocode parameters to be constrained in various ways such as to an area or country
	 * @return A list of suggestions for arguments to geocode
	 */
	public ListenableFuture<List<SuggestResult>> suggestAsync(String searchText,
	SuggestParameters parameters) {
		Preconditions.checkNotNull(searchText, "searchText");
		Preconditions.checkNotNull(parameters, "parameters");
		return new TaskFuture<List<SuggestResult>>(
				mCoreLocatorTask.suggest(
						searchText,
						parameters.getInternal())) {
			@Override
			public List<SuggestResult> convert(CoreElement coreElement) {
				return ListConverter.toList(coreElement.getValueAsArray());
			}
		};
	}

	@Override
	public LoadStatus getLoadStatus() {
		return mLoadableInner.getLoadStatus();
	}

	@Override
	public ArcGISRuntimeException getLoadError() {
		return mLoadableInner.getLoadError();
	}

	@Override
	public void cancelLoad() {
		mLoadableInner.cancelLoad();
	}

	@Override
	public void loadAsync() {
		mLoadableInner.loadAsync();
	}

	@Override
	public void retryLoadAsync() {
		mLoadableInner.retryLoadAsync();
	}

	@Override
	public void addDoneLoadingListener(Runnable callback) {
		mLoadableInner.addDoneLoadingListener(callback);
	}

	@Override
	public boolean removeDoneLoadingListener(Runnable callback) {
		return mLoadableInner.removeDoneLoadingListener(callback);
	}

	@Override
	public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
		mLoadableInner.addLoadStatusChangedListener(listener);
	}

	@Override
	public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
		return mLoadableInner.removeLoadStatusChangedListener(listener);
	}

	/**
	 * Gets the core locator task associated with this locator task.
	 */
	public CoreLocatorTask getInternal() {
		return mCoreLocatorTask;
	}

	/**
	 * Creates an ArcGISRuntime instance from its core counterpart.
	 *
	 * @return an ArcGISRuntime instance
	 */
	public static LocatorTask createFromInternal(CoreLocatorTask locatorTask) {
		if (locatorTask != null) {
			return new LocatorTask(locatorTask);
		}
		return null;
	}

	private void handleRequest(CoreRequest request) {
		ListenableFuture<?> requestFuture = null;
		try {
			// Check the request type and process accordingly
			if (request instanceof RequestHandle || request instanceof ServiceRequest) {
				// Only these two request kinds can become futures; any other kind takes the
				// failure path below.
				requestFuture = RequestHandler.handleRequest(request, this);
			} else {
				// Request type not implemented
				throw new UnsupportedOperationException("Not implemented");
			}
		} catch (Exception e) {
			// The failure is reported to the core through the request so the core does not wait
			// forever.
			request.handleResponse(null, e);
		} finally {
			// The request is released here unless a pending request takes it over
			if (requestFuture == null) {
				// The core request must be released exactly once: here when no future was created,
				// otherwise by the pending request that takes ownership.
				request.dispose();
			}
		}
		// Execution is kept outside try/finally so a request already handed to a pending request
		// is not released or completed twice.
		if (requestFuture != null) {
			// Execute the request
			new PendingRequest(request, requestFuture, mPendingRequests).start();
		}
	}

	/**
	 * The core calls this when it needs the platform to carry out a request for this task,
	 * including during load.
	 */
	private final RequestListener2 mCoreRequestRequiredCallbackListener = new RequestListener2() {
		/**
		 * Called by the core to provide the request
		 */
		@Override
		public void notify(CoreRequest request) {
			handleRequest(request);
		}
	};
}
