/*
 * Toolbar view model for browsing that keeps a search flag in step with the search menu item and
 * adjusts the other menu items around it. The search, account and sort items are looked up in
 * menuItems on each read, so each may be null. Expanding or collapsing the search item feeds
 * searchActive through onMenuItemPropertyChanged. Setting searchActive expands or collapses that
 * item and reruns updateState. Activation reapplies that state, and deactivation resets the status
 * bar color and drops search focus.
 */
package com.esri.apps.browse.viewmodels

import android.databinding.Bindable
import android.databinding.Observable
import android.support.v4.content.ContextCompat

import com.esri.apps.androidcomponents.activity.setStatusBarColorFromColorRes
import com.esri.apps.browse.BR
import com.esri.apps.browse.R
import com.esri.apps.commoncomponents.ActivateListener
import com.esri.apps.legacy.EsriAppContextProvider
import com.esri.apps.legacy.utils.DrawableUtils
import com.esri.apps.mvvmcomponents.MenuItemViewModel
import com.esri.apps.mvvmcomponents.SearchMenuItemViewModel
import com.esri.apps.mvvmcomponents.ToolbarViewModel

class BrowseToolbarViewModel(title: String?) : ToolbarViewModel(title, R.layout.eaf_browse_toolbar_view_model), ActivateListener {

    /**
     * The first search item in menuItems wins, and items added later are picked up on the next
     * read.
     */
    private val searchMenuItem: SearchMenuItemViewModel?
        get() = menuItems.filterIsInstance<SearchMenuItemViewModel>().firstOrNull()

    private val accountMenuItem: MenuItemViewModel?
        get() = menuItems.firstOrNull { it.itemId == R.id.eaf_account_menu_item }

    private val sortMenuItem: MenuItemViewModel?
        get() = menuItems.firstOrNull { it.itemId == R.id.eaf_browse_sort_menu_item }

    @Bindable
    var searchActive: Boolean = false
        set(value) {
            val oldValue = field
            field = value
            // The menu sync and updateState run only when notifyPropertyChanged returns true.
            if (notifyPropertyChanged(oldValue, value, BR.searchActive)) {
                searchMenuItem?.isExpanded = searchActive
                updateState()
            }
        }
    @Bindable
    var showProgressBar: Boolean = false
        set(value) {
            val oldValue = field
            field = value
            notifyPropertyChanged(oldValue, value, BR.showProgressBar)
        }

    override fun onActivated() {
        updateState()
    }

    override fun onDeactivated() {
        resetState()
    }

    fun resetSearch() {
        searchActive = false
        // Collapsing search does not empty the query text, so it is cleared as a separate step.
        clearSearchQuery()
    }

    fun clearSearchQuery() {
        searchMenuItem?.actionViewModel?.queryText = ""
    }

    override fun onMenuItemPropertyChanged(sender: Observable?, propertyNameId: Int) {
        super.onMenuItemPropertyChanged(sender, propertyNameId)
        // Only the expanded property of a search item is mirrored; every other change goes only to
        // the superclass handler.
        if (sender is SearchMenuItemViewModel && propertyNameId == BR.expanded) {
            searchActive = sender.isExpanded
        }
    }

    private fun updateState() {
        // The account item is hidden while searching and shown again when search ends.
        accountMenuItem?.visible = !searchActive
        // The sort icon is re-tinted on every state update, which happens on activation or on a
        // searchActive change.
        sortMenuItem?.icon = DrawableUtils.tintWrapped(ContextCompat.getDrawable(EsriAppContextProvider.getContext(), R.drawable.eaf_sort_white_24dp), ContextCompat.getColor(EsriAppContextProvider.getContext(), R.color.eaf_black_87))
        if (searchActive) {
            // Focus is only ever granted here; it is removed in resetState on deactivation.
            searchMenuItem?.actionViewModel?.isFocused = true
        }
    }

    private fun resetState() {
        EsriAppContextProvider.getActivity().setStatusBarColorFromColorRes(R.color.eaf_primary_dark)
        searchMenuItem?.actionViewModel?.isFocused = false
    }
}
