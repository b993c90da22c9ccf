package com.esri.arcgisruntime.ogc.wfs;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreWFSService;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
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
 * Provides functionality for reading features from a WFS server along with metadata from WFS layers.
 */
public final class WfsService implements RemoteResource, Loadable {

  private final CoreWFSService mCoreWfsService;
  private final LoadableImpl mLoadableImpl;
  /**
   * Requests that are still in flight. Each PendingRequest is given this list to track itself.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  /**
   * Loaded lazily, and it may stay null until the service has loaded metadata.
   */
  private WfsServiceInfo mWfsServiceInfo;
  /**
   * The wrapped map is created once, on the first call, and then reused.
   */
  private MapAdapter<String, String> mCustomParameters;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  private WfsService(CoreWFSService wfsService) {
    mCoreWfsService = wfsService;
    // Gives LoadableImpl the native service and a listener that routes request-required callbacks
    // to dispatchRequest.
    mLoadableImpl = new LoadableImpl(this, mCoreWfsService, new WfsServiceRequestListener(this));
  }

  /**
   * Creates a {@code WfsService} object with the specified uri as the location
   * of the Web Feature Service.
   *
   * @param url the URL of the Web Feature Service.
   */
  public WfsService(String url) {
    // The URL is validated inside createCoreService because the call to this(...) must come first.
    this(createCoreService(url));
  }

  private static CoreWFSService createCoreService(String url){
    Preconditions.checkNotNull(url, "url");
    return new CoreWFSService(url);
  }

  /**
   * Entry point for native requests raised during loading or querying.
   */
  final void dispatchRequest(CoreRequest coreRequest) {
    ListenableFuture<?> future = createRequestFuture(coreRequest);
    // A null future means the request is unsupported or has already completed with an error.
    // Cancelling it keeps native code from waiting forever.
    if (future == null) {
      coreRequest.dispose();
    } else {
      // Tracks the request in mPendingRequests until its future settles.
      new PendingRequest(coreRequest, future, mPendingRequests).start();
    }
  }

  public static WfsService createFromInternal(CoreWFSService wfsService){
    // Maps a null handle to null. Each call makes a new wrapper, so the cached state inside it is
    // not shared.
    return wfsService != null ? new WfsService(wfsService) : null;
  }

  /**
   * Gets the information about the WFS service.
   *
   * @return the {@link WfsServiceInfo} object that provides info about the service.
   */
  public WfsServiceInfo getServiceInfo() {
    if (mWfsServiceInfo == null) {
      // If the service has not loaded, the native info may be null. The field then stays null and
      // is fetched again on the next call.
      mWfsServiceInfo = WfsServiceInfo.createFromInternal(mCoreWfsService.getServiceInfo());
    }
    return mWfsServiceInfo;
  }

  /**
   * Gets the (possibly empty) custom parameters that had been set on the URL query.
   *
   * @return the custom parameters that had been set on the URL query.
   */
  public Map<String, String> getCustomParameters() {
    if (mCustomParameters == null) {
      // Wraps the native dictionary once, so the same map instance is returned on later calls.
      mCustomParameters = new MapAdapter<>(mCoreWfsService.getCustomParameters());
    }
    return mCustomParameters;
  }

  /**
   * Gets the uri for the WFS service.
   *
   * @return the url for the WFS service
   */
  @Override
  public String getUri() {
    return mCoreWfsService.getUrl();
  }

  /**
   * Gets the load status of the service.
   *
   * @return the load status, as a {@link LoadStatus}.
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableImpl.getLoadStatus();
  }

  /**
   * Gets error information if the Service could not be loaded.
   *
   * @return the {@code ArcGISRuntimeException} if an error occurred or null if
   * no error occurred.
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableImpl.getLoadError();
  }

  /**
   * Cancels loading the service, if currently loading.
   */
  @Override
  public void cancelLoad() {
    mLoadableImpl.cancelLoad();
  }

  /**
   * Asynchronously loads the WFS service.
   */
  @Override
  public void loadAsync() {
    mLoadableImpl.loadAsync();
  }

  /**
   * Asynchronously loads the WFS service, retrying any failed load operations.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableImpl.retryLoadAsync();
  }

  /**
   * Adds a listener on the WFS service to notify the user when the service is done loading.
   *
   * @param listener the listener to call when done with loading.
   */
  @Override
  public void addDoneLoadingListener(Runnable listener){
    mLoadableImpl.addDoneLoadingListener(listener);
  }

  /**
   * Removes a listener from the WFS service that was notifying when the service was done loading.
   *
   * @param listener the listener that was used when notified that service was done loading.
   * @return true when there is a listener to be removed, otherwise false.
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener){
    return mLoadableImpl.removeDoneLoadingListener(listener);
  }

  /**
   * Add a listener for the service to notify the user when the service's
   * load status changes.
   *
   * @param listener the load status changed listener
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener){
    mLoadableImpl.addLoadStatusChangedListener(listener);
  }

  /**
   * Remove a listener on the WfsService that was notifying when the load status changed.
   *
   * @param listener the load status changed listener
   * @return a boolean value that is true, when there is a listener to be removed,
   * otherwise false.
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener){
    return mLoadableImpl.removeLoadStatusChangedListener(listener);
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
    // Kept on the Java side only. RequestHandler receives this service and may read it from there.
    mCredential = credential;
  }

  /**
   * Gets the request configuration of the WFS service.
   *
   * @return the request configuration of the WFS service
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Sets the request configuration of the WFS service.
   *
   * @param requestConfiguration the request configuration of the WFS service
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Returns null when the request is not a RequestHandle or when handling throws. In both cases
   * the request has already been completed with the error.
   */
  private ListenableFuture<?> createRequestFuture(CoreRequest coreRequest) {
    ListenableFuture<?> future = null;
    try {
      if (coreRequest instanceof RequestHandle) {
        future = RequestHandler.handleRequest(coreRequest, this);
      } else {
        // Thrown on purpose so that the catch below reports it through coreRequest.complete.
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (java.lang.Exception e) {
      coreRequest.handleResponse(null, e);
    }
    return future;
  }
}
