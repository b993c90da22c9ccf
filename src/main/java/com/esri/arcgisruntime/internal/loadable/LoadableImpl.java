package com.esri.arcgisruntime.internal.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.concurrent.RunnableList;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.ErrorListener;
import com.esri.arcgisruntime.internal.jni.LoadStatus2;
import com.esri.arcgisruntime.internal.jni.LoadStatusListener;
import com.esri.arcgisruntime.internal.jni.Loadable2;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements {@link Loadable} for an API object over its core loadable: loading is delegated to the core, and the
 * core's load status changes are turned into load status changed events and done loading calls.
 */
public final class LoadableImpl {

  private final Loadable mOwner;
  private final Loadable2 mCoreLoadable;
  private final RunnableList mDoneLoadingListeners = new RunnableList();
  private final List<ListenerRunner<LoadStatusChangedListener, LoadStatusChangedEvent>> mLoadStatusChangedListeners =
      new CopyOnWriteArrayList<>();
  private volatile Runnable mDoneLoadingCallback;
  private volatile Runnable mRequestLoader;
  private volatile CoreError mError;

  // Loadables that are LOADING, held as native code keeps its pending loads alive.
  private static final Set<LoadableImpl> LOADING = ConcurrentHashMap.newKeySet();

  // Held in fields: the core may keep its listeners only weakly.
  private final RequestListener2 mRequestListener;
  private final LoadStatusListener mCoreLoadStatusListener = new LoadStatusListener() {
    @Override
    public void onLoadStatusChanged(LoadStatus2 newLoadStatus) {
      onCoreLoadStatusChanged(toLoadStatus(newLoadStatus));
    }
  };

  private final ErrorListener mCoreErrorListener = new ErrorListener() {
    @Override
    public void onError(CoreError error) {
      // Kept so getLoadError can fall back to it when the core reports no error of its own.
      mError = error;
    }
  };

  /**
   * @param owner           the loadable API object, the source of the events
   * @param coreLoadable    the core object that loads
   * @param requestListener receives the requests the core makes while loading; may be null
   */
  public LoadableImpl(Loadable owner, Loadable2 coreLoadable, RequestListener2 requestListener) {
    mOwner = owner;
    mCoreLoadable = coreLoadable;
    mRequestListener = requestListener;
    // Registered before any load can start, so no status change or error is missed.
    mCoreLoadable.addLoadStatusListener(mCoreLoadStatusListener);
    mCoreLoadable.addErrorListener(mCoreErrorListener);
    if (requestListener != null) {
      mCoreLoadable.setListener(requestListener);
    }
  }

  /**
   * Sets an action run each time loading ends, before the done loading listeners are called.
   */
  public void setDoneLoadingCallback(Runnable callback) {
    mDoneLoadingCallback = callback;
  }

  /**
   * Sets an action that the next load runs, in place of asking the core to load.
   */
  public void setRequestLoader(Runnable requestLoader) {
    mRequestLoader = requestLoader;
  }

  public LoadStatus getLoadStatus() {
    return toLoadStatus(mCoreLoadable.getLoadStatus());
  }

  public ArcGISRuntimeException getLoadError() {
    // The core's own error wins; the one seen by the error listener is only the fallback.
    CoreError error = mCoreLoadable.getError();
    if (error == null) {
      error = mError;
    }
    return error == null ? null : ArcGISRuntimeException.createFromInternal(error);
  }

  public void loadAsync() {
    // Read and cleared before running, so the loader is used once and a load it starts itself goes
    // to the core.
    Runnable requestLoader = mRequestLoader;
    mRequestLoader = null;
    if (requestLoader != null) {
      requestLoader.run();
    } else {
      mCoreLoadable.load();
    }
  }

  public void retryLoadAsync() {
    // A loaded or loading object is left alone; only FAILED_TO_LOAD and NOT_LOADED start again.
    LoadStatus status = getLoadStatus();
    if (status == LoadStatus.FAILED_TO_LOAD) {
      // A failed load is cleared so that it can start again.
      mError = null;
      mDoneLoadingListeners.reset();
      mCoreLoadable.reset();
      loadAsync();
    } else if (status == LoadStatus.NOT_LOADED) {
      loadAsync();
    }
  }

  public void cancelLoad() {
    mCoreLoadable.cancelLoad();
  }

  public void addDoneLoadingListener(Runnable listener) {
    // A null listener is rejected here rather than failing later when loading ends.
    Preconditions.checkNotNull(listener, "listener");
    mDoneLoadingListeners.add(listener);
  }

  public boolean removeDoneLoadingListener(Runnable listener) {
    return mDoneLoadingListeners.remove(listener);
  }

  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mLoadStatusChangedListeners.add(
        new ListenerRunner<LoadStatusChangedListener, LoadStatusChangedEvent>(listener) {
          @Override
          protected void onEvent(LoadStatusChangedEvent event) {
            getListener().loadStatusChanged(event);
          }
        });
  }

  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return ListenerRunner.remove(mLoadStatusChangedListeners, listener);
  }

  private void onCoreLoadStatusChanged(LoadStatus status) {
    if (status == LoadStatus.LOADING) {
      // A loading object stays reachable through LOADING until its status leaves LOADING.
      LOADING.add(this);
    } else {
      LOADING.remove(this);
    }
    LoadStatusChangedEvent event = new LoadStatusChangedEvent(mOwner, status);
    // Status listeners are called before the done loading callback and listeners.
    for (ListenerRunner<LoadStatusChangedListener, LoadStatusChangedEvent> runner : mLoadStatusChangedListeners) {
      runner.dispatch(event);
    }
    // Loading has ended when it succeeded or failed; a cancelled load ends as FAILED_TO_LOAD too.
    if (status == LoadStatus.LOADED || status == LoadStatus.FAILED_TO_LOAD) {
      // The volatile field is read once, so a callback set meanwhile can't be skipped between
      // check and run.
      Runnable callback = mDoneLoadingCallback;
      if (callback != null) {
        callback.run();
      }
      mDoneLoadingListeners.runAll();
    }
  }

  private static LoadStatus toLoadStatus(LoadStatus2 status) {
    // The core's UNKNOWN has no API counterpart; such an object has not loaded.
    LoadStatus loadStatus = ValueConverter.toLoadStatus(status);
    return loadStatus == null ? LoadStatus.NOT_LOADED : loadStatus;
  }
}
