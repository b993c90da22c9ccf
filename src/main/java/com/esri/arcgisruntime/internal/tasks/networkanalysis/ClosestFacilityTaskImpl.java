/*
 * Runs closest facility analysis through a core task built from a service uri, a local path with a
 * network name, or a transportation network dataset. Creating default parameters and solving each
 * return a TaskFuture whose convert turns the finished core element into the public type. Loading,
 * the credential and serving the core task's requests are left to NetworkAnalysisTaskImpl, which
 * receives the uri (null for a dataset) and the core task.
 */
package com.esri.arcgisruntime.internal.tasks.networkanalysis;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityTask;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResources;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityResult;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityTaskInfo;

/**
 * ClosestFacilityTask's implementation over CoreClosestFacilityTask.
 */
public final class ClosestFacilityTaskImpl extends NetworkAnalysisTaskImpl {

  private final CoreClosestFacilityTask mCoreClosestFacilityTask;
  /**
   * Set by the dataset constructor, or filled in on the first call to
   * getTransportationNetworkDataset.
   */
  private TransportationNetworkDataset mTransportationNetworkDataset;

  public ClosestFacilityTaskImpl(String uri, CoreLocalizedResources localizedResources) {
    // The same uri is both stored by the superclass, for getUri, and given to the core task.
    this(uri, new CoreClosestFacilityTask(uri, localizedResources));
  }

  public ClosestFacilityTaskImpl(String path, String networkName, CoreLocalizedResources localizedResources) {
    // The local path is what getUri then reports.
    this(path, new CoreClosestFacilityTask(path, networkName, localizedResources));
  }

  public ClosestFacilityTaskImpl(TransportationNetworkDataset networkDataset,
      CoreLocalizedResources localizedResources) {
    // A task built on a dataset has no uri, so null is passed. The dataset can only be stored
    // after this() returns.
    this(null, new CoreClosestFacilityTask(networkDataset.getInternal(), localizedResources));
    mTransportationNetworkDataset = networkDataset;
  }

  private ClosestFacilityTaskImpl(String uri, CoreClosestFacilityTask coreClosestFacilityTask) {
    super(uri, coreClosestFacilityTask);
    mCoreClosestFacilityTask = coreClosestFacilityTask;
  }

  public void setContextData(CoreResourceProvider resourceProvider) {
    // The resource provider goes straight to the core task.
    mCoreClosestFacilityTask.setResourceProvider(resourceProvider);
  }

  public ClosestFacilityTaskInfo getClosestFacilityTaskInfo() {
    // A new info object is built from the core task on every call, unlike the cached RouteTaskInfo
    // in RouteTaskImpl.
    return ClosestFacilityTaskInfo.createFromInternal(mCoreClosestFacilityTask.getClosestFacilityTaskInfo());
  }

  public ListenableFuture<ClosestFacilityParameters> createDefaultParametersAsync() {
    return new TaskFuture<ClosestFacilityParameters>(mCoreClosestFacilityTask.createDefaultParameters()) {
      @Override
      protected ClosestFacilityParameters convert(CoreElement element) {
        return ClosestFacilityParameters.createFromInternal(element.getValueAsClosestFacilityParameters());
      }
    };
  }

  public ListenableFuture<ClosestFacilityResult> solveClosestFacilityAsync(ClosestFacilityParameters parameters) {
    // The parameters are handed over as their core object, read through getInternal.
    return new TaskFuture<ClosestFacilityResult>(
        mCoreClosestFacilityTask.solveClosestFacilityAsync(parameters.getInternal())) {
      @Override
      protected ClosestFacilityResult convert(CoreElement element) {
        return ClosestFacilityResult.createFromInternal(element.getValueAsClosestFacilityResult());
      }
    };
  }

  public TransportationNetworkDataset getTransportationNetworkDataset() {
    // For example, a task made from a dataset returns that same dataset here. A task made from a
    // uri or path builds a wrapper from the core dataset on the first call and returns it on later
    // calls.
    if (mTransportationNetworkDataset == null) {
      mTransportationNetworkDataset =
          TransportationNetworkDataset.createFromInternal(mCoreClosestFacilityTask.getTransportationNetworkDataset());
    }
    return mTransportationNetworkDataset;
  }
}
