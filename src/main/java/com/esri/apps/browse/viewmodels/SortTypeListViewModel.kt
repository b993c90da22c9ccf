/*
 * Builds the list of sort choices, with one item view model per sort type, and marks the type the
 * sort manager currently uses as selected. The list is computed once at construction, so a later
 * change to the manager's current sort type only shows in a new instance. Every item reports
 * selection through the shared listener.
 */
package com.esri.apps.browse.viewmodels

import android.databinding.Bindable
import com.esri.apps.browse.R
import com.esri.apps.browse.models.service.datasource.BrowseItemSortManager
import com.esri.apps.mvvm.ViewModel

class SortTypeListViewModel @JvmOverloads constructor(
        private val itemSelectedListener: SortTypeListItemViewModel.ItemSelectedListener,
        private val browseItemSortManager: BrowseItemSortManager,
        private val sortTypeList: List<BrowseItemSortManager.Type> = listOf(
                BrowseItemSortManager.Type.RELEVANCE,
                BrowseItemSortManager.Type.TITLE,
                BrowseItemSortManager.Type.DATE)
) : ViewModel(R.layout.eaf_sort_type_list_view_model) {

    @get:Bindable
    val itemViewModels: List<ViewModel> = createSingleChoiceListItemViewModels()

    private fun createSingleChoiceListItemViewModels(): List<ViewModel> {
        // Items keep the order of sortTypeList, which defaults to relevance, title, date. If the
        // current type is not in the list, no item is selected.
        return sortTypeList.map { sortType ->
            val isSelected = sortType == browseItemSortManager.currentSortType
            SortTypeListItemViewModel(sortType, isSelected, itemSelectedListener)
        }
    }
}
