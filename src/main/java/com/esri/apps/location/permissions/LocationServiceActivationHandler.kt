/*
 * Checks whether location services are on and prompts to enable them.
 */
package com.esri.apps.location.permissions

interface LocationServiceActivationHandler {

    fun isLocationServiceEnabled(): Boolean

    fun showEnableLocationServiceDialog(onCompleted: ((Boolean) -> Unit)? = null)
}
