/*
 * Wraps a compass view model for a map and forwards the rotations the compass requests to the map
 * view model.
 */
package com.esri.navigator.temp

import android.databinding.Bindable

import com.esri.apps.mapping.CompassViewModel
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.navigator.R

class CompassViewModelWrapper(val mapViewModel: MapViewModel) :
        ViewModel(R.layout.compass_view_model_wrapper) {

    // data binding field id
    @get:Bindable
    var compassViewModel: CompassViewModel by bindable(197, CompassViewModel())

    init {
        // updateMapRotation is nullable, so a rotation request is dropped while it is unset.
        compassViewModel.setMapRotation = { mapRotation ->
            mapViewModel.updateMapRotation?.invoke(mapRotation)
        }
    }
}
