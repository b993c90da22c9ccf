/*
 * Builds a bindable list of travel-mode rows and tracks which group and type the user has chosen.
 * The list holds a divider, one row per distinct group offered by the route task, another divider,
 * a section header, then one row per type in the selected group. Picking a group rebuilds the type
 * rows and keeps any that still apply, makes sure a type is selected, and reports the resulting
 * mode through the callback. Picking a type only moves the selection and reports. Both handlers
 * edit the same `_itemViewModels` list that the bound property exposes.
 */
package com.esri.navigator.routing.travel

import android.databinding.Bindable

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidmapelementui.MapElementSectionHeaderViewModel
import com.esri.apps.asal.routing.RouteTask
import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.DividerViewModel
import com.esri.navigator.R

class TravelModesViewModel(
    private val resourceProvider: ResourceProvider,
    private val travelModeProvider: RouteTask?,
    private val currentMode: RouteTravelMode?,
    private val updateTravelMode: (mode: RouteTravelMode) -> Unit
) : ViewModel(R.layout.travel_modes_view_model) {

    /**
     * Declared `var` because `initTravelViewModels` replaces the whole list once, while the
     * selection handlers change it in place afterwards.
     */
    private var _itemViewModels = mutableListOf<ViewModel>()

    val itemViewModels: List<ViewModel>
        @Bindable get() = _itemViewModels

    /**
     * Group and type rows must exist before `useTravelModeType` can mark one selected. When
     * `currentMode` is set, this also fires `updateTravelMode` during construction. With no
     * current mode, there are no type rows and nothing is selected.
     */
    init {
        val selectedGroup = currentMode?.let { it.travelModeGroup }
        initTravelViewModels(selectedGroup)

        val selectedType = currentMode?.let { it.travelModeType }
        selectedType?.let {
            useTravelModeType(it)
        }

    }

    private fun List<ViewModel>.getSelectedTravelModeTypeViewModel() =
        filterIsInstance<TravelModeTypeViewModel>().firstOrNull { it.selected }

    private fun List<ViewModel>.getSelectedTravelModeGroupViewModel() =
        filterIsInstance<TravelModeGroupViewModel>().firstOrNull { it.selected }

    /**
     * Example: group A offers Fast and Short, and group B offers Fast and Walk. Switching from A
     * to B removes the Short row, keeps the Fast row along with its selection, and appends a new
     * Walk row.
     */
    private fun useTravelModeGroup(travelModeGroup: TravelModeGroup) {
        _itemViewModels.filterIsInstance<TravelModeGroupViewModel>().apply {
            forEach { it.selected = false }
            firstOrNull { it.travelModeGroup == travelModeGroup }?.selected = true
        }

        travelModeProvider?.run {
            val travelModeTypes = travelModes.mapNotNull {
                if (it.travelModeGroup == travelModeGroup) {
                    it.travelModeType
                } else {
                    null
                }
            }.distinct().toMutableList().also { types ->
                // Drop type rows that don't belong to the new group, then keep only types not shown yet
                _itemViewModels.removeAll { it is TravelModeTypeViewModel && !types.contains(it.travelModeType) }

                val currentViewModels =
                    itemViewModels.filterIsInstance<TravelModeTypeViewModel>().map { it.travelModeType }
                // Removes the types that already have rows, so only missing types get new rows and
                // existing rows keep their selection state.
                types.removeAll(currentViewModels)
            }


            val typeViewModels = travelModeTypes.map { TravelModeTypeViewModel(resourceProvider, it, this@TravelModesViewModel::useTravelModeType) }

            _itemViewModels.addAll(typeViewModels)

            verifyTypeSelection()
        }

        notifyPropertyChanged(50)
        currentSelectedTravelMode()?.let { updateTravelMode(it) }
    }

    /**
     * If no type row is selected, the first one is selected so a group change always reports a
     * mode. With no type rows, nothing changes.
     */
    private fun verifyTypeSelection(){
        _itemViewModels.filterIsInstance<TravelModeTypeViewModel>().also { types ->
            if(types.none { it.selected }){
                types.firstOrNull()?.selected = true
            }
        }
    }

    /**
     * A custom type carries its own mode. Any other type is looked up by the pair of selected type
     * and selected group. Returns null when no type is selected or there is no route task.
     */
    fun currentSelectedTravelMode(): RouteTravelMode? {
        val selectedType = itemViewModels.getSelectedTravelModeTypeViewModel()?.travelModeType ?: return null
        if (selectedType is TravelModeType.Custom) {
            return selectedType.mode
        }

        val validProvider = travelModeProvider ?: return null

        val selectedGroup = itemViewModels.getSelectedTravelModeGroupViewModel()?.travelModeGroup

        return validProvider.travelModes?.firstOrNull { it.travelModeType == selectedType && it.travelModeGroup == selectedGroup }

    }

    private fun initTravelViewModels(matchingGroup: TravelModeGroup?) {
        val itemViewModels = mutableListOf<ViewModel>()
        // Without a route task, `_itemViewModels` stays empty.
        val validTravelModeProvider = travelModeProvider ?: return
        itemViewModels.add(DividerViewModel())

        val groups = validTravelModeProvider.travelModes.map { it.travelModeGroup }.distinct()

        itemViewModels.addAll(groups.map {
            TravelModeGroupViewModel(
                resourceProvider,
                it,
                this::useTravelModeGroup
            )
        }.also {
            it.firstOrNull { vm ->
                vm.travelModeGroup == matchingGroup
            }?.selected = true
        })
        itemViewModels.add(DividerViewModel())
        itemViewModels.add(
            MapElementSectionHeaderViewModel(
                resourceProvider.getString(R.string.travel_mode_section_title),
                R.layout.travel_mode_section_header
            )
        )


        // Type rows are added only when the starting group is known.
        matchingGroup?.let { group ->
            val modeTypes = validTravelModeProvider.travelModes.filter { it.travelModeGroup == group }.map { it.travelModeType }.distinct()
            itemViewModels.addAll(modeTypes.map {
                TravelModeTypeViewModel(resourceProvider, it, this::useTravelModeType)
            }
            )
        }
        _itemViewModels = itemViewModels
    }


    /**
     * If no row matches the given type, every row ends up deselected. `currentSelectedTravelMode`
     * then returns null, so the callback is not invoked.
     */
    private fun useTravelModeType(travelModeType: TravelModeType) {
        itemViewModels.filterIsInstance<TravelModeTypeViewModel>().apply {
            forEach { it.selected = false }
            firstOrNull { it.travelModeType == travelModeType }?.selected = true
        }

        currentSelectedTravelMode()?.let{ updateTravelMode(it)}


    }
}
