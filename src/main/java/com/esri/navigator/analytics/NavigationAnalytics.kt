/*
 * Declares the analytics hook reported when navigation is paused.
 */
package com.esri.navigator.analytics

interface NavigationAnalytics {

    fun onPauseNavigation()
}
