package com.esri.apps.commoncomponents

/**
 * Listens to Activation or deactivation of an object.
 */
interface ActivateListener {

    /**
     * Called to when the object is Activated.
     */
    fun onActivated()

    /**
     * Called to when the object is Deactivated.
     */
    fun onDeactivated()
}
