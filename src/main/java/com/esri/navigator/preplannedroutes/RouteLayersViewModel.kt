package com.esri.navigator.preplannedroutes

import android.databinding.Bindable
import android.databinding.Observable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidmapelementui.MapElementSectionHeaderViewModel
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.DividerViewModel
import com.esri.apps.mvvmcomponents.databinding.addOnPropertyChangedCallback
import com.esri.apps.mvvmcomponents.results.NoResultsViewModel
import com.esri.navigator.R
import com.esri.navigator.map.search.InfoItemViewModel

/**
 * A view model for a set of route layers.
 *
 * @param resourceProvider the application's resource provider.
 * @param onChangeQueryText raised when query text changed.
 * @param routeLayerAvailabilityRepository repository of route layers
 */
class RouteLayersViewModel(
  private val resourceProvider: ResourceProvider,
  onChangeQueryText: Event<String?>,
  private val routeLayerAvailabilityRepository: RouteLayerAvailabilityRepository
) : ViewModel(R.layout.route_layers_view_model) {

  private val _onAvailableClickRouteLayer = RaisableEventImpl<RouteLayer>()
  val onAvailableClickRouteLayer = _onAvailableClickRouteLayer as Event<RouteLayer>

  private val _onUnAvailableClickRouteLayer = RaisableEventImpl<RouteLayer>()
  val onUnAvailableClickRouteLayer = _onUnAvailableClickRouteLayer as Event<RouteLayer>

  private val _availableItemViewModels = mutableListOf<ViewModel>()
  val availableItemViewModels = _availableItemViewModels as List<ViewModel>

  private val _unavailableItemViewModels = mutableListOf<ViewModel>()
  val unavailableItemViewModels = _unavailableItemViewModels as List<ViewModel>

  /**
   * Created on first access with the default texts for no query, until a query change replaces
   * them.
   */
  val noResultsViewModel: NoResultsViewModel by lazy {
    NoResultsViewModel().apply {
      updateNoResultsViewModel(this)
    }
  }

  private val _resultViewModels = mutableListOf<ViewModel>()

  @get:Bindable
  val resultViewModels = _resultViewModels as List<ViewModel>

  /**
   * One shared instance, added to the results only when both sections have items.
   */
  private val divider = DividerViewModel()

  /**
   * When the query changes, update the no results view model.
   */
  init {
    // Only the no results texts follow the query; the item lists are not filtered here.
    onChangeQueryText.subscribe { _: Any, query: String? ->
      updateNoResultsViewModel(noResultsViewModel, query)
    }

    // Binding ids of the repository's available (220) and unavailable (226) route layer lists.
    routeLayerAvailabilityRepository.addOnPropertyChangedCallback { _: Observable?, propertyId: Int ->
      if (propertyId == 220) {
        // Only the list whose binding id changed is rebuilt; the other section keeps its existing
        // item view models.
        updateAvailableItemViewModels()
      } else if (propertyId == 226) {
        updateUnavailableItemViewModels()
      }
    }

    updateAvailableItemViewModels()
    updateUnavailableItemViewModels()

    // Rebuilt once more after both lists are filled, so the constructor ends with a single
    // notification covering both sections; the two update calls above also rebuild it on their
    // own.
    updateExposedViewModels()
  }

  /**
   * Updates the given no results view model with a default message when no query text has
   * been given, and with the appropriate message when query text has been given.
   *
   * @param noResultsViewModel the no results view model to update.
   * @param searchQuery text used during last search.
   */
  private fun updateNoResultsViewModel(
    noResultsViewModel: NoResultsViewModel,
    searchQuery: String? = null
  ) {
    // A blank query such as "  " gets the same default texts as no query at all.
    if (searchQuery.isNullOrBlank()) {
      noResultsViewModel.title =
        resourceProvider.getString(R.string.route_layers_no_shared_routes_title)
      noResultsViewModel.message =
        resourceProvider.getString(R.string.route_layers_no_shared_routes_message)
    } else {
      noResultsViewModel.title =
        resourceProvider.getString(R.string.search_routes_no_results_title)
      noResultsViewModel.message =
        resourceProvider.getString(
          R.string.search_routes_no_results_message_format_with_markup,
          searchQuery
        )
    }
  }

  /**
   * Updates the result item view models for available route layers.
   */
  private fun updateAvailableItemViewModels() {
    // Cleared and refilled in place, so the read-only view exposed as availableItemViewModels sees
    // the new contents without being reassigned.
    _availableItemViewModels.clear()
    // Sorted by upper-cased title so ordering ignores case, e.g. "alpha" comes before "Beta". The
    // sort is stable, so equal titles keep the repository's order.
    routeLayerAvailabilityRepository.availableRouteLayers.sortedBy { it.title.toUpperCase() }
      .forEach { routeLayer ->
        _availableItemViewModels.add(createItemViewModel(routeLayer, isEnabled = true))
      }
    // The combined list copies these items, so it must be rebuilt after every change to either
    // section.
    updateExposedViewModels()
  }

  /**
   * Updates the result item view models for unavailable route layers.
   */
  private fun updateUnavailableItemViewModels() {
    _unavailableItemViewModels.clear()
    routeLayerAvailabilityRepository.unavailableRouteLayers.sortedBy { it.title.toUpperCase() }
      .forEach { routeLayer ->
        _unavailableItemViewModels.add(createItemViewModel(routeLayer, isEnabled = false))
      }
    updateExposedViewModels()
  }

  /**
   * Creates and returns an item view model for the given route layer.
   *
   * @param routeLayer the route layer to create the item view model for.
   */
  private fun createItemViewModel(
    routeLayer: RouteLayer,
    isEnabled: Boolean
  ): ViewModel =
    InfoItemViewModel(
      title = routeLayer.title,
      action = {
        if (isEnabled) {
          // Captured per item: isEnabled decides which event fires, so available and unavailable
          // clicks reach different subscribers.
          _onAvailableClickRouteLayer.raise(this, routeLayer)
        } else {
          _onUnAvailableClickRouteLayer.raise(this, routeLayer)
        }
      },
      iconDrawableResId = R.drawable.route_layer_icon,
      isEnabled = isEnabled,
      meta = routeLayer.itemId
    )

  /**
   * Rebuilds the exposed list of view models: the available section, a divider when both
   * sections are present, and the unavailable section.
   */
  private fun updateExposedViewModels() {
    // Cleared and rebuilt from scratch each time, so headers and the divider never pile up across
    // updates. Both sections empty leaves this list empty.
    _resultViewModels.clear()
    if (availableItemViewModels.isNotEmpty()) {
      addAvailableItemViewModels()
    }

    // The divider goes in only between two non-empty sections, never at the start or end.
    if (availableItemViewModels.isNotEmpty() && unavailableItemViewModels.isNotEmpty()) {
      addDivider()
    }

    if (unavailableItemViewModels.isNotEmpty()) {
      addUnavailableItemViewModels()
    }
    // Binding id of resultViewModels.
    notifyPropertyChanged(192)
  }

  /**
   * Adds items for available route layers
   */
  private fun addAvailableItemViewModels() {
    _resultViewModels.add(MapElementSectionHeaderViewModel(getAvailableRouteLayersHeaderTitle()))
    _resultViewModels.addAll(availableItemViewModels)
  }

  /**
   * Computes header title for available route layers
   */
  private fun getAvailableRouteLayersHeaderTitle(): String {
    val availableCount = availableItemViewModels.size
    // A count is shown only for more than one item. A section with exactly one item gets the plain
    // title, and an empty section gets no header at all.
    return if (availableCount > 1) {
      resourceProvider.getString(
        R.string.route_layers_available_section_title_with_count_format,
        availableCount
      )
    } else {
      resourceProvider.getString(R.string.route_layers_available_section_title)
    }
  }

  /**
   * Adds a divider.
   */
  private fun addDivider() {
    // The same divider instance is reused on every rebuild.
    _resultViewModels.add(divider)
  }

  /**
   * Adds section for unavailable route layers
   */
  private fun addUnavailableItemViewModels() {
    _resultViewModels.add(MapElementSectionHeaderViewModel(getUnavailableRouteLayersHeaderTitle()))
    _resultViewModels.addAll(unavailableItemViewModels)
  }

  /**
   * Computes header title for unavailable route layers
   */
  private fun getUnavailableRouteLayersHeaderTitle(): String {
    val unavailableCount = unavailableItemViewModels.size
    return if (unavailableCount > 1) {
      resourceProvider.getString(
        R.string.route_layers_unavailable_section_title_with_count_format,
        unavailableCount
      )
    } else {
      resourceProvider.getString(R.string.route_layers_unavailable_section_title)
    }
  }
}
