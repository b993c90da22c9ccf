package com.esri.arcgisruntime.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;

/**
 * A loadable object has a lifecycle, referred to as its {@link LoadStatus}. You can load, retry loading, and cancel
 * loading a loadable item asynchronously.
 */
public interface Loadable {

  /**
   * Adds a listener to be notified when the {@link LoadStatus} changes.
   *
   * @param listener the listener to be notified when the {@link LoadStatus} changes
   */
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener);

  /**
   * Removes a listener previously added to be notified when the {@link LoadStatus} changes.
   *
   * @param listener the listener which should no longer be notified when the {@link LoadStatus} changes
   * @return true if the listener was removed, false otherwise
   */
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener);

  /**
   * Gets the {@link LoadStatus} of the loadable item.
   */
  public LoadStatus getLoadStatus();

  /**
   * Gets the current error from loading the object.
   */
  public ArcGISRuntimeException getLoadError();

  /**
   * Starts loading the object asynchronously.
   */
  public void loadAsync();

  /**
   * Retries loading the object asynchronously.
   */
  public void retryLoadAsync();

  /**
   * Cancels the current load operation.
   */
  public void cancelLoad();

  /**
   * Adds a {@link Runnable} to the loadable item that will be called when loading is done.
   *
   * @param doneLoadingListener the runnable to be called when loading is done
   */
  public void addDoneLoadingListener(Runnable doneLoadingListener);

  /**
   * Removes a {@link Runnable} previously added to be called when loading is done.
   *
   * @param doneLoadingListener the callback which should no longer be called
   * @return true if the callback was removed, false otherwise
   */
  public boolean removeDoneLoadingListener(Runnable doneLoadingListener);
}
