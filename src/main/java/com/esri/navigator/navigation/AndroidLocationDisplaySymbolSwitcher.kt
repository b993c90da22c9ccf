/*
 * Swaps a LocationDisplay's default, heading and course symbols between one picture marker symbol
 * built from a drawable resource and the three symbols the display had when this switcher was
 * constructed. The navigation symbol is created on first use, loaded, cached and then reused on
 * later switches. Switching to it runs in a coroutine, so it takes effect after the call returns,
 * while restoring the originals happens at once on the caller's thread.
 */
package com.esri.navigator.navigation

import android.content.res.Resources
import com.esri.apps.androidcomponents.drawable.toBitmapDrawable
import com.esri.apps.asalquartz.await
import com.esri.apps.asalquartz.awaitLoad
import com.esri.arcgisruntime.mapping.view.LocationDisplay
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.Symbol
import com.esri.navigator.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AndroidLocationDisplaySymbolSwitcher(
    private val locationDisplay: LocationDisplay,
    private val resources: Resources
) : LocationDisplaySymbolSwitcher {

    private var navigationSymbol: Symbol? = null
    /**
     * Captured at construction, so a restore puts back what the display showed then, not what it
     * showed just before switching.
     */
    private val originalDefaultSymbol: Symbol = locationDisplay.defaultSymbol
    private val originalHeadingSymbol: Symbol = locationDisplay.headingSymbol
    private val originalCourseSymbol: Symbol = locationDisplay.courseSymbol

    override fun switchToNavigationSymbol() {
        GlobalScope.launch {
            // A local copy lets the null check smart-cast the mutable property.
            val lastFixSymbol = navigationSymbol
            if (lastFixSymbol != null) {
                locationDisplay.defaultSymbol = lastFixSymbol
                locationDisplay.headingSymbol = lastFixSymbol
                locationDisplay.courseSymbol = lastFixSymbol
            } else {
                val symbol = createNavigationSymbol()
                // The symbol is cached only after loading finishes, so if creation or loading
                // throws, the field stays null and the next switch tries again.
                symbol.awaitLoad()
                navigationSymbol = symbol
                locationDisplay.defaultSymbol = symbol
                locationDisplay.headingSymbol = symbol
                locationDisplay.courseSymbol = symbol
            }
        }
    }

    private suspend fun createNavigationSymbol(): PictureMarkerSymbol {
        val drawable = resources.getDrawable(R.drawable.navigation_location_display_symbol)
        // createAsync returns a future, and await suspends until the symbol exists.
        return PictureMarkerSymbol.createAsync(drawable.toBitmapDrawable()).await()
    }

    override fun switchToOriginalSymbol() {
        locationDisplay.defaultSymbol = originalDefaultSymbol
        locationDisplay.headingSymbol = originalHeadingSymbol
        locationDisplay.courseSymbol = originalCourseSymbol
    }
}
