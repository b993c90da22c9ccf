/*
 * Declares analytics hooks for map interactions such as pins, search and popups.
 */
package com.esri.navigator.analytics

interface MapInteractionAnalytics {

    fun onDropPin()

    fun onSearch()

    fun onTriggerPopups()

    fun onUseCompassButton()

    fun onUseGpsTool()
}
