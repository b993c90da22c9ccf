/*
 * Holds what the network analysis tasks share. The core task is given to a LoadableImpl together
 * with a listener, so each request the core task raises arrives at processRequest. That method
 * passes the request to RequestHandler with this object as the remote resource, which exposes the
 * credential and request configuration held here. Every Loadable method forwards to the
 * LoadableImpl.
 */
package com.esri.arcgisruntime.internal.tasks.networkanalysis;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.Loadable2;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * What the route, service area and closest facility tasks share: loading of the core task, the
 * credential and request configuration used for its service requests, and serving those requests.
 */
abstract class NetworkAnalysisTaskImpl implements RemoteResource, Loadable {

  /**
   * Null for tasks built on a transportation network dataset, since those subclasses pass null.
   */
  private final String mUri;
  private final LoadableImpl mLoadableImpl;
  /**
   * Handed to every PendingRequest this task starts.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  /**
   * Both fields are plain holders, reached through the getters by whoever has this object,
   * including RequestHandler.
   */
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  NetworkAnalysisTaskImpl(String uri, Loadable2 coreTask) {
    mUri = uri;
    mLoadableImpl = new LoadableImpl(this, coreTask, new RequestListener2() {
      @Override
      public void notify(CoreRequest coreRequest) {
        processRequest(coreRequest);
      }
    });
  }

  private void processRequest(CoreRequest coreRequest) {
    // The outcome is decided by what handleRequest does. If it returns a future, the request stays
    // open and a PendingRequest watches it. If it throws, the error is sent to the core request
    // and the request is disposed. If it returns null, the request is disposed.
    ListenableFuture<?> responseFuture = null;
    try {
      responseFuture = RequestHandler.handleRequest(coreRequest, this);
    } catch (Exception e) {
      // The error is delivered with a null response, so the core request is answered instead of
      // left waiting.
      coreRequest.handleResponse(null, e);
    } finally {
      // Disposal happens whenever no future holds the request, on both the exception path and the
      // null path. A request that has a future must stay alive for PendingRequest.
      if (responseFuture == null) {
        coreRequest.dispose();
      }
    }
    if (responseFuture != null) {
      // Started only after the finally block, so the request it takes over has not been disposed.
      new PendingRequest(coreRequest, responseFuture, mPendingRequests).start();
    }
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
    // The uri given at construction; null for a task built on a dataset.
    return mUri;
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    // This and each method below forward to the LoadableImpl, which tracks the core task's load
    // state.
    return mLoadableImpl.getLoadError();
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableImpl.getLoadStatus();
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
  public void cancelLoad() {
    mLoadableImpl.cancelLoad();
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
}
