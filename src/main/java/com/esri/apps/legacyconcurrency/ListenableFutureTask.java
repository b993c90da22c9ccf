/*
 * FutureTask that also satisfies the ArcGIS ListenableFuture interface by keeping a list of done
 * listeners. When the task finishes, fails or is cancelled, FutureTask calls done, which runs the
 * list; each listener is posted through a handler obtained when it was added. Listeners added
 * after that point are posted immediately. The nested Callable returns whatever item was last set
 * on it, so a task built from it completes with that item when run.
 */
package com.esri.apps.legacyconcurrency;

import android.os.Handler;

import com.esri.apps.concurrency.ThreadingUtils;
import com.esri.arcgisruntime.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

public class ListenableFutureTask<V> extends FutureTask<V> implements ListenableFuture<V> {
  private final RunnableExecutionList mListeners = new RunnableExecutionList();

  public ListenableFutureTask(Callable<V> callable) {
    super(callable);
  }

  /**
   * Made public so code outside the task can fail it; FutureTask then calls done and the listeners
   * are posted.
   */
  @Override
  public void setException(Throwable throwable) {
    super.setException(throwable);
  }

  @Override
  protected void done() {
    // FutureTask invokes done after the result, exception or cancellation is recorded, so
    // listeners posted from here observe a completed task.
    super.done();
    mListeners.execute();
  }

  @Override
  public void addDoneListener(Runnable runnable) {
    mListeners.add(runnable);
  }

  @Override
  public boolean removeDoneListener(Runnable runnable) {
    return mListeners.remove(runnable);
  }

  // Listeners that are run once the task is done.
  class RunnableExecutionList {
    /**
     * Guarded by synchronizing on this list, which also guards mExecuted.
     */
    private final List<RunnableRunner> mRunnableRunners = new ArrayList<>();
    /**
     * Set by execute and cleared only by reset; decides whether add posts a new listener at once.
     */
    private boolean mExecuted = false;

    private RunnableExecutionList() {}

    public void add(Runnable runnable) {
      if (runnable == null) {
        throw new IllegalArgumentException("listener must not be null");
      }

      // Each call wraps the listener in its own runner, so adding the same Runnable twice
      // registers it twice and it is posted twice.
      RunnableRunner runnableRunner = new RunnableRunner(runnable);
      boolean runNow;
      synchronized (mRunnableRunners) {
        mRunnableRunners.add(runnableRunner);
        runNow = mExecuted;
      }

      // If the listener was added after the list was executed, run it right away, outside the lock.
      if (runNow) {
        runnableRunner.run();
      }
    }

    public boolean remove(Runnable runnable) {
      if (runnable == null) {
        return false;
      }

      synchronized (mRunnableRunners) {
        for (RunnableRunner runner : mRunnableRunners) {
          // Matches by identity, not equals, and removes only the first matching runner; a
          // listener already posted is not recalled.
          if (runner.getListener() == runnable) {
            return mRunnableRunners.remove(runner);
          }
        }
      }

      return false;
    }

    /**
     * The mExecuted check makes repeated calls do nothing until reset; with no listeners the flag
     * is still set, so later adds post immediately.
     */
    public void execute() {
      List<RunnableRunner> local = new ArrayList<>();

      // Copy the listeners under the lock and run them outside of it.
      synchronized (mRunnableRunners) {
        if (mExecuted) {
          // Already executed
          return;
        }
        mExecuted = true;
        local.addAll(mRunnableRunners);
      }

      for (RunnableRunner runner : local) {
        runner.run();
      }
    }

    /**
     * Clears the flag but keeps every registered runner, so a later execute posts all of them
     * again, including those already posted.
     */
    public void reset() {
      synchronized (mRunnableRunners) {
        mExecuted = false;
      }
    }
  }

  class RunnableRunner {
    private Handler mHandler;
    protected final Runnable mListener;

    public RunnableRunner(Runnable listener) {
      mListener = listener;
      // The listener is posted to this handler when run
      mHandler = ThreadingUtils.createHandler();
    }

    public Runnable getListener() {
      return mListener;
    }
    public void run() {
      // Posting means listener code runs later from the handler's queue, never inside the list's
      // lock or within done itself.
      mHandler.post(mListener);
    }
  }

  /**
   * Shares its simple name with java.util.concurrent.Callable, so the task's constructor accepts
   * only this class; call returns null until set is called.
   */
  public static class Callable<V> implements java.util.concurrent.Callable<V> {
    private V mItem;
    public void set(V item) {
      mItem = item;
    }

    @Override
    public V call() {
      return mItem;
    }
  }
}
