package com.esri.arcgisruntime.internal.concurrent;

/**
 * Helpers for the worker threads of the runtime layer.
 */
public final class ThreadUtil {

  /**
   * Not instantiable; its one method is static.
   */
  private ThreadUtil() {
  }

  /**
   * Called by a worker task when it is done with what it fetched on the current thread. The Java layer keeps nothing
   * per thread, so there is nothing to free.
   */
  public static void release() {
  }
}
