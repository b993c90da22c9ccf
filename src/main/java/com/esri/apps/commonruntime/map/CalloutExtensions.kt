/*
 * Wraps the callout's geo element as a property; setting passes null alongside.
 */
package com.esri.apps.commonruntime.map

import com.esri.arcgisruntime.mapping.GeoElement
import com.esri.arcgisruntime.mapping.view.Callout

var Callout.element: GeoElement
    get() = geoElement
    set(value) {
        setGeoElement(value, null)
    }
