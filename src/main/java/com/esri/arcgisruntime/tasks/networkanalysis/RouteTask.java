package com.esri.arcgisruntime.tasks.networkanalysis;

import android.content.Context;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureCollection;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.jni.CoreRouteTask;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResources;
import com.esri.arcgisruntime.internal.tasks.networkanalysis.RouteTaskImpl;
import com.esri.arcgisruntime.internal.util.ContextHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

/**
 * Finds routes between locations.
 * <p/>
 * The route task takes stops and route parameters and solves a route through them.
 */
@SuppressWarnings("unused")
public final class RouteTask implements RemoteResource, Loadable {

  /**
   * All task work is delegated to this implementation object; this class only forwards calls.
   */
  private final RouteTaskImpl mRouteTaskImpl;

  /**
   * The same localized resources instance is handed to the implementation by every constructor.
   */
  private CoreLocalizedResources mLocalizedResources = new CoreLocalizedResources();

  /**
   * Constructs a Route Task with a URI and context.
   *
   * @param context The context for the route task.
   * @param uri     The URI for the route task.
   */
  public RouteTask(Context context, String uri) {
    // Context data is set right after construction, so it is in place before any load or solve is
    // started.
    mRouteTaskImpl = new RouteTaskImpl(uri, mLocalizedResources);
    mRouteTaskImpl.setContextData(ContextHelper.getInstance(context).getContextData());
  }

  /**
   * Constructs a Route Task with a URI, an activation key and context.
   *
   * @param context     The context for the route task.
   * @param uri         The URI for the route task.
   * @param activationKey the activation key for the route task.
   */
  public RouteTask(Context context, String uri, String activationKey) {
    // Same as the URI constructor, with the activation key also passed to the implementation.
    mRouteTaskImpl = new RouteTaskImpl(uri, activationKey, mLocalizedResources);
    mRouteTaskImpl.setContextData(ContextHelper.getInstance(context).getContextData());
  }

  /**
   * Constructs a Route Task using the network dataset.
   *
   * @param context            The context for the route task.
   * @param networkDataSet     The TransportationNetworkDataset for the route task.
   */
  public RouteTask(Context context, TransportationNetworkDataset networkDataSet) {
    // Uses a local network dataset instead of a service URI; context data is set the same way.
    mRouteTaskImpl = new RouteTaskImpl(networkDataSet, mLocalizedResources);
    mRouteTaskImpl.setContextData(ContextHelper.getInstance(context).getContextData());
  }

  /**
   * Creates the default route parameters object, which can be used in a subsequent solve for finding a route.
   *
   * @return a <code>ListenableFuture</code> that will be used to notify when the task has completed.
   */
  public ListenableFuture<RouteParameters> createDefaultParametersAsync() {
    return mRouteTaskImpl.createDefaultParametersAsync();
  }

  /**
   * Get the route parameters from the FeatureCollection. To create a route result, pass the output of this function
   * to {@link #solveRouteAsync}.
   *
   * @param featureCollection the feature collection
   * @return a <code>ListenableFuture</code> that will be used to notify when the task has completed.
   */
  public ListenableFuture<RouteParameters> createParametersAsync(FeatureCollection featureCollection) {
    return mRouteTaskImpl.createParametersAsync(featureCollection);
  }

  /**
   * Creates route parameters from the portal item. To create a route result, pass the output of this function to
   * {@link #solveRouteAsync}.
   *
   * @param portalItem the portal item
   * @return a <code>ListenableFuture</code> that will be used to notify when the task has completed.
   */
  public ListenableFuture<RouteParameters> createParametersAsync(PortalItem portalItem) {
    return mRouteTaskImpl.createParametersAsync(portalItem);
  }

  /**
   * Gets the RouteTaskInfo for this route task.
   *
   * @return the RouteTaskInfo
   */
  public RouteTaskInfo getRouteTaskInfo() {
    return mRouteTaskImpl.getRouteTaskInfo();
  }

  /**
   * Gets the transportation network dataset associated with this route task.
   *
   * @return the TransportationNetworkDataset
   */
  public TransportationNetworkDataset getTransportationNetworkDataset() {
    return mRouteTaskImpl.getTransportationNetworkDataset();
  }

  /**
   * Finds a route between the stops based on the input route parameters.
   *
   * @param routeParameters the route parameters containing the stops to find a route between
   * @return a <code>ListenableFuture</code> that will be used to notify when the task has completed.
   */
  public ListenableFuture<RouteResult> solveRouteAsync(RouteParameters routeParameters) {
    return mRouteTaskImpl.solveRouteAsync(routeParameters);
  }

  /**
   * Creates a route task result from a portal item.
   *
   * @param portalItem the portal item
   * @return a <code>ListenableFuture</code> that will be used to notify when the task has completed.
   */
  public static ListenableFuture<RouteResult> createRouteResultAsync(PortalItem portalItem) {
    // Static because a result read from a portal item needs no task instance or loaded service.
    return RouteTaskImpl.createRouteResultAsync(portalItem);
  }

  /**
   * Creates a route task result from a feature collection.
   *
   * @param featureCollection the feature collection
   * @return a <code>ListenableFuture</code> that will be used to notify when the task has completed.
   */
  public static ListenableFuture<RouteResult> createRouteResultAsync(FeatureCollection featureCollection) {
    // Static because a result read from a feature collection needs no task instance or loaded
    // service.
    return RouteTaskImpl.createRouteResultAsync(featureCollection);
  }

  // loadable implementation

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mRouteTaskImpl.getLoadError();
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mRouteTaskImpl.getLoadStatus();
  }

  @Override
  public void loadAsync() {
    mRouteTaskImpl.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mRouteTaskImpl.retryLoadAsync();
  }

  @Override
  public void cancelLoad() {
    mRouteTaskImpl.cancelLoad();
  }

  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mRouteTaskImpl.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mRouteTaskImpl.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mRouteTaskImpl.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mRouteTaskImpl.removeLoadStatusChangedListener(listener);
  }

  // remote resource implementation

  @Override
  public Credential getCredential() {
    return mRouteTaskImpl.getCredential();
  }

  @Override
  public void setCredential(Credential credential) {
    mRouteTaskImpl.setCredential(credential);
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRouteTaskImpl.getRequestConfiguration();
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration configuration) {
    mRouteTaskImpl.setRequestConfiguration(configuration);
  }

  @Override
  public String getUri() {
    return mRouteTaskImpl.getUri();
  }

  /**
   * Get the internal core route task.
   *
   * @return the internal core route task
   */
  public CoreRouteTask getInternal() {
    return mRouteTaskImpl.getInternal();
  }
}
