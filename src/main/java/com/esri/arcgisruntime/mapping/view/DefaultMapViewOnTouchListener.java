package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.esri.arcgisruntime.internal.util.Numbers;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The MapView on touch listener for handling various touch gestures on MapView. This is the default
 * implementation.
 */
public class DefaultMapViewOnTouchListener implements MapView.OnTouchListener {

	protected static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
	protected static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
	protected static final int TAP_TIMEOUT = LONG_PRESS_TIMEOUT - 1;

	private final ScaleGestureDetector mScaleGestureDetector;

	// tracks the last scroll/drag, used for doing the fling
	private long mLastScrollTime;

	// tracks the last pointer up, important for detecting double tap
	private long mLastSinglePointerUpTime;

	// tracks the last multi pointer tap, important for detecting single pointer tap
	private long mLastMultiPointerTapTime;

	// the last motion event
	private MotionEvent mLastEvent;

	// the last down motion event
	private MotionEvent mLastDownEvent;

	// min delta of x and y axis that we consider as a scroll
	private float mScreenWidthScrollThreshold;
	private float mScreenHeightScrollThreshold;

	// min delta to determine whether we should invoke the pinch gesture
	private float mScreenPinchThreshold;

	// initial distance between two fingers to be remembered
	private double mInitialPinchDistance = Double.NaN;

	// last rotation angle
	private double mLastRotationAngle = Double.NaN;
	// last map rotation
	private double mLastMapRotation;

	// whether a rotation gesture is in progress
	private boolean mIsInRotation;

	// this flag indicates whether any scroll is detected
	private boolean mIsScrolling;

	// time when the last pinch event occurs
	private long mLastPinchTime;

	// screen dimensions in pixels
	private float mScreenWidth;
	private float mScreenHeight;

	// the velocity tracker will track the velocity for fling
	private VelocityTracker mVelocityTracker;

	// last X and Y velocity
	private float mLastVelocityX, mLastVelocityY;

	// flag to indicate whether the pinch gesture is detected
	private boolean mIsPinchOnly;

	// flag to indicate we have started a touch sequence
	private boolean mIsGestureInProgress = false;

	// flag to indicate we are in a double tap gesture
	private boolean mIsDoubleTapEvent;

	private long mLastDoubleTouchDragTime;
	private boolean mDoubleTouchDragStarted = false;
	private double mMapScaleFactor;

	protected final MapView mMapView;

	// used for defer processing on user tap detection to check if it is double tap event
	private final Handler mGestureHandler = new Handler();

	// deferred single tap and long press actions
	private Runnable mSingleTapRunnable;
	private Runnable mLongPressedRunnable;

	// timer for double touch zoom and magnifier pan
	private Timer mTimer;

	// magnifier variables
	private boolean mIsShowMagnifer = false;
	private float mMagnifierPanDeltaX, mMagnifierPanDeltaY;

	/**
	 * Creates a MapView on touch listener.
	 *
	 * @param context      the Android context
	 * @param mapView      the MapView
	 */
	public DefaultMapViewOnTouchListener(Context context, MapView mapView) {
		mSingleTapRunnable = new Runnable() {
			@Override
			public void run() {
				DefaultMapViewOnTouchListener.this.onSingleTapConfirmed(mLastEvent);
			}
		};

		mLongPressedRunnable = new Runnable() {
			@Override
			public void run() {
				// as we detect long press, we short circuit the fling check
				mVelocityTracker.clear();
				mLastVelocityX = 0;
				mLastVelocityY = 0;

				DefaultMapViewOnTouchListener.this.onLongPress(mLastEvent);
			}
		};

		mMapView = mapView;
		mScaleGestureDetector = new ScaleGestureDetector(context, this);
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		// define thresholds based on percent of screen dimension
		mScreenWidthScrollThreshold = mScreenWidth * 0.01f;
		mScreenHeightScrollThreshold = mScreenHeight * 0.01f;
		mScreenPinchThreshold = (mScreenWidthScrollThreshold + mScreenHeightScrollThreshold) * 2;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		boolean handled = false;
		int pointerCount = event.getPointerCount();
		int action = event.getActionMasked();

		if(action == MotionEvent.ACTION_DOWN) {
			mMapView.setIsInteracting(true);
		}

		if (pointerCount == 1) {
			handled = dispatchSinglePointerAction(event, action);
		} else {
			handled = dispatchMultiPointerAction(event, action);
		}

		if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mMapView.setIsInteracting(false);
		}

		return handled;
	}

	/**
	 * Dispatches various the actions from a single pointer.
	 *
	 * @param event  the motion event
	 * @param action the action of the motion event
	 */
	private boolean dispatchSinglePointerAction(MotionEvent event, int action) {
		boolean handled = false;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				handled = handleSinglePointerDown(event);
				break;

			case MotionEvent.ACTION_UP:
				handled = handleSinglePointerUp(event);
				break;

			case MotionEvent.ACTION_MOVE:
				handled = handleSinglePointerMove(event);
				break;

			case MotionEvent.ACTION_CANCEL:
				mGestureHandler.removeCallbacks(mLongPressedRunnable);
				if (mIsShowMagnifer) {
					mMapView.releaseCoreDevice();
					mIsShowMagnifer = false;
				}
				stopDoubleTouchDrag();
				mIsGestureInProgress = false;
				mIsDoubleTapEvent = false;
				mIsScrolling = false;
				break;
		}

		// save the last event
		mLastEvent = MotionEvent.obtain(event);

		return handled;
	}

	/**
	 * Handles single ACTION_DOWN event.
	 */
	private boolean handleSinglePointerDown(MotionEvent event) {
		mIsGestureInProgress = true;

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		} else {
			mVelocityTracker.clear();
		}
		mVelocityTracker.addMovement(event);

		// save the down event
		mLastDownEvent = MotionEvent.obtain(event);

		// capture the time to be compared later to determine if this maybe a double tap event
		long eventTime = mLastDownEvent.getEventTime();

		// call the overridable onDown()
		onDown(event);

		// determine whether this may be a double tap event
		long timeSinceLastUp = eventTime - mLastSinglePointerUpTime;
		long timeSinceLastPinch = eventTime - mLastPinchTime;
		long timeSinceLastScroll = eventTime - mLastScrollTime;
		long timeSinceLastMoveDrag = eventTime - mLastDoubleTouchDragTime;
		if (timeSinceLastUp < DOUBLE_TAP_TIMEOUT && timeSinceLastPinch > DOUBLE_TAP_TIMEOUT &&
				timeSinceLastScroll > DOUBLE_TAP_TIMEOUT && timeSinceLastMoveDrag > DOUBLE_TAP_TIMEOUT) {
			// likely a double tap event, remove the single tap callback
			mGestureHandler.removeCallbacks(mSingleTapRunnable);
			mIsDoubleTapEvent = true;
		} else {
			// start counting LONG_PRESS_TIMEOUT milliseconds for the possible TapAndHold event
			mGestureHandler.postDelayed(mLongPressedRunnable, LONG_PRESS_TIMEOUT);
		}

		return true;
	}

	/**
	 * Handles single ACTION_MOVE event.
	 */
	private boolean handleSinglePointerMove(MotionEvent event) {
		boolean handled = false;

		// if onDown was not received previously, ignore onMove events
		if (!mIsGestureInProgress) {
			return false;
		}

		// The 50 ms grace keeps the first few moves of a second tap from starting a zoom drag;
		// after that every move feeds onDoubleTouchDrag and the scroll path is skipped.
		if (mIsDoubleTapEvent && event.getEventTime() - event.getDownTime() > 50) {
			// down followed by multiple moves within a short period of time are considered as double tap event
			handled |= onDoubleTouchDrag(event);
			return handled;
		}

		if (mIsShowMagnifer) {
			updateMagnifier(event);
		} else if (hasMovedBeyondThreshold(event)) {
			// we have detected scroll motion, track velocity and call onScroll()
			mVelocityTracker.addMovement(event);
			mVelocityTracker.computeCurrentVelocity(1000);

			// store the x and y velocity
			mLastVelocityX = mVelocityTracker.getXVelocity();
			mLastVelocityY = mVelocityTracker.getYVelocity();
			// Distances are measured from the previous event, not the down event, so onScroll
			// receives incremental deltas; mLastEvent is replaced after every dispatch.
			float distanceX = mLastEvent.getX() - event.getX();
			float distanceY = mLastEvent.getY() - event.getY();

			// as we detect scroll motion, any pending long press action is canceled
			mGestureHandler.removeCallbacks(mLongPressedRunnable);

			handled |= onScroll(mLastEvent, event, distanceX, distanceY);
			mIsScrolling = true;
			mLastScrollTime = event.getEventTime();
		}

		return handled;
	}

	/**
	 * Handles single ACTION_UP event.
	 */
	private boolean handleSinglePointerUp(MotionEvent event) {
		boolean handled = false;

		// call the overridable onUp() method
		handled |= onUp(event);

		// if magnifier is enabled, release it
		if (mIsShowMagnifer) {
			mMapView.releaseCoreDevice();
			mIsShowMagnifer = false;

			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
		}

		// with pointer up, if there is single press
		// action pending, it is no longer needed
		mGestureHandler.removeCallbacks(mLongPressedRunnable);

		// now we need to determine the gestures by evaluating the time of last finger up event and last scroll event
		if (event.getEventTime() - mLastSinglePointerUpTime < DOUBLE_TAP_TIMEOUT &&
				event.getEventTime() - mLastScrollTime > DOUBLE_TAP_TIMEOUT &&
				event.getEventTime() - mLastMultiPointerTapTime > DOUBLE_TAP_TIMEOUT) {
			// second tap shortly after the first one, treat it as a double tap
			handled |= onDoubleTap(event);
		} else if (event.getEventTime() - event.getDownTime() < TAP_TIMEOUT && !mIsScrolling &&
				event.getEventTime() - mLastMultiPointerTapTime > 50 && mIsGestureInProgress && !mDoubleTouchDragStarted) {
			// got a valid tap gesture, but wait DOUBLE_TAP_TIMEOUT before calling onSingleTapConfirmed();
			// if a second tap ensues, onSingleTapConfirmed() will NOT be invoked
			onSingleTapUp(event);
			// The single tap is only confirmed if no second down removes this callback within
			// DOUBLE_TAP_TIMEOUT.
			mGestureHandler.postDelayed(mSingleTapRunnable, DOUBLE_TAP_TIMEOUT);
			handled = true;
		} else if (!mIsDoubleTapEvent && event.getEventTime() - mLastPinchTime > DOUBLE_TAP_TIMEOUT) {
			// fling, but only when it did not happen just after a pinch gesture
			handled |= onFling(mLastEvent, event, mLastVelocityX, mLastVelocityY);
		}

		// clean up states after finger up
		stopDoubleTouchDrag();
		// Recorded after the gesture checks above, so this up is compared against the previous up
		// rather than itself.
		mLastSinglePointerUpTime = event.getEventTime();
		mIsGestureInProgress = false;
		mIsDoubleTapEvent = false;
		mIsScrolling = false;

		return handled;
	}

	/**
	 * Dispatches various the actions from multiple pointers.
	 *
	 * @param event  the motion event
	 * @param action the action of the motion event
	 */
	private boolean dispatchMultiPointerAction(MotionEvent event, int action) {
		// Any second pointer cancels a pending single tap or long press from the first pointer.
		mGestureHandler.removeCallbacks(mLongPressedRunnable);
		mGestureHandler.removeCallbacks(mSingleTapRunnable);

		boolean handled = false;

		// respond if press 2 pointer and move at least one
		if (action == MotionEvent.ACTION_POINTER_UP) {
			handled = handleMultiPointerUp(event);
		} else if (action == MotionEvent.ACTION_POINTER_DOWN) {
			beginRotationGesture(event);
		} else if (action == MotionEvent.ACTION_MOVE && hasMovedBeyondThreshold(event)) {
			handled = handlePinchMove(event);
		}

		// scale gestures are flagged with multi pointer action, going through multi pointer flow
		handled |= mScaleGestureDetector.onTouchEvent(event);

		// cache the last pinch time
		mLastPinchTime = event.getEventTime();

		// save the last event
		mLastEvent = MotionEvent.obtain(event);

		return handled;
	}

	private void beginRotationGesture(MotionEvent event) {
		mIsGestureInProgress = true;
		// The map rotation at the start of the gesture is the base that rotation deltas are added
		// to, so onRotate sets absolute rotation rather than accumulating.
		mLastMapRotation = mMapView.getMapRotation();

		mLastRotationAngle = getPointerAngle(event);
		mLastDownEvent = MotionEvent.obtain(event);
	}

	private boolean handlePinchMove(MotionEvent event) {
		boolean handled = false;
		if (!mIsGestureInProgress) {
			return false;
		}

		final double[] touchPoint = getMidpoint(event);
		final double[] lastPoint = getMidpoint(mLastEvent);
		mIsScrolling = true;
		handled |= onScroll(mLastEvent, event, (float) (lastPoint[0] - touchPoint[0]), (float) (lastPoint[1] - touchPoint[1]));

		if (!mIsInRotation) {
			// The initial distance is taken lazily from the down event of the second pointer, and
			// reset to NaN when a pointer lifts.
			if (Double.isNaN(mInitialPinchDistance)) {
				mInitialPinchDistance = getPointerDistance(mLastDownEvent);
			}

			// if two fingers move apart at least certain distance, we consider it always pinch no matter what
			if (Math.abs(getPointerDistance(event) - mInitialPinchDistance) > mScreenPinchThreshold) {
				mIsPinchOnly = true;
			}
		}

		// now determine if the motion is a rotate gesture
		final double deltaRotation = getRotationDelta(event);
		handled |= onRotate(event, deltaRotation);
		return handled;
	}

	/**
	 * Handles multiple ACTION_POINTER_UP events.
	 *
	 * @param event the motion event
	 */
	private boolean handleMultiPointerUp(MotionEvent event) {
		// if the pointers were down for not too long and no scroll happened, we call it a MultiPointerTap
		boolean handled = false;
		// Uses the down time of the whole gesture, so both fingers must be released within
		// TAP_TIMEOUT of the first touch and without any scroll.
		if (event.getEventTime() - event.getDownTime() < TAP_TIMEOUT && !mIsScrolling) {
			mLastMultiPointerTapTime = event.getEventTime();
			handled = onMultiPointerTap(event);
		} else {
			// copy the location of the 2nd pointer to the 1st
			if (event.getActionIndex() == 0) {
				event.setLocation(event.getX(1), event.getY(1));
			}

		}

		// go back up to the single finger flow, prepare for the next gesture
		mLastRotationAngle = Double.NaN;
		mLastMapRotation = mMapView.getMapRotation();
		mIsGestureInProgress = false;
		mIsInRotation = false;
		mIsPinchOnly = false; // used for deciding if should not call onRotate();
		mInitialPinchDistance = Double.NaN;
		mIsScrolling = false;

		return handled;
	}

	/**
	 * Updates the magnifier view when using single pointer.
	 *
	 * @param event   the motion event
	 */
	private void updateMagnifier(MotionEvent event) {

		int headerHeight = mMapView.getMagnifierWidth();
		// Touches in the top band, as tall as the magnifier width, are ignored unless the
		// magnifier may pan the map.
		if (event.getY() < headerHeight) {
			if(!mMapView.canMagnifierPanMap()) {
				return;
			}
		}

		// the point is using the screen coordinate of the MapView as origin in this case
		double[] point = {event.getX(), event.getY()};
		mMapView.updateViewpoint(point, true);

		if(mMapView.canMagnifierPanMap()) {
			updateMagnifierPan(event);
		}
	}

	/**
	 * This method returns whether the motion event has moved beyond threshold from the last down event
	 * when inspecting all the pointer data in both events.
	 *
	 * @param eventSecond    a motion event
	 * @return whether two events are considered as beyond threshold
	 */
	private boolean hasMovedBeyondThreshold(MotionEvent eventSecond) {
		boolean beyondThreshold = false;

		// if any of the pointers moves beyond threshold, we consider entire event is moved beyond threshold
		for (int i = 0; i < eventSecond.getPointerCount(); i++) {
			// Compares pointers by index against the last down event, which assumes both events
			// have at least as many pointers as this one.
			float deltaX = Math.abs(mLastDownEvent.getX(i) - eventSecond.getX(i));
			float deltaY = Math.abs(mLastDownEvent.getY(i) - eventSecond.getY(i));
			if (deltaX > mScreenWidthScrollThreshold || deltaY > mScreenHeightScrollThreshold) {
				beyondThreshold = true;
				break;
			}
		}
		return beyondThreshold;
	}

	private double getPointerDistance(MotionEvent event) {
		final double deltaX = event.getX(1) - event.getX(0);
		final double deltaY = event.getY(1) - event.getY(0);
		return Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
	}

	private double getPointerAngle(MotionEvent event) {
		double deltaX = event.getX(1) - event.getX(0);
		double deltaY = event.getY(1) - event.getY(0);

		final double radians = Math.atan2(deltaY, deltaX);
		return Math.toDegrees(radians);
	}

	private double getRotationDelta(MotionEvent event) {
		double currentAngle = getPointerAngle(event);
		double deltaAngle = 0;
		if (!Double.isNaN(mLastRotationAngle)) {
			// Delta is last minus current, so counter-clockwise finger motion in screen
			// coordinates gives a positive rotation.
			deltaAngle = mLastRotationAngle - currentAngle;
		}

		return deltaAngle;
	}

	private double[] getMidpoint(MotionEvent event) {
		double x = (event.getX(0) + event.getX(1)) / 2.0;
		double y = (event.getY(0) + event.getY(1)) / 2.0;
		return new double[]{x, y};
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// handled by single pointer gestures
		return false;
	}

	@Override
	public boolean onUp(MotionEvent e) {
		// handled by single pointer gestures
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (mMapView.isUseLocationDisplayAnchor()) {
			if (e1.getPointerCount() >= 2) {
				return false;
			}
		}

		mMapView.drag(distanceX, distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean handled = false;

		double totalSpeed = Math.abs(velocityX) + Math.abs(velocityY);
		// The speed is the sum of absolute x and y velocities in pixels per second; below 400 the
		// release is not treated as a fling.
		if (totalSpeed > 400) {
			// Velocity is divided by 3 to damp the fling; for example 1200 px/s becomes a 400 px/s
			// fling.
			mMapView.fling(velocityX / 3, velocityY / 3);
			handled = true;
		}

		return handled;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (mMapView.isMagnifierEnabled()) {
			mIsShowMagnifer = true;
			updateMagnifier(e);
		}
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		mMapView.zoomToScale(mMapView.getMapScale() / scaleFactor, detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onRotate(MotionEvent event, double rotationAngle) {

		boolean handled = false;
		double[] touchPoint = getMidpoint(event);
		// Rotation starts only after the angle changes by more than 10 degrees and no pinch was
		// detected; the first qualifying event just re-baselines the angle, so the map does not
		// jump by those 10 degrees.
		if (mIsInRotation || (!mIsPinchOnly && Math.abs(rotationAngle) > 10)) {
			if (!mIsInRotation) {
				mLastRotationAngle = getPointerAngle(event);
				mIsInRotation = true;
			} else {
				mMapView.rotate(mLastMapRotation + rotationAngle, touchPoint[0], touchPoint[1]);
				handled = true;
			}
		}

		return handled;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// handled the overall scale by individual methods
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// handled the overall scale by individual methods
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onMultiPointerTap(MotionEvent e) {
		double[] touchPoint = getMidpoint(e);
		mMapView.zoomOutAnimated(touchPoint[0], touchPoint[1]);
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		mMapView.zoomInAnimated(e.getX(), e.getY());
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// first two taps are used by the sequence of single and double tap
		return false;
	}

	@Override
	public boolean onDoubleTouchDrag(MotionEvent event) {
		// Drag distance as a fraction of screen height: dragging up gives a positive value, which
		// raises the scale, that is zooms out.
		float zoomPercentage = (mLastDownEvent.getY() - event.getY()) / mScreenHeight;

		// Moves under 2% of the screen height stop the drag zoom, which gives a dead zone around
		// the starting point.
		if (Math.abs(zoomPercentage) > 0.02f) {
			// The fraction is clamped to plus or minus 0.25, so each timer tick changes the scale
			// by at most 2.5%; for example 0.10 gives a factor of 1.01 per tick.
			mMapScaleFactor = 1 + (Numbers.clamp(zoomPercentage, -0.25f, 0.25f) / 10);

			if (!mDoubleTouchDragStarted) {
				mDoubleTouchDragStarted = true;

				if (mTimer == null) {
					mTimer = new Timer();
				}
				// Ticks about every 16 ms, so at the clamp the scale changes by 2.5% about sixty
				// times a second.
				mTimer.schedule(new DoubleTouchZoomTask(), 0, 16);
			}
		} else {
			stopDoubleTouchDrag();
		}

		mLastDoubleTouchDragTime = event.getEventTime();
		return true;
	}

	private void stopDoubleTouchDrag() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mDoubleTouchDragStarted = false;
	}

	/**
	 * Updates the magnifier pan value.
	 * @param event   the motion event
	 */
	private void updateMagnifierPan(MotionEvent event) {
		final int viewWidth = mMapView.getMagnifierWidth();
		final int viewWindowX = viewWidth / 2;

		if (event.getX() < viewWindowX) {
			// The pan delta is captured only when it first enters an edge zone and kept until the
			// finger leaves that zone, so the pan speed stays constant.
			if (mMagnifierPanDeltaX == 0) {
				mMagnifierPanDeltaX = -event.getX();
			}
		} else if (event.getX() > mMapView.getWidth() - viewWindowX) {
			if (mMagnifierPanDeltaX == 0) {
				mMagnifierPanDeltaX = mMapView.getWidth() - event.getX();
			}
		} else {
			mMagnifierPanDeltaX = 0;
		}

		// The top zone is a full magnifier width tall because the magnifier is shown above the
		// finger.
		if (event.getY() < viewWindowX * 2) {
			if (mMagnifierPanDeltaY == 0) {
				mMagnifierPanDeltaY = -event.getY() + viewWindowX;
			}
		} else if (event.getY() > mMapView.getHeight() - viewWindowX) {
			if (mMagnifierPanDeltaY == 0) {
				mMagnifierPanDeltaY = mMapView.getHeight() - event.getY();
			}
		} else {
			mMagnifierPanDeltaY = 0;
		}

		// This shares mTimer with double-touch zoom; a timer is only created when none exists and
		// cancelled when the finger is out of all edge zones.
		if (Math.abs(mMagnifierPanDeltaX) > 0 || Math.abs(mMagnifierPanDeltaY) > 0) {
			if (mTimer == null) {
				mTimer = new Timer();
				mTimer.schedule(new MagnifierPanTask(), 0, 16);
			}
		} else if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	class DoubleTouchZoomTask extends TimerTask {
		private DoubleTouchZoomTask() {}

		@Override
		public void run() {
			double curScale = mMapView.getMapScale();
			curScale *= mMapScaleFactor;
			// Zooms around the first down point, so the spot under the finger stays in place.
			mMapView.zoomToScale(curScale, mLastDownEvent.getX(), mLastDownEvent.getY());
		}
	}

	/** Magnifier pan timer task is to smoothly pan using a timer instead of different small numbers */
	class MagnifierPanTask extends TimerTask {
		private static final int MAGNIFIER_PAN_FACTOR = 6;

		private MagnifierPanTask() {}

		@Override
		public void run() {
			// Each 16 ms tick drags one sixth of the edge offset; for example an offset of 30 px
			// pans 5 px per tick.
			mMapView.drag(mMagnifierPanDeltaX / MAGNIFIER_PAN_FACTOR, mMagnifierPanDeltaY / MAGNIFIER_PAN_FACTOR);
		}
	}
}
