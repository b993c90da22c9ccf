/*
 * Implements TimeAware for an owner object by delegating each property to a core time-aware object
 * and converting core time values to API TimeExtent and TimeValue objects. The constructor
 * registers one core listener. When the core reports a change to the full time extent, that
 * listener builds one event naming the owner and dispatches it through every registered
 * ListenerRunner.
 */
package com.esri.arcgisruntime.internal.time;

import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedEvent;
import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedListener;
import com.esri.arcgisruntime.arcgisservices.TimeAware;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.jni.FullTimeExtentChangedListener2;
import com.esri.arcgisruntime.internal.jni.TimeAware2;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements {@link TimeAware} for an API object over its core time-aware object.
 */
public final class TimeAwareImpl {

  private final TimeAware mOwner;
  private final TimeAware2 mCoreTimeAware;
  /**
   * Copy-on-write, so dispatch walks a snapshot even while listeners are added or removed from
   * other threads or from inside a callback.
   */
  private final List<ListenerRunner<FullTimeExtentChangedListener, FullTimeExtentChangedEvent>> mListeners =
      new CopyOnWriteArrayList<>();

  // Held in a field: the core may keep its listener only weakly.
  private final FullTimeExtentChangedListener2 mCoreListener = new FullTimeExtentChangedListener2() {
    @Override
    public void onCompleted() {
      // One event, carrying the owner rather than this helper, is shared by all listeners.
      FullTimeExtentChangedEvent event = new FullTimeExtentChangedEvent(mOwner);
      for (ListenerRunner<FullTimeExtentChangedListener, FullTimeExtentChangedEvent> runner : mListeners) {
        runner.dispatch(event);
      }
    }
  };

  public TimeAwareImpl(TimeAware owner, TimeAware2 coreTimeAware) {
    mOwner = owner;
    mCoreTimeAware = coreTimeAware;
    // mCoreListener is initialized before the constructor body runs, so a non-null listener is
    // registered from creation onward.
    mCoreTimeAware.setFullTimeExtentChangedListener(mCoreListener);
  }

  public TimeExtent getFullTimeExtent() {
    return TimeExtent.createFromInternal(mCoreTimeAware.getFullTimeExtent());
  }

  public TimeValue getTimeInterval() {
    return TimeValue.createFromInternal(mCoreTimeAware.getTimeInterval());
  }

  public TimeValue getTimeOffset() {
    return TimeValue.createFromInternal(mCoreTimeAware.getTimeOffset());
  }

  public void setTimeOffset(TimeValue timeOffset) {
    // A null offset is passed to the core as null instead of being dereferenced.
    mCoreTimeAware.setTimeOffset(timeOffset == null ? null : timeOffset.getInternal());
  }

  public boolean isTimeFilteringEnabled() {
    return mCoreTimeAware.isTimeFilteringEnabled();
  }

  public void setIsTimeFilteringEnabled(boolean enabled) {
    mCoreTimeAware.setTimeFilteringEnabled(enabled);
  }

  public boolean isTimeFilteringSupported() {
    return mCoreTimeAware.supportsTimeFiltering();
  }

  public void addFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    // Null listeners are rejected before wrapping, so dispatch never calls a null listener.
    Preconditions.checkNotNull(listener, "listener");
    // Each call adds a new runner, so adding the same listener twice gives two runners and two
    // calls per event.
    mListeners.add(new ListenerRunner<FullTimeExtentChangedListener, FullTimeExtentChangedEvent>(listener) {
      @Override
      protected void onEvent(FullTimeExtentChangedEvent event) {
        getListener().fullTimeExtentChanged(event);
      }
    });
  }

  public boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    return ListenerRunner.remove(mListeners, listener);
  }
}
