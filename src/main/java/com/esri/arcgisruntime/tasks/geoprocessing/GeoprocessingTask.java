package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows geoprocessing requests to be sent to a geoprocessing service.
 */

public final class GeoprocessingTask implements RemoteResource, Loadable {

  /**
   * Handle to the native task; the load state in mLoadableInner runs over this same object.
   */
  private final CoreGeoprocessingTask mCoreGeoprocessingTask;
  private final LoadableImpl mLoadableInner;

  /**
   * List of tracking PendingRequest.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();

  /**
   * Cached on first read; a read made before loading finishes may hold a result that is not
   * updated after load.
   */
  private GeoprocessingTaskInfo mGeoprocessingTaskInfo;
  /**
   * Stored on the Java side only; the core task is not given it here, so it is read back when
   * requests are handled.
   */
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  /**
   * Held in a final field so the callback stays referenced for as long as the task does.
   */
  private final RequestListener2 mCoreRequestRequiredCallbackListener = new RequestListener2() {
    @Override
    public void notify(CoreRequest coreRequest) {
      processRequest(coreRequest);
    }
  };

  /**
   * Constructs a new GeoprocessingTask from a url string.
   *
   * @param url URI of the geoprocessing service on the server
   */
  public GeoprocessingTask(String url) {
    this(new CoreGeoprocessingTask(url));
  }

  /**
   * Constructs a new GeoprocessingTask from a native CoreGeoprocessingTask.
   */
  private GeoprocessingTask(CoreGeoprocessingTask coreGeoprocessingTask) {
    mCoreGeoprocessingTask = coreGeoprocessingTask;
    // Must run after mCoreGeoprocessingTask is assigned, since the loadable is built over that
    // core and this listener.
    mLoadableInner = new LoadableImpl(this, mCoreGeoprocessingTask, mCoreRequestRequiredCallbackListener);
  }

  /**
   * Creates a new instance of geoprocessing job, given the parameters for a geoprocessing task.
   *
   * @param geoprocessingParameters is the input properties and information needed to start processing.
   * @return the GeoprocessingParameters as a job.
   */
  public GeoprocessingJob createJob(GeoprocessingParameters geoprocessingParameters) {
    // The null message names "parameters", not the Java argument name.
    Preconditions.checkNotNull(geoprocessingParameters, "parameters");

    // The job also keeps the Java parameters object, so later changes to it can affect the job.
    return GeoprocessingJob.createFromInternal(
        mCoreGeoprocessingTask.createJob(geoprocessingParameters.getInternal()), geoprocessingParameters);
  }

  /**
   * Creates the default GeoprocessingParameters of this task asynchronously.
   *
   * @return the geoprocessing task default parameters
   */
  public ListenableFuture<GeoprocessingParameters> createDefaultParametersAsync() {
    // Each call starts a new core request; convertElement maps the completed element to a Java
    // wrapper.
    return new TaskFuture<GeoprocessingParameters>(mCoreGeoprocessingTask.createDefaultParameters()) {
      @Override
      public GeoprocessingParameters convert(CoreElement coreElement) {
        return GeoprocessingParameters.createFromInternal(coreElement.getValueAsGeoprocessingParameters());
      }
    };
  }

  /**
   * Gets information about the geoprocessing task.
   *
   * @return GeoprocessingTaskInfo object from the given GeoprocessingTask object
   * @see #addDoneLoadingListener(Runnable)
   * @see #retryLoadAsync()
   */
  public GeoprocessingTaskInfo getGeoprocessingTaskInfo() {
    if (mGeoprocessingTaskInfo == null) {
      mGeoprocessingTaskInfo = GeoprocessingTaskInfo.createFromInternal(mCoreGeoprocessingTask.getGeoprocessingTaskInfo());
    }
    return mGeoprocessingTaskInfo;
  }

  /**
   * Gets the authentication credential used to access the resource.
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the authentication credential used to access the resource.
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Gets the request configuration that defines the configuration of URL web requests for this task.
   *
   * @return request configuration of this task
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Sets the request configuration that defines the configuration of URL web requests for this task.
   *
   * @param configuration the request configuration for this task to use
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration configuration) {
    mRequestConfiguration = configuration;
  }

  /**
   * Gets the URI for this geoprocessing resource.
   *
   * @return the URI
   */
  @Override
  public String getUri() {
    return mCoreGeoprocessingTask.getUrl();
  }

  /**
   * Gets an enumerated value indicating the current load status of the
   * resource.
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * Gets an object describing the current load error when the load status of a
   * resource after initiaing a load is <code>FAILED_TO_LOAD</code>.
   *
   * @return error resulting from the attempt to load
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * Stops an asynchronous load request for the resource.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * Starts an asynchronous operation to initiate a load of the resource.
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * Retries an asynchronous operation to initiate a load of the resource.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * Adds a {@link Runnable} listener to be called when the status of the Loadable object is {@link LoadStatus#LOADED} or
   * {@link LoadStatus#FAILED_TO_LOAD}.
   *
   * @param runnable the observer to be informed
   */
  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  /**
   * Removes a {@link Runnable} listener from notifications.
   *
   * @param runnable the observer to remove
   * @return <b>true</b> if the observer was successfully removed, <b>false</b> if
   * the observer was not found
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  /**
   * Adds a {@link LoadStatusChangedListener} listener to be informed when the status of the Loadable object has changed.
   *
   * @param loadStatusChangedListener the observer to be informed
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Removes a {@link LoadStatusChangedListener} listener from notifications.
   *
   * @param loadStatusChangedListener the observer to remove
   * @return <b>true</b> if the observer was successfully removed, <b>false</b> if
   * the observer was not found
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Process a new request.
   *
   * @param coreRequest The request to process.
   */
  private void processRequest(com.esri.arcgisruntime.internal.jni.CoreRequest coreRequest) {
    // Stays null unless a handler future is made; the finally block and the tracking step both
    // depend on that.
    ListenableFuture<?> responseFuture = null;
    try {
      switch (coreRequest.getObjectType()) {
        // Only load requests are handled; every other type lands in the catch and gets an error
        // response.
        case LOADREQUEST:
          responseFuture = RequestHandler.handleRequest(coreRequest, this);
          break;
        default:
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // Report exceptions to the requester.
      coreRequest.handleResponse(null, e);
    } finally {
      // Runs after the catch has replied, so release follows sendResponse when there is no future.
      if (responseFuture == null) {
        // Release the CoreRequest - no need to retain native resources when we have
        // no handler for the request.
        coreRequest.dispose();
      }
    }
    // Tracking begins outside the try, so a PendingRequest that fails to start is not turned into
    // an error response here.
    if (responseFuture != null) {
      PendingRequest pendingRequest = new PendingRequest(coreRequest, responseFuture, mPendingRequests);
      // Start tracking this PendingRequest to allow the response to be sent to the requester when the future completes.
      pendingRequest.start();
    }
  }

  /**
   * Creates a GeoprocessingTask from a CoreGeoprocessingTask.
   */
  public static GeoprocessingTask createFromInternal(CoreGeoprocessingTask coreGeneralGeoprocessor) {
    // Null core gives null; a non-null core always gets a new wrapper with its own loadable state.
    return coreGeneralGeoprocessor != null ? new GeoprocessingTask(coreGeneralGeoprocessor) : null;
  }

}
