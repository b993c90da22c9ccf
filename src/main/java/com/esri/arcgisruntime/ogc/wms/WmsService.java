package com.esri.arcgisruntime.ogc.wms;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreWMSService;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.MapAdapter;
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
 * Represents a WMS service resource.
 * <p>
 * Represents a WMS service resource, which may be created from an URI.
 */
public final class WmsService implements RemoteResource, Loadable {

    private final CoreWMSService mCoreWmsService;

    private final LoadableImpl mLoadableImpl;

    /**
     * Shared with each PendingRequest, which receives this list when it is started.
     */
    private final List<PendingRequest> mPendingRequests = new ArrayList<>();

    private Credential mCredentials;

    private MapAdapter<String, String> mCustomParameters;

    private RequestConfiguration mRequestConfiguration;

    private WmsServiceInfo mWmsServiceInfo;

    /**
     * Constructs a Wmsservice from a url.
     *
     * <p>If the WMS service is configured to prohibit anonymous access, a
     * Credential can be set via the {@link #setCredential(Credential)} method prior to loading the service.
     *
     * @param url WMS service url
     * @see #setCredential(Credential)
     * @see #loadAsync()
     */
    public WmsService(String url) {
        // Validation happens in createCoreService because a call to this() must be the first
        // statement in the constructor.
        this(createCoreService(url));
    }

    /**
     * Creates a new internal service object.
     *
     * @param url the url
     */
    private static CoreWMSService createCoreService(String url) {
        // Rejects a null or empty url before any core object is made.
        Preconditions.checkNotEmpty(url, "url");
        return new CoreWMSService(url);
    }

    /**
     * Wraps a CoreWMSService in a new WMS service object, for internal use by the sdk only.
     *
     * @param coreWmsService the internal service
     * @return the wrapping service, or {@code null} if coreWmsService is {@code null}
     */
    public static WmsService createFromInternal(CoreWMSService coreWmsService) {
        return coreWmsService != null ? new WmsService(coreWmsService) : null;
    }

    /**
     * Internal constructor with a CoreWMSService.
     *
     * @param coreWmsService the internal service to wrap
     */
    private WmsService(CoreWMSService coreWmsService) {
        mCoreWmsService = coreWmsService;
        // The listener receives the network requests the core makes while loading and must either
        // start each one or release it.
        mLoadableImpl = new LoadableImpl(this, mCoreWmsService, new RequestListener2() {
            @Override
            public void notify(CoreRequest request) {
                ListenableFuture future = executeRequest(request);
                // A null future means executeRequest already completed the request with an error,
                // so only its native handle is released here.
                if (future == null) {
                    request.dispose();
                } else {
                    // Tracked in mPendingRequests so the request stays reachable until it
                    // finishes.
                    new PendingRequest(request, future, mPendingRequests).start();
                }
            }
        });
    }

    @Override
    public LoadStatus getLoadStatus() {
        return mLoadableImpl.getLoadStatus();
    }

    @Override
    public ArcGISRuntimeException getLoadError() {
        return mLoadableImpl.getLoadError();
    }

    @Override
    public void cancelLoad() {
        mLoadableImpl.cancelLoad();
    }

    @Override
    public void loadAsync() {
        mLoadableImpl.loadAsync();
    }

    @Override
    public void retryLoadAsync() {
        mLoadableImpl.retryLoadAsync();
    }

    @Override
    public void addDoneLoadingListener(Runnable listener) {
        mLoadableImpl.addDoneLoadingListener(listener);
    }

    @Override
    public boolean removeDoneLoadingListener(Runnable listener) {
        return mLoadableImpl.removeDoneLoadingListener(listener);
    }

    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        mLoadableImpl.addLoadStatusChangedListener(listener);
    }

    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
        return mLoadableImpl.removeLoadStatusChangedListener(listener);
    }

    @Override
    public String getUri() {
        return mCoreWmsService.getUrl();
    }

    @Override
    public Credential getCredential() {
        return mCredentials;
    }

    @Override
    public void setCredential(Credential credential) {
        // Stored only on this wrapper; not passed to the core service here.
        mCredentials = credential;
    }

    @Override
    public RequestConfiguration getRequestConfiguration() {
        return mRequestConfiguration;
    }

    @Override
    public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        mRequestConfiguration = requestConfiguration;
    }

    /**
     * The set of custom parameters to include in requests to this (WMS) Service.
     *
     * @return map of custom parameters
     */
    public Map<String, String> getCustomParameters() {
        // Adapter over the core parameter map, created once; changes made through it go to the
        // core map.
        if (mCustomParameters == null) {
            mCustomParameters =
                    new MapAdapter<String, String>(mCoreWmsService.getCustomParameters());
        }
        return mCustomParameters;
    }

    /**
     * Gets the WmsServiceInfo instance of the WmsService.
     *
     * @return the service information, as provided by the WMS service, or {@code null} if the internal service
     * provides none
     * @see #loadAsync()
     */
    public WmsServiceInfo getServiceInfo() {
        // Once a non-null info is cached it is kept; while the core returns null, every call asks
        // it again.
        if (mWmsServiceInfo == null) {
            mWmsServiceInfo = WmsServiceInfo.createFromInternal(mCoreWmsService.getServiceInfo());
        }
        return mWmsServiceInfo;
    }

    /**
     * Returns the API version of the remotely hosted WMS service for which this WmsService is configured.
     *
     * @return the API version of the remotely hosted WMS service for which this WmsService is
     * configured
     */
    public WmsVersion getVersion() {
        return ValueConverter.toWmsVersion(mCoreWmsService.getVersion());
    }

    private ListenableFuture<?> executeRequest(final CoreRequest request) {
        ListenableFuture future = null;
        try {
            // Only RequestHandle requests are run; any other type ends up completed with an
            // UnsupportedOperationException.
            if (request instanceof RequestHandle) {
                future = RequestHandler.handleRequest(request, this);
            } else {
                throw new UnsupportedOperationException("Not implemented");
            }
        } catch (Exception e) {
            // Failures are reported to the core through the request itself instead of being thrown
            // to the listener.
            request.handleResponse(null, e);
        }
        return future;
    }
}
