package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetwork;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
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
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A UtilityNetwork is a service providing functionality for network trace operations
 * using a UtilityTraceParameters object.
 */
public final class UtilityNetwork implements RemoteResource, Loadable {

    private final CoreUtilityNetwork mCoreUtilityNetwork;
    private final LoadableImpl mLoadableImpl;
    private final List<PendingRequest> mPendingRequests;

    private Credential mCredential;
    private RequestConfiguration mRequestConfiguration;
    private UtilityNetworkDefinition mUtilityNetworkDefinition;

    private UtilityNetwork(CoreUtilityNetwork coreUtilityNetwork) {
        // Requests still running are tracked here; PendingRequest receives this list so it can
        // register and deregister itself.
        mPendingRequests = new ArrayList<>();
        mCoreUtilityNetwork = coreUtilityNetwork;
        // The load helper is given a callback bound to this network so core requests raised while
        // loading are routed back through processRequest.
        mLoadableImpl = new LoadableImpl(this, mCoreUtilityNetwork, new UtilityNetworkRequestCallback(this));
    }

    public static UtilityNetwork createFromInternal(CoreUtilityNetwork coreUtilityNetwork) {
        return coreUtilityNetwork != null ? new UtilityNetwork(coreUtilityNetwork) : null;
    }

    /**
     * A request that could not be started is completed at once so the core is not left waiting;
     * otherwise it stays pending until its future finishes.
     */
    final void processRequest(CoreRequest request) {

        ListenableFuture<?> listenableFuture = startRequest(request);

        if (listenableFuture == null) {
            request.dispose();
        } else {
            new PendingRequest(request, listenableFuture, mPendingRequests).start();
        }
    }

    /**
     * Constructs a utility network with the given service URL.
     *
     * @param uri service URL
     */
    public UtilityNetwork(String uri) {
        // The static helper runs before the delegated constructor, so a null URL fails before any
        // core object exists.
        this(createCoreNetwork(uri));
    }

    /**
     * Constructs a utility network using the given map and service URL.
     *  @param uri service URL
     * @param map  map to use in this utility network
     */
    public UtilityNetwork(String uri, ArcGISMap map) {
        this(createCoreNetwork(uri, map));
    }

    private static CoreUtilityNetwork createCoreNetwork(String uri) {
        // The reported name is "url" even though the parameter is uri.
        Preconditions.checkNotNull(uri, "url");

        return new CoreUtilityNetwork(uri);
    }

    private static CoreUtilityNetwork createCoreNetwork(String uri, ArcGISMap map) {
        Preconditions.checkNotNull(uri, "url");
        Preconditions.checkNotNull(map, "map");

        return new CoreUtilityNetwork(uri, map.getInternal());
    }

    /**
     * Returns the UtilityNetworkDefinition for this utility network.
     */
    public UtilityNetworkDefinition getDefinition() {
        // The definition wrapper is created once and reused; until the core has one, null is
        // returned and the lookup is repeated on the next call.
        if (mUtilityNetworkDefinition == null) {
            mUtilityNetworkDefinition = UtilityNetworkDefinition.createFromInternal(mCoreUtilityNetwork.getDefinition());
        }
        return mUtilityNetworkDefinition;
    }

    /**
     * The utility network service URL.
     */
    @Override
    public String getUri() {
        return mCoreUtilityNetwork.getUri();
    }

    /**
     * The utility network's current loading status.
     */
    @Override
    public LoadStatus getLoadStatus() {
        return mLoadableImpl.getLoadStatus();
    }

    /**
     * An ArcGISRuntimeException indicating what has gone wrong when the load status is FAILED_TO_LOAD.
     */
    @Override
    public ArcGISRuntimeException getLoadError() {
        return mLoadableImpl.getLoadError();
    }

    /** Cancels the utility network load. */
    @Override
    public void cancelLoad() {
        mLoadableImpl.cancelLoad();
    }

    /** Attempts to start loading the utility network. */
    @Override
    public void loadAsync() {
        mLoadableImpl.loadAsync();
    }

    /**
     * If the Loadable load failed, attempts to re-load the utility network.
     */
    @Override
    public void retryLoadAsync() {
        mLoadableImpl.retryLoadAsync();
    }

    /**
     * Adds a listener which will be notified when this Loadable has finished a load operation, i.e. when LoadStatus is
     * LOADED or FAILED_TO_LOAD.
     *
     * @param doneLoadingListener the listener to add as a doneLoading listener
     */
    @Override
    public void addDoneLoadingListener(Runnable doneLoadingListener) {
        mLoadableImpl.addDoneLoadingListener(doneLoadingListener);
    }

    /**
     * Removes the doneLoading listener.
     *
     * @param loadableListener the doneLoading listener
     */
    @Override
    public boolean removeDoneLoadingListener(Runnable loadableListener) {
        return mLoadableImpl.removeDoneLoadingListener(loadableListener);
    }

    /**
     * Adds a listener which will be notified when the Loadable's load status has changed.
     *
     * @param loadableListener the listener
     */
    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener loadableListener) {
        mLoadableImpl.addLoadStatusChangedListener(loadableListener);
    }

    /**
     * Removes the already registered loadStatusChanged listener.
     *
     * @param loadableListener the loadable listener to be removed
     */
    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadableListener) {
        return mLoadableImpl.removeLoadStatusChangedListener(loadableListener);
    }

    /**
     * The current Credential, if any, used to access secured resources.
     */
    @Override
    public Credential getCredential() {
        return mCredential;
    }

    /**
     * Sets the credential to use to access secured resources.
     *
     * @param credential the credential for accessing secured web resources
     */
    @Override
    public void setCredential(Credential credential) {
        mCredential = credential;
    }

    /**
     * The RequestConfiguration that will be used when sending HTTP requests.
     */
    @Override
    public RequestConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }

    /**
     * Sets the request configuration to use when sending HTTP requests.
     *
     * @param requestConfiguration the request configuration
     */
    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;
    }

    /**
     * Creates a Utility Element from an ArcGISFeature.
     *
     * @param arcGISFeature the feature to create the element from
     * @param terminal      the terminal of the element, may be null
     */
    public UtilityElement createElement(ArcGISFeature arcGISFeature, UtilityTerminal terminal) {
        Preconditions.checkNotNull(arcGISFeature, "arcGISFeature");

        // A null terminal is passed to the core as null rather than rejected.
        return UtilityElement.createFromInternal(
                mCoreUtilityNetwork.createElementFromFeature(arcGISFeature.getInternal(), (terminal == null) ? null : terminal.getInternal())
        );
    }

    /**
     * Creates a feature-less UtilityElement from an asset type.
     *
     * @param assetType used to set the element's asset type
     * @param globalId  used to set the element's global ID
     * @param terminal  used to set the element's terminal, may be null
     */
    public UtilityElement createElement(UtilityAssetType assetType, UUID globalId, UtilityTerminal terminal) {
        Preconditions.checkNotNull(assetType, "assetType");
        Preconditions.checkNotNull(globalId, "globalId");

        return UtilityElement.createFromInternal(
                mCoreUtilityNetwork.createElementFromAssetType(
                        assetType.getInternal(),
                        ValueConverter.convert(globalId),
                        (terminal == null) ? null : terminal.getInternal()
                )
        );
    }

    /**
     * Trace a UtilityNetwork using a UtilityTraceParameters and returns the result as a list of UtilityTraceResult.
     */
    public ListenableFuture<List<UtilityTraceResult>> traceAsync(UtilityTraceParameters traceParameters) {
        Preconditions.checkNotNull(traceParameters, "traceParameters");

        // The core trace call runs now; the future only converts the finished core element into a
        // list of results.
        return new TaskFuture(mCoreUtilityNetwork.trace(traceParameters.getInternal())) {

            @Override
            public Object convert(CoreElement element) {
                return toResults(element);
            }

            protected List<UtilityTraceResult> toResults(CoreElement element) {
                return ListConverter.toList(element.getValueAsArray());
            }
        };
    }

    /**
     * Returns a future with the result of the asynchronous operation. The result for fetching features for a utility
     * element is an ArcGISFeature object.  The order of the features reflects the order of the utility elements.
     *
     * @param utilityElements the elements for which features have to be fetched
     */
    public ListenableFuture<List<ArcGISFeature>> fetchFeaturesForElementsAsync(Iterable<UtilityElement> utilityElements) {
        Preconditions.checkNotNull(utilityElements, "utilityElements");

        // Converted before the core call, so the order of the returned features follows the
        // iteration order of utilityElements.
        CoreVector coreVector = ListConverter.toCoreVector(utilityElements, UtilityElement.class);

        return new TaskFuture(mCoreUtilityNetwork.getFeaturesForElements(coreVector)) {

            @Override
            public Object convert(CoreElement element) {
                return toFeatures(element);
            }

            protected List<ArcGISFeature> toFeatures(CoreElement element) {
                return ListConverter.toList(element.getValueAsArray());
            }
        };
    }

    private ListenableFuture<?> startRequest(CoreRequest request) {
        try {
            // Only RequestHandle requests are supported; any other kind is failed through the
            // catch below instead of throwing to the caller.
            if (!(request instanceof RequestHandle)) {
                throw new UnsupportedOperationException("Not implemented");
            }
            return RequestHandler.handleRequest(request, this);
        } catch (Exception e) {
            // Failing the request here and returning null makes processRequest skip the
            // PendingRequest path, so each request is either failed or tracked, never both.
            request.handleResponse(null, e);
            return null;
        }
    }

    /**
     * Internal use only.
     */
    public CoreUtilityNetwork getInternal() {
        return mCoreUtilityNetwork;
    }
}
