/*
 * Exposes the wrapped repository's route layers as two bindable collections, after narrowing them
 * by an optional text query: layers valid for the extent from extentGenerator, and the rest.
 * update recomputes both collections. It runs at construction, on each repository change (launched
 * on the main dispatcher), and on each query change after the stored query is replaced.
 */
package com.esri.navigator.preplannedroutes

import android.databinding.Bindable
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.event.Event
import com.esri.apps.mvvm.BaseObservable
import com.esri.apps.mvvm.bindable
import com.esri.arcgisruntime.geometry.Envelope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FilteredRouteLayerAvailabilityRepositoryWrapper(
    private val repository: RouteLayerRepository,
    onChangeFilterQuery: Event<String>,
    private val extentGenerator: () -> Envelope?
) : BaseObservable(), RouteLayerAvailabilityRepository {

    /**
     * Holds the trimmed filter query; null lets every layer pass the text filter.
     */
    private var queryText: String? = null

    // 220 and 226 are the binding ids of availableRouteLayers and unavailableRouteLayers
    @get:Bindable
    override var availableRouteLayers: Collection<RouteLayer> by bindable(220, emptySet())
        private set

    @get:Bindable
    override var unavailableRouteLayers: Collection<RouteLayer> by bindable(226, emptySet())
        private set

    init {
        update()
        repository.routeLayerRepositoryChanged.subscribe { _, _ ->
            GlobalScope.launch(Dispatchers.Main) {
                update()
            }
        }
        onChangeFilterQuery.subscribe { _, queryText ->
            this.queryText = queryText?.trim()?.emptyToNull()
            update()
            notifyPropertyChanged(220)
            notifyPropertyChanged(226)
        }
    }

    internal fun update() {
        val envelope = extentGenerator()
        val routeLayers = getFilteredRouteLayers(repository.routeLayers)
        // Without an extent no validity test can run, so every filtered layer is reported as
        // unavailable.
        if (envelope == null) {
            unavailableRouteLayers = routeLayers
            notifyPropertyChanged(226)
            return
        }
        val routePredicate = { routeLayer: RouteLayer -> routeLayer.isValidLayer(envelope) }
        // partition keeps the input order; layers whose isValidLayer(envelope) is true go into the
        // first list.
        val (availableRouteLayersValue, unavailableRouteLayersValue) = routeLayers.partition(routePredicate)
        this.availableRouteLayers = availableRouteLayersValue
        this.unavailableRouteLayers = unavailableRouteLayersValue
        notifyPropertyChanged(226)
        notifyPropertyChanged(220)
    }

    private fun getFilteredRouteLayers(routeLayers: Collection<RouteLayer>): Collection<RouteLayer> {
        val queryText = queryText ?: return routeLayers
        // Splits on single whitespace characters and drops empty pieces, so "north   route" gives
        // ["north", "route"].
        val queryTextParts = queryText.split("\\s".toRegex()).filter { it.isNotEmpty() }
        // A layer passes if its title, or any one of its tags, contains every part
        // case-insensitively. For example, the title "Route North 5" matches "north route", but
        // separate tags "north" and "route" do not.
        return routeLayers.filter {
            textContainsSearchQuery(it.title, queryTextParts)
                    || tagsContainSearchQuery(it.metadata.tags, queryTextParts)
        }
    }

    private fun tagsContainSearchQuery(tags: Collection<String>, queryTextParts: List<String>) =
        tags.any { textContainsSearchQuery(it, queryTextParts) }

    private fun textContainsSearchQuery(text: String, queryTextParts: List<String>) =
        queryTextParts.all { text.contains(it, ignoreCase = true) }
}
