/*
 * Wraps a core service area task, built from a service URI, from a local path and network name, or
 * from a transportation network dataset, and forwards calls to it. Both async methods wrap the
 * core's pending call in a TaskFuture whose convert turns the returned CoreElement into API
 * parameters or a result. Task info and the network dataset are read from the core on first
 * request and then cached. The dataset constructor fills that cache with the caller's own object.
 */
package com.esri.arcgisruntime.internal.tasks.networkanalysis;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResources;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaTask;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaResult;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaTaskInfo;

/**
 * ServiceAreaTask's implementation over CoreServiceAreaTask.
 */
public final class ServiceAreaTaskImpl extends NetworkAnalysisTaskImpl {

  private final CoreServiceAreaTask mCoreServiceAreaTask;
  private ServiceAreaTaskInfo mServiceAreaTaskInfo;
  private TransportationNetworkDataset mTransportationNetworkDataset;

  public ServiceAreaTaskImpl(String uri, CoreLocalizedResources localizedResources) {
    this(uri, new CoreServiceAreaTask(uri, localizedResources));
  }

  public ServiceAreaTaskImpl(String path, String networkName, CoreLocalizedResources localizedResources) {
    this(path, new CoreServiceAreaTask(path, networkName, localizedResources));
  }

  public ServiceAreaTaskImpl(TransportationNetworkDataset networkDataset, CoreLocalizedResources localizedResources) {
    // A dataset-based task has no URI, so null goes to the superclass; networkDataset must not be
    // null because getInternal is called on it.
    this(null, new CoreServiceAreaTask(networkDataset.getInternal(), localizedResources));
    // Caching the caller's dataset means getTransportationNetworkDataset returns this same object
    // instead of wrapping the core's.
    mTransportationNetworkDataset = networkDataset;
  }

  /**
   * Every public constructor ends here, so the superclass and this class hold the same core task.
   */
  private ServiceAreaTaskImpl(String uri, CoreServiceAreaTask coreServiceAreaTask) {
    super(uri, coreServiceAreaTask);
    mCoreServiceAreaTask = coreServiceAreaTask;
  }

  public void setPlatformContext(CoreResourceProvider resourceProvider) {
    // The core task reads its localized strings through this provider, such as the one
    // ContextHelper.getContextData returns.
    mCoreServiceAreaTask.setResourceProvider(resourceProvider);
  }

  public ServiceAreaTaskInfo getServiceAreaTaskInfo() {
    // This lazy cache is not synchronized, so concurrent first calls may each create a wrapper.
    if (mServiceAreaTaskInfo == null) {
      mServiceAreaTaskInfo = ServiceAreaTaskInfo.createFromInternal(mCoreServiceAreaTask.getServiceAreaTaskInfo());
    }
    return mServiceAreaTaskInfo;
  }

  public ListenableFuture<ServiceAreaParameters> createDefaultParametersAsync() {
    return new TaskFuture<ServiceAreaParameters>(mCoreServiceAreaTask.createDefaultParameters()) {
      @Override
      protected ServiceAreaParameters convert(CoreElement element) {
        // Runs when the core's call completes and turns its element into API parameters.
        return ServiceAreaParameters.createFromInternal(element.getValueAsServiceAreaParameters());
      }
    };
  }

  public ListenableFuture<ServiceAreaResult> solveServiceAreaAsync(ServiceAreaParameters parameters) {
    // parameters must not be null, because its core object is passed straight to the core solve.
    return new TaskFuture<ServiceAreaResult>(mCoreServiceAreaTask.solveServiceArea(parameters.getInternal())) {
      @Override
      protected ServiceAreaResult convert(CoreElement element) {
        return ServiceAreaResult.createFromInternal(element.getValueAsServiceAreaResult());
      }
    };
  }

  public TransportationNetworkDataset getTransportationNetworkDataset() {
    // This wraps the core's dataset only when the constructor did not already store one.
    if (mTransportationNetworkDataset == null) {
      mTransportationNetworkDataset =
          TransportationNetworkDataset.createFromInternal(mCoreServiceAreaTask.getTransportationNetworkDataset());
    }
    return mTransportationNetworkDataset;
  }
}
