/*
 * When the core fires one of the three callbacks, it builds a single event whose source is the
 * camera controller and dispatches it to each runner in the matching list. The owner fetches the
 * callback objects through the three getters. Because they are final fields, they live as long as
 * this object. Listeners are wrapped in ListenerRunner objects when added and are found again
 * through ListenerRunner.remove.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.jni.CameraHeadingOffsetChangedListener;
import com.esri.arcgisruntime.internal.jni.ResetListener;
import com.esri.arcgisruntime.internal.jni.StartListener;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.view.CameraController;
import com.esri.arcgisruntime.mapping.view.CameraDistanceChangedEvent;
import com.esri.arcgisruntime.mapping.view.CameraDistanceChangedListener;
import com.esri.arcgisruntime.mapping.view.CameraHeadingOffsetChangedEvent;
import com.esri.arcgisruntime.mapping.view.CameraPitchOffsetChangedEvent;
import com.esri.arcgisruntime.mapping.view.CameraPitchOffsetChangedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The distance, heading offset and pitch offset change events of an orbiting camera controller: the core callbacks
 * to register on its core controller, and the listeners they are delivered to. The core holds its callbacks weakly,
 * so they are kept here.
 *
 * @param <S> the camera controller the events come from
 */
public final class CameraControllerProperties<S extends CameraController> {

  /**
   * This is the source put in every event. It is given at construction and never changed.
   */
  private final S mCameraController;
  /**
   * The copy-on-write lists let a listener add or remove listeners while an event is being
   * dispatched, because the loop iterates over a snapshot.
   */
  private final List<ListenerRunner<CameraDistanceChangedListener<S>, CameraDistanceChangedEvent<S>>> mDistanceRunners =
      new CopyOnWriteArrayList<>();
  private final List<ListenerRunner<com.esri.arcgisruntime.mapping.view.CameraHeadingOffsetChangedListener<S>,
      CameraHeadingOffsetChangedEvent<S>>> mHeadingOffsetRunners = new CopyOnWriteArrayList<>();
  private final List<ListenerRunner<CameraPitchOffsetChangedListener<S>, CameraPitchOffsetChangedEvent<S>>> mPitchOffsetRunners =
      new CopyOnWriteArrayList<>();

  /**
   * The distance event is raised by a StartListener, through its onStarted method.
   */
  private final StartListener mCameraDistanceChangedCallback = new StartListener() {
    @Override
    public void onStarted() {
      // One event object is shared by all listeners of a single callback.
      CameraDistanceChangedEvent<S> event = new CameraDistanceChangedEvent<>(mCameraController);
      for (ListenerRunner<CameraDistanceChangedListener<S>, CameraDistanceChangedEvent<S>> runner : mDistanceRunners) {
        runner.dispatch(event);
      }
    }
  };

  /**
   * The core-side listener type has the same simple name as the API listener, which is why the API
   * one is written fully qualified in this file.
   */
  private final CameraHeadingOffsetChangedListener mCameraHeadingOffsetChangedCallback =
      new CameraHeadingOffsetChangedListener() {
        @Override
        public void onUpdate() {
          CameraHeadingOffsetChangedEvent<S> event = new CameraHeadingOffsetChangedEvent<>(mCameraController);
          for (ListenerRunner<com.esri.arcgisruntime.mapping.view.CameraHeadingOffsetChangedListener<S>,
              CameraHeadingOffsetChangedEvent<S>> runner : mHeadingOffsetRunners) {
            runner.dispatch(event);
          }
        }
      };

  /**
   * Pitch offset events come through a ResetListener, and its onReset method is what raises them.
   */
  private final ResetListener mCameraPitchOffsetChangedCallback = new ResetListener() {
    @Override
    public void onReset() {
      CameraPitchOffsetChangedEvent<S> event = new CameraPitchOffsetChangedEvent<>(mCameraController);
      for (ListenerRunner<CameraPitchOffsetChangedListener<S>, CameraPitchOffsetChangedEvent<S>> runner : mPitchOffsetRunners) {
        runner.dispatch(event);
      }
    }
  };

  public CameraControllerProperties(S cameraController) {
    mCameraController = cameraController;
  }

  /**
   * The same instance is returned each time, so the owner registers the object that this class
   * keeps alive.
   */
  public StartListener getCameraDistanceChangedCallback() {
    return mCameraDistanceChangedCallback;
  }

  public CameraHeadingOffsetChangedListener getCameraHeadingOffsetChangedCallback() {
    return mCameraHeadingOffsetChangedCallback;
  }

  public ResetListener getCameraPitchOffsetChangedCallback() {
    return mCameraPitchOffsetChangedCallback;
  }

  public void addCameraDistanceChangedListener(CameraDistanceChangedListener<S> listener) {
    // A null listener is rejected here, before it is wrapped in a runner.
    Preconditions.checkNotNull(listener, "listener");
    mDistanceRunners.add(new ListenerRunner<CameraDistanceChangedListener<S>, CameraDistanceChangedEvent<S>>(listener) {
      @Override
      protected void onEvent(CameraDistanceChangedEvent<S> event) {
        // Each runner forwards to its wrapped listener's cameraDistanceChanged method. How
        // dispatch schedules that call is left to ListenerRunner.
        getListener().cameraDistanceChanged(event);
      }
    });
  }

  public boolean removeCameraDistanceChangedListener(CameraDistanceChangedListener<S> listener) {
    // Removal goes through ListenerRunner.remove because the list holds runners, not the listeners
    // themselves.
    return ListenerRunner.remove(mDistanceRunners, listener);
  }

  public void addCameraHeadingOffsetChangedListener(
      com.esri.arcgisruntime.mapping.view.CameraHeadingOffsetChangedListener<S> listener) {
    Preconditions.checkNotNull(listener, "listener");
    mHeadingOffsetRunners.add(new ListenerRunner<com.esri.arcgisruntime.mapping.view.CameraHeadingOffsetChangedListener<S>,
        CameraHeadingOffsetChangedEvent<S>>(listener) {
      @Override
      protected void onEvent(CameraHeadingOffsetChangedEvent<S> event) {
        getListener().cameraHeadingOffsetChanged(event);
      }
    });
  }

  public boolean removeCameraHeadingOffsetChangedListener(
      com.esri.arcgisruntime.mapping.view.CameraHeadingOffsetChangedListener<S> listener) {
    return ListenerRunner.remove(mHeadingOffsetRunners, listener);
  }

  public void addCameraPitchOffsetChangedListener(CameraPitchOffsetChangedListener<S> listener) {
    Preconditions.checkNotNull(listener, "listener");
    // Pitch offset listeners follow the same add and remove pattern as the distance and heading
    // offset ones, each in its own list.
    mPitchOffsetRunners.add(new ListenerRunner<CameraPitchOffsetChangedListener<S>, CameraPitchOffsetChangedEvent<S>>(listener) {
      @Override
      protected void onEvent(CameraPitchOffsetChangedEvent<S> event) {
        getListener().cameraPitchOffsetChanged(event);
      }
    });
  }

  public boolean removeCameraPitchOffsetChangedListener(CameraPitchOffsetChangedListener<S> listener) {
    return ListenerRunner.remove(mPitchOffsetRunners, listener);
  }
}
