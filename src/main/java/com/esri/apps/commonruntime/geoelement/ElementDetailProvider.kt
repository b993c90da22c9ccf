/*
 * Contract for turning a GeoElement into an optional detail string.
 */
package com.esri.apps.commonruntime.geoelement

import com.esri.arcgisruntime.mapping.GeoElement

interface ElementDetailProvider {

  fun detailForElement(element: GeoElement): String?
}
