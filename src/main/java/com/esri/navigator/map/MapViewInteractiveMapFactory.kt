/*
 * Returns a new MapViewInteractiveMap on each call, through a plain function type.
 */
package com.esri.navigator.map

import com.esri.apps.asalquartz.MapViewInteractiveMap

/**
 * Creates instances of [MapViewInteractiveMap].
 */
internal object MapViewInteractiveMapFactory : () -> MapViewInteractiveMap {
    override fun invoke() = MapViewInteractiveMap()
}
