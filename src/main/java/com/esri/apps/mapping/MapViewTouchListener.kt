package com.esri.apps.mapping

import android.graphics.Point
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.arcgisruntime.geometry.PointBuilder
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener
import com.esri.arcgisruntime.mapping.view.MapView

/**
 * A [MapViewTouchListener] is an on touch listener that replaces the default listener used by [MapView].
 */
class MapViewTouchListener {

    /**
     * Represents a touch event that occurs on a [MapView].
     */
    data class TouchEvent(val motionEvent: MotionEvent, val mapPoint: com.esri.arcgisruntime.geometry.Point)

    /**
     * Represents a fling event that occurs on a [MapView].
     */
    data class FlingEvent(val fromEvent: MotionEvent?, val toEvent: MotionEvent, val velocityX: Float, val velocityY: Float)

    /**
     * Represents a rotate event that occurs on a [MapView].
     */
    data class RotateEvent(val event: MotionEvent, val rotationAngle: Double)

    /**
     * Represents a scroll event that occurs on a [MapView].
     */
    data class ScrollEvent(val fromEvent: MotionEvent?, val toEvent: MotionEvent, val distanceX: Float, val distanceY: Float)

    /**
     * Event delegate used by [MapViewTouchListener] that offers methods
     * which allow handling the *onDoubleTap* event,...
     */
    interface EventDelegate<E> {
        /***
         * The corresponding event.
         */
        val event: Event<E>
        /***
         * A boolean function that allow consuming the event preventing it from propagating.
         */
        var interceptor: ((event: E) -> Boolean)?
        /***
         * Controls if the event is handled or not.
         */
        var enabled: Boolean
    }

    /**
     * Sets the specified [mapView] as the map view which uses this touch listener replacing the default listener
     * for the view.
     */
    fun bindMapView(mapView: MapView) {
        // The converter and listener are lateinit and set only here, so the instance must be bound
        // before any gesture reaches it.
        this.onTouchListener = OnTouchListenerImpl(mapView)
        // A screen point outside the map yields an empty point in the view's spatial reference
        // instead of null, so touch events always carry a map point.
        this.screenPointToMapPointConverter = { screenPoint ->
            mapView.screenToLocation(screenPoint) ?: (PointBuilder(mapView.getSpatialReference())).toGeometry()
        }
        // This replaces any touch listener already set on the view.
        mapView.setOnTouchListener(onTouchListener)
    }


    /**
     * Event delegate implementation that extends the [EventDelegate] interface using a [RaisableEvent] implementation.
     */
    private class RaisableEventDelegate<E> : EventDelegate<E> {
        /**
         * Kept as the concrete type so only this class can raise the event; callers see it only
         * through the read-only event.
         */
        val raisableEvent = RaisableEventImpl<E>()
        override val event : Event<E> = raisableEvent
        override var interceptor: ((event: E) -> Boolean)? = null
        /**
         * Delegates start enabled with no interceptor, so every gesture uses the default map
         * handling and is raised until configured.
         */
        override var enabled: Boolean = true
    }

    /*
      Event delegates for every [DefaultMapViewOnTouchListener] callback.
     */
    private val _doubleTapDelegate = RaisableEventDelegate<TouchEvent>()
    private val _flingDelegate = RaisableEventDelegate<FlingEvent>()
    private val _longPressBeginDelegate = RaisableEventDelegate<TouchEvent>()
    private val _longPressEndDelegate = RaisableEventDelegate<TouchEvent>()
    private val _rotateDelegate = RaisableEventDelegate<RotateEvent>()
    /**
     * The scale event passes the detector itself rather than a wrapper, because the scale callback
     * receives no motion event.
     */
    private val _scaleDelegate = RaisableEventDelegate<ScaleGestureDetector>()
    private val _scrollDelegate = RaisableEventDelegate<ScrollEvent>()
    private val _singleTapDelegate = RaisableEventDelegate<TouchEvent>()

    /*
      Public accessible event delegates for every [DefaultMapViewOnTouchListener] callback.
     */
    val doubleTapDelegate : EventDelegate<TouchEvent> = _doubleTapDelegate
    val flingDelegate : EventDelegate<FlingEvent> = _flingDelegate
    val longPressBeginDelegate : EventDelegate<TouchEvent> = _longPressBeginDelegate
    val longPressEndDelegate : EventDelegate<TouchEvent> = _longPressEndDelegate
    val rotateDelegate : EventDelegate<RotateEvent> = _rotateDelegate
    val scaleDelegate : EventDelegate<ScaleGestureDetector> = _scaleDelegate
    val scrollDelegate : EventDelegate<ScrollEvent> = _scrollDelegate
    val singleTapDelegate : EventDelegate<TouchEvent> = _singleTapDelegate


    private lateinit var screenPointToMapPointConverter: (Point) -> com.esri.arcgisruntime.geometry.Point
    private lateinit var onTouchListener: MapView.OnTouchListener
    private var longPressBegan = false

    /**
     * Custom implementation of [DefaultMapViewOnTouchListener] which propagates the events.
     */
    private inner class OnTouchListenerImpl(mapView: MapView) : DefaultMapViewOnTouchListener(mapView.getContext(), mapView) {
        override fun onDoubleTap(event: MotionEvent): Boolean {
            if (!handleEvent(getTouchEvent(event), _doubleTapDelegate)) {
                // The default handling runs before the event is raised, so subscribers see the map
                // after the double tap has been applied.
                val isConsumed = super.onDoubleTap(event)
                // The touch event is built a second time, so the map point is computed after the
                // default handling has run.
                raiseEvent(getTouchEvent(event), _doubleTapDelegate)
                // When neither the interceptor nor the default handling consumes the event, false
                // lets it propagate further.
                if (!isConsumed) return false
            }
            return true
        }

        override fun onFling(fromEvent: MotionEvent?, toEvent: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val event = FlingEvent(fromEvent, toEvent, velocityX, velocityY)
            return if (!handleEvent(event,_flingDelegate)) {
                val isConsumed = super.onFling(fromEvent, toEvent, velocityX, velocityY)
                raiseEvent(event, _flingDelegate)
                // The event is raised even when the default handling did not consume it; only the
                // return value follows the default handling.
                isConsumed
            } else true
        }

        override fun onLongPress(event: MotionEvent) {
            if (!handleEvent(getTouchEvent(event), _longPressBeginDelegate)) {
                // Set only when the begin interceptor lets the press through, so an intercepted
                // long press never produces a long press end on the following up.
                longPressBegan = true
                super.onLongPress(event)
                raiseEvent(getTouchEvent(event), _longPressBeginDelegate)
            }
        }

        override fun onRotate(event: MotionEvent, rotationAngle: Double): Boolean {
            val e = RotateEvent(event, rotationAngle)
            return if (!handleEvent(e, _rotateDelegate)) {
                val isConsumed = super.onRotate(event, rotationAngle)
                raiseEvent(e, _rotateDelegate)
                isConsumed
            } else true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (!handleEvent(detector, _scaleDelegate)) {
                val isConsumed = super.onScale(detector)
                raiseEvent(detector, _scaleDelegate)
                if (!isConsumed) return false
            }
            return true
        }

        override fun onScroll(fromEvent: MotionEvent?, toEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val event = ScrollEvent(fromEvent, toEvent, distanceX, distanceY)
            if (!handleEvent(event, _scrollDelegate)) {
                val isConsumed = super.onScroll(fromEvent, toEvent, distanceX, distanceY)
                raiseEvent(event, _scrollDelegate)
                if (!isConsumed) return false
            }

            return true
        }

        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            if (!handleEvent(getTouchEvent(event), _singleTapDelegate)) {
                val isConsumed = super.onSingleTapConfirmed(event)
                raiseEvent(getTouchEvent(event), _singleTapDelegate)
                if (!isConsumed) return false
            }
            return true
        }

        override fun onUp(event: MotionEvent): Boolean {
            var isConsumed = false
            // Only the first up after a long press that passed its interceptor counts as a long
            // press end; the flag is cleared before the interceptor runs, so a second up goes to
            // the default handling.
            if (longPressBegan) {
                longPressBegan = false
                if (!handleEvent(getTouchEvent(event), _longPressEndDelegate)) {
                    isConsumed = super.onUp(event)
                    raiseEvent(getTouchEvent(event), _longPressEndDelegate)
                    if (!isConsumed) return false
                }
                // Once the long press end was intercepted, or its default handling consumed the
                // up, the up is reported as consumed.
                isConsumed = true
            } else isConsumed = super.onUp(event)
            return isConsumed
        }

        /**
         * Evaluates the *interceptor* event handler on the specified [eventDelegate].
         * If the event delegate is not enabled, then *true* is returned immediately;
         * if no interceptor function has been set, then *false* is returned; otherwise,
         * the value returned from raising the *interceptor* event is returned.
         */
        private fun <E> handleEvent(e: E, eventDelegate: EventDelegate<E>): Boolean {
            // A disabled delegate reports the event as handled, so the default map behaviour and
            // the raised event are both skipped, not merely the interceptor. An interceptor
            // returning true has the same effect.
            return if (!eventDelegate.enabled) true else if (eventDelegate.interceptor == null) false else eventDelegate.interceptor!!.invoke(e)
        }

        /**
         * Raises the event corresponding to the specified [eventDelegate] with the specified [e] arguments,
         * and sets the value of the sender to the current touch listener instance.
         */
        private fun <E> raiseEvent(e: E, eventDelegate: RaisableEventDelegate<E>) {
            // The sender is the outer listener, not this inner touch listener, so subscribers can
            // match it against the delegates they registered on.
            eventDelegate.raisableEvent.raise(this@MapViewTouchListener, e)
        }

        /**
         * Converts the specified [motionEvent] to a [TouchEvent].
         */
        private fun getTouchEvent(motionEvent: MotionEvent): TouchEvent {
            return TouchEvent(motionEvent, getMapPoint(motionEvent))
        }

        /**
         * Converts the screen position of a [motionEvent] to a map point.
         */
        private fun getMapPoint(motionEvent: MotionEvent): com.esri.arcgisruntime.geometry.Point {
            // Pixel coordinates are truncated toward zero, e.g. a touch at x = 10.9 maps to screen
            // x = 10.
            return this@MapViewTouchListener.screenPointToMapPointConverter(Point(motionEvent.x.toInt(), motionEvent.y.toInt()))
        }
    }
}
