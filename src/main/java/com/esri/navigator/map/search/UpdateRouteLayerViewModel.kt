package com.esri.navigator.map.search

import android.databinding.Bindable
import com.esri.apps.event.EventHandler
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.navigator.R
import com.esri.navigator.preplannedroutes.RouteLayerRepository
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference

class UpdateRouteLayerViewModel(private val repository: RouteLayerRepository) :
    ViewModel(R.layout.update_route_layer_view_model) {

    /**
     * Shared by all instances, so every view model shows the updating flag even when another
     * instance started the refresh.
     */
    companion object {
        private val updatingRouteLayersEvent: RaisableEventImpl<Boolean> =
            RaisableEventImpl()
    }

    // 207 is the data binding id of this property
    @get:Bindable
    var isUpdatingRouteLayers: Boolean by bindable(207, false)
        private set

    private var currentRouteLayerUpdateJob: Job? = null

    init {
        // The static event holds this view model only weakly; once it has been collected, its
        // handler removes itself on the next event.
        val weakViewModel = WeakReference(this)
        lateinit var handler: EventHandler<Boolean>
        handler = { _, payload ->
            weakViewModel.get()?.let { it.isUpdatingRouteLayers = payload }
                ?: updatingRouteLayersEvent.unsubscribe(handler)
        }
        updatingRouteLayersEvent.subscribe(handler)
    }

    /**
     * Cancels any running refresh of the route layers and starts a new one.
     */
    fun updateRouteLayers() {
        // Raised before cancelling, so the previous job's completion handler, which raises false,
        // can switch the flag off while the new job is running.
        updatingRouteLayersEvent.raise(this, true)
        currentRouteLayerUpdateJob?.cancel()
        currentRouteLayerUpdateJob =
                repository.refreshRouteLayersJob().apply {
                    invokeOnCompletion {
                        updatingRouteLayersEvent.raise(this@UpdateRouteLayerViewModel, false)
                    }
                    start()
                }
    }
}
