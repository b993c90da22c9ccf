/*
 * Declares the analytics hook for toggling the optimize-route setting.
 */
package com.esri.navigator.analytics

interface SettingsAnalytics {

    fun onChangeOptimizeRouteSetting(isEnabled: Boolean)
}
