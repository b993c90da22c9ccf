/*
 * Runs routing through a core route task built from a service uri, a local path with a network
 * name, or a transportation network dataset. Each async call starts a core task and wraps it with
 * toRouteParameters or toRouteResult, whose TaskFuture converts the finished element into the
 * public type. The route task info and the network dataset are cached after they are first read,
 * and the static createRouteResultAsync methods need no task instance.
 */
package com.esri.arcgisruntime.internal.tasks.networkanalysis;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureCollection;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResources;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.CoreRouteTask;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteResult;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteTaskInfo;

/**
 * RouteTask's implementation over CoreRouteTask.
 */
public final class RouteTaskImpl extends NetworkAnalysisTaskImpl {

  private final CoreRouteTask mCoreRouteTask;
  /**
   * Null until getRouteTaskInfo is first called.
   */
  private RouteTaskInfo mRouteTaskInfo;
  /**
   * Set by the dataset constructor, or filled in lazily by getTransportationNetworkDataset.
   */
  private TransportationNetworkDataset mTransportationNetworkDataset;

  public RouteTaskImpl(String uri, CoreLocalizedResources localizedResources) {
    // The uri is stored by the superclass for getUri and also given to the core task.
    this(uri, new CoreRouteTask(uri, localizedResources));
  }

  public RouteTaskImpl(String path, String networkName, CoreLocalizedResources localizedResources) {
    this(path, new CoreRouteTask(path, networkName, localizedResources));
  }

  public RouteTaskImpl(TransportationNetworkDataset networkDataset, CoreLocalizedResources localizedResources) {
    // A task built on a dataset reports a null uri. The dataset is stored only after this()
    // returns.
    this(null, new CoreRouteTask(networkDataset.getInternal(), localizedResources));
    mTransportationNetworkDataset = networkDataset;
  }

  private RouteTaskImpl(String uri, CoreRouteTask coreRouteTask) {
    super(uri, coreRouteTask);
    mCoreRouteTask = coreRouteTask;
  }

  public void setContextData(CoreResourceProvider resourceProvider) {
    // The resource provider is passed straight to the core task.
    mCoreRouteTask.setResourceProvider(resourceProvider);
  }

  public ListenableFuture<RouteParameters> createDefaultParametersAsync() {
    return toRouteParameters(mCoreRouteTask.createDefaultParametersAsync());
  }

  public ListenableFuture<RouteParameters> createParametersAsync(FeatureCollection featureCollection) {
    // Each parameter source maps to its own core call, and all of them are wrapped by
    // toRouteParameters.
    return toRouteParameters(mCoreRouteTask.createParametersAsync(featureCollection.getInternal()));
  }

  public ListenableFuture<RouteParameters> createParametersAsync(PortalItem portalItem) {
    return toRouteParameters(mCoreRouteTask.createParametersWithPortalItemAsync(portalItem.getInternal()));
  }

  public RouteTaskInfo getRouteTaskInfo() {
    // For example, the first call builds a RouteTaskInfo from the core task, and the second
    // returns that same instance without asking the core task again.
    if (mRouteTaskInfo == null) {
      mRouteTaskInfo = RouteTaskInfo.createFromInternal(mCoreRouteTask.getRouteTaskInfo());
    }
    return mRouteTaskInfo;
  }

  public TransportationNetworkDataset getTransportationNetworkDataset() {
    // Built from the core dataset on the first call unless the dataset constructor already set it,
    // then returned unchanged.
    if (mTransportationNetworkDataset == null) {
      mTransportationNetworkDataset =
          TransportationNetworkDataset.createFromInternal(mCoreRouteTask.getTransportationNetworkDataset());
    }
    return mTransportationNetworkDataset;
  }

  public ListenableFuture<RouteResult> solveRouteAsync(RouteParameters routeParameters) {
    // The route parameters are handed over as their core object, read through getInternal.
    return toRouteResult(mCoreRouteTask.solveRouteAsync(routeParameters.getInternal()));
  }

  public static ListenableFuture<RouteResult> createRouteResultAsync(PortalItem portalItem) {
    // Static, so a stored route result can be read back from a portal item or a feature collection
    // without a route task.
    return toRouteResult(CoreRouteTask.createRouteResultAsync(portalItem.getInternal()));
  }

  public static ListenableFuture<RouteResult> createRouteResultAsync(FeatureCollection featureCollection) {
    return toRouteResult(CoreRouteTask.createRouteResultWithFeatureCollectionAsync(featureCollection.getInternal()));
  }

  /**
   * Gives the core task itself to callers that need it directly.
   */
  public CoreRouteTask getInternal() {
    return mCoreRouteTask;
  }

  private static ListenableFuture<RouteParameters> toRouteParameters(CoreTask coreTask) {
    // The core task has already been started by the caller; this only attaches how its finished
    // element becomes RouteParameters.
    return new TaskFuture<RouteParameters>(coreTask) {
      @Override
      protected RouteParameters convert(CoreElement element) {
        return RouteParameters.createFromInternal(element.getValueAsRouteParameters());
      }
    };
  }

  private static ListenableFuture<RouteResult> toRouteResult(CoreTask coreTask) {
    // Shared by solveRouteAsync and both static result methods, so each one converts its finished
    // element the same way.
    return new TaskFuture<RouteResult>(coreTask) {
      @Override
      protected RouteResult convert(CoreElement element) {
        return RouteResult.createFromInternal(element.getValueAsRouteResult());
      }
    };
  }
}
