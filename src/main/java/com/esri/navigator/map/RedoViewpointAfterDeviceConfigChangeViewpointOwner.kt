/*
 * Wraps another ViewpointOwner, forwarding its reads, and remembers a viewpoint config to reapply
 * after a device configuration change. On a START event with nothing remembered, it records the
 * current scale, center and rotation. On END, it reapplies the remembered config after a short
 * delay. Any double tap, fling, rotate, scale or scroll gesture forgets the config, so a view the
 * user has moved is not undone.
 */
package com.esri.navigator.map

import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent
import com.esri.apps.asal.geometry.Polygon
import com.esri.apps.asal.map.LocationDisplay
import com.esri.apps.asal.mapping.Viewpoint
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointConfig
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.event.Event
import com.esri.apps.mapping.MapViewTouchListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RedoViewpointAfterDeviceConfigChangeViewpointOwner(private val innerViewpointOwner: ViewpointOwner,
                                                         deviceConfigurationChangedEvent: DeviceConfigurationChangedEvent,
                                                         mapViewTouchListener: MapViewTouchListener,
                                                         getLocationDisplayState: () -> LocationDisplay.State?) : ViewpointOwner {

    init {
        deviceConfigurationChangedEvent.subscribe { _, type ->
            if (getLocationDisplayState() == LocationDisplay.State.NAVIGATION) return@subscribe
            if (shouldCacheCurrentViewpoint(type)) cacheCurrentViewpoint()
            if (shouldRestorePreviousViewpoint(type)) restorePreviousViewpoint()
        }
        subscribeToMapTouchEventsToClearPreviousViewpointConfig(mapViewTouchListener)
    }

    override val currentViewpoint: Viewpoint
        get() = innerViewpointOwner.currentViewpoint

    override val visibleArea: Polygon
        get() = innerViewpointOwner.visibleArea

    override val viewpointChangedEvent: Event<Viewpoint>
        get() = innerViewpointOwner.viewpointChangedEvent

    override val isCurrentCenterWithinFullMapExtent: Boolean get() {
        return innerViewpointOwner.isCurrentCenterWithinFullMapExtent
    }

    /**
     * The config is stored before delegating, so a later END event restores the most recently
     * requested viewpoint rather than a snapshot.
     */
    override suspend fun setViewpoint(viewpointConfig: ViewpointConfig, durationMillis: Long?): Boolean {
        previousViewpointConfig = viewpointConfig
        // Suspends the caller while the inner owner's setViewpoint runs on the main dispatcher,
        // then resumes with its Boolean result.
        return suspendCoroutine { continuation ->
            GlobalScope.launch(Dispatchers.Main) {
                continuation.resume(innerViewpointOwner.setViewpoint(viewpointConfig, durationMillis))
            }
        }
    }

    private var previousViewpointConfig: ViewpointConfig? = null

    private fun subscribeToMapTouchEventsToClearPreviousViewpointConfig(mapViewTouchListener: MapViewTouchListener) {
        // any map interaction clears the cached viewpoint config
        val clearPreviousViewpointConfig = { previousViewpointConfig = null }

        mapViewTouchListener.doubleTapDelegate.event.subscribe { _, _ -> clearPreviousViewpointConfig() }
        mapViewTouchListener.flingDelegate.event.subscribe { _, _ -> clearPreviousViewpointConfig() }
        mapViewTouchListener.rotateDelegate.event.subscribe { _, _ -> clearPreviousViewpointConfig() }
        mapViewTouchListener.scaleDelegate.event.subscribe { _, _ -> clearPreviousViewpointConfig() }
        mapViewTouchListener.scrollDelegate.event.subscribe { _, _ -> clearPreviousViewpointConfig() }
    }

    /**
     * Delay in milliseconds between the END event and the restore.
     */
    private val DEVICE_CONFIG_MAP_REDRAW_DELAY = 50L

    private fun shouldCacheCurrentViewpoint(configurationChangedEventType: DeviceConfigurationChangedEvent.Type): Boolean {
        // The snapshot is taken only when nothing is cached, so an explicitly requested viewpoint
        // is not replaced by the view seen at the start of the change.
        return configurationChangedEventType == DeviceConfigurationChangedEvent.Type.START && previousViewpointConfig == null
    }

    private fun cacheCurrentViewpoint() {
        // If the target geometry, its extent or its center is null, nothing is cached.
        currentViewpoint.targetGeometry?.extent?.center?.let { center ->
            previousViewpointConfig = ViewpointConfig(
                scale = currentViewpoint.targetScale,
                center = center,
                rotation = currentViewpoint.rotation
            )
        }
    }

    private fun shouldRestorePreviousViewpoint(configurationChangedEventType: DeviceConfigurationChangedEvent.Type):
            Boolean {
        return configurationChangedEventType == DeviceConfigurationChangedEvent.Type.END
    }

    private fun restorePreviousViewpoint() {
        // wait briefly after the configuration change before restoring the cached viewpoint
        previousViewpointConfig?.also {
            GlobalScope.launch {
                delay(DEVICE_CONFIG_MAP_REDRAW_DELAY)
                // Restoring goes through this class's own setViewpoint, which stores the same
                // config again. For example, two device changes without any touch restore the same
                // viewpoint both times.
                setViewpoint(it, 100L)
            }
        }
    }
}
