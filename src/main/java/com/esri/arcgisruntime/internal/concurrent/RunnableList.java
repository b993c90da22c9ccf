package com.esri.arcgisruntime.internal.concurrent;

import android.os.Handler;

import com.esri.arcgisruntime.internal.threading.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of runnables (e.g. done listeners) that are run once when something completes. A runnable added on the main
 * thread is run on the main thread; once {@link #runAll()} has been called, runnables added later are run at once.
 */
public final class RunnableList {

  private final List<Entry> mEntries = new ArrayList<>();
  private boolean mHasRun;

  /**
   * Adds a runnable, or runs it if the list has already run.
   *
   * @param runnable the runnable
   */
  public void add(Runnable runnable) {
    // The entry is made on the caller's thread because it records whether that thread is the main
    // thread.
    Entry entry = new Entry(runnable);
    synchronized (this) {
      if (!mHasRun) {
        mEntries.add(entry);
        return;
      }
    }
    // Run outside the lock so a slow runnable does not hold up other threads adding or removing.
    entry.run();
  }

  /**
   * Removes the first entry of the given runnable.
   *
   * @param runnable the runnable
   * @return true if it was found
   */
  public synchronized boolean remove(Runnable runnable) {
    for (int i = 0; i < mEntries.size(); i++) {
      // Matched by identity, not equals; only the first match is removed.
      if (mEntries.get(i).mRunnable == runnable) {
        mEntries.remove(i);
        return true;
      }
    }
    return false;
  }

  /**
   * Runs all runnables added so far, in the order they were added, and marks the list as run.
   */
  public void runAll() {
    List<Entry> entries;
    synchronized (this) {
      mHasRun = true;
      // Copied and cleared under the lock and run outside it; a runnable added during the run is
      // run directly and never twice.
      entries = new ArrayList<>(mEntries);
      mEntries.clear();
    }
    for (Entry entry : entries) {
      entry.run();
    }
  }

  /**
   * Marks the list as not run, so that runnables are kept again until the next {@link #runAll()}.
   */
  public synchronized void reset() {
    // Runnables added after this are kept; those already run are not kept or run again.
    mHasRun = false;
  }

  private static final class Entry implements Runnable {
    final Runnable mRunnable;
    final Handler mHandler;

    Entry(Runnable runnable) {
      mRunnable = runnable;
      // A Handler made on the main thread posts to the main thread's looper.
      mHandler = ThreadUtils.isMainThread() ? new Handler() : null;
    }

    @Override
    public void run() {
      // Posted only when made on the main thread and run from another; otherwise runs
      // synchronously on the current thread.
      if (mHandler != null && !ThreadUtils.isMainThread()) {
        mHandler.post(mRunnable);
      } else {
        mRunnable.run();
      }
    }
  }
}
