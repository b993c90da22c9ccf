package com.esri.arcgisruntime.internal.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared executor that runs background work of the API (requests, file reads, saves).
 */
public final class ExecutorProvider {

  /**
   * A cached pool creates threads on demand with no upper limit, reuses idle ones and ends threads
   * idle for 60 seconds.
   */
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
    private final AtomicInteger mCount = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
      // Threads are numbered from 1, e.g. arcgis-worker-1.
      Thread thread = new Thread(runnable, "arcgis-worker-" + mCount.incrementAndGet());
      // Daemon threads do not keep the JVM running.
      thread.setDaemon(true);
      return thread;
    }
  });

  private ExecutorProvider() {
  }

  /**
   * @return the shared executor
   */
  public static ExecutorService getExecutor() {
    return EXECUTOR;
  }
}
