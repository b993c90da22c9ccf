package com.esri.arcgisruntime.internal.jni;

/**
 * Contract for objects that load asynchronously and report status changes and errors to listeners.
 */
public interface Loadable2 extends RequestListenerAcceptor {

  /**
   * Adds an error listener to this Loadable.
   */
  void addErrorListener(ErrorListener listener);

  /**
   * Adds a load status changed listener for this Loadable.
   */
  void addLoadStatusListener(LoadStatusListener listener);

  /**
   * Returns the error info for this Loadable.
   */
  CoreError getError();

  /**
   * Begin loading the Loadable.
   */
  void load();

  /**
   * The current loading status for this Loadable.
   */
  LoadStatus2 getLoadStatus();

  /**
   * Cancels any currently active load operation for the Loadable.
   */
  void cancelLoad();

  /**
   * Clear this Loadable so that a subsequent load attempt will start fresh.
   */
  void reset();
}
