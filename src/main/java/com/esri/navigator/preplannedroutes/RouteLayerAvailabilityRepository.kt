/*
 * Observable data-binding source that exposes route layers as bindable available and unavailable
 * collections.
 */
package com.esri.navigator.preplannedroutes

import android.databinding.Bindable
import android.databinding.Observable

interface RouteLayerAvailabilityRepository: Observable {
    @get:Bindable
    val availableRouteLayers: Collection<RouteLayer>
    @get:Bindable
    val unavailableRouteLayers: Collection<RouteLayer>

}
