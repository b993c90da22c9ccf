/*
 * Accumulates toolbar menu item view models for the browse screen through chained add calls, then
 * hands the list out from build. The search and sort items raise events when invoked, and
 * listeners subscribe to them through the public Event properties. Search query text changes are
 * forwarded to whichever BrowseViewModel the supplier holds at that moment. The sort item opens a
 * dialog on an activity obtained from asyncActivityProvider and reports the chosen type and order
 * through the caller's delegate.
 */
package com.esri.apps.browse

import android.databinding.Observable
import android.support.v7.app.AlertDialog
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.models.service.datasource.BrowseItemSortManager
import com.esri.apps.browse.viewmodels.SortTypeListItemViewModel
import com.esri.apps.browse.viewmodels.SortTypeListViewModel
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.legacy.utils.UiUtils
import com.esri.apps.mvvmcomponents.MenuItemViewModel
import com.esri.apps.mvvmcomponents.SearchMenuItemViewModel
import com.esri.apps.mvvmcomponents.SearchViewModel
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils

/**
 * Builder for browse tool bar menu items view models.
 */
class BrowseToolbarMenuItemsBuilder(
        private val asyncActivityProvider: AsyncActivityProvider,
        private val resourceProvider: ResourceProvider,
        private val browseViewModelSupplier: BrowseViewModelSupplier
) {

    /**
     * Items are appended in call order, so the order of the add calls sets the menu order; build
     * returns this same list, not a copy.
     */
    private val menuItems = arrayListOf<MenuItemViewModel>()

    /**
     * Raised each time the search item is invoked and exposed to outside code only as a read-only
     * Event.
     */
    private val _onBrowseSearchInvokedEvent: RaisableEvent<Void> = RaisableEventImpl<Void>()
    val onBrowseSearchInvokedEvent: Event<Void>
        get() = _onBrowseSearchInvokedEvent

    private val _onBrowseSortInvokedEvent: RaisableEvent<Void> = RaisableEventImpl<Void>()
    val onBrowseSortInvokedEvent: Event<Void>
        get() = _onBrowseSortInvokedEvent

    fun addSearchMenuItem(visible: Boolean): BrowseToolbarMenuItemsBuilder  {
        val searchViewModel = SearchViewModel(R.layout.eaf_browse_search_view_model)
        searchViewModel.isCompact = true
        searchViewModel.queryHintText = resourceProvider.getString(R.string.eaf_search_map_hint)

        // The listener reads the supplier on each change, so a BrowseViewModel set after this call
        // still receives the query text.
        searchViewModel.addOnPropertyChangedCallback(getSearchPropertyChangeListener(searchViewModel, browseViewModelSupplier))

        menuItems.add(
                SearchMenuItemViewModel(R.menu.eaf_browse_search_tool_menu,
                                    R.id.eaf_browse_search_tool_menu_item,
                                    createSearchInvokedRunnable(),
                                    searchViewModel).also { it.visible = visible })

        return this
    }

    private fun createSearchInvokedRunnable() =
        Runnable {
            trackSearchToolUsage()
        }

    private fun trackSearchToolUsage() {
        // Raises the event with this builder as sender and no payload, so subscribers receive no
        // query details.
        _onBrowseSearchInvokedEvent.raise(this, null)
    }

    fun addWarningMenuItem(visible: Boolean): BrowseToolbarMenuItemsBuilder {
        menuItems.add(MenuItemViewModel(R.menu.eaf_browse_warning_menu,
                R.id.eaf_browse_warning_menu_item) {
            asyncActivityProvider.get { activity ->
                UiUtils.showNotImplemented(activity)
            }
        }.also { it.visible = visible })

        return this
    }

    /**
     * Invoking the item raises the sort event before showing the dialog; the delegate is called
     * only after the user picks a type.
     */
    fun addSortMeuItem(sortTypesList: List<BrowseItemSortManager.Type>,
                       browseItemSortManager: BrowseItemSortManager,
                       visible: Boolean,
                       updateSortDelegate: (BrowseItemSortManager.Type, BrowseItemSortManager.Order) -> Unit
    ): BrowseToolbarMenuItemsBuilder {
        menuItems.add(MenuItemViewModel(R.menu.eaf_browse_sort_menu,
                    R.id.eaf_browse_sort_menu_item) {
                            trackSortToolUsage()
                            showSelectSortDialog(sortTypesList, browseItemSortManager, updateSortDelegate)
                        }.also { it.visible = visible })

        return this
    }

    private fun trackSortToolUsage() {
        _onBrowseSortInvokedEvent.raise(this, null)
    }

    /**
     * The delegate runs directly on invocation, and no event is raised.
     */
    fun addAccountMeuItem(visible: Boolean, accountDelegate: () -> Unit): BrowseToolbarMenuItemsBuilder {
        menuItems.add(MenuItemViewModel(R.menu.eaf_account_menu,
                    R.id.eaf_account_menu_item) {
                        accountDelegate()
                    }.also { it.visible = visible })

        return this
    }

    fun build(): List<MenuItemViewModel> {
        return menuItems
    }

    private fun getSearchPropertyChangeListener(
            searchViewModel: SearchViewModel,
            browseViewModelSupplier: BrowseViewModelSupplier
    ): Observable.OnPropertyChangedCallback {
        return object : Observable.OnPropertyChangedCallback() {

            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Other property changes, such as the hint or compact flag, are ignored, and a
                // null browseViewModel drops the update.
                if (propertyId == BR.queryText)
                    browseViewModelSupplier.browseViewModel?.onQueryTextChange(searchViewModel.queryText)
            }
        }
    }

    /**
     * Runs only once asyncActivityProvider supplies an activity; the dialog content is a
     * SortTypeListViewModel view built through DataBindingUtils.
     */
    private fun showSelectSortDialog(
            sortTypesList: List<BrowseItemSortManager.Type>,
            browseItemSortManager: BrowseItemSortManager,
            updateSortDelegate: (BrowseItemSortManager.Type, BrowseItemSortManager.Order) -> Unit
    ) = asyncActivityProvider.get { activity ->
        val context = activity
        val dialog: AlertDialog = AlertDialog.Builder(context)
                .setTitle(R.string.eaf_sort_by_title).create()
        // The listener is given the dialog so it can dismiss it as soon as an item is selected.
        val itemSelectedListener = createSortItemSelectedListener(dialog, updateSortDelegate)

        dialog.setView(DataBindingUtils.createView(context, null,
                SortTypeListViewModel(itemSelectedListener, browseItemSortManager, sortTypesList)))

        dialog.show()
    }

    private fun createSortItemSelectedListener(dialog: AlertDialog,
                                               updateSortDelegate: (BrowseItemSortManager.Type, BrowseItemSortManager.Order) -> Unit
    ): SortTypeListItemViewModel.ItemSelectedListener {
        return object : SortTypeListItemViewModel.ItemSelectedListener {

            override fun onItemSelected(type: BrowseItemSortManager.Type) {
                dialog.dismiss()
                // DATE is the only type given DESCENDING order; for example, picking DATE calls
                // updateSortDelegate(DATE, DESCENDING), and any other type gets ASCENDING.
                val order = if (type == BrowseItemSortManager.Type.DATE) {
                    BrowseItemSortManager.Order.DESCENDING
                } else {
                    BrowseItemSortManager.Order.ASCENDING
                }
                updateSortDelegate(type, order)
            }
        }
    }
}
