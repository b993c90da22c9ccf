package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncTask;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.ElementUpdateListener;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ElementConverter;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to synchronize previously generated offline content.
 * <p>
 * To synchronize offline content:
 * <ol>
 * <li>Create an {@code OfflineMapSyncTask}, passing the map to the task constructor.
 * <li>Create a {@link OfflineMapSyncParameters} representing the synchronization settings, using {@link
 * #createDefaultOfflineMapSyncParametersAsync()}.
 * <li>Optionally, to check for updates, use {@link #checkForUpdatesAsync()}.
 * <li>Create a {@link OfflineMapSyncJob} using {@link #syncOfflineMap(OfflineMapSyncParameters)}.
 * </ol>
 */
public final class OfflineMapSyncTask implements RemoteResource, Loadable {

  private final CoreOfflineMapSyncTask mCoreOfflineMapSyncTask;

  private final LoadableImpl mLoadableInner;

  /**
   * Requests handed to the loadable helper are tracked here while their futures are outstanding.
   */
  private final List<com.esri.arcgisruntime.internal.request.PendingRequest> mPendingRequests = new ArrayList<>();

  /**
   * Portal items reported by the core task; guarded by its own lock because the add callback may
   * arrive off the caller's thread.
   */
  private final ArrayList<PortalItem> mPortalItems = new ArrayList<>();

  private final ElementUpdateListener mCorePortalItemAddedCallbackListener =
      new OfflineMapSyncTaskAdapter(this);

  private ArcGISMap mMap;
  private OfflineMapUpdateCapabilities mOfflineMapUpdateCapabilities;

  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  private OfflineMapSyncTask(CoreOfflineMapSyncTask coreOfflineMapSyncTask) {

    mCoreOfflineMapSyncTask = coreOfflineMapSyncTask;

    // The request handler either completes the core request immediately when no future could be
    // made, or ties the future to the core request and records it as pending.
    mLoadableInner = new LoadableImpl(this, mCoreOfflineMapSyncTask, new RequestListener2() {

      @Override
      public void notify(CoreRequest coreRequest) {
        ListenableFuture<?> future = executeRequest(coreRequest);
        if (future == null) {
          // A null future means executeRequest already reported an error, or nothing was issued,
          // so the core request is finished here instead of being left waiting.
          coreRequest.dispose();
        } else {
          new com.esri.arcgisruntime.internal.request.PendingRequest(coreRequest, future, mPendingRequests).start();
        }
      }
    });

    CoreArrayObservable coreArrayObservable = mCoreOfflineMapSyncTask.getPortalItems();

    // The add listener is attached only after this check, so any item already present would never
    // reach onPortalItemAdded and would miss the credential and request configuration.
    if (!coreArrayObservable.isEmpty()) {
      throw new IllegalStateException(
          "Internal error: OfflineMapSyncTask constructor expected array of portal items to be empty");
    }

    coreArrayObservable.setElementAddedListener(mCorePortalItemAddedCallbackListener);

  }

  /**
   * Called for each portal item the core task adds; pushes this task's request configuration and
   * credential onto the item's portal so its requests use the same settings.
   */
  final void onPortalItemAdded(long id, CoreElement coreElement) {

    PortalItem portalItem = (PortalItem) ElementConverter.toObject(coreElement);

    synchronized (mPortalItems) {
      mPortalItems.add(portalItem);
    }

    Portal portal = portalItem.getPortal();

    // The request configuration is always copied, even when null, while a null credential leaves
    // the portal's own credential in place.
    portal.setRequestConfiguration(mRequestConfiguration);

    if (mCredential != null) {
      portal.setCredential(mCredential);
    }
  }

  /**
   * Creates an offline map sync task using a map to be synchronized.
   *
   * @param map map that was taken offline and requires to be synchronized
   */
  public OfflineMapSyncTask(ArcGISMap map) {

    // The map is checked for null before the core task is created, so a null map throws without
    // creating a core task.
    this(createInternalTask(map));

    mMap = map;

  }

  /**
   * Creates the internal sync task for a map to be synchronized.
   *
   * @param map map to be synchronized
   * @return the created internal sync task
   */
  private static CoreOfflineMapSyncTask createInternalTask(ArcGISMap map) {

    Preconditions.checkNotNull(map, "map");

    return new CoreOfflineMapSyncTask(map.getInternal());
  }

  /**
   * Sets the {@link Credential} to be used for secured resources.
   *
   * @param credential credential for secured authentication of online resources
   */
  @Override
  public void setCredential(Credential credential) {
    // Only affects portals of items added after this call and jobs created after it; existing ones
    // keep what they were given.
    mCredential = credential;
  }

  /**
   * Gets the {@link Credential} used for secured resources.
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
   * {@inheritDoc}
   *
   * @throws UnsupportedOperationException when invoked
   */
  @Override
  public String getUri() {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Gets the map to be synchronized.
   *
   * @return the map
   */
  public ArcGISMap getMap() {
    if (mMap == null) {
      // Reached only when the task was built from a core object without a map; the wrapped map is
      // cached after the first call.
      mMap = ArcGISMap.createFromInternal(mCoreOfflineMapSyncTask.getMap());
    }
    return mMap;
  }

  /**
   * Gets the capabilities of updating offline map.
   *
   * @return capabilities of updating offline map
   */
  public OfflineMapUpdateCapabilities getUpdateCapabilities() {
    if (mOfflineMapUpdateCapabilities == null) {
      // Created once from the core task and cached; if the core returns null, this stays null and
      // is fetched again on the next call.
      mOfflineMapUpdateCapabilities =
          OfflineMapUpdateCapabilities.createFromInternal(mCoreOfflineMapSyncTask.getUpdateCapabilities());
    }
    return mOfflineMapUpdateCapabilities;
  }

  /**
   * Checks to see if there have been any updates for the offline map.
   *
   * @return the update info for the offline map
   */
  public ListenableFuture<OfflineMapUpdatesInfo> checkForUpdatesAsync() {

    // The future converts the core element into the public type once the core operation finishes.
    com.esri.arcgisruntime.internal.concurrent.TaskFuture future =
        new com.esri.arcgisruntime.internal.concurrent.TaskFuture(
            mCoreOfflineMapSyncTask.checkForUpdatesAsync()) {

          @Override
          public Object convert(CoreElement coreElement) {
            return convertElement(coreElement);
          }

          protected OfflineMapUpdatesInfo convertElement(CoreElement coreElement) {
            return OfflineMapUpdatesInfo.createFromInternal(coreElement.getValueAsOfflineMapUpdatesInfo());
          }
        };

    return future;
  }

  /**
   * Creates default {@link OfflineMapSyncParameters} for synchronization of offline content.
   *
   * @return offline map parameters for synchronization to be used by the sync job
   * @see OfflineMapSyncParameters
   */
  public ListenableFuture<OfflineMapSyncParameters> createDefaultOfflineMapSyncParametersAsync() {

    com.esri.arcgisruntime.internal.concurrent.TaskFuture future =
        new com.esri.arcgisruntime.internal.concurrent.TaskFuture(
            mCoreOfflineMapSyncTask.createDefaultOfflineMapSyncParametersAsync()) {

          @Override
          public Object convert(CoreElement coreElement) {
            return convertElement(coreElement);
          }

          protected OfflineMapSyncParameters convertElement(CoreElement coreElement) {
            return OfflineMapSyncParameters.createFromInternal(coreElement.getValueAsOfflineMapSyncParameters());
          }
        };

    return future;
  }

  /**
   * Creates an {@link OfflineMapSyncJob} with the specified {@link OfflineMapSyncParameters}. The job gets the
   * credential and request configuration of this task.
   *
   * @param offlineMapSyncParameters configuration of the changes to be made for the offline content
   * @return the offline map sync job to synchronize offline content
   * @see OfflineMapSyncParameters
   */
  public OfflineMapSyncJob syncOfflineMap(OfflineMapSyncParameters offlineMapSyncParameters) {

    Preconditions.checkNotNull(offlineMapSyncParameters, "parameters");

    // The job copies this task's credential and request configuration as they are now; later
    // changes on the task do not reach it.
    OfflineMapSyncJob offlineMapSyncJob =
        OfflineMapSyncJob.createFromInternal(mCoreOfflineMapSyncTask.syncOfflineMap(offlineMapSyncParameters.getInternal()));

    if (offlineMapSyncJob != null) {
      offlineMapSyncJob.setCredential(mCredential);
      offlineMapSyncJob.setRequestConfiguration(mRequestConfiguration);
    }

    return offlineMapSyncJob;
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

  /**
   * Only RequestHandle requests are served; any other type, or a failure while starting one, is reported back
   * to the core request as an error and null is returned.
   */
  private ListenableFuture<?> executeRequest(CoreRequest coreRequest) {

    ListenableFuture future = null;

    try {

      if (coreRequest instanceof RequestHandle) {
        future = com.esri.arcgisruntime.internal.request.RequestHandler.handleRequest(coreRequest, this);
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }

    } catch (Exception e) {
      // The error goes to the core request so it does not wait forever; the null future then makes
      // the handler finish the request.
      coreRequest.handleResponse(null, e);
    }

    return future;
  }
}
