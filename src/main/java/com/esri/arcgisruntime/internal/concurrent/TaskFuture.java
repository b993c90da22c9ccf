package com.esri.arcgisruntime.internal.concurrent;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CompletionCallback2;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreTask;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A ListenableFuture over a native CoreTask. When the task completes, its CoreElement result is converted to the API
 * value by {@link #convert(CoreElement)}; a task error becomes the cause of the ExecutionException thrown by get().
 *
 * @param <V> the result type
 */
public abstract class TaskFuture<V> implements ListenableFuture<V> {

  private final CoreTask mCoreTask;
  private final RunnableList mDoneListeners = new RunnableList();
  private final CountDownLatch mDoneLatch = new CountDownLatch(1);
  // held here because the task holds its callback weakly
  private final CompletionCallback2 mTaskCompletedCallback = new CompletionCallback2() {
    @Override
    public void onComplete() {
      complete();
    }
  };
  private boolean mDone;
  private boolean mCancelled;
  private V mResult;
  private Throwable mError;

  /**
   * @param coreTask the native task
   */
  public TaskFuture(CoreTask coreTask) {
    mCoreTask = coreTask;
    // The listener is set before isDone is checked, so a task finishing in between still reaches
    // complete.
    mCoreTask.setTaskCompletedListener(mTaskCompletedCallback);
    // The task may already be done before the listener was set.
    if (mCoreTask.isDone()) {
      complete();
    }
  }

  /**
   * Converts the result element of the completed task to the value of this future.
   *
   * @param element the task's result
   * @return the value
   */
  protected abstract V convert(CoreElement element);

  private void complete() {
    synchronized (this) {
      // complete can be reached from both the constructor and the callback, or after cancel; the
      // first outcome recorded stands.
      if (mDone) {
        return;
      }
      if (mCoreTask.isCanceled()) {
        mCancelled = true;
      } else {
        CoreError error = mCoreTask.getError();
        if (error != null) {
          mError = ArcGISRuntimeException.createFromInternal(error);
        } else {
          try {
            // convert runs while this future's lock is held; a RuntimeException from it becomes
            // the error get wraps.
            mResult = convert(mCoreTask.getResult());
          } catch (RuntimeException e) {
            mError = e;
          }
        }
      }
      mDone = true;
    }
    // Released outside the lock, only after mDone is set, so waiters and listeners calling back
    // into this future do not wait on it.
    mDoneLatch.countDown();
    mDoneListeners.runAll();
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    synchronized (this) {
      // A done future cannot be cancelled; mayInterruptIfRunning is ignored.
      if (mDone) {
        return false;
      }
    }
    // Called outside the lock so a completion callback arriving meanwhile is not blocked.
    boolean cancelled = mCoreTask.cancel();
    if (cancelled) {
      synchronized (this) {
        // If complete ran meanwhile, its outcome stands and the result reports whether that was a
        // cancellation.
        if (!mDone) {
          mCancelled = true;
          mDone = true;
        } else {
          return mCancelled;
        }
      }
      mDoneLatch.countDown();
      mDoneListeners.runAll();
    }
    return cancelled;
  }

  @Override
  public synchronized boolean isCancelled() {
    return mCancelled;
  }

  @Override
  public synchronized boolean isDone() {
    return mDone;
  }

  @Override
  public V get() throws InterruptedException, ExecutionException {
    // Waits without the lock; the latch opens only after the outcome is recorded.
    mDoneLatch.await();
    return result();
  }

  @Override
  public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    if (!mDoneLatch.await(timeout, unit)) {
      throw new TimeoutException();
    }
    return result();
  }

  private synchronized V result() throws ExecutionException {
    if (mCancelled) {
      // A cancellation takes precedence over an error.
      throw new CancellationException();
    }
    if (mError != null) {
      throw new ExecutionException(mError);
    }
    // Null when convert returned null.
    return mResult;
  }

  @Override
  public void addDoneListener(Runnable listener) {
    mDoneListeners.add(listener);
  }

  @Override
  public boolean removeDoneListener(Runnable listener) {
    return mDoneListeners.remove(listener);
  }
}
