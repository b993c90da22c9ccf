package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

/**
 * Represents the result of an asynchronous computation, and allows listeners to run when that
 * computation is complete.
 *
 * @param <V> the type of the value that the computation returns
 */
public interface ListenableFuture<V> extends Future<V> {

  /**
   * Adds a listener which runs when the computation completes.
   *
   * @param listener the listener to run
   */
  public void addDoneListener(Runnable listener);

  /**
   * Removes a {@link Runnable} that was previously added with
   * {@link #addDoneListener(Runnable)}.
   *
   * @param listener the listener to remove
   * @return {@code true} if the listener is removed; {@code false} if not found
   */
  public boolean removeDoneListener(Runnable listener);
}
