package com.esri.arcgisruntime.internal.event.runner;

import android.os.Handler;

import com.esri.arcgisruntime.internal.threading.ThreadUtils;

import java.util.List;

/**
 * Delivers events to one listener. A runner created on the main thread delivers its events on the main thread: when
 * an event is dispatched from another thread it is posted to the main thread's Handler. Otherwise events are
 * delivered on the dispatching thread.
 *
 * @param <L> the listener type
 * @param <E> the event type
 */
public abstract class ListenerRunner<L, E> {

  private final L mListener;
  private final Handler mHandler;

  /**
   * @param listener the listener the events are delivered to
   */
  public ListenerRunner(L listener) {
    mListener = listener;
    // Made on the main thread, the Handler posts there; runners made elsewhere deliver on whatever
    // thread dispatches.
    mHandler = ThreadUtils.isMainThread() ? new Handler() : null;
  }

  /**
   * @return the listener
   */
  public L getListener() {
    return mListener;
  }

  /**
   * Delivers the event to the listener, on the main thread if this runner was created there.
   *
   * @param event the event
   */
  public void dispatch(final E event) {
    if (mHandler != null && !ThreadUtils.isMainThread()) {
      // dispatch returns before the listener runs; the event is delivered later on the main
      // thread.
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          onEvent(event);
        }
      });
    } else {
      onEvent(event);
    }
  }

  /**
   * Calls the listener with the event.
   *
   * @param event the event
   */
  protected abstract void onEvent(E event);

  /**
   * Removes the first runner of the given listener from the list.
   *
   * @param runners the runners
   * @param listener the listener
   * @return true if a runner was removed
   */
  public static <L> boolean remove(List<? extends ListenerRunner<L, ?>> runners, L listener) {
    for (ListenerRunner<L, ?> runner : runners) {
      // Matched by identity, not equals; only the first runner of the listener is removed.
      if (runner.getListener() == listener) {
        // Returns at once, so the loop never continues over the list it has just changed.
        return runners.remove(runner);
      }
    }
    return false;
  }
}
