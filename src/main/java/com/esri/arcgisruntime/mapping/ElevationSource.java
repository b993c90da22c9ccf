package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class of all elevation sources.
 */
public abstract class ElevationSource implements RemoteResource, Loadable {

  /**
   * Wrapped core object; all enable and name state lives here, not in Java fields.
   */
  private final CoreElevationSource mCoreElevationSource;
  private final LoadableImpl mLoadableInner;
  /**
   * Shared with each PendingRequest started below, which is given this list on creation.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  /**
   * Held only on the Java side; setting it does not pass it to the core object here.
   */
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  /**
   * Creates an elevation source wrapping the given core object.
   *
   * @param ces the core elevation source object for which to create an elevation source
   */
  protected ElevationSource(final CoreElevationSource ces) {
    mCoreElevationSource = ces;
    // The listener runs for each request the core raises while loading; a subclass decides through
    // createRequestFuture whether to serve it.
    mLoadableInner = new LoadableImpl(this, mCoreElevationSource, new RequestListener2() {
      @Override
      public void notify(CoreRequest coreRequest) {
        final ListenableFuture<?> future = createRequestFuture(coreRequest);
        // A null future means the subclass does not handle this request, so it is cancelled rather
        // than left waiting.
        if (future == null) {
          coreRequest.dispose();
        } else {
          new PendingRequest(coreRequest, future, mPendingRequests).start();
        }
      }
    });
  }

  /**
   * Enables or disables the Elevation Source.
   *
   * @param enable a boolean value that enables or disables the elevation source
   */
  public void setEnabled(boolean enable) {
    mCoreElevationSource.setEnabled(enable);
  }

  /**
   * Returns a boolean value that indicates whether the Elevation source is enabled.
   *
   * @return a boolean value that indicates whether or not the elevation source is enabled.
   */
  public boolean isEnabled() {
    return mCoreElevationSource.isEnabled();
  }

  /**
   * Gets the core object represented by this ElevationSource. This is for internal use only.
   *
   * @return an {@link com.esri.arcgisruntime.internal.jni.CoreElevationSource} object that represents this
   * ElevationSource
   * @hide
   */
  public CoreElevationSource getInternal() {
    return mCoreElevationSource;
  }

  /**
   * Gets the name of the elevation source.
   *
   * @return a {@link java.lang.String} value for the name of the elevation source
   */
  public String getName() {
    return mCoreElevationSource.getName();
  }

  /**
   * Sets the name of the elevation source.
   *
   * @param name a {@link java.lang.String} value of the new name for the elevation source
   */
  public void setName(String name) {
    mCoreElevationSource.setName(name);
  }

  /**
   * {@inheritDoc}
   *
   * @return {@inheritDoc}
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * {@inheritDoc}
   *
   * @return {@inheritDoc}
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
   *
   * @param runnable {@inheritDoc}
   */
  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  /**
   * {@inheritDoc}
   *
   * @param runnable {@inheritDoc}
   * @return {@inheritDoc}
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  /**
   * {@inheritDoc}
   *
   * @param loadStatusChangedListener {@inheritDoc}
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * {@inheritDoc}
   *
   * @param loadStatusChangedListener {@inheritDoc}
   * @return {@inheritDoc}
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * {@inheritDoc}
   *
   * @return {@inheritDoc}
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * {@inheritDoc}
   *
   * @param credential {@inheritDoc}
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * {@inheritDoc}
   *
   * @return {@inheritDoc}
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * {@inheritDoc}
   *
   * @param requestConfiguration {@inheritDoc}
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Creates a future for the request provided.
   *
   * @param request the request to create a future for.
   * @return a future for the request, or null if the request is not handled.
   */
  abstract ListenableFuture<?> createRequestFuture(CoreRequest request);
}
