/*
 * Binding adapters that push view-model values into an ArcGIS MapView and wire MapView events back
 * into a MapViewModel. Most adapters copy one bound attribute onto the view, and null values
 * usually leave the view unchanged. The mapMapViewModel adapter registers viewpoint and
 * draw-status listeners that write the current viewpoint, visible area and spatial reference back
 * into the model, and gives the view to the model's interactive map and rotation delegate. Several
 * adapters register their listener through ListenerUtil under a view tag id and first remove the
 * one stored by an earlier binding, so each such tag keeps one live listener. Graphics overlays
 * are mirrored from an ObservableList, and start/end insets are turned into left/right insets on
 * the view model found through the view's binding.
 */
package com.esri.apps.mapping

import android.databinding.BindingAdapter
import android.databinding.DataBindingUtil
import android.databinding.ObservableList
import android.databinding.adapters.ListenerUtil
import android.view.View

import com.esri.apps.androidasalquartzcomponents.map.viewpoint.MapViewViewpointOwner
import com.esri.apps.asal.map.LocationDisplay.State
import com.esri.apps.asalquartz.MapViewInteractiveMap
import com.esri.apps.legacy.utils.UiUtils
import com.esri.apps.mapping.databinding.MapViewModelBinding
import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.Viewpoint
import com.esri.arcgisruntime.mapping.view.BackgroundGrid
import com.esri.arcgisruntime.mapping.view.DrawStatus
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.LocationDisplay
import com.esri.arcgisruntime.mapping.view.MapView
import com.esri.arcgisruntime.mapping.view.ViewpointChangedEvent
import com.esri.arcgisruntime.mapping.view.ViewpointChangedListener

import java.lang.ref.WeakReference

import kotlin.math.ceil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@BindingAdapter("map")
fun bindMap(mapView: MapView, map: ArcGISMap) {
    mapView.map = map
    // Every call adds a new attach-state listener. On detach, the map is unset and the view's
    // overlays are cleared.
    mapView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            mapView.map = null
            mapView.graphicsOverlays.clear()
        }
    })
}

@BindingAdapter("mapViewpoint", "mapIsViewpointAsync")
fun setMapViewpoint(mapView: MapView, viewpoint: Viewpoint?, isAsync: Boolean) {
    // A null viewpoint is ignored, so the view keeps its current one. isAsync chooses between
    // setViewpointAsync and the immediate setViewpoint.
    if (viewpoint != null) {
        if (isAsync) {
            mapView.setViewpointAsync(viewpoint)
        } else {
            mapView.setViewpoint(viewpoint)
        }
    }
}

@BindingAdapter("mapTouchListener")
fun bindMapTouchListener(mapView: MapView, touchListener: MapViewTouchListener) {
    touchListener.bindMapView(mapView)
}

@BindingAdapter("mapRotationChangedListener")
fun bindMapRotationChangedListener(
    mapView: MapView,
    mapViewRotationChangedListener: MapViewRotationChangedListener
) {
    mapViewRotationChangedListener.bindMapView(mapView)
}

@BindingAdapter("mapLocationDataSource")
fun bindMapLocationDataSource(mapView: MapView, locationDataSource: LocationDataSource?) {
    // The data source is set inside a coroutine on GlobalScope rather than directly in the binding
    // call. A null source leaves the current one in place.
    GlobalScope.launch {
        locationDataSource?.let { mapView.setLocationDataSource(it) }
    }
}

@BindingAdapter("mapMapViewModel")
fun bindMapMapViewModel(mapView: MapView, mapViewModel: MapViewModel) {
    // Adds the viewpoint and draw-status listeners first, then hands the view to the interactive
    // map, the viewpoint owner and the rotation delegate.
    mapViewModel.bindContinuousListenerToSetProperties(mapView)
    mapViewModel.bindViewpointChangedListener(mapView)
    mapViewModel.bindInteractiveMapInitializer(mapView)
    mapViewModel.setInnerViewpointOwner(MapViewViewpointOwner(mapView))
    mapViewModel.bindMapRotationDelegate(mapView)
}

private fun MapViewModel.bindContinuousListenerToSetProperties(mapView: MapView) {
    val listener = object : ViewpointChangedListener {
        override fun viewpointChanged(event: ViewpointChangedEvent?) {
            // Each viewpoint change arms a one-shot listener. It removes itself on the first
            // COMPLETED draw, so the model gets the visible area and spatial reference of the
            // settled view rather than of frames drawn mid-change.
            val drawStatusChangedListener = object : DrawStatusChangedListener {
                override fun drawStatusChanged(drawStatusChangedEvent: DrawStatusChangedEvent?) {
                    if (drawStatusChangedEvent?.drawStatus == DrawStatus.COMPLETED) {
                        mapView.removeDrawStatusChangedListener(this)
                        runtimeVisibleArea = mapView.visibleArea
                        // The model's spatial reference is overwritten only when the view has a
                        // non-null one.
                        mapView.spatialReference?.let { spatialReference = it }
                    }
                }

            }
            // Replaces any listener still waiting from an earlier viewpoint change, so during
            // rapid panning only the latest one stays armed.
            ListenerUtil.trackListener(
                mapView,
                drawStatusChangedListener,
                R.id.mapViewContinuousDrawStatusChanged
            )?.let { previousListener ->
                mapView.removeDrawStatusChangedListener(previousListener)
            }
            mapView.addDrawStatusChangedListener(drawStatusChangedListener)
        }
    }

    ListenerUtil.trackListener(
        mapView,
        listener,
        R.id.mapViewContinuousViewpointChanged
    )?.let { previousListener ->
        mapView.removeViewpointChangedListener(previousListener)
    }
    mapView.addViewpointChangedListener(listener)
}

private fun MapViewModel.bindViewpointChangedListener(mapView: MapView) {
    val viewpointChangedListener = object : ViewpointChangedListener {
        override fun viewpointChanged(event: ViewpointChangedEvent) {
            // Every viewpoint change writes the view's current center-and-scale viewpoint back
            // into the model.
            setViewpoint(
                event.source.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE),
                false,
                false
            )
        }
    }

    ListenerUtil.trackListener(
        mapView,
        viewpointChangedListener,
        R.id.mapViewViewpointChanged
    )?.let { previousListener ->
        mapView.removeViewpointChangedListener(previousListener)
    }

    mapView.addViewpointChangedListener(viewpointChangedListener)
}

/**
 * The cast throws if interactiveMap is not a MapViewInteractiveMap.
 */
private fun MapViewModel.bindInteractiveMapInitializer(mapView: MapView) {
    (interactiveMap as MapViewInteractiveMap).mapView = mapView
}

private fun MapViewModel.bindMapRotationDelegate(mapView: MapView) {
    // Rotation requests from the model become asynchronous viewpoint rotations on this view, and
    // the lambda keeps a reference to the view.
    updateMapRotation = { rotationAngle ->
        mapView.setViewpointRotationAsync(rotationAngle)
    }
}

@BindingAdapter("autoPanMode")
fun bindMapAutoPanMode(mapView: MapView, autoPanMode: LocationDisplay.AutoPanMode?) {
    autoPanMode?.let { mapView.locationDisplay.autoPanMode = it }
}

@BindingAdapter("locationDisplayState")
fun bindLocationDisplayState(mapView: MapView, locationDisplayState: State?) {
    (when (locationDisplayState) {
        // COMPASS maps to COMPASS_NAVIGATION. A null state, or any state not listed here, yields
        // null and leaves the auto-pan mode untouched.
        State.AUTOPAN_OFF -> LocationDisplay.AutoPanMode.OFF
        State.RECENTER -> LocationDisplay.AutoPanMode.RECENTER
        State.NAVIGATION -> LocationDisplay.AutoPanMode.NAVIGATION
        State.COMPASS -> LocationDisplay.AutoPanMode.COMPASS_NAVIGATION
        else -> null
    })?.let { mapView.locationDisplay.autoPanMode = it }
}

@BindingAdapter("mapDrawListener")
fun bindMapDrawListener(mapView: MapView, mapDrawListener: (() -> Unit)?) {
    // One-shot listener that calls back after the first completed draw following this binding.
    mapView.addDrawStatusChangedListener(object : DrawStatusChangedListener {
        override fun drawStatusChanged(drawStatusChangedEvent: DrawStatusChangedEvent) {
            if (drawStatusChangedEvent.drawStatus == DrawStatus.COMPLETED) {
                // The callback runs only when this call reports that it removed the listener, so a
                // later COMPLETED event reaching the same listener does not invoke it again.
                if (mapView.removeDrawStatusChangedListener(this)) {
                    mapDrawListener?.invoke()
                }
            }
        }
    })
}

@BindingAdapter("mapIsAttributionTextVisible")
fun bindMapAttributionTextVisible(mapView: MapView, isAttributionTextVisible: Boolean) {
    mapView.isAttributionTextVisible = isAttributionTextVisible
}

@BindingAdapter("mapIsMagnifierEnabled")
fun bindMapIsMagnifierEnabled(mapView: MapView, isMagnifierEnabled: Boolean) {
    mapView.isMagnifierEnabled = isMagnifierEnabled
}

@BindingAdapter("mapMagnifierCanPan")
fun bindMapMagnifierCanPan(mapView: MapView, magnifierCanPan: Boolean) {
    mapView.setCanMagnifierPanMap(magnifierCanPan)
}

@BindingAdapter("mapBackgroundGrid")
fun bindMapBackgroundGrid(mapView: MapView, backgroundGrid: BackgroundGrid?) {
    backgroundGrid?.let { mapView.backgroundGrid = it }
}

@BindingAdapter("locationDisplay")
fun bindLocationDisplay(mapView: MapView, mapViewModel: MapViewModel) {
    val locationDisplay = mapView.locationDisplay
    // The model stores the display before raising the event, so handlers already see it on the
    // model.
    mapViewModel.locationDisplay = locationDisplay
    mapViewModel.locationDisplaySetEvent.raise(mapViewModel, mapView.locationDisplay)
}

@BindingAdapter("graphicsOverlays")
fun bindGraphicsOverlays(
    mapView: MapView,
    graphicsOverlays: ObservableList<GraphicsOverlay>
) {

    // The list callback holds the view only weakly, so it does not keep the MapView alive. Once
    // the view is collected, reset and the callbacks do nothing.
    val weakMapView = WeakReference(mapView)

    // Rebuilds the view's overlays as a copy of the given list. A null list only clears them.
    val reset = { list: ObservableList<GraphicsOverlay>? ->
        weakMapView.get()?.apply {
            this.graphicsOverlays.clear()
            list?.let {
                this.graphicsOverlays.addAll(it)
            }
        }
    }
    reset(graphicsOverlays)

    val listener = object : ObservableList.OnListChangedCallback<ObservableList<GraphicsOverlay>>() {

        fun getCurrentOverlays() = weakMapView.get()?.graphicsOverlays

        // Whole-list changes, moves and item changes rebuild the overlays through reset. Removals
        // and insertions are applied by index instead.
        override fun onChanged(sender: ObservableList<GraphicsOverlay>?) {
            reset(sender)
        }

        override fun onItemRangeRemoved(
            sender: ObservableList<GraphicsOverlay>?,
            positionStart: Int,
            itemCount: Int
        ) {
            getCurrentOverlays()?.let {
                // Depends on the view's list matching the sender by index. For example,
                // positionStart 1 with itemCount 2 removes the overlays at indices 1 and 2.
                it.removeAll(it.subList(positionStart, positionStart + itemCount))
            }
        }

        override fun onItemRangeMoved(
            sender: ObservableList<GraphicsOverlay>?,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            reset(sender)
        }

        override fun onItemRangeInserted(
            sender: ObservableList<GraphicsOverlay>,
            positionStart: Int,
            itemCount: Int
        ) {
            getCurrentOverlays()?.let {
                // Copies the new items from the sender into the same positions. For example, two
                // items added at index 3 of the sender are inserted at index 3 of the view's
                // overlays.
                it.addAll(positionStart, sender.subList(positionStart, positionStart + itemCount))
            }
        }

        override fun onItemRangeChanged(
            sender: ObservableList<GraphicsOverlay>?,
            positionStart: Int,
            itemCount: Int
        ) {
            reset(sender)
        }
    }

    // Removes the callback stored by an earlier binding on this view before registering the new
    // one.
    ListenerUtil.trackListener(
        mapView,
        listener,
        R.id.graphicsOverlaysChanged
    )?.let { previousListener ->
        graphicsOverlays.removeOnListChangedCallback(
            previousListener
        )
    }

    graphicsOverlays.addOnListChangedCallback(listener)
}

@BindingAdapter("insetLeft")
fun bindInsetLeft(mapView: MapView, inset: Double) {
    // Each edge adapter rewrites all four insets, reading the other three from the view so they
    // keep their current values.
    mapView.setViewInsets(inset, mapView.viewInsetTop, mapView.viewInsetRight, mapView.viewInsetBottom)
}

@BindingAdapter("insetTop")
fun bindInsetTop(mapView: MapView, inset: Double) {
    mapView.setViewInsets(mapView.viewInsetLeft, inset, mapView.viewInsetRight, mapView.viewInsetBottom)
}

@BindingAdapter("insetRight")
fun bindInsetRight(mapView: MapView, inset: Double) {
    mapView.setViewInsets(mapView.viewInsetLeft, mapView.viewInsetTop, inset, mapView.viewInsetBottom)
}

@BindingAdapter("insetBottom")
fun bindInsetBottom(mapView: MapView, inset: Double) {
    // Once the view has been measured, clamps the bottom inset so top plus bottom cannot exceed
    // the view height. For example, with
    // a measured height of 1000 px, a top inset of 50 dp and density 2, the cap is 1000 - 100 =
    // 900, so a request of 1200 becomes 900.
    val maxInsetBasedOnMapViewHeight = mapView.run {
        ceil(measuredHeight - convertDpToPx(mapView.viewInsetTop))
    }
    mapView.setViewInsets(mapView.viewInsetLeft, mapView.viewInsetTop, mapView.viewInsetRight,
        if (mapView.measuredHeight > 0 && maxInsetBasedOnMapViewHeight < inset) maxInsetBasedOnMapViewHeight else inset)
}

@BindingAdapter("insetStart")
fun bindInsetStart(mapView: MapView, inset: Double) {
    // Start and end insets go through the view model's insetLeft and insetRight instead of the
    // view itself. Under a right-to-left language, start becomes the right inset.
    val isLtr = !UiUtils.isDeviceUsingRtlLanguage(mapView.context)
    val mapViewModel = mapView.getMapViewModel()
    if (isLtr) {
        mapViewModel.insetLeft = inset
    } else {
        mapViewModel.insetRight = inset
    }
}

@BindingAdapter("insetEnd")
fun bindInsetEnd(mapView: MapView, inset: Double) {
    // Mirror of insetStart: end maps to the right inset for left-to-right languages and to the
    // left inset otherwise.
    val isLtr = !UiUtils.isDeviceUsingRtlLanguage(mapView.context)
    val mapViewModel = mapView.getMapViewModel()
    if (isLtr) {
        mapViewModel.insetRight = inset
    } else {
        mapViewModel.insetLeft = inset
    }
}

/**
 * Casting a null result to MapViewModel throws, so the view must belong to a MapViewModelBinding
 * that has a view model set.
 */
private fun MapView.getMapViewModel() =
    DataBindingUtil.findBinding<MapViewModelBinding>(this)?.viewModel as MapViewModel

@BindingAdapter("rotationAngle")
fun bindmapRotationDelegate(compassOrnament: CompassOrnament, angle: Double) {
    compassOrnament.rotationAngle = angle
}

@BindingAdapter("mapViewReceivers")
fun bindMapViewReceivers(mapView: MapView, receivers: Collection<MapViewReceiver>?) {
    // Gives this view to every receiver. A null collection is ignored.
    receivers?.forEach { it.mapView = mapView }
}

/** Converts DP size to pixels size.  */
private fun View.convertDpToPx(dp: Double): Double {
    // Scales by the display density without rounding. For example, 24 dp at density 3.0 gives 72.0
    // px.
    val resources = getResources()
    return dp * resources.displayMetrics.density
}
