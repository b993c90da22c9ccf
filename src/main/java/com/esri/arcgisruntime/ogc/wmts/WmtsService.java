/*
 * Wraps a native WMTS service object: metadata and custom parameters are wrapped lazily, the load
 * lifecycle is delegated to a LoadableImpl, and credential and request configuration are simply
 * held for callers. While loading, the native side raises requests through the listener built in
 * createLoadableImpl, which hands each to processRequest; handle and service requests go to
 * RequestHandler with this object as the resource. A returned future is tracked as a
 * PendingRequest in the shared list, and a request left without a future is disposed. Both
 * creation paths end in the private constructor.
 */
package com.esri.arcgisruntime.ogc.wmts;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreWMTSService;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.jni.ServiceRequest;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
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
 * Represents a Web Map Tile Service (WMTS).
 */
public final class WmtsService implements RemoteResource, Loadable {

    private final CoreWMTSService mCoreWMTSService;
    private final LoadableImpl mLoadableImpl;
    /**
     * Passed to every PendingRequest that the request listener starts, so all in-flight request
     * futures for this service share one list.
     */
    private final List<PendingRequest> mPendingRequests = new ArrayList<>();

    private Credential mCredentials;
    private RequestConfiguration mRequestConfiguration;
    /**
     * Filled on the first call to getServiceInfo and reused afterwards.
     */
    private WmtsServiceInfo mWmtsServiceInfo;
    private MapAdapter<String, String> mCustomParameters;

    /**
     * Constructs a WmtsService instance .
     *
     * @param url the URL of a WMTS service.
     */
    public WmtsService(String url) {
        // The null check lives in a static helper because this(...) must be the first statement,
        // so no check can run before it here.
        this(createCoreService(url));
    }

    private static CoreWMTSService createCoreService(String url) {
        Preconditions.checkNotNull(url, "url"); //$NON-NLS-1$
        return new CoreWMTSService(url);
    }

    public static WmtsService createFromInternal(CoreWMTSService coreWMTSService) {
        // A null core object yields null rather than a wrapper around null.
        return coreWMTSService != null ? new WmtsService(coreWMTSService) : null;
    }

    /**
     * Private constructor that accepts a CoreWMTSService instance to create a WmtsService.
     */
    private WmtsService(CoreWMTSService coreWMTSService) {
        mCoreWMTSService = coreWMTSService;
        // Must come after mCoreWMTSService is assigned, since createLoadableImpl passes that field
        // to LoadableImpl; swapping the two lines would hand it null.
        mLoadableImpl = createLoadableImpl();
    }

    /**
     * Gets the service metadata.
     *
     * @return service metadata
     */
    public WmtsServiceInfo getServiceInfo() {
        // If the core returns no info, createFromInternal gives null, so the field stays null and
        // the core is asked again on the next call.
        if (mWmtsServiceInfo == null) {
            mWmtsServiceInfo = WmtsServiceInfo.createFromInternal(mCoreWMTSService.getServiceInfo());
        }

        return mWmtsServiceInfo;
    }

    /**
     * Gets additional parameters that will be sent with each map request.
     *
     * @return additional parameters
     */
    public Map<String, String> getCustomParameters() {

        if (mCustomParameters == null) {
            // Built once; the adapter wraps the core's parameter map.
            mCustomParameters = new MapAdapter<>(mCoreWMTSService.getCustomParameters());
        }

        return mCustomParameters;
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
        // The URI is read from the core object on each call rather than stored here.
        return mCoreWMTSService.getUrl();
    }

    @Override
    public Credential getCredential() {
        return mCredentials;
    }

    @Override
    public void setCredential(Credential credential) {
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

    private LoadableImpl createLoadableImpl() {
        return new LoadableImpl(this, mCoreWMTSService, new RequestListener2() {
            @Override
            public void notify(CoreRequest request) {
                ListenableFuture<?> future = WmtsService.this.processRequest(request);
                // A null future means either processRequest caught an exception and already
                // reported it, or RequestHandler returned no future; disposing completes the
                // request either way.
                if (future == null) {
                    request.dispose(); // Request not handled; complete it
                }
                else {
                    // The pending request receives the shared list so it can be tracked alongside
                    // the others.
                    new PendingRequest(request, future, WmtsService.this.mPendingRequests).start();
                }
            }
        });
    }

    /**
     * Request from ArcGISRuntime core has been received. Create a future to deal with it.
     */
    private ListenableFuture<?> processRequest(CoreRequest coreRequest) {
        ListenableFuture<?> future = null;
        try {
            // Only these two request kinds are routed to RequestHandler; any other kind falls to
            // the exception below.
            if (coreRequest instanceof RequestHandle || coreRequest instanceof ServiceRequest) {
                future = RequestHandler.handleRequest(coreRequest, this);
            }
            else {
                // Thrown so that the catch below reports it to the core request by the same path
                // as a handler failure.
                throw new UnsupportedOperationException("Not implemented"); //$NON-NLS-1$
            }
        }
        catch (Exception ex) {
            // The error goes back with a null response, and the future stays null so the listener
            // then disposes the request.
            coreRequest.handleResponse(null, ex);
        }
        return future;
    }

    public CoreWMTSService getInternal() {
        return mCoreWMTSService;
    }
}
