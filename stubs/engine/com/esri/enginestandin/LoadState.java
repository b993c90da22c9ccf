// Engine stand-in (not the real native map engine): the load of a loadable engine object (a
// package, a map, a basemap). It starts NOT_LOADED; a load tells the Java core object that set the
// load callbacks LOADING, then LOADED, or FAILED_TO_LOAD with the error that failure() gives for
// the object's input, through the core object's own onDoneLoading and onLoadStatusChanged.
package com.esri.enginestandin;

class LoadState extends EngineObject {

  // the core's load status values (LoadStatus2)
  static final int LOADED = 0, LOADING = 1, FAILED_TO_LOAD = 2, NOT_LOADED = 3;
  volatile int status = NOT_LOADED;
  volatile ShadowCoreError.Error error;
  private volatile Object callbacks;

  static LoadState at(long handle) {
    return Handles.get(handle);
  }

  /** The error the load ends with for this object's input, null when it loads. */
  ShadowCoreError.Error failure() {
    // Always null in this stub, so every load ends LOADED; real engine loads can end
    // FAILED_TO_LOAD.
    return null;
  }

  long setCallbacks(Object core) {
    callbacks = core;
    return Handles.put(core);
  }

  long error() {
    return error == null ? 0 : Handles.put(error);
  }

  /** Loads a NOT_LOADED object; a retry loads a FAILED_TO_LOAD one again too. */
  void load(boolean retry) {
    synchronized (this) {
      if (status != NOT_LOADED && !(retry && status == FAILED_TO_LOAD)) {
        return;
      }
      status = LOADING;
    }
    tell(callbacks, "onLoadStatusChanged", int.class, LOADING);
    error = failure();
    tell(callbacks, "onDoneLoading", long.class, error());
    status = error == null ? LOADED : FAILED_TO_LOAD;
    tell(callbacks, "onLoadStatusChanged", int.class, status);
  }
}
