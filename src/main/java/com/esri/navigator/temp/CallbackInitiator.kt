package com.esri.navigator.temp

/**
 * Implementations return false when there is no callback to start.
 */
interface CallbackInitiator {

    /** Try to initiating a callback if there is one.
     *  @return Whether there is a callback to initiate.
     */
    fun initiate(): Boolean
}
