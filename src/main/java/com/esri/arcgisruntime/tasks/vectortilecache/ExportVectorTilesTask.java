package com.esri.arcgisruntime.tasks.vectortilecache;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.VectorTileSourceInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * A task used to take a vector tile service and write it to a vector tile package that is stored on disk.
 */
public final class ExportVectorTilesTask implements RemoteResource, Loadable {

  /**
   * Requests started for loading that are still in flight; PendingRequest is given this list to
   * track them.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  private final CoreExportVectorTilesTask mCoreExportVectorTilesTask;
  private final LoadableImpl mLoadableInner;

  private RequestConfiguration mRequestConfiguration;
  private Credential mCredential;
  private VectorTileSourceInfo mVectorTileSourceInfo;
  private PortalItem mPortalItem;

  /**
   * Creates a new task.
   *
   * @param url the url of the vector tile service
   */
  public ExportVectorTilesTask(String url) {
    this(createCoreTaskFromUrl(url));
  }

  /**
   * Creates a new task.
   *
   * @param portalItem the portal item representing the vector tile service.
   */
  public ExportVectorTilesTask(PortalItem portalItem) {
    this(createCoreTaskFromPortalItem(portalItem));
    // Kept so getPortalItem returns the caller's own item instead of a fresh wrapper of the native
    // one.
    mPortalItem = portalItem;
  }

  private ExportVectorTilesTask(CoreExportVectorTilesTask coreExportVectorTilesTask) {
    mCoreExportVectorTilesTask = coreExportVectorTilesTask;
    // Loading work from the native task arrives here as requests; each is either executed or
    // cancelled, so none is left waiting.
    mLoadableInner = new LoadableImpl(this, mCoreExportVectorTilesTask, new RequestListener2() {
      @Override
      public void notify(CoreRequest request) {
        // A null future means startRequest already completed the request with an error.
        ListenableFuture<?> future = startRequest(request);
        if (future == null) {
          // request could not be started (because of unsupported operation, or an exception)
          request.dispose();
        } else {
          // wait and handle the request automatically
          new PendingRequest(request, future, mPendingRequests).start();
        }
      }
    });
  }

  /**
   * Returns a newly created task.
   *
   * @param url the url
   * @return newly created task
   */
  private static CoreExportVectorTilesTask createCoreTaskFromUrl(String url) {
    // An empty or null url is rejected before a native task is created.
    Preconditions.checkNotEmpty(url, "url");
    return new CoreExportVectorTilesTask(url);
  }

  /**
   * Returns a newly created task.
   *
   * @param portalItem the portal item
   * @return newly created task
   */
  private static CoreExportVectorTilesTask createCoreTaskFromPortalItem(PortalItem portalItem) {
    // A null portal item is rejected before its internal object is read.
    Preconditions.checkNotNull(portalItem, "portalItem");
    return new CoreExportVectorTilesTask(portalItem.getInternal());
  }

  /**
   * Get the credential used to authenticate requests.
   *
   * @return task credential
   * @see #setCredential(Credential)
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Set the credential used to authenticate requests.
   *
   * @param credential used to authenticate requests
   * @see #getCredential()
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Get the RequestConfiguration used by this task and the jobs it creates.
   *
   * @return RequestConfiguration for this task
   * @see #setRequestConfiguration(RequestConfiguration)
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Set the RequestConfiguration used by this task and the jobs it creates.
   *
   * @param requestConfiguration RequestConfiguration to be applied to requests
   * @see #getRequestConfiguration()
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Returns the URI of the service used by this exportVectorTilesTask.
   *
   * @return uri of the service used by this exportVectorTilesTask
   */
  @Override
  public String getUri() {
    return mCoreExportVectorTilesTask.getServiceUrl();
  }

  /**
   * Creates ExportVectorTilesParameter using default values.
   *
   * @param areaOfInterest the area of interest to include in the exported vector tile cache; must be an Envelope or
   *     a Polygon
   * @param maxScale maximum scale value of vector tile cache to export
   * @return future of export vector tiles parameters
   * @throws IllegalArgumentException if areaOfInterest is null or neither an Envelope nor a Polygon
   */
  public ListenableFuture<ExportVectorTilesParameters> createDefaultExportVectorTilesParametersAsync(
      Geometry areaOfInterest, double maxScale) {
    // Unlike the parameters setter, null is rejected here because default parameters need an
    // extent.
    if (areaOfInterest == null || !(areaOfInterest instanceof Envelope || areaOfInterest instanceof Polygon)) {
      throw new IllegalArgumentException("areaOfInterest cannot be null and must be an Envelope or Polygon");
    }
    // maxScale may be zero but not negative.
    Preconditions.checkNotNegative(maxScale, "maxScale");
    CoreTask task = mCoreExportVectorTilesTask
        .createDefaultExportParameters(areaOfInterest != null ? areaOfInterest.getInternal() : null, maxScale);
    // Turns the native task's element into the public parameters type when it completes.
    return new TaskFuture<ExportVectorTilesParameters>(task){

      @Override
      public ExportVectorTilesParameters convert(CoreElement coreApiNative) {
        return createParameters(coreApiNative);
      }

      protected ExportVectorTilesParameters createParameters(CoreElement coreApiNative) {
        return ExportVectorTilesParameters
            .createFromInternal(coreApiNative.getValueAsExportVectorTilesParameters());
      }
    };
  }

  /**
   * Returns an ExportVectorTilesJob that retrieves a vector tile cache using the given ExportVectorTilesParameters.
   * The credential and request configuration of this task are applied to the job.
   *
   * @param exportVectorTilesParameters the parameters to apply
   * @param vectorTileCachePath the path where the vector tile cache will be created. This path must be a ".vtpk" file.
   * @return job to retrieve the specified vector tile cache
   */
  public ExportVectorTilesJob exportVectorTiles(ExportVectorTilesParameters exportVectorTilesParameters,
      String vectorTileCachePath) {
    // Both the parameters and a non-empty ".vtpk" path are required before the native export
    // starts; the extension check comes after the empty check so an empty path reports as empty.
    Preconditions.checkNotNull(exportVectorTilesParameters, "exportVectorTilesParameters");
    Preconditions.checkNotEmpty(vectorTileCachePath, "vectorTileCachePath");
    Preconditions.checkExtension(vectorTileCachePath, ".vtpk", "vectorTileCachePath");
    ExportVectorTilesJob job = ExportVectorTilesJob.createFromInternal(
        mCoreExportVectorTilesTask.exportVectorTiles(exportVectorTilesParameters.getInternal(),
            vectorTileCachePath));
    // The job gets the task's current credential and request configuration; later changes on the
    // task do not reach jobs already created.
    applyJobSettings(job);
    return job;
  }

  /**
   * Returns an ExportVectorTilesJob that retrieves an item resource cache. The credential and request configuration
   * of this task are applied to the job.
   *
   * @param itemResourceCachePath the path where the item resource cache will be created
   * @return job to retrieve the specified item resource cache
   */
  public ExportVectorTilesJob exportStyleResourceCache(String itemResourceCachePath) {
    // Only the path is needed here; no parameters or extension check apply to the item resource
    // cache.
    Preconditions.checkNotEmpty(itemResourceCachePath, "itemResourceCachePath");
    ExportVectorTilesJob job = ExportVectorTilesJob
        .createFromInternal(mCoreExportVectorTilesTask.exportStyleResourceCache(itemResourceCachePath));
    applyJobSettings(job);
    return job;
  }

  /**
   * Returns an ExportVectorTilesJob that retrieves a vector tile cache and the associated item resource cache using
   * the given ExportVectorTilesParameters. The credential and request configuration of this task are applied to the
   * job.
   *
   * @param exportVectorTilesParameters the parameters to apply
   * @param vectorTileCachePath the path where the vector tile cache will be created. This path must be a ".vtpk" file.
   * @param itemResourceCachePath the path where the item resource cache will be created
   * @return job to retrieve the specified vector tile cache and item resource cache
   */
  public ExportVectorTilesJob exportVectorTiles(ExportVectorTilesParameters exportVectorTilesParameters,
      String vectorTileCachePath, String itemResourceCachePath) {
    Preconditions.checkNotNull(exportVectorTilesParameters, "exportVectorTilesParameters");
    Preconditions.checkNotEmpty(vectorTileCachePath, "vectorTileCachePath");
    Preconditions.checkExtension(vectorTileCachePath, ".vtpk", "vectorTileCachePath");
    // Unlike the vector tile path, the item resource path has no extension rule, only non-empty.
    Preconditions.checkNotEmpty(itemResourceCachePath, "itemResourceCachePath");
    ExportVectorTilesJob job = ExportVectorTilesJob.createFromInternal(
        mCoreExportVectorTilesTask.exportVectorTilesWithItemResourceCache(exportVectorTilesParameters.getInternal(),
            vectorTileCachePath, itemResourceCachePath));
    applyJobSettings(job);
    return job;
  }

  /**
   * Gets whether this vector tile service has style resources.
   *
   * @return true if this vector tile service has style resources
   */
  public boolean hasStyleResources() {
    return mCoreExportVectorTilesTask.hasStyleResources();
  }

  /**
   * Returns the VectorTileSourceInfo object associated with the ExportVectorTilesTask.
   *
   * @return vector tile source info
   */
  public VectorTileSourceInfo getVectorTileSourceInfo() {
    // Wrapped once from the native info and cached.
    if (mVectorTileSourceInfo == null) {
      mVectorTileSourceInfo =
          VectorTileSourceInfo.createFromInternal(mCoreExportVectorTilesTask.getVectorTileSourceInfo());
    }
    return mVectorTileSourceInfo;
  }

  /**
   * Returns the portal item associated with the ExportVectorTilesTask.
   *
   * @return optional portal item
   */
  public PortalItem getPortalItem() {
    // For a task built from a url this wraps whatever the native task reports, which may be null.
    if (mPortalItem == null) {
      mPortalItem = PortalItem.createFromInternal(mCoreExportVectorTilesTask.getPortalItem());
    }
    return mPortalItem;
  }

  private void applyJobSettings(ExportVectorTilesJob job) {
      // The native call may yield no job, in which case settings are skipped and null is returned
      // to the caller.
      if (job != null) {
          job.setCredential(mCredential);
          job.setRequestConfiguration(mRequestConfiguration);
      }
  }

  // ----- Loadable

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
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableInner.removeDoneLoadingListener(runnable);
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
   * Only RequestHandle requests are executed; any other type, or an exception while starting,
   * completes the request with that error and returns null so the caller cancels it.
   */
  private ListenableFuture<?> startRequest(CoreRequest request) {
    try {
      if (request instanceof RequestHandle) {
        return RequestHandler.handleRequest(request, this);
      }
      throw new UnsupportedOperationException("Not implemented");
    } catch (Exception e) {
      // Completing with the exception lets the native side see the failure instead of waiting for
      // a response.
      request.handleResponse(null, e);
      return null;
    }
  }

}
