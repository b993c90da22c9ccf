/*
 * Holds the state of a bound map view as properties that notify data bindings through their BR
 * ids: map, location display, viewpoint, insets, overlays, magnifier and listener settings.
 * Viewpoint queries and the suspending setViewpoint are passed to an inner ViewpointOwner, which
 * must be attached with setInnerViewpointOwner before they are used. That owner's change events
 * are re-raised as this model's viewpointChangedEvent. The runtime Viewpoint setters store the
 * value and the async flag, can notify bindings, and raise runtimeViewpointChangedEvent for
 * non-null values.
 */
package com.esri.apps.mapping

import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ObservableList

import com.esri.apps.asal.InteractiveMap
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointConfig
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.minusAssign
import com.esri.apps.event.plusAssign
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.geometry.Polygon
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.Viewpoint
import com.esri.arcgisruntime.mapping.view.BackgroundGrid
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.LocationDisplay

class MapViewModel(
    var map: ArcGISMap,
    val interactiveMap: InteractiveMap,
    var mapDrawListener: (() -> Unit)? = null,
    touchListener: MapViewTouchListener = MapViewTouchListener(),
    rotationChangedListener: MapViewRotationChangedListener = MapViewRotationChangedListener()
) : ViewModel(R.layout.map_view_model), ViewpointOwner {
    /** True once the [spatialReference] has been set. */
    val isInitialized: Boolean
        get() = ::spatialReference.isInitialized

    /**
     * Reading this before anything assigns it throws UninitializedPropertyAccessException.
     */
    @Bindable
    lateinit var locationDisplay: LocationDisplay

    /**
     * isInitialized checks this field, so callers can test it before reading and avoid the
     * lateinit exception.
     */
    lateinit var spatialReference: SpatialReference

    @Bindable
    var runtimeVisibleArea: Polygon? = null
        set(value) {
            field = value
            // Notifies after every assignment, even an equal value, so bound views refresh the
            // visible area each time.
            notifyPropertyChanged(BR.runtimeVisibleArea)
        }

    @get:Bindable
    var viewpoint: Viewpoint? = null
        /**
         * The private setter makes outside code go through setViewpoint, which keeps
         * isViewpointAsync and the runtime event in step with this value.
         */
        private set

    private val _viewpointChangedEvent = RaisableEventImpl<com.esri.apps.asal.mapping.Viewpoint>()
    /**
     * Callers get only the read-only side, so only this class raises the event, through
     * viewpointChangedHandler.
     */
    override val viewpointChangedEvent: Event<com.esri.apps.asal.mapping.Viewpoint>
        get() = _viewpointChangedEvent.readOnlyEvent

    /**
     * This and the members below read from innerViewpointOwner and throw
     * UninitializedPropertyAccessException until setInnerViewpointOwner has run.
     */
    override val isCurrentCenterWithinFullMapExtent
        get() = innerViewpointOwner.isCurrentCenterWithinFullMapExtent

    override val currentViewpoint
        get() = innerViewpointOwner.currentViewpoint

    override val visibleArea
        get() = innerViewpointOwner.visibleArea

    override suspend fun setViewpoint(viewpointConfig: ViewpointConfig, durationMillis: Long?) =
        innerViewpointOwner.setViewpoint(viewpointConfig, durationMillis)

    private val _scaleChangedEvent = RaisableEventImpl<Double>()
    val scaleChangedEvent: Event<Double>
        get() = _scaleChangedEvent.readOnlyEvent

    @get:Bindable
    var touchListener by bindable(BR.touchListener, touchListener)

    @get:Bindable
    var rotationChangedListener by bindable(BR.rotationChangedListener, rotationChangedListener)

    @get:Bindable
    var mapViewReceivers by bindable<Collection<MapViewReceiver>?>(BR.mapViewReceivers, null)

    @get:Bindable
    var locationDataSource by bindable<LocationDataSource?>(BR.locationDataSource, null)

    /**
     * The public overload always notifies bindings of the new viewpoint.
     */
    fun setViewpoint(viewpoint: Viewpoint?, isViewpointAsync: Boolean){
        setViewpoint(viewpoint, isViewpointAsync, true)
    }

    /**
     * The async flag is stored before the viewpoint and the notification, so a binding handler
     * that reads both sees a matching pair. With isNotifyOnChange false the value changes
     * silently, but a non-null viewpoint still raises the runtime event. A null viewpoint clears
     * the value and raises no event.
     */
    internal fun setViewpoint(viewpoint: Viewpoint?, isViewpointAsync: Boolean, isNotifyOnChange: Boolean) {
        this.isViewpointAsync = isViewpointAsync
        this.viewpoint = viewpoint

        if(isNotifyOnChange) {
            notifyPropertyChanged(BR.viewpoint)
        }

        viewpoint?.let { _runtimeViewpointChangedEvent.raise(this@MapViewModel, it) }
    }

    private val _runtimeViewpointChangedEvent = RaisableEventImpl<Viewpoint>()
    val runtimeViewpointChangedEvent: Event<Viewpoint> = _runtimeViewpointChangedEvent.readOnlyEvent

    /**
     * Stays true until the first setViewpoint call gives it a value.
     */
    var isViewpointAsync = true
        private set

    @Deprecated("Use locationDisplayState instead")
    @get:Bindable
    var autoPanMode by bindable<LocationDisplay.AutoPanMode?>(BR.autoPanMode, null)

    @get:Bindable
    var locationDisplayState by bindable<com.esri.apps.asal.map.LocationDisplay.State?>(BR.locationDisplayState, null)

    @get:Bindable
    var isAttributionTextVisible by bindable(BR.attributionTextVisible, true)

    @get:Bindable
    var isMagnifierEnabled by bindable(BR.magnifierEnabled, true)

    @get:Bindable
    var magnifierCanPan by bindable(BR.magnifierCanPan, true)

    @get:Bindable
    var backgroundGrid by bindable<BackgroundGrid?>(BR.backgroundGrid, null)

    /**
     * Typed as RaisableEvent, not Event, so code outside this class can raise it.
     */
    val locationDisplaySetEvent: RaisableEvent<LocationDisplay> = RaisableEventImpl()

    /**
     * The list instance never changes; bindings follow changes to its contents through
     * ObservableList callbacks.
     */
    @get:Bindable
    val graphicsOverlays by bindable<ObservableList<GraphicsOverlay>>(BR.graphicsOverlays, ObservableArrayList())

    /**
     * All six insets start at 0.0; start and end sit beside left and right as separate values.
     */
    @get:Bindable
    var insetLeft by bindable(BR.insetLeft, 0.0)

    @get:Bindable
    var insetTop by bindable(BR.insetTop, 0.0)

    @get:Bindable
    var insetRight by bindable(BR.insetRight, 0.0)

    @get:Bindable
    var insetBottom by bindable(BR.insetBottom, 0.0)

    @get:Bindable
    var insetStart by bindable(BR.insetStart, 0.0)

    @get:Bindable
    var insetEnd by bindable(BR.insetEnd, 0.0)

    @get:Bindable
    var updateMapRotation by bindable<((Double) -> ListenableFuture<Boolean>)?>(BR.updateMapRotation, null)

    private lateinit var innerViewpointOwner: ViewpointOwner

    /**
     * Kept as one stored lambda so the same reference can be removed from a previous owner's
     * event.
     */
    private val viewpointChangedHandler = { _: Any, viewpoint: com.esri.apps.asal.mapping.Viewpoint ->
        _viewpointChangedEvent.raise(this@MapViewModel, viewpoint)
    }

    // Forwards viewpoint changes of the inner owner through this model's own event.
    internal fun setInnerViewpointOwner(viewpointOwner: ViewpointOwner) {
        // Unsubscribes from the previous owner first, so events from a replaced owner are no
        // longer forwarded. Passing the same owner again removes and re-adds the handler, leaving
        // one subscription.
        if(::innerViewpointOwner.isInitialized) {
            innerViewpointOwner.viewpointChangedEvent -= viewpointChangedHandler
        }
        innerViewpointOwner = viewpointOwner
        innerViewpointOwner.viewpointChangedEvent += viewpointChangedHandler
    }
}
