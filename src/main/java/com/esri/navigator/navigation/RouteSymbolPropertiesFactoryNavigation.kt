/*
 * Supplies the route symbol properties used in navigation mode by extending the non-navigation
 * factory and replacing the route line symbol, the maneuver highlight line symbol and the arrow
 * size. create() hands out one lazily built instance, so every caller shares the same properties
 * object. Inside it, each line symbol is built once, on first request. Colors come from the
 * resource provider. The visited-route-start drawable is handed to the base implementation.
 */
package com.esri.navigator.navigation

import android.graphics.drawable.BitmapDrawable

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.esri.arcgisruntime.symbology.Symbol
import com.esri.navigator.R
import com.esri.navigator.dependencies.factories.RouteSymbolPropertiesFactoryNonNavigation
import com.esri.navigator.routing.RouteSymbolProperties

class RouteSymbolPropertiesFactoryNavigation(private val resourceProvider: ResourceProvider,
                                             private val getNumberedBitmapDrawable: (number: Int, showFlag: Boolean) -> BitmapDrawable)
    : RouteSymbolPropertiesFactoryNonNavigation(resourceProvider, getNumberedBitmapDrawable) {

    /**
     * Built on the first create() call; every later call returns this same instance.
     */
    private val routeSymbolProperties: RouteSymbolProperties by lazy {
        RouteSymbolPropertiesImpl(resourceProvider, getNumberedBitmapDrawable)
    }

    override fun create(): RouteSymbolProperties {
        return routeSymbolProperties
    }

    /**
     * Passes R.drawable.visited_route_start to the base implementation as its third argument.
     */
    private class RouteSymbolPropertiesImpl(private val resourceProvider: ResourceProvider,
                                            getNumberedBitmapDrawable: (number: Int, showFlag: Boolean) -> BitmapDrawable)
        : RouteSymbolPropertiesFactoryNonNavigation.RouteSymbolPropertiesImpl(
            resourceProvider,
            getNumberedBitmapDrawable,
            R.drawable.visited_route_start) {

            /**
             * Read eagerly at construction, unlike the line symbols, which wait until first use.
             */
            private val highlightColor: Int =
                resourceProvider.getColor(R.color.route_maneuver_highlight_color)

            /**
             * Solid line, 14 wide, in the route line color from resources.
             */
            private val routeLineSymbol: Symbol by lazy {
                SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, resourceProvider.getColor(R.color.route_line_color), 14f)
            }

            private val maneuverHighlightLineSymbol: Symbol by lazy {
                SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, highlightColor, 14f)
            }

            /**
             * Overrides the base arrow size with 25.
             */
            override val maneuverHighlightArrowSymbolSize: Float = 25f

            override fun createRouteLineSymbol(): Symbol {
                return routeLineSymbol
            }

            override fun createManeuverHighlightLineSymbol(): Symbol {
                return maneuverHighlightLineSymbol
            }
    }
}
