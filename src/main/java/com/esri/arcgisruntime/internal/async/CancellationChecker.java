package com.esri.arcgisruntime.internal.async;

import java.util.concurrent.CancellationException;

/**
 * Lets work running in a cancellable task stop between its steps: a cancelled task's thread is interrupted.
 */
public final class CancellationChecker {

  private CancellationChecker() {
  }

  /**
   * Throws a CancellationException if the current thread has been interrupted.
   */
  public static void check() {
    // isInterrupted leaves the interrupt flag set, so later checks and blocking calls in the same
    // task still see it.
    if (Thread.currentThread().isInterrupted()) {
      throw new CancellationException("The operation was cancelled");
    }
  }
}
