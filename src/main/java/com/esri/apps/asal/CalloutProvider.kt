/*
 * Gives access to a single Callout held by the implementing map.
 */
package com.esri.apps.asal

import com.esri.arcgisruntime.mapping.view.Callout

interface CalloutProvider {
    val callout: Callout
}
