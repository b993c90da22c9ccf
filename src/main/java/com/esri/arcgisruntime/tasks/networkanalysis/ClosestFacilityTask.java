package com.esri.arcgisruntime.tasks.networkanalysis;

import android.content.Context;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.tasks.networkanalysis.ClosestFacilityTaskImpl;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResources;
import com.esri.arcgisruntime.internal.util.ContextHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

/**
 * Finds the closest facilities to incidents, using either a closest facility service or a transportation network
 * dataset.
 */
public final class ClosestFacilityTask implements RemoteResource, Loadable {

  /**
   * Field initializers run before constructor bodies, so this instance already exists when each
   * constructor hands it to the implementation object.
   */
  private final CoreLocalizedResources mLocalizedResources = new CoreLocalizedResources();

  /**
   * Every public method below delegates to this object. Each constructor sets it exactly once and
   * it is never replaced.
   */
  private final ClosestFacilityTaskImpl mClosestFacilityTaskImpl;

  /**
   * Constructs a closest facility task.
   *
   * @param context the Android context to which this closest facility task belongs
   * @param url the location of the closest facility service or data
   */
  public ClosestFacilityTask(Context context, String url) {
    // create the implementation object
    mClosestFacilityTaskImpl = new ClosestFacilityTaskImpl(url, mLocalizedResources);
    // apply the configuration obtained from the context
    mClosestFacilityTaskImpl.setContextData(ContextHelper.getInstance(context).getContextData());
  }

  /**
   * Constructs a closest facility task.
   *
   * @param context the Android context to which this closest facility task belongs
   * @param url the location of the closest facility service or data
   * @param credential a second string passed on to the task
   */
  public ClosestFacilityTask(Context context, String url, String credential) {
    // create the implementation object
    mClosestFacilityTaskImpl = new ClosestFacilityTaskImpl(url, credential, mLocalizedResources);
    // apply the configuration obtained from the context
    mClosestFacilityTaskImpl.setContextData(ContextHelper.getInstance(context).getContextData());
  }

  /**
   * Constructs a closest facility task with a transportation network dataset.
   *
   * @param context the Android context to which this closest facility task belongs
   * @param transportationNetworkDataset a transportation network dataset
   */
  public ClosestFacilityTask(Context context, TransportationNetworkDataset transportationNetworkDataset) {
    // create the implementation object
    mClosestFacilityTaskImpl = new ClosestFacilityTaskImpl(transportationNetworkDataset, mLocalizedResources);
    // apply the configuration obtained from the context
    mClosestFacilityTaskImpl.setContextData(ContextHelper.getInstance(context).getContextData());
  }

  /**
   * Gets the metadata describing the capabilities and requirements of this task.
   *
   * @return closest facility task information
   */
  public ClosestFacilityTaskInfo getClosestFacilityTaskInfo() {
    // This is not cached here, so each call asks the implementation object again.
    return mClosestFacilityTaskImpl.getClosestFacilityTaskInfo();
  }

  /**
   * Generates default parameters for the closest facility task.
   *
   * @return a {@link ListenableFuture} with default closest facility task parameters
   */
  public ListenableFuture<ClosestFacilityParameters> createDefaultParametersAsync() {
    // Each call returns a new future from the implementation object; no result is kept by this
    // class.
    return mClosestFacilityTaskImpl.createDefaultParametersAsync();
  }

  /**
   * Performs closest facility analysis with the closest facility parameters.
   *
   * @param closestFacilityParameters parameters that influence the result
   * @return a {@link ListenableFuture} with the closest facility result
   */
  public ListenableFuture<ClosestFacilityResult> solveClosestFacilityAsync(ClosestFacilityParameters closestFacilityParameters) {
    // The parameters are passed on unchanged, with no null check at this level.
    return mClosestFacilityTaskImpl.solveClosestFacilityAsync(closestFacilityParameters);
  }

  /**
   * Gets the transportation network dataset that this task is associated with.
   *
   * @return the transportation network dataset that this task is associated with
   */
  public TransportationNetworkDataset getTransportationNetworkDataset() {
    // The result depends on which constructor built the implementation object.
    return mClosestFacilityTaskImpl.getTransportationNetworkDataset();
  }

  /**
   * Gets the error, if any, when loading the closest facility task asynchronously.
   *
   * @return error an ArcGISRuntimeException
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    // Load state lives in the implementation object, so these Loadable methods only forward and
    // hold no state of their own.
    return mClosestFacilityTaskImpl.getLoadError();
  }

  /**
   * Gets the {@link LoadStatus} of the closest facility task.
   *
   * @return the load status
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mClosestFacilityTaskImpl.getLoadStatus();
  }

  /**
   * Loads this closest facility task asynchronously.
   */
  @Override
  public void loadAsync() {
    // Forwarded as is, so repeat calls behave however the implementation object handles them.
    mClosestFacilityTaskImpl.loadAsync();
  }

  /**
   * Retries the asynchronous closest facility task load operation.
   */
  @Override
  public void retryLoadAsync() {
    mClosestFacilityTaskImpl.retryLoadAsync();
  }

  /**
   * Cancels the asynchronous load operation, if one is running.
   */
  @Override
  public void cancelLoad() {
    mClosestFacilityTaskImpl.cancelLoad();
  }

  /**
   * Adds a done loading listener.
   *
   * @param runnable a listener that fires after the closest facility task finishes loading
   */
  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    // Listeners are registered on the implementation object, so removal must pass the same
    // instance that was added.
    mClosestFacilityTaskImpl.addDoneLoadingListener(runnable);
  }

  /**
   * Removes a done loading listener.
   *
   * @param runnable the listener to be removed
   * @return true if the listener was removed, false if the listener was not already registered
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    // The returned flag comes straight from the implementation object.
    return mClosestFacilityTaskImpl.removeDoneLoadingListener(runnable);
  }

  /**
   * Adds a listener to be notified of load status changes.
   *
   * @param loadStatusChangedListener listener to be added
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mClosestFacilityTaskImpl.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Removes a listener to stop it from being notified of load status changes.
   *
   * @param loadStatusChangedListener listener to be removed
   * @return true if the listener was removed, false if the listener was not already registered
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mClosestFacilityTaskImpl.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Gets the {@linkplain Credential} used to access the data.
   *
   * @return credential used to access the data.
   */
  @Override
  public Credential getCredential() {
    // Credential and request configuration are stored by the implementation object, not by this
    // class.
    return mClosestFacilityTaskImpl.getCredential();
  }

  /**
   * Sets the {@linkplain Credential} to access the resource.
   *
   * @param credential credentials used to access the remote location
   */
  @Override
  public void setCredential(Credential credential) {
    // Forwarded without a null check at this level.
    mClosestFacilityTaskImpl.setCredential(credential);
  }

  /**
   * Gets the {@linkplain RequestConfiguration} used for resource requests.
   *
   * @return request configuration
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mClosestFacilityTaskImpl.getRequestConfiguration();
  }

  /**
   * Sets the {@linkplain RequestConfiguration} for resource requests.
   *
   * @param requestConfiguration Request configuration to use
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mClosestFacilityTaskImpl.setRequestConfiguration(requestConfiguration);
  }

  /**
   * Gets the URI of the remote resource.
   *
   * @return URI
   */
  @Override
  public String getUri() {
    // This is the URI the implementation object reports, which is not necessarily the url string
    // given to the constructor.
    return mClosestFacilityTaskImpl.getUri();
  }
}
