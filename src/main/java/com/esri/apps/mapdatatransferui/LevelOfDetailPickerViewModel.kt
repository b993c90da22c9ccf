/*
 * Drives a single-choice list of map detail levels. Each Lod becomes a checkable row, the first
 * row is labelled as the default, and the row equal to the initial Lod starts checked. Each row's
 * checked-property callback leads into onCheckedChanged, which unchecks the other rows, refreshes
 * the selection binding and raises the chosen Lod. The toolbar's close icon raises the cancel
 * event instead.
 */
package com.esri.apps.mapdatatransferui

import android.databinding.Bindable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.ToolbarViewModel
import com.esri.apps.mvvmcomponents.databinding.addOnPropertyChangedCallback

internal class LevelOfDetailPickerViewModel(
        private val resourceProvider: ResourceProvider,
        levelsOfDetail: List<Lod>,
        initialSelectedLevelOfDetail: Lod
) : ViewModel(R.layout.level_of_detail_picker_view_model) {

    private val _onCanceledEvent = RaisableEventImpl<Unit>()
    val onCanceledEvent: Event<Unit> = _onCanceledEvent.readOnlyEvent

    private val _onLevelOfDetailSelectedEvent = RaisableEventImpl<Lod>()
    val onLevelOfDetailSelectedEvent: Event<Lod> = _onLevelOfDetailSelectedEvent.readOnlyEvent

    val toolbarViewModel: ToolbarViewModel
    val levelOfDetailViewModels: List<LevelOfDetailViewModel>

    @Bindable
    fun getSelectedLevelOfDetail(): LevelOfDetailViewModel? {
        // Computed on each call rather than stored: the first checked row, or null when none is
        // checked, such as when the initial Lod matched no row.
        return levelOfDetailViewModels.firstOrNull { it.isChecked }
    }

    init {
        toolbarViewModel = createToolbarViewModel(resourceProvider)
        levelOfDetailViewModels = createLevelOfDetailViewModels(levelsOfDetail)
        levelOfDetailViewModels.firstOrNull()?.isDefault = true
        // Matching uses Lod equality, which compares scale to three decimals, so Lod(1250.0004)
        // selects the row for scale 1250.0. The row callbacks are already attached at this point.
        levelOfDetailViewModels.firstOrNull { it.levelOfDetail == initialSelectedLevelOfDetail }?.isChecked = true
    }

    private fun createToolbarViewModel(resourceProvider: ResourceProvider): ToolbarViewModel {
        return ToolbarViewModel(resourceProvider.getString(R.string.level_of_detail_picker_title)).apply {
            navigationIconId = R.drawable.close_white_24dp
            // Inside apply, this is the ToolbarViewModel, so the cancel event's sender is the
            // toolbar, not the picker.
            navigationRunnable = Runnable { _onCanceledEvent.raise(this, Unit) }
        }
    }

    private fun createLevelOfDetailViewModels(levelsOfDetail: List<Lod>): List<LevelOfDetailViewModel> {
        return levelsOfDetail.map {
            LevelOfDetailViewModel(resourceProvider, it).apply {
                addOnPropertyChangedCallback { observable, propertyId ->
                    when (propertyId) {
                        BR.checked -> onCheckedChanged(observable as LevelOfDetailViewModel)
                    }
                }
            }
        }
    }

    private fun onCheckedChanged(levelOfDetailViewModel: LevelOfDetailViewModel) {
        if (!levelOfDetailViewModel.isChecked) {
            // Ignore unchecks; only a newly checked row changes the selection.
            return
        }

        for (viewModel in levelOfDetailViewModels) {
            if (viewModel != levelOfDetailViewModel) {
                // Uncheck the others, because this new checked item has won the radio-button-like group.
                viewModel.isChecked = false
            }
        }

        // Makes bindings re-read getSelectedLevelOfDetail, which only reflects the new row once
        // the others are unchecked above.
        notifyPropertyChanged(BR.selectedLevelOfDetail)

        // Raised last, so listeners see a single checked row; here this is the picker itself.
        _onLevelOfDetailSelectedEvent.raise(this, levelOfDetailViewModel.levelOfDetail)
    }
}
