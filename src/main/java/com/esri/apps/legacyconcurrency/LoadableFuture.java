/*
 * Guava future that completes with a Loadable once its load ends, holding the Loadable on success
 * and its load error otherwise. loadAsync starts a load only if no other LoadableFuture has the
 * same Loadable in the shared loading set, then adds a done-loading listener that clears the set
 * entry, stops any pending timeout and completes this future. loadAsyncWithTimeout first schedules
 * a cancelLoad on a shared scheduler, and cancel undoes both. The timeout task, the listener and
 * cancel all lock this instance, so their reads and writes of mCancelFuture do not interleave.
 */
package com.esri.apps.legacyconcurrency;

import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.Loadable;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LoadableFuture<T extends Loadable> extends AbstractFuture<T> {
  public static final String TAG = "LoadableFuture";

  /**
   * May be null only through the constructor argument; loadAsync rejects that, while cancel skips
   * the load steps for it.
   */
  private T mLoadable;
  // Loadables that are currently loading
  private static Set<Loadable> mLoadingLoadables = Collections.synchronizedSet(new HashSet<Loadable>());
  /**
   * Pending timeout task, or null when none is scheduled or it was cleared by completion or
   * cancel.
   */
  private ScheduledFuture<?> mCancelFuture;
  // Shared scheduler for load timeouts
  private static final ScheduledExecutorService sTimeoutScheduler = Executors.newSingleThreadScheduledExecutor();

  public LoadableFuture(T loadable) {
    mLoadable = loadable;
  }

  public LoadableFuture(T loadable, @NonNull FutureCallback<T> callback) {
    mLoadable = loadable;
    Futures.addCallback(this, callback);
  }

  public void addCallback(@NonNull FutureCallback<T> callback) {
    Futures.addCallback(this, callback);
  }

  public LoadableFuture<T> loadAsync() {
    if (mLoadable == null) {
      throw new IllegalStateException("No Loadable");
    }
    // add returns false when the loadable is already loading; the done listener is still added.
    if (mLoadingLoadables.add(mLoadable)) {
      // retryLoadAsync rather than loadAsync lets a Loadable whose earlier load failed load again.
      mLoadable.retryLoadAsync();
    }

    mLoadable.addDoneLoadingListener(new Runnable() {
      // synchronized on LoadableFuture --> we are now synchronized with the futures cancel.
      @Override
      public void run() {
        synchronized (LoadableFuture.this) {
          // Removing the entry here lets the next loadAsync on the same Loadable start a fresh
          // load.
          mLoadingLoadables.remove(mLoadable);
          if (mCancelFuture != null) {
            mCancelFuture.cancel(true);
            mCancelFuture = null;
          }
          // Any status other than LOADED completes the future exceptionally with the Loadable's
          // load error; if cancel already ran, Guava ignores these calls since the future is done.
          if (mLoadable.getLoadStatus() == LoadStatus.LOADED) {
            LoadableFuture.this.set(mLoadable);
          } else {
            LoadableFuture.this.setException(mLoadable.getLoadError());
          }
        }
      }
    });
    return this;
  }

  public LoadableFuture<T> loadAsyncWithTimeout() {
    // Default limit of one minute.
    return loadAsyncWithTimeout(1, TimeUnit.MINUTES);
  }

  public LoadableFuture<T> loadAsyncWithTimeout(long timeout, TimeUnit timeUnit) {
    // synchronized --> LoadableFuture is now synchronized with the canceling
    synchronized (this) {
      // One shared scheduler thread for all timeouts.
      mCancelFuture = sTimeoutScheduler.schedule(new Runnable() {
        @Override
        public void run() {
          synchronized (LoadableFuture.this) {
            // The status check skips cancelLoad when the load has already ended between scheduling
            // and firing.
            if (mLoadable.getLoadStatus() == LoadStatus.LOADING) {
              mLoadable.cancelLoad();
            }
          }
        }
      }, timeout, timeUnit);
    }

    return loadAsync();
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    // Guava's cancel runs first and its result is returned, whether or not the load steps below do
    // anything.
    boolean canceled = super.cancel(mayInterruptIfRunning);
    // synchronized with the timeouts and cleanup
    synchronized (this) {
      if (mLoadable != null) {
        // Only a load still in progress is cancelled; a cancelLoad failure is logged so the
        // cleanup below still runs.
        if (mLoadable.getLoadStatus() == LoadStatus.LOADING) {
          try {
            mLoadable.cancelLoad();
          } catch (ArcGISRuntimeException e) {
            Log.w(TAG, "Error canceling LoadableFuture", e);
          }
        }
        // Dropping the shared entry lets a later loadAsync on this Loadable start a new load
        // instead of only waiting.
        mLoadingLoadables.remove(mLoadable);
      }
      if (mCancelFuture != null) {
        mCancelFuture.cancel(true);
        mCancelFuture = null;
      }
    }

    return canceled;
  }
}
