package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureServiceInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGeodatabaseSyncTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.NativeRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.SyncIdHelper;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A task that is initialized using the URL of a feature service. It generates geodatabases,
 * synchronizes local geodatabases with the service, and registers and unregisters them.
 */
public final class GeodatabaseSyncTask implements RemoteResource, Loadable {

  /**
   * Does the actual work; every public operation goes through it.
   */
  private final CoreGeodatabaseSyncTask mCoreGeodatabaseSyncTask;
  private final LoadableImpl mLoadableInner;
  /**
   * Requests in flight that the core issued while loading. PendingRequest receives this list to
   * track itself.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();

  /**
   * Copied onto each job when it is created. Changing it later does not affect jobs already handed
   * out.
   */
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  private ArcGISFeatureServiceInfo mFeatureServiceInfo;

  /**
   * All public constructors go through here, so the core-request listener is always installed.
   */
  private GeodatabaseSyncTask(CoreGeodatabaseSyncTask coreGeodatabaseSyncTask) {
    mCoreGeodatabaseSyncTask = coreGeodatabaseSyncTask;

    // The core calls back here whenever it needs a network request, for example while loading
    // service info.
    mLoadableInner = new LoadableImpl(this, mCoreGeodatabaseSyncTask, new RequestListener2() {
      @Override
      public void notify(CoreRequest request) {
        ListenableFuture future = startRequest(request);
        // Null means startRequest has already completed the request with an error, and the core
        // request is cancelled as well.
        if (future == null) {
          request.dispose();
        } else {
          PendingRequest pendingRequest =
              new PendingRequest(request, future, mPendingRequests);
          pendingRequest.start();
        }
      }
    });
  }

  /**
   * Creates a new task.
   *
   * @param url The URL of a feature service.
   */
  public GeodatabaseSyncTask(String url) {
    // The static helper lets the null check on url run before the this(...) call.
    this(createCoreTask(url));
  }

  private static CoreGeodatabaseSyncTask createCoreTask(String url) {
    Preconditions.checkNotNull(url, "url");
    return new CoreGeodatabaseSyncTask(url);
  }

  /**
   * Sets the credential to use with requests.
   *
   * @param credential the credential to use with requests
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Gets the credential in use with requests.
   *
   * @return the credential in use with requests.
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the configuration to use with requests.
   *
   * @param configuration the request configuration to use with requests
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration configuration) {
    mRequestConfiguration = configuration;
  }

  /**
   * Gets the configuration in use with requests.
   *
   * @return the request configuration in use with requests.
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public String getUri() {
    return mCoreGeodatabaseSyncTask.getURL();
  }

  /**
   * Returns the information about the feature service.
   *
   * @return the information about the feature service
   */
  public ArcGISFeatureServiceInfo getFeatureServiceInfo() {
    // Cached once it is non-null. Before loading it may stay null, so the lookup repeats.
    if (mFeatureServiceInfo == null) {
      mFeatureServiceInfo = ArcGISFeatureServiceInfo.createFromInternal(
          mCoreGeodatabaseSyncTask.getFeatureServiceInfo());
    }

    return mFeatureServiceInfo;
  }

  /**
   * Creates the default parameters for generating a geodatabase.
   * Default parameters can be examined and modified before being passed into {@link
   * #generateGeodatabase(GenerateGeodatabaseParameters, String)}.
   *
   * @param geometry An optional Geometry used to define a portion of the data to
   *                 extract
   * @return The default generate parameters
   */
  public ListenableFuture<GenerateGeodatabaseParameters> createDefaultGenerateGeodatabaseParametersAsync(
      final Geometry geometry) {

    // The geometry is optional; null asks the core for defaults without a spatial filter.
    return new TaskFuture(
        mCoreGeodatabaseSyncTask.createDefaultGenerateGeodatabaseParameters(
            geometry != null ? geometry.getInternal() : null)) {
      @Override
      public Object convert(CoreElement element) {
        // Forwards to a typed helper so that the raw Object result maps to the declared future
        // type.
        return createResult(element);
      }

      protected GenerateGeodatabaseParameters createResult(CoreElement element) {
        return GenerateGeodatabaseParameters.createFromInternal(
            element.getValueAsGenerateGeodatabaseParameters());
      }
    };
  }

  /**
   * Creates the default parameters for synchronizing a geodatabase.
   * Default parameters can be examined and modified before being passed into {@link
   * #syncGeodatabase(SyncGeodatabaseParameters, Geodatabase)}.
   *
   * @param geodatabase The local geodatabase to synchronize with the service
   * @return The default synchronization parameters
   */
  public ListenableFuture<SyncGeodatabaseParameters> createDefaultSyncGeodatabaseParametersAsync(
      final Geodatabase geodatabase) {
    Preconditions.checkNotNull(geodatabase, "geodatabase");

    // Completes with core defaults derived from the given local geodatabase.
    return new TaskFuture(
        mCoreGeodatabaseSyncTask.createDefaultSyncGeodatabaseParameters(geodatabase.getInternal())) {
      @Override
      public Object convert(CoreElement element) {
        return createResult(element);
      }

      protected SyncGeodatabaseParameters createResult(CoreElement element) {
        return SyncGeodatabaseParameters.createFromInternal(element.getValueAsSyncGeodatabaseParameters());
      }
    };
  }

  /**
   * Creates the default parameters for synchronizing a geodatabase in the given direction.
   * Default parameters can be examined and modified before being passed into {@link
   * #syncGeodatabase(SyncGeodatabaseParameters, Geodatabase)}.
   *
   * @param geodatabase   The local geodatabase to synchronize with the service.
   * @param syncDirection The direction the synchronization will take place.
   * @return The default synchronization parameters.
   */
  public ListenableFuture<SyncGeodatabaseParameters> createDefaultSyncGeodatabaseParametersAsync(
      Geodatabase geodatabase, SyncGeodatabaseParameters.SyncDirection syncDirection) {
    Preconditions.checkNotNull(geodatabase, "geodatabase");
    Preconditions.checkNotNull(syncDirection, "syncDirection");

    // Same as the overload above, with the direction fixed by the caller.
    return new TaskFuture(
        mCoreGeodatabaseSyncTask.createDefaultSyncGeodatabaseParametersWithSyncDirection(
            geodatabase.getInternal(),
            ValueConverter.toCoreSyncDirection(syncDirection))) {
      @Override
      public Object convert(CoreElement element) {
        return createResult(element);
      }

      protected SyncGeodatabaseParameters createResult(CoreElement element) {
        return SyncGeodatabaseParameters.createFromInternal(element.getValueAsSyncGeodatabaseParameters());
      }
    };
  }

  /**
   * Creates a job to generate the geodatabase using the given parameters and
   * store it at the output path.
   *
   * @param params           the parameters defining the contents of the geodatabase
   * @param fileNameWithPath the name and path for the geodatabase file.
   */
  public GenerateGeodatabaseJob generateGeodatabase(GenerateGeodatabaseParameters params,
      String fileNameWithPath) {
    // Both arguments are required; the core receives them as they are.
    Preconditions.checkNotNull(params, "params");
    Preconditions.checkNotNull(fileNameWithPath, "fileNameWithPath");

    GenerateGeodatabaseJob job = GenerateGeodatabaseJob.createFromInternal(
        mCoreGeodatabaseSyncTask.generateGeodatabase(params.getInternal(), fileNameWithPath));
    // The core may return no job, in which case null is returned and nothing is configured.
    if (job != null) {
      // Jobs issue their own requests, so they take the task's current credential, configuration
      // and URL at creation time.
      job.setCredential(mCredential);
      job.setRequestConfiguration(mRequestConfiguration);
      job.setUri(mCoreGeodatabaseSyncTask.getURL());
    }
    return job;
  }

  /**
   * Creates a job to generate the geodatabase using the given parameters and
   * store it at the output path.
   *
   * @param params           the parameters defining the contents of the geodatabase
   * @param fileNameWithPath the name and path for the geodatabase file.
   */
  @Deprecated
  public GenerateGeodatabaseJob generateGeodatabaseAsync(GenerateGeodatabaseParameters params,
      String fileNameWithPath) {
    // Kept only as an alias; it returns a job, not a future.
    return generateGeodatabase(params, fileNameWithPath);
  }

  /**
   * Creates a job to synchronize the local geodatabase with the service in the given direction.
   *
   * @param syncDirection                the direction of the synchronization
   * @param useGeodatabaseReferenceCount flag passed on to the synchronization
   * @param geodatabase                  the geodatabase to synchronize
   */
  public SyncGeodatabaseJob syncGeodatabase(
      SyncGeodatabaseParameters.SyncDirection syncDirection,
      boolean useGeodatabaseReferenceCount,
      Geodatabase geodatabase) {

    // Direction and geodatabase are required. The reference-count flag is passed to the core
    // unchanged.
    Preconditions.checkNotNull(syncDirection, "syncDirection");
    Preconditions.checkNotNull(geodatabase, "geodatabase");

    SyncGeodatabaseJob job =
        SyncGeodatabaseJob.createFromInternal(
            mCoreGeodatabaseSyncTask.syncGeodatabaseWithSyncDirection(
                ValueConverter.toCoreSyncDirection(syncDirection),
                useGeodatabaseReferenceCount,
                geodatabase.getInternal()));
    if (job != null) {
      job.setCredential(mCredential);
      job.setRequestConfiguration(mRequestConfiguration);
      job.setUri(mCoreGeodatabaseSyncTask.getURL());
    }

    return job;
  }

  /**
   * Creates a job to synchronize the local geodatabase with the service
   * utilizing the parameters provided.
   *
   * @param syncParams  the parameters for synchronization
   * @param geodatabase the geodatabase to synchronize
   */
  public SyncGeodatabaseJob syncGeodatabase(SyncGeodatabaseParameters syncParams,
      Geodatabase geodatabase) {
    // The reported argument name is "params", not "syncParams".
    Preconditions.checkNotNull(syncParams, "params");
    Preconditions.checkNotNull(geodatabase, "geodatabase");

    SyncGeodatabaseJob job = SyncGeodatabaseJob.createFromInternal(
        mCoreGeodatabaseSyncTask.syncGeodatabase(syncParams.getInternal(),
            geodatabase.getInternal()));
    // Same job setup as in generateGeodatabase: the credential, configuration and URL are captured
    // now.
    if (job != null) {
      job.setCredential(mCredential);
      job.setRequestConfiguration(mRequestConfiguration);
      job.setUri(mCoreGeodatabaseSyncTask.getURL());
    }
    return job;
  }

  /**
   * Creates a job to synchronize the local geodatabase with the service
   * utilizing the parameters provided.
   *
   * @param syncParams  the parameters for synchronization
   * @param geodatabase the geodatabase to synchronize
   */
  @Deprecated
  public SyncGeodatabaseJob syncGeodatabaseAsync(SyncGeodatabaseParameters syncParams,
      Geodatabase geodatabase) {
    return syncGeodatabase(syncParams, geodatabase);
  }

  /**
   * Unregisters the geodatabase from the service.
   *
   * @param geodatabase the geodatabase to unregister
   */
  public ListenableFuture<Void> unregisterGeodatabaseAsync(Geodatabase geodatabase) {
    Preconditions.checkNotNull(geodatabase, "geodatabase");

    return new TaskFuture(
        mCoreGeodatabaseSyncTask.unregisterGeodatabase(geodatabase.getInternal())) {
      @Override
      public Object convert(CoreElement element) {
        return createResult(element);
      }

      // The future completes with null; it only signals success or failure.
      protected Void createResult(CoreElement element) {
        return null;
      }
    };
  }

  /**
   * Unregisters the geodatabase with the given sync ID from the service.
   *
   * @param syncId the sync identifier of the geodatabase
   */
  public ListenableFuture<Void> unregisterGeodatabaseAsync(UUID syncId) {
    Preconditions.checkNotNull(syncId, "syncId");

    // Unregisters by ID, so no opened geodatabase is needed.
    return new TaskFuture(
        mCoreGeodatabaseSyncTask.unregisterGeodatabaseWithSyncId(ValueConverter.toCoreGuid(syncId))) {
      @Override
      public Object convert(CoreElement element) {
        return createResult(element);
      }

      protected Void createResult(CoreElement element) {
        // Runs only when the core reports success, so the helper's state is not updated after a
        // failed unregister.
        SyncIdHelper.onUnregistered(syncId);
        return null;
      }
    };
  }

  /**
   * Registers a sync-enabled geodatabase with the service.
   *
   * @param geodatabase the geodatabase to register
   */
  public ListenableFuture<Void> registerSyncEnabledGeodatabaseAsync(Geodatabase geodatabase) {
    Preconditions.checkNotNull(geodatabase, "geodatabase");

    return new TaskFuture(
        mCoreGeodatabaseSyncTask.registerSyncEnabledGeodatabase(geodatabase.getInternal())) {
      @Override
      public Object convert(CoreElement element) {
        return createResult(element);
      }

      protected Void createResult(CoreElement element) {
        return null;
      }
    };
  }

  /**
   * Applies a delta geodatabase to the given geodatabase.
   *
   * @param geodatabase   the geodatabase to apply the delta to
   * @param deltaFilePath the path to the delta geodatabase file
   * @return a list of SyncLayerResult for the layers in the delta
   */
  @Deprecated
  public ListenableFuture<List<SyncLayerResult>> importGeodatabaseDeltaAsync(
      Geodatabase geodatabase, String deltaFilePath) {
    Preconditions.checkNotNull(geodatabase, "geodatabase");
    Preconditions.checkNotNull(deltaFilePath, "deltaFilePath");

    // Each entry of the result describes the outcome for one layer in the delta.
    return new TaskFuture(
        mCoreGeodatabaseSyncTask.importGeodatabaseDelta(geodatabase.getInternal(), deltaFilePath)) {
      @Override
      public Object convert(CoreElement element) {
        return createResult(element);
      }

      protected List<SyncLayerResult> createResult(CoreElement element) {
        return ListConverter.toList(element.getValueAsArray());
      }
    };
  }

  /**
   * Applies a delta from the input path to the given geodatabase.
   *
   * @param geodatabase the geodatabase to apply the delta to
   * @param inputPath   the path for the input delta geodatabase.
   */
  public static ListenableFuture<List<SyncLayerResult>> importDeltaAsync(
      Geodatabase geodatabase, String inputPath) {
    // Static because it works only on local files and needs no service URL.
    Preconditions.checkNotNull(geodatabase, "geodatabase");
    Preconditions.checkNotNull(inputPath, "inputPath");

    return new TaskFuture(
        CoreGeodatabaseSyncTask.importDelta(geodatabase.getInternal(), inputPath)) {
      @Override
      public Object convert(CoreElement element) {
        return createResult(element);
      }

      protected List<SyncLayerResult> createResult(CoreElement element) {
        return ListConverter.toList(element.getValueAsArray());
      }
    };
  }

  /**
   * Loading state is handled by LoadableImpl, which also routes the core's requests through the
   * listener set in the constructor.
   */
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
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  // Starts a request issued by the core; on failure the error is handed back to the request and null is returned.
  private ListenableFuture<?> startRequest(CoreRequest request) {
    ListenableFuture<?> future = null;
    try {
      if (request instanceof RequestHandle || request instanceof NativeRequest) {
        future = RequestHandler.handleRequest(request, this);
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // The core request receives the failure, and the caller sees null and cancels the request.
      request.handleResponse(null, e);
    }

    return future;
  }
}
