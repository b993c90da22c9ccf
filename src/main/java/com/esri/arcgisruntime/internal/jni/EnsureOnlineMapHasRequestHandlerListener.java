package com.esri.arcgisruntime.internal.jni;

/**
 * Called when the offline map task needs the online map to have a request handler.
 */
public interface EnsureOnlineMapHasRequestHandlerListener {
  /**
   * Takes no arguments; the listener must reach the online map by its own references.
   */
  void onEnsureOnlineMapHasRequestHandler();
}
