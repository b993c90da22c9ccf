/*
 * Turns raw Android touch events on a SceneView into camera interactions. onTouch routes
 * one-pointer streams to detection of taps, double taps, double-tap drags, long presses and pans,
 * and multi-pointer streams to pitch, rotate, pinch zoom or a multi-pointer tap. Both paths share
 * state flags and copies of the last down and last event, which later events are measured against.
 * Delayed single-tap and long-press callbacks go to a Handler and are removed when later events
 * rule them out, while double-tap-drag zoom repeats on a Timer until cancelled. The public on...
 * methods are hooks that subclasses can override.
 */
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.esri.arcgisruntime.internal.util.Numbers;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.Timer;
import java.util.TimerTask;

public class DefaultSceneViewOnTouchListener implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
  protected static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
  protected static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
  /**
   * A press counts as a tap only if it is shorter than this, one millisecond below the long-press
   * delay, so a press long enough to fire onLongPress is not also reported as a tap.
   */
  protected static final int TAP_TIMEOUT = LONG_PRESS_TIMEOUT - 1;
  private final ScaleGestureDetector mScaleGestureDetector;
  private final SceneView mSceneView;
  private final float mScreenDensity;
  private final float mScreenHeight;
  private final float mScrollThreshold;
  private final float mDoubleTouchDistanceThreshold;
  private final float mPitchMaxVerticalPointerDiff;
  private final float mPitchThreshold;
  private final float mPinchOnlyThreshold;
  private final float mRotationDeltaThreshold;
  /**
   * Starts at zero, so the first down is measured against event time zero rather than a real
   * earlier tap.
   */
  private long mLastSinglePointerUpTime = 0;
  private boolean mIsScrolling = false;
  private boolean mIsRotating = false;
  private boolean mIsPitching = false;
  private boolean mIsPinchOnly = false;
  private boolean mIsMultiTouchMove = false;
  private boolean mIsGestureInProgress = false;
  private boolean mIsDoubleTouchEvent = false;
  private boolean mDoubleTapZoomStarted = false;
  private double mDoubleTapZoomScaleFactor;
  /**
   * NaN means no baseline angle yet, and rotationDeltaFrom then returns 0.
   */
  private double mLastRotationAngle = Double.NaN;
  private MotionEvent mLastDownEvent;
  /**
   * Copy of the previous event, used for incremental pan and pitch deltas, the double-tap distance
   * check, and the position handed to the delayed tap and long-press callbacks when they run.
   */
  private MotionEvent mLastEvent;
  private final Handler mGestureHandler = new Handler();
  /**
   * Reads mLastEvent when it runs, not when posted, so it reports whatever event was recorded last
   * by then.
   */
  private final Runnable mSingleTapRunnable = new Runnable() {
    @Override
    public void run() {
      onSingleTapConfirmed(mLastEvent);
    }
  };
  private final Runnable mLongPressedRunnable = new Runnable() {
    @Override
    public void run() {
      onLongPress(mLastEvent);
    }
  };
  /**
   * Created lazily and set back to null on cancel, because a cancelled java.util.Timer cannot
   * schedule new tasks.
   */
  private Timer mDoubleTapZoomTimer;

  public DefaultSceneViewOnTouchListener(SceneView sceneView) {
    Preconditions.checkNotNull(sceneView, "sceneView");
    mSceneView = sceneView;
    Context context = sceneView.getContext();
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    mScreenDensity = dm.density;
    mScreenHeight = dm.heightPixels;
    // Thresholds are in dp scaled to pixels: at density 2.0 a pan needs 10 px of movement and a
    // double tap must land within 60 px. The rotation threshold is in degrees and is not scaled.
    mScrollThreshold = 5 * mScreenDensity;
    mDoubleTouchDistanceThreshold = 30 * mScreenDensity;
    mPitchMaxVerticalPointerDiff = 30 * mScreenDensity;
    mPitchThreshold = 20 * mScreenDensity;
    mPinchOnlyThreshold = 50 * mScreenDensity;
    mRotationDeltaThreshold = 5;
    // Fed only from dispatchMultiPointer, so pinch zoom never starts from a single pointer.
    mScaleGestureDetector = new ScaleGestureDetector(context, this);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    boolean consumed;
    int pointerCount = event.getPointerCount();
    int eventType = event.getActionMasked();
    if (pointerCount == 1) {
      consumed = dispatchSinglePointer(event, eventType);
    } else {
      consumed = dispatchMultiPointer(event, eventType);
    }
    return consumed;
  }

  public boolean onFling() {
    mSceneView.interactionActivateFlick();
    return true;
  }

  public boolean onDoubleTap(MotionEvent event) {
    mSceneView.interactionZoomInAnimated(event.getX(), event.getY());
    return true;
  }

  public boolean onDoubleTouchDrag(MotionEvent event) {
    // Vertical drag since the second down, as a fraction of screen height, positive when the
    // finger moves up. With a 2000 px screen, 100 px up gives 0.05, which clears the 0.02 dead
    // zone, and becomes 0.005 after dividing by 10, giving factor 0.995. 600 px down gives -0.3,
    // clamped to -0.25, giving factor 1.025. The factor is applied every 16 ms, so it sets a zoom
    // rate, not an amount.
    float rawDelta = (mLastDownEvent.getY() - event.getY()) / mScreenHeight;
    if (Math.abs(rawDelta) > 0.02f) {
      float range = 0.25f;
      float zoomDelta = Numbers.clamp(rawDelta, -range, range) / 10;
      mDoubleTapZoomScaleFactor = 1 - zoomDelta;
      // The task is scheduled once per drag. Later moves only change mDoubleTapZoomScaleFactor,
      // which the running task reads on each tick.
      if (!mDoubleTapZoomStarted) {
        mDoubleTapZoomStarted = true;
        if (mDoubleTapZoomTimer == null) {
          mDoubleTapZoomTimer = new Timer();
        }
        mDoubleTapZoomTimer.schedule(new DoubleTapZoomTask(), 0, 16);
      }
    } else {
      cancelDoubleTapZoom();
    }
    return true;
  }

  public void onLongPress(MotionEvent event) {
    // do nothing, subclasses may choose to override
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    // Scale callbacks are ignored while pitching, so a two-finger vertical drag does not also
    // zoom.
    if (!mIsPitching) {
      mSceneView.interactionZoomToOrigin(detector.getScaleFactor());
    }
    return true;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    return true;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector detector) {
    // do nothing, subclasses may choose to override
  }

  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    mSceneView.interactionPan(distanceX, distanceY);
    return true;
  }

  public boolean onSinglePointerDown(MotionEvent event) {
    // do nothing, subclasses may choose to override
    return false;
  }

  public boolean onSinglePointerUp(MotionEvent event) {
    // do nothing, subclasses may choose to override
    return false;
  }

  public boolean onSingleTapConfirmed(MotionEvent event) {
    // do nothing, subclasses may choose to override
    return false;
  }

  public boolean onSingleTapUp(MotionEvent event) {
    // do nothing, subclasses may choose to override
    return false;
  }

  public boolean onMultiPointerTap(MotionEvent e) {
    mSceneView.interactionZoomOutAnimated(e.getX(), e.getY());
    return true;
  }

  public boolean onTwoPointerPitch(MotionEvent event, double pitchDelta) {
    mSceneView.interactionPitch(pitchDelta);
    return true;
  }

  public boolean onTwoPointerRotate(MotionEvent event, double rotationAngleDelta) {
    mSceneView.interactionRotate(rotationAngleDelta);
    return true;
  }

  private boolean dispatchSinglePointer(MotionEvent event, int eventType) {
    boolean consumed = false;
    switch (eventType) {
      case MotionEvent.ACTION_DOWN:
        consumed = handleSinglePointerDown(event);
        break;
      case MotionEvent.ACTION_MOVE:
        consumed = handleSinglePointerMove(event);
        break;
      case MotionEvent.ACTION_UP:
        consumed = handleSinglePointerUp(event);
        break;
      case MotionEvent.ACTION_CANCEL:
        // A cancelled stream resets every single-pointer flag and stops the zoom timer so the next
        // down starts clean.
        mGestureHandler.removeCallbacks(mLongPressedRunnable);
        cancelDoubleTapZoom();
        mSceneView.interactionSetInteracting(false);
        mIsDoubleTouchEvent = false;
        mIsGestureInProgress = false;
        mIsScrolling = false;
        break;
    }
    // Copied with obtain because the system may reuse the event object after onTouch returns.
    mLastEvent = MotionEvent.obtain(event);
    return consumed;
  }

  private boolean handleSinglePointerDown(MotionEvent event) {
    // intercept to allow subclasses to consume otherwise unhandled touches
    boolean consumed = onSinglePointerDown(event);
    // If a subclass consumes the down, the gesture is never started and mLastDownEvent is not
    // updated, so following moves are ignored because mIsGestureInProgress stays false.
    if (consumed) {
      return true;
    }

    mSceneView.interactionSetInteracting(true);
    mSceneView.interactionSetInteractionOrigin(event.getX(), event.getY());
    mIsGestureInProgress = true;
    // A second down within DOUBLE_TAP_TIMEOUT of the previous up and within 30 dp of it on both
    // axes becomes a double touch. The pending single tap is withdrawn and no long press is
    // posted.
    if (event.getEventTime() - mLastSinglePointerUpTime < DOUBLE_TAP_TIMEOUT) {
      // in the possible double tap timeout span
      if (isDoubleTapCandidate(mLastEvent, event)) {
        // close enough to be considered a double tap
        mGestureHandler.removeCallbacks(mSingleTapRunnable);
        mIsDoubleTouchEvent = true;
      } else {
        mGestureHandler.postDelayed(mLongPressedRunnable, LONG_PRESS_TIMEOUT);
      }
    } else {
      // wait for a possible long press
      mGestureHandler.postDelayed(mLongPressedRunnable, LONG_PRESS_TIMEOUT);
    }
    mLastDownEvent = MotionEvent.obtain(event);
    return true;
  }

  private boolean handleSinglePointerMove(MotionEvent event) {
    boolean consumed = false;
    if (!mIsGestureInProgress) {
      return false;
    }
    // Dragging counts as a double-tap drag only once 50 ms have passed since this down.
    if (mIsDoubleTouchEvent && (event.getEventTime() - event.getDownTime()) > 50) {
      // double tap drag
      return onDoubleTouchDrag(event);
    } else if (hasScrolled(event)) {
      // scrolling, pan
      // cancel long press runnable
      mGestureHandler.removeCallbacks(mLongPressedRunnable);
      // Deltas are taken from the previous event, not the down, so each move pans by the increment
      // only.
      float distanceX = event.getX() - mLastEvent.getX();
      float distanceY = event.getY() - mLastEvent.getY();
      mIsScrolling = true;
      return onScroll(mLastEvent, event, distanceX, distanceY);
    }

    return consumed;
  }

  private boolean handleSinglePointerUp(MotionEvent event) {
    boolean consumed = onSinglePointerUp(event);
    mGestureHandler.removeCallbacks(mLongPressedRunnable);

    cancelDoubleTapZoom();

    // A double tap also needs this up to fall within DOUBLE_TAP_TIMEOUT of the previous up. A
    // short, unmoved press instead reports onSingleTapUp and posts the confirmation, which a quick
    // second down withdraws.
    if (event.getEventTime() - mLastSinglePointerUpTime < DOUBLE_TAP_TIMEOUT && mIsDoubleTouchEvent) {
      // tap within double tap timeout with previous tap
      consumed |= onDoubleTap(event);
    } else if (event.getEventTime() - event.getDownTime() < TAP_TIMEOUT && !mIsScrolling && mIsGestureInProgress) {
      // tap was less than the tap timeout and didn't register otherwise, treat as single tap.
      consumed |= onSingleTapUp(event);
      // post the single tap runnable taking into account the double tap timeout
      mGestureHandler.postDelayed(mSingleTapRunnable, DOUBLE_TAP_TIMEOUT);
    }
    // Lifting the finger after a pan hands the motion to a flick.
    if (mIsScrolling) {
      consumed |= onFling();
    }

    // cleanup
    mSceneView.interactionSetInteracting(false);
    mIsDoubleTouchEvent = false;
    mIsGestureInProgress = false;
    mIsScrolling = false;
    // Recorded after the checks above, so the next down and up measure the double-tap window from
    // this up.
    mLastSinglePointerUpTime = event.getEventTime();
    return consumed;
  }

  private boolean dispatchMultiPointer(MotionEvent event, int eventType) {
    boolean consumed = false;
    // cancel any further processing of longPressed event
    mGestureHandler.removeCallbacks(mLongPressedRunnable);
    // cancel any potential single tap
    mGestureHandler.removeCallbacks(mSingleTapRunnable);

    // Any event with two or more pointers has already withdrawn the pending long press and single
    // tap above.
    switch (eventType) {
      case MotionEvent.ACTION_POINTER_DOWN:
        consumed = handleSecondPointerDown(event);
        break;
      case MotionEvent.ACTION_MOVE:
        // Moves are measured against mLastDownEvent, which here is the snapshot taken at the
        // second pointer's down.
        if (hasScrolled(event)) {
          consumed = handleTwoPointerMove(event);
        }
        break;
      case MotionEvent.ACTION_POINTER_UP:
        consumed = handleMultiPointerUp(event);
        break;
    }
    // The scale detector sees every multi-pointer event, so pinch zoom can run together with
    // rotation. Only onScale's pitch check blocks it.
    consumed |= mScaleGestureDetector.onTouchEvent(event);
    mLastEvent = MotionEvent.obtain(event);
    return consumed;
  }

  private boolean handleSecondPointerDown(MotionEvent event) {
    mSceneView.interactionSetInteracting(true);
    mIsGestureInProgress = true;
    double[] p = midpoint(event);
    // Zoom and rotation pivot on the midpoint of the first two pointers.
    mSceneView.interactionSetInteractionOrigin((float) p[0], (float) p[1]);
    mLastRotationAngle = angleBetweenPointers(event);
    mLastDownEvent = MotionEvent.obtain(event);
    return true;
  }

  private boolean handleTwoPointerMove(MotionEvent event) {
    boolean consumed = false;
    mIsMultiTouchMove = true;
    updateGestureMode(event);
    if (mIsPitching) {
      // up is positive
      //noinspection ConstantConditions
      double drag = (((-(event.getY(0) - mLastEvent.getY(0)) + -(event.getY(1) - mLastEvent.getY(1)))) / 2.0) / mScreenDensity;
      double angle = drag / 2;
      consumed |= onTwoPointerPitch(event, angle);
    } else if (mIsRotating) {
      double thisRotationAngle = angleBetweenPointers(event);
      // rotationDeltaFrom returns last minus current, so the negation passes current minus last.
      // From 10 to 15 degrees it passes 5. The baseline then advances so each step is incremental.
      consumed |= onTwoPointerRotate(event, -rotationDeltaFrom(thisRotationAngle));
      mLastRotationAngle = thisRotationAngle;
    }
    if (isPinchBeyondThreshold(event)) {
      // allow pinching only
      mIsPinchOnly = true;
    }

    return consumed;
  }

  private boolean handleMultiPointerUp(MotionEvent event) {
    boolean consumed = false;
    // getDownTime is the first pointer's down, so the whole two-finger touch must be short and
    // unmoved to count as a tap, which zooms out.
    if (event.getEventTime() - event.getDownTime() < TAP_TIMEOUT && !mIsScrolling && !mIsMultiTouchMove) {
      consumed |= onMultiPointerTap(event);
    }
    // cleanup
    mSceneView.interactionSetInteracting(false);
    // Clears the latched mode so the next multi-pointer gesture picks pitch, rotate or pinch
    // afresh. This runs on every pointer-up.
    mLastRotationAngle = Double.NaN;
    mIsMultiTouchMove = false;
    mIsGestureInProgress = false;
    mIsScrolling = false;
    mIsRotating = false;
    mIsPitching = false;
    mIsPinchOnly = false;
    return consumed;
  }

  private boolean isDoubleTapCandidate(MotionEvent lastEvent, MotionEvent event) {
    // Also false when there is no previous event, as on the very first touch.
    return lastEvent != null && event != null && Math.abs(lastEvent.getX() - event.getX()) < mDoubleTouchDistanceThreshold && Math.abs(
        lastEvent.getY() - event.getY()) < mDoubleTouchDistanceThreshold;
  }

  private boolean hasScrolled(MotionEvent ev) {
    boolean hasScrolled = false;
    // Pointer i of this event is compared with pointer i of the last down, and any pointer beyond
    // the threshold on either axis counts.
    for (int i = 0; i < ev.getPointerCount(); ++i) {
      if (Math.abs(mLastDownEvent.getX(i) - ev.getX(i)) > mScrollThreshold ||
          Math.abs(mLastDownEvent.getY(i) - ev.getY(i)) > mScrollThreshold) {
        hasScrolled = true;
        break;
      }
    }
    return hasScrolled;
  }

  private boolean isPinchBeyondThreshold(MotionEvent event) {
    boolean isPinch = false;
    for (int i = 0; i < event.getPointerCount(); ++i) {
      if (Math.abs(mLastDownEvent.getX(i) - event.getX(i)) > mPinchOnlyThreshold ||
          Math.abs(mLastDownEvent.getY(i) - event.getY(i)) > mPinchOnlyThreshold) {
        isPinch = true;
        break;
      }
    }
    return isPinch;
  }

  private boolean isRotationBeyondThreshold(MotionEvent event) {
    return Math.abs(rotationDeltaFrom(angleBetweenPointers(event))) > mRotationDeltaThreshold;
  }

  private boolean isPitchBeyondThreshold(MotionEvent event) {
    boolean isPitch = false;
    for (int i = 0; i < event.getPointerCount(); ++i) {
      // Only vertical movement beyond 20 dp counts toward pitch.
      if (Math.abs(mLastDownEvent.getY(i) - event.getY(i)) > mPitchThreshold) {
        isPitch = true;
        break;
      }
    }
    return isPitch;
  }

  private boolean isPitchVerticallyAligned(MotionEvent event) {
    // Pitch also needs the fingers roughly level, their y values within 30 dp of each other.
    float verticalPointerDiff = Math.abs(event.getY(0) - event.getY(1));
    return verticalPointerDiff < mPitchMaxVerticalPointerDiff;
  }

  private void updateGestureMode(MotionEvent event) {
    if (mIsRotating || mIsPitching || mIsPinchOnly) {
      // rotate, pitch, or pinch-only mode has already started, do nothing
      return;
    }
    if (event.getPointerCount() != 2) {
      return;
    }
    // Pitch is tested before rotation, so a move meeting both becomes a pitch. Once a mode is set
    // it stays until pointer-up, and pinch-only mode blocks both.
    if (isPitchBeyondThreshold(event) && isPitchVerticallyAligned(event)) {
      // user has dragged two fingers up/down (y axis)
      mIsPitching = true;
    } else if (isRotationBeyondThreshold(event)) {
      // user has rotated two fingers
      mIsRotating = true;
    }
  }

   private double[] midpoint(MotionEvent e) {
    return new double[]{(e.getX(0) + e.getX(1)) / 2.0, (e.getY(0) + e.getY(1)) / 2.0};
  }

  private void cancelDoubleTapZoom() {
    if (mDoubleTapZoomTimer != null) {
      mDoubleTapZoomTimer.cancel();
      mDoubleTapZoomTimer = null;
    }
    mDoubleTapZoomStarted = false;
  }

  private double angleBetweenPointers(MotionEvent event) {
    // Angle in degrees, from -180 to 180, of the line from pointer 0 to pointer 1, with screen y
    // growing downward.
    return Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
  }

  private double rotationDeltaFrom(double thisAngle) {
    return !Double.isNaN(mLastRotationAngle) ? mLastRotationAngle - thisAngle : 0;
  }

  /**
   * Doubletap zoom timer task.
   */
  final class DoubleTapZoomTask extends TimerTask {
    private DoubleTapZoomTask() {
    }

    @Override
    public void run() {
      // Runs on the Timer's own thread every 16 ms and zooms by the factor most recently set in
      // onDoubleTouchDrag.
      mSceneView.interactionZoomToOrigin(mDoubleTapZoomScaleFactor);
    }
  }
}
