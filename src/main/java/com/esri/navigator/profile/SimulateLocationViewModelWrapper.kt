/*
 * Holds the screen state for location simulation around a given map view model: a top toolbar with
 * a close button and a check item, plus a footer toolbar with a clear-all item. Clicks on these
 * become done, clear-all and close events for the owner to subscribe to. Both menu items start
 * disabled with light grey icons, and the stop count delivered by routeStopsChangedEvent enables
 * them and switches to the darker icons whenever it is above zero.
 */
package com.esri.navigator.profile

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.MenuItemViewModel
import com.esri.apps.mvvmcomponents.ToolbarViewModel
import com.esri.navigator.R

/**
 * This view model wraps the map view model and adds toolbar view models,
 * menu item view models and events.
 */
class SimulateLocationViewModelWrapper(val mapViewModel: ViewModel,
    private val resourceProvider: ResourceProvider,
    routeStopsChangedEvent: Event<Int>
) : ViewModel(R.layout.simulate_location_view_model_wrapper) {

  /**
   * Each event pair is assigned in init; the public side is the read-only view, so only this class
   * raises it.
   */
  private val _doneClickedEvent: RaisableEventImpl<Unit>
  val doneClickedEvent: Event<Unit>

  private val _clearAllClickedEvent: RaisableEventImpl<Unit>
  val clearAllClickedEvent: Event<Unit>

  private val _closeClickedEvent: RaisableEventImpl<Unit>
  val closeClickedEvent: Event<Unit>

  private val checkSimulateLocationMenuItem: MenuItemViewModel

  private val clearAllMenuItem: MenuItemViewModel

  val toolbarViewModel: ToolbarViewModel
  val footerToolbarViewModel: ToolbarViewModel

  init {
    // The subscription is made at construction, so every later stop-count change goes through
    // onRouteStopsChanged.
    routeStopsChangedEvent.subscribe { _, routeStopsCount ->
      onRouteStopsChanged(routeStopsCount)
    }

    _doneClickedEvent = RaisableEventImpl()
    doneClickedEvent = _doneClickedEvent.readOnlyEvent

    _clearAllClickedEvent = RaisableEventImpl()
    clearAllClickedEvent = _clearAllClickedEvent.readOnlyEvent

    _closeClickedEvent = RaisableEventImpl()
    closeClickedEvent = _closeClickedEvent.readOnlyEvent

    checkSimulateLocationMenuItem = MenuItemViewModel(R.menu.simulate_location_check_menu,
        R.id.simulate_location_check, Runnable { _doneClickedEvent.raise(this, Unit) }).apply {
      // Starts disabled with a light icon to match a count of zero, before any stop-change event
      // has arrived.
      enabled = false
      icon = resourceProvider.getDrawable(R.drawable.check_light_grey_24dp)
    }

    clearAllMenuItem = MenuItemViewModel(R.menu.clear_all_menu_item,
        R.id.clear_all, Runnable { _clearAllClickedEvent.raise(this, Unit) }).apply {
      enabled = false
      icon = resourceProvider.getDrawable(R.drawable.delete_light_grey_24dp)
    }

    toolbarViewModel = ToolbarViewModel(
        resourceProvider.getString(R.string.simulate_location_title),
        R.layout.primary_toolbar_view_model).apply {
      navigationIconId = R.drawable.close_grey_24dp
      // Inside apply, this is the ToolbarViewModel, so close events carry the toolbar as sender,
      // unlike the menu item events, which carry the wrapper.
      navigationRunnable = Runnable { _closeClickedEvent.raise(this, Unit) }
      menuItems.add(checkSimulateLocationMenuItem)
    }

    // Empty title: the footer bar exists only to hold the clear-all item.
    footerToolbarViewModel = ToolbarViewModel("", R.layout.primary_toolbar_view_model).apply {
      menuItems.add(clearAllMenuItem)
    }
  }

  private fun onRouteStopsChanged(stopsCount: Int) {
    // Example: a count of 3 enables both items with the darker icons; 0, or any negative count,
    // disables them and restores the light grey icons used at start.
    val isEnabled = stopsCount > 0
    checkSimulateLocationMenuItem.enabled = isEnabled
    clearAllMenuItem.enabled = isEnabled
    if (isEnabled) {
      checkSimulateLocationMenuItem.icon = resourceProvider.getDrawable(R.drawable.check_grey_24dp)
      clearAllMenuItem.icon = resourceProvider.getDrawable(R.drawable.delete_grey_24dp)
    } else {
      checkSimulateLocationMenuItem.icon = resourceProvider.getDrawable(R.drawable.check_light_grey_24dp)
      clearAllMenuItem.icon = resourceProvider.getDrawable(R.drawable.delete_light_grey_24dp)
    }
  }
}
