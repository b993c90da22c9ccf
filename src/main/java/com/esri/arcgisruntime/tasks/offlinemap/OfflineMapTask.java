package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreDownloadPreplannedOfflineMapJob;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapJob;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.EnsureOnlineMapHasRequestHandlerListener;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to generate offline mobile map packages and download preplanned mobile map packages.
 * <p>
 * To generate an offline mobile map package:
 * <ol>
 * <li>Generate default parameters using {@link #createDefaultGenerateOfflineMapParametersAsync(Geometry)} or
 * {@link #createDefaultGenerateOfflineMapParametersAsync(Geometry, double, double)}.
 * <li>Customize the parameters as needed.
 * <li>Generate an offline map job using {@link #generateOfflineMap(GenerateOfflineMapParameters, String)}.
 * </ol>
 * <p>
 * To download a preplanned mobile map package:
 * <ol>
 * <li>Get the preplanned map areas using {@link #getPreplannedMapAreasAsync()}.
 * <li>Select a preplanned map area.
 * <li>Generate a download preplanned offline map job using {@link #downloadPreplannedOfflineMap(PreplannedMapArea,
 * String)}.
 * </ol>
 */
public final class OfflineMapTask implements RemoteResource, Loadable {

  private final List<com.esri.arcgisruntime.internal.request.PendingRequest> mPendingRequests = new ArrayList<>();

  private final CoreOfflineMapTask mCoreOfflineMapTask;

  private final LoadableImpl mLoadableInner;

  private ArcGISMap mMap;

  private PortalItem mPortalItem;

  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  private OfflineMapTask(CoreOfflineMapTask coreOfflineMapTask) {

    mCoreOfflineMapTask = coreOfflineMapTask;

    // Same request routing as the sync task: no future means the core request is completed at
    // once, otherwise it is tracked until done.
    mLoadableInner = new LoadableImpl(this, mCoreOfflineMapTask, new RequestListener2() {

      @Override
      public void notify(CoreRequest coreRequest) {
        ListenableFuture<?> future = executeRequest(coreRequest);
        if (future == null) {
          coreRequest.dispose();
        } else {
          new com.esri.arcgisruntime.internal.request.PendingRequest(coreRequest, future, mPendingRequests).start();
        }
      }
    });

    // When the core signals through this callback, the online map wrapper is created and cached so
    // it exists before it is needed.
    mCoreOfflineMapTask.setEnsureOnlineMapHasRequestHandlerListener(new EnsureOnlineMapHasRequestHandlerListener() {

      @Override
      public void onEnsureOnlineMapHasRequestHandler() {
        getOnlineMap();
      }
    });
  }

  public static OfflineMapTask createFromInternal(CoreOfflineMapTask coreOfflineMapTask) {
    return coreOfflineMapTask != null ? new OfflineMapTask(coreOfflineMapTask) : null;
  }

  /**
   * Creates an offline map task using an online map from which to take map(s) offline.
   *
   * @param map map to be taken offline
   * @throws IllegalArgumentException if {@code map} isn't a web map
   */
  public OfflineMapTask(ArcGISMap map) {

    // The core task is already built from the map before the web map check, so a map without a
    // portal item still throws after a core task exists.
    this(createInternalTaskFromMap(map));

    mMap = map;

    // if ArcGISMap doesn't have item that is a portal item then it isn't a web map
    if (!(map.getItem() instanceof PortalItem)) {
      throw new IllegalArgumentException("onlineMap must be a web map");
    }

    mPortalItem = (PortalItem) map.getItem();
  }

  /**
   * Creates the internal offline map task from an online map from which to take map(s) offline.
   *
   * @param map map to be taken offline
   * @return the created internal offline map task
   */
  private static CoreOfflineMapTask createInternalTaskFromMap(ArcGISMap map) {

    Preconditions.checkNotNull(map, "onlineMap");

    return new CoreOfflineMapTask(map.getInternal());
  }

  /**
   * Creates an offline map task with a portal item instead of an online map.
   *
   * @param portalItem portal item to be taken offline
   */
  public OfflineMapTask(PortalItem portalItem) {

    // Only the portal item is kept; getOnlineMap builds the map from the core task on first use.
    this(createInternalTaskFromPortalItem(portalItem));

    mPortalItem = portalItem;
  }

  /**
   * Creates the internal offline map task from a portal item from which to take map(s) offline.
   *
   * @param portalItem portal item to be taken offline
   * @return the created internal offline map task
   */
  private static CoreOfflineMapTask createInternalTaskFromPortalItem(PortalItem portalItem) {

    Preconditions.checkNotNull(portalItem, "portalItem");

    return new CoreOfflineMapTask(portalItem.getInternal());
  }

  /**
   * Sets the {@link Credential} to be used for secured resources.
   *
   * @param credential credential for secured authentication of online resources
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Gets the {@link Credential} to be used for secured resources.
   *
   * @return the credential for secured authentication of online resources
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the {@link RequestConfiguration} to be used for setting options for HTTP requests on {@link
   * RemoteResource}s.
   *
   * @param requestConfiguration the {@code RequestConfiguration} for HTTP requests
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Gets the {@link RequestConfiguration} used for setting options for HTTP requests on {@link RemoteResource}s.
   *
   * @return the current {@code RequestConfiguration} for HTTP requests
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Gets the uri of the online map being taken offline.
   *
   * @return the uri of the map being taken offline, or {@code null} if there is no online map
   */
  @Override
  public String getUri() {
    ArcGISMap map = getOnlineMap();
    // A null map gives a null URI, which is then passed on to the jobs.
    return map == null ? null : map.getInternal().getUri();
  }

  /**
   * Gets the {@code ArcGISMap} that will be used to generate a mobile map package.
   *
   * @return the map that will be taken offline
   */
  public ArcGISMap getOnlineMap() {
    if (mMap == null) {
      mMap = ArcGISMap.createFromInternal(mCoreOfflineMapTask.getOnlineMap());
    }
    return mMap;
  }

  /**
   * Gets the {@code PortalItem} that will be used to generate a mobile map package.
   *
   * @return the portal item that will be taken offline
   */
  public PortalItem getPortalItem() {
    if (mPortalItem == null) {
      // Built from the core task on first use when the task came from a map or from a core object.
      mPortalItem = PortalItem.createFromInternal(mCoreOfflineMapTask.getPortalItem());
    }
    return mPortalItem;
  }

  /**
   * Creates default {@link GenerateOfflineMapParameters} associated with an offline map task, using the specified
   * area of interest.
   *
   * @param areaOfInterest specified area of interest to be used as the extent for an offline map
   * @return the parameters for generating an offline mobile map package
   */
  public ListenableFuture<GenerateOfflineMapParameters> createDefaultGenerateOfflineMapParametersAsync(
      Geometry areaOfInterest) {

    Preconditions.checkNotNull(areaOfInterest, "areaOfInterest");

    com.esri.arcgisruntime.internal.concurrent.TaskFuture future =
        new com.esri.arcgisruntime.internal.concurrent.TaskFuture(
            mCoreOfflineMapTask.createDefaultGenerateOfflineMapParametersAsync(areaOfInterest.getInternal())) {

          @Override
          public Object convert(CoreElement coreElement) {
            return convertElement(coreElement);
          }

          protected GenerateOfflineMapParameters convertElement(CoreElement coreElement) {
            return GenerateOfflineMapParameters.createFromInternal(coreElement.getValueAsGenerateOfflineMapParameters());
          }
        };

    return future;
  }

  /**
   * Creates default {@link DownloadPreplannedOfflineMapParameters} associated with an offline map task.
   *
   * @param preplannedMapArea the {@link PreplannedMapArea} to be downloaded as a mobile map package
   * @return the parameters for downloading a preplanned mobile map package
   */
  public ListenableFuture<DownloadPreplannedOfflineMapParameters> createDefaultDownloadPreplannedOfflineMapParametersAsync(
      PreplannedMapArea preplannedMapArea) {

    Preconditions.checkNotNull(preplannedMapArea, "preplannedMapArea");

    com.esri.arcgisruntime.internal.concurrent.TaskFuture future =
        new com.esri.arcgisruntime.internal.concurrent.TaskFuture(
            mCoreOfflineMapTask.createDefaultDownloadPreplannedOfflineMapParametersAsync(preplannedMapArea.getInternal())) {

          @Override
          public Object convert(CoreElement coreElement) {
            return convertElement(coreElement);
          }

          protected DownloadPreplannedOfflineMapParameters convertElement(CoreElement coreElement) {
            return DownloadPreplannedOfflineMapParameters.createFromInternal(coreElement.getValueAsDownloadPreplannedOfflineMapParameters());
          }
        };

    return future;
  }

  /**
   * Creates default {@link GenerateOfflineMapParameters} associated with an offline map task, using the specified
   * area of interest and scale range.
   *
   * @param areaOfInterest specified area of interest to be used as the extent for an offline map
   * @param minScale       the minimum scale
   * @param maxScale       the maximum scale
   * @return the parameters for generating an offline mobile map package
   */
  public ListenableFuture<GenerateOfflineMapParameters> createDefaultGenerateOfflineMapParametersAsync(
      Geometry areaOfInterest, double minScale, double maxScale) {

    Preconditions.checkNotNull(areaOfInterest, "areaOfInterest");

    // Scale values are checked here before being passed to the core task.
    Preconditions.checkNotNull(minScale, "minScale");

    Preconditions.checkNotNull(maxScale, "maxScale");

    com.esri.arcgisruntime.internal.concurrent.TaskFuture future =
        new com.esri.arcgisruntime.internal.concurrent.TaskFuture(
            mCoreOfflineMapTask.createDefaultGenerateOfflineMapParametersWithAreaOfInterestMinScaleMaxScaleAsync(areaOfInterest.getInternal(), minScale, maxScale)) {

          @Override
          public Object convert(CoreElement coreElement) {
            return convertElement(coreElement);
          }

          protected GenerateOfflineMapParameters convertElement(CoreElement coreElement) {
            return GenerateOfflineMapParameters.createFromInternal(coreElement.getValueAsGenerateOfflineMapParameters());
          }
        };

    return future;
  }

  /**
   * Creates {@link GenerateOfflineMapParameterOverrides} for the given {@link GenerateOfflineMapParameters}.
   *
   * @param generateOfflineMapParameters The parameters to get layer overrides.
   * @return the parameter overrides
   */
  public ListenableFuture<GenerateOfflineMapParameterOverrides> createGenerateOfflineMapParameterOverridesAsync(
      GenerateOfflineMapParameters generateOfflineMapParameters) {

    Preconditions.checkNotNull(generateOfflineMapParameters, "parameters");

    com.esri.arcgisruntime.internal.concurrent.TaskFuture future =
        new com.esri.arcgisruntime.internal.concurrent.TaskFuture(
            mCoreOfflineMapTask.createGenerateOfflineMapParameterOverridesAsync(generateOfflineMapParameters.getInternal())) {

          @Override
          public Object convert(CoreElement coreElement) {
            return convertElement(coreElement);
          }

          protected GenerateOfflineMapParameterOverrides convertElement(CoreElement coreElement) {
            return GenerateOfflineMapParameterOverrides.createFromInternal(
                coreElement.getValueAsGenerateOfflineMapParameterOverrides());
          }
        };

    return future;
  }

  /**
   * Gets {@link OfflineMapCapabilities} of generating an offline mobile map package using {@link
   * GenerateOfflineMapParameters}.
   *
   * @param generateOfflineMapParameters input {@link GenerateOfflineMapParameters}
   * @return {@link OfflineMapCapabilities} for generating an offline mobile map package using {@link
   * GenerateOfflineMapParameters}
   */
  public ListenableFuture<OfflineMapCapabilities> getOfflineMapCapabilitiesAsync(
      GenerateOfflineMapParameters generateOfflineMapParameters) {

    Preconditions.checkNotNull(generateOfflineMapParameters, "parameters");

    com.esri.arcgisruntime.internal.concurrent.TaskFuture future =
        new com.esri.arcgisruntime.internal.concurrent.TaskFuture(
            mCoreOfflineMapTask.getOfflineMapCapabilitiesAsync(generateOfflineMapParameters.getInternal())) {

          @Override
          public Object convert(CoreElement coreElement) {
            return convertElement(coreElement);
          }

          protected OfflineMapCapabilities convertElement(CoreElement coreElement) {
            return OfflineMapCapabilities.createFromInternal(coreElement.getValueAsOfflineMapCapabilities());
          }
        };

    return future;
  }

  /**
   * Creates an {@link GenerateOfflineMapJob} with the specified {@link GenerateOfflineMapParameters} and download
   * directory path.
   *
   * @param generateOfflineMapParameters configuration of the areas to be taken offline
   * @param downloadDirectoryPath        the path on the client device where the mobile map package will be stored
   * @return the offline map job to be started
   */
  public GenerateOfflineMapJob generateOfflineMap(GenerateOfflineMapParameters generateOfflineMapParameters,
      String downloadDirectoryPath) {

    Preconditions.checkNotNull(generateOfflineMapParameters, "parameters");
    Preconditions.checkNotNull(downloadDirectoryPath, "downloadDirectoryPath");

    CoreGenerateOfflineMapJob coreGenerateOfflineMapJob = mCoreOfflineMapTask.generateOfflineMap(
        generateOfflineMapParameters.getInternal(), downloadDirectoryPath);

    // Null overrides mean the job is created without layer overrides.
    return createGenerateOfflineMapJob(coreGenerateOfflineMapJob, generateOfflineMapParameters, null);
  }

  /**
   * Creates an {@link GenerateOfflineMapJob} with the specified {@link GenerateOfflineMapParameters}, download
   * directory path and {@link GenerateOfflineMapParameterOverrides}.
   *
   * @param generateOfflineMapParameters configuration of the areas to be taken offline
   * @param downloadDirectoryPath        a path to the local file system of this machine where the mobile map package
   *                                     will be stored
   * @param parameterOverrides           configuration of layer-specific areas and details to be taken offline
   * @return the offline map job to be started
   */
  public GenerateOfflineMapJob generateOfflineMap(GenerateOfflineMapParameters generateOfflineMapParameters,
      String downloadDirectoryPath, GenerateOfflineMapParameterOverrides parameterOverrides) {

    Preconditions.checkNotNull(generateOfflineMapParameters, "parameters");
    // Unlike the two-argument overload, overrides are required here and checked before the path.
    Preconditions.checkNotNull(parameterOverrides, "parameterOverrides");
    Preconditions.checkNotNull(downloadDirectoryPath, "downloadDirectoryPath");

    CoreGenerateOfflineMapJob coreGenerateOfflineMapJob = mCoreOfflineMapTask.generateOfflineMapWithOverrides(
        generateOfflineMapParameters.getInternal(), downloadDirectoryPath, parameterOverrides.getInternal());

    return createGenerateOfflineMapJob(coreGenerateOfflineMapJob, generateOfflineMapParameters, parameterOverrides);
  }

  /**
   * Gets the {@link PreplannedMapArea}s of the map being taken offline.
   *
   * @return list of {@link PreplannedMapArea}s
   */
  public ListenableFuture<List<PreplannedMapArea>> getPreplannedMapAreasAsync() {

    com.esri.arcgisruntime.internal.concurrent.TaskFuture future =
        new com.esri.arcgisruntime.internal.concurrent.TaskFuture(
            mCoreOfflineMapTask.getPreplannedMapAreasAsync()) {

          @Override
          public Object convert(CoreElement coreElement) {
            return convertElement(coreElement);
          }

          protected List<PreplannedMapArea> convertElement(CoreElement coreElement) {
            return ListConverter.toList(coreElement.getValueAsArray());
          }
        };

    return future;
  }

  /**
   * Creates a {@link DownloadPreplannedOfflineMapJob} with the specified {@link PreplannedMapArea} and download
   * directory path.
   *
   * @param mapArea               the {@link PreplannedMapArea} to be downloaded as a mobile map package
   * @param downloadDirectoryPath the path on the client device where the mobile map package will be stored
   * @return the download preplanned offline map job to be started
   * @see PreplannedMapArea
   */
  public DownloadPreplannedOfflineMapJob downloadPreplannedOfflineMap(PreplannedMapArea mapArea,
      String downloadDirectoryPath) {
    Preconditions.checkNotNull(mapArea, "area");
    Preconditions.checkNotNull(downloadDirectoryPath, "downloadDirectoryPath");
    CoreDownloadPreplannedOfflineMapJob coreDownloadPreplannedOfflineMapJob = mCoreOfflineMapTask.downloadPreplannedOfflineMap(
        mapArea.getInternal(), downloadDirectoryPath);
    return createDownloadPreplannedJobFromArea(coreDownloadPreplannedOfflineMapJob, mapArea);
  }

  /**
   * Creates a {@link DownloadPreplannedOfflineMapJob} with the specified {@link PreplannedMapArea}, download directory
   * path, and {@code isCompressed}.
   *
   * @param mapArea               the {@link PreplannedMapArea} to be downloaded as a mobile map package
   * @param downloadDirectoryPath the path on the client device where the mobile map package will be stored
   * @param isCompressed          indicates if the downloaded mobile map package is compressed
   * @return the download preplanned offline map job to be started
   * @see PreplannedMapArea
   */
  @Deprecated
  public DownloadPreplannedOfflineMapJob downloadPreplannedOfflineMap(PreplannedMapArea mapArea,
      String downloadDirectoryPath, boolean isCompressed) {
    Preconditions.checkNotNull(mapArea, "area");
    Preconditions.checkNotNull(downloadDirectoryPath, "downloadDirectoryPath");
    CoreDownloadPreplannedOfflineMapJob coreDownloadPreplannedOfflineMapJob = mCoreOfflineMapTask.downloadPreplannedOfflineMapWithExcludeBasemap(
        mapArea.getInternal(), downloadDirectoryPath, isCompressed);
    return createDownloadPreplannedJobFromArea(coreDownloadPreplannedOfflineMapJob, mapArea);
  }

  /**
   * Creates a {@link DownloadPreplannedOfflineMapJob} with the specified {@link
   * DownloadPreplannedOfflineMapParameters} and download directory path.
   *
   * @param parameters            configuration of the areas to be taken offline
   * @param downloadDirectoryPath the path on the client device where the mobile map package will be stored
   * @return the download preplanned offline map job to be started
   * @see DownloadPreplannedOfflineMapParameters
   */
  public DownloadPreplannedOfflineMapJob downloadPreplannedOfflineMap(
      DownloadPreplannedOfflineMapParameters parameters, String downloadDirectoryPath) {

    Preconditions.checkNotNull(parameters, "parameters");

    Preconditions.checkNotNull(downloadDirectoryPath, "downloadDirectoryPath");

    CoreDownloadPreplannedOfflineMapJob coreDownloadPreplannedOfflineMapJob =
        mCoreOfflineMapTask.downloadPreplannedOfflineMapWithParameters(parameters.getInternal(), downloadDirectoryPath);

    return createDownloadPreplannedJobFromParameters(coreDownloadPreplannedOfflineMapJob, parameters);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  private GenerateOfflineMapJob createGenerateOfflineMapJob(
      CoreGenerateOfflineMapJob coreGenerateOfflineMapJob,
      GenerateOfflineMapParameters generateOfflineMapParameters,
      GenerateOfflineMapParameterOverrides generateOfflineMapParameterOverrides) {

    // The job is given this task together with the parameters and overrides it was created from.
    GenerateOfflineMapJob generateOfflineMapJob = GenerateOfflineMapJob.createFromInternal(
        coreGenerateOfflineMapJob, this, generateOfflineMapParameters, generateOfflineMapParameterOverrides);

    if (generateOfflineMapJob != null) {
      generateOfflineMapJob.setCredential(mCredential);
      generateOfflineMapJob.setRequestConfiguration(mRequestConfiguration);
      // The URI comes from the online map, so this may create the map wrapper and may be null.
      generateOfflineMapJob.setUri(getUri());
    }

    return generateOfflineMapJob;
  }

  private DownloadPreplannedOfflineMapJob createDownloadPreplannedJobFromParameters(
      CoreDownloadPreplannedOfflineMapJob coreDownloadPreplannedOfflineMapJob,
      DownloadPreplannedOfflineMapParameters preplannedOfflineMapParameters) {

    DownloadPreplannedOfflineMapJob preplannedOfflineMapJob = DownloadPreplannedOfflineMapJob
        .createFromInternal(coreDownloadPreplannedOfflineMapJob, this,
                            preplannedOfflineMapParameters);

    configureDownloadPreplannedJob(preplannedOfflineMapJob);

    return preplannedOfflineMapJob;
  }

  private DownloadPreplannedOfflineMapJob createDownloadPreplannedJobFromArea(
      CoreDownloadPreplannedOfflineMapJob coreDownloadPreplannedOfflineMapJob,
      PreplannedMapArea preplannedMapArea) {

    DownloadPreplannedOfflineMapJob downloadPreplannedOfflineMapJob = DownloadPreplannedOfflineMapJob
        .createFromInternal(coreDownloadPreplannedOfflineMapJob, this, preplannedMapArea);

    configureDownloadPreplannedJob(downloadPreplannedOfflineMapJob);

    return downloadPreplannedOfflineMapJob;
  }

  private void configureDownloadPreplannedJob(DownloadPreplannedOfflineMapJob downloadPreplannedOfflineMapJob) {

    // A null job from the core is returned as is, without configuring it.
    if (downloadPreplannedOfflineMapJob != null) {
      downloadPreplannedOfflineMapJob.setCredential(mCredential);
      downloadPreplannedOfflineMapJob.setRequestConfiguration(mRequestConfiguration);
      downloadPreplannedOfflineMapJob.setUri(getUri());
    }
  }

  private ListenableFuture<?> executeRequest(CoreRequest coreRequest) {

    ListenableFuture<?> future = null;

    try {

      if (coreRequest instanceof RequestHandle) {
        future = com.esri.arcgisruntime.internal.request.RequestHandler.handleRequest(coreRequest, this);
      } else {

        // only RequestHandle requests are expected to be forwarded here

        throw new UnsupportedOperationException("Not implemented");
      }

    } catch (Exception e) {
      coreRequest.handleResponse(null, e);
    }

    return future;
  }
}
