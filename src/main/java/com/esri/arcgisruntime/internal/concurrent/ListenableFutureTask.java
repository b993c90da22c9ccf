package com.esri.arcgisruntime.internal.concurrent;

import com.esri.arcgisruntime.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A ListenableFuture that runs a Callable when it is executed (e.g. on {@link ExecutorProvider#getExecutor()}).
 *
 * @param <V> the result type
 */
public class ListenableFutureTask<V> extends FutureTask<V> implements ListenableFuture<V> {

  private final RunnableList mDoneListeners = new RunnableList();

  public ListenableFutureTask(Callable<V> callable) {
    super(callable);
  }

  @Override
  public void addDoneListener(Runnable listener) {
    // A listener added after completion runs at once, since RunnableList has already run.
    mDoneListeners.add(listener);
  }

  @Override
  public boolean removeDoneListener(Runnable listener) {
    return mDoneListeners.remove(listener);
  }

  @Override
  protected void done() {
    // FutureTask calls done once for a normal result, an exception or a cancellation, so listeners
    // run in every case.
    mDoneListeners.runAll();
  }
}
