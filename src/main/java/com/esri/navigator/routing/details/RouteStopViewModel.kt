/*
 * Holds the bindable display and swipe state for one route stop row. Name, number and visited flag
 * are read once from the RouteStop, and the badge drawable is built lazily by the supplied
 * callback. Swipe changes flow through isSwipeable and swipeState, and either turning swipe off or
 * closing the main container forces the leave-behind closed.
 */
package com.esri.navigator.routing.details

import android.databinding.Bindable
import android.graphics.drawable.Drawable
import com.esri.apps.asal.routing.RouteStop
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.navigator.R
import kotlin.properties.Delegates

class RouteStopViewModel(
    val routeStop: RouteStop,
    isSwipeable: Boolean,
    isDraggable: Boolean,
    getRouteStopBadge: (Int, Boolean) -> Any,
    private val swipeMenuOpened: () -> Unit
) : ViewModel(R.layout.route_stop_view_model) {

    // Numeric arguments to notifyPropertyChanged and bindable are data binding property ids
    @get:Bindable
    var isReadyToRecycle = false
        set(value) {
            field = value
            notifyPropertyChanged(199)
        }

    val routeStopName = routeStop.name

    private val routeStopNumber = routeStop.stopNumber

    /**
     * Lazy, so the callback runs on first read, after isRouteStopVisited below is already set; the
     * cast throws if the callback returns anything but a Drawable.
     */
    val routeStopNumberBadge: Drawable by lazy {
        getRouteStopBadge(routeStopNumber, isRouteStopVisited) as Drawable
    }

    val isRouteStopVisited = routeStop.isVisited

    /**
     * Fires on every assignment, even an unchanged value, so property 201 is notified each time;
     * disabling swipe also closes the leave-behind.
     */
    var isSwipeable: Boolean by Delegates.observable(isSwipeable) { _, _, newIsSwipeable ->
        if (!newIsSwipeable) {
            isLeaveBehindClosed = true
        }
        notifyPropertyChanged(201)
    }

    @get:Bindable
    var isDraggable by bindable(215, isDraggable)

    @get:Bindable
    var isLeaveBehindClosed: Boolean = true
        /**
         * Only the isSwipeable and swipeState observers write this, and both only set it to true,
         * so nothing here reopens it.
         */
        private set(value) {
            field = value
            notifyPropertyChanged(208)
        }

    @get:Bindable
    var swipeState: SwipeState by bindable(228, SwipeState.CLOSED) { _, newSwipeState ->
        // close leave behind when main container is closed
        if (newSwipeState == SwipeState.CLOSED) {
            isLeaveBehindClosed = true
        }
    }

    @Bindable
    fun isSwipeLocked(): Boolean {
        return !isSwipeable
    }

    fun onSwipeMenuOpened() {
        swipeMenuOpened()
    }

    fun onOpenSwipeToDelete() {
        swipeState = SwipeState.OPEN
    }

    fun onCloseSwipeToDelete() {
        swipeState = SwipeState.CLOSED
    }

    /**
     * Clears the recycle flag and notifies property 199.
     */
    fun onPreparedForRecycle() {
        isReadyToRecycle = false
    }

    enum class SwipeState {
        OPEN,
        CLOSED
    }

}
