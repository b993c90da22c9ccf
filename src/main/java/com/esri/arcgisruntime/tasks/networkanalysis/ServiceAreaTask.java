package com.esri.arcgisruntime.tasks.networkanalysis;

import android.content.Context;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResources;
import com.esri.arcgisruntime.internal.tasks.networkanalysis.ServiceAreaTaskImpl;
import com.esri.arcgisruntime.internal.util.ContextHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

/**
 * A task which executes a service area analysis.
 * <p>
 * Default parameters can be created using ServiceAreaTask.createDefaultParametersAsync() and the analysis is solved
 * asynchronously with ServiceAreaTask.solveServiceAreaAsync().
 */
public final class ServiceAreaTask implements RemoteResource, Loadable {

  private final CoreLocalizedResources mLocalizedResources = new CoreLocalizedResources();
  private final ServiceAreaTaskImpl mServiceAreaTaskImpl;

  /**
   * Constructs a ServiceAreaTask with a URL.
   *
   * @param context the current context
   * @param url     the URL to the service
   */
  public ServiceAreaTask(Context context, String url) {
    // All work is delegated to the impl; the shared LocalizedResources is created before the
    // constructor body runs, so it is ready to pass here.
    mServiceAreaTaskImpl = new ServiceAreaTaskImpl(url, mLocalizedResources);
    // Each constructor must set the platform context right after creating the impl so every
    // constructor path leaves the task configured the same way.
    mServiceAreaTaskImpl.setPlatformContext(ContextHelper.getInstance(context).getContextData());
  }

  /**
   * Constructs a ServiceAreaTask with a TransportationNetworkDataset.
   *
   * @param context                      the current context
   * @param transportationNetworkDataset the input TransportationNetworkDataset used to solve the analysis
   */
  public ServiceAreaTask(Context context, TransportationNetworkDataset transportationNetworkDataset) {
    // This form solves against a local network dataset instead of a service URL.
    mServiceAreaTaskImpl = new ServiceAreaTaskImpl(transportationNetworkDataset, mLocalizedResources);
    mServiceAreaTaskImpl.setPlatformContext(ContextHelper.getInstance(context).getContextData());
  }

  /**
   * Constructs a ServiceAreaTask with a URL and a portal item ID.
   *
   * @param context the current context
   * @param url     the URL
   * @param itemId  the portal item's ID
   */
  public ServiceAreaTask(Context context, String url, String itemId) {
    // Passes the portal item ID with the URL; the context is set the same way as in the other
    // constructors.
    mServiceAreaTaskImpl = new ServiceAreaTaskImpl(url, itemId, mLocalizedResources);
    mServiceAreaTaskImpl.setPlatformContext(ContextHelper.getInstance(context).getContextData());
  }

  /**
   * Gets service area task information for this service area task.
   *
   * @return service area task information
   */
  public ServiceAreaTaskInfo getServiceAreaTaskInfo() {
    return mServiceAreaTaskImpl.getServiceAreaTaskInfo();
  }

  /**
   * Creates default ServiceAreaParameters for the task.
   *
   * @return ListenableFuture containing the default parameters
   */
  public ListenableFuture<ServiceAreaParameters> createDefaultParametersAsync() {
    return mServiceAreaTaskImpl.createDefaultParametersAsync();
  }

  /**
   * Performs a service area analysis using the given ServiceAreaParameters.
   *
   * @param parameters the parameters to use for the analysis
   * @return ListenableFuture containing the ServiceAreaResult
   */
  public ListenableFuture<ServiceAreaResult> solveServiceAreaAsync(final ServiceAreaParameters parameters) {
    // The parameters go to the impl as given; the future finishes with the result or the error
    // from the solve.
    return mServiceAreaTaskImpl.solveServiceAreaAsync(parameters);
  }

  /**
   * Returns the transportation network dataset of this task.
   *
   * @return the transportation network dataset
   */
  public TransportationNetworkDataset getTransportationNetworkDataset() {
    return mServiceAreaTaskImpl.getTransportationNetworkDataset();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mServiceAreaTaskImpl.getLoadError();
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mServiceAreaTaskImpl.getLoadStatus();
  }

  @Override
  public void loadAsync() {
    // Loading, retries, cancellation and listeners are all handled by the impl, so this class
    // keeps no load state of its own.
    mServiceAreaTaskImpl.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mServiceAreaTaskImpl.retryLoadAsync();
  }

  @Override
  public void cancelLoad() {
    mServiceAreaTaskImpl.cancelLoad();
  }

  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mServiceAreaTaskImpl.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mServiceAreaTaskImpl.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mServiceAreaTaskImpl.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mServiceAreaTaskImpl.removeLoadStatusChangedListener(listener);
  }

  @Override
  public Credential getCredential() {
    return mServiceAreaTaskImpl.getCredential();
  }

  @Override
  public void setCredential(Credential credential) {
    // Credential and request configuration are held by the impl and used for requests it makes
    // after they are set.
    mServiceAreaTaskImpl.setCredential(credential);
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mServiceAreaTaskImpl.getRequestConfiguration();
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mServiceAreaTaskImpl.setRequestConfiguration(requestConfiguration);
  }

  @Override
  public String getUri() {
    return mServiceAreaTaskImpl.getUri();
  }

}
