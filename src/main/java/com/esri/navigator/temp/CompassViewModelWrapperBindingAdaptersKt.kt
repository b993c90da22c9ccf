/*
 * Binding adapter that links the compass to the map's rotation events.
 */
@file:JvmName("CompassViewModelWrapperBindingAdaptersKt")

package com.esri.navigator.temp

import android.databinding.BindingAdapter
import android.widget.FrameLayout

@BindingAdapter("mapRotateEvent")
fun bindRotationDelegate(layout: FrameLayout, compassViewModelWrapper: CompassViewModelWrapper) {
    // Shares the map's mapRotatedEvent with the compass, so the compass receives map rotation
    // changes.
    compassViewModelWrapper.compassViewModel.rotateEvent =
        compassViewModelWrapper.mapViewModel.rotationChangedListener.mapRotatedEvent
}
