package com.esri.navigator.navigation

/**
 *
 * Handles displaying the correct location display symbol in the
 * map view when navigation starts and stops.
 *
 */
interface LocationDisplaySymbolSwitcher {
    /**
     * Expected to be called when navigation starts and undone by the original-symbol call when it
     * stops.
     */
    fun switchToNavigationSymbol()
    fun switchToOriginalSymbol()
}
