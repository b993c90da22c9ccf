/*
 * Supplies the map symbols and drawing order for a route shown outside navigation. The factory
 * lazily builds one RouteSymbolPropertiesImpl and returns that same instance from every create()
 * call, so any symbol cached inside it is shared by all callers. Colors are read from the
 * ResourceProvider when the impl is constructed, while most symbols are built lazily on first
 * request. Start and end markers turn a drawable into a picture marker by suspending on its async
 * creation, and fall back to a plain circle marker when no drawable is available.
 */
package com.esri.navigator.dependencies.factories

import android.graphics.drawable.BitmapDrawable

import androidx.annotation.DrawableRes

import com.esri.apps.androidcomponents.drawable.toBitmapDrawable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.legacyconcurrency.await
import com.esri.arcgisruntime.symbology.LineSymbol
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.SimpleFillSymbol
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol
import com.esri.arcgisruntime.symbology.Symbol
import com.esri.navigator.R
import com.esri.navigator.routing.RouteSymbolProperties

/** Creates the [RouteSymbolProperties] used in non-navigation scenarios. */
open class RouteSymbolPropertiesFactoryNonNavigation constructor(
    private val resourceProvider: ResourceProvider,
    private val getNumberedBitmapDrawable: (stopNumber: Int, visited: Boolean) -> BitmapDrawable
) : RouteSymbolPropertiesFactory {

    /**
     * Built on the first create() call, then reused for every later call.
     */
    private val routeSymbolProperties: RouteSymbolProperties by lazy {
        RouteSymbolPropertiesImpl(
            resourceProvider, getNumberedBitmapDrawable, R.drawable.route_start
        )
    }

    override fun create(): RouteSymbolProperties {
        return routeSymbolProperties
    }

    /**
     * startSymbolDrawableRes picks the picture used for the start marker; the factory passes
     * route_start.
     */
    open class RouteSymbolPropertiesImpl(
        private val resourceProvider: ResourceProvider,
        private val getNumberedBitmapDrawable: (stopNumber: Int, visited: Boolean) -> BitmapDrawable,
        @DrawableRes private val startSymbolDrawableRes: Int
    ) : RouteSymbolProperties {

        override val routeLineZIndex = 0

        override val routeStartZIndex = 2

        override val routeStopZIndex = 3

        override val maneuverHighlightZIndex = 1

        /**
         * Read once, at construction. It colors both the arrow and the highlight line symbol, so
         * the two always match.
         */
        private val highlightColor = resourceProvider.getColor(R.color.route_maneuver_highlight_color)

        override val maneuverHighlightArrowSymbolColor = highlightColor

        override val maneuverHighlightArrowSymbolSize = 21f

        private val routeLineSymbol: Symbol by lazy {
            SimpleLineSymbol(
                SimpleLineSymbol.Style.SOLID,
                resourceProvider.getColor(R.color.route_line_color),
                8f
            )
        }

        private val maneuverHighlightLineSymbol: Symbol by lazy {
            SimpleLineSymbol(
                SimpleLineSymbol.Style.SOLID, highlightColor, 8f
            )
        }

        private val barrierPointColor = resourceProvider.getColor(R.color.route_barrier_point_color)

        private val barrierPointSymbol: Symbol by lazy {
            SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, barrierPointColor, 20f)
        }

        private val barrierLineColor = resourceProvider.getColor(R.color.route_barrier_line_color)

        private val barrierLineSymbol: LineSymbol by lazy {
            SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, barrierLineColor, 4f)
        }

        private val barrierFillColor = resourceProvider.getColor(R.color.route_barrier_fill_color)

        /**
         * Uses barrierLineSymbol as its outline, so the fill and the barrier lines share one line
         * symbol instance.
         */
        private val barrierFillSymbol: Symbol by lazy {
            SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, barrierFillColor, barrierLineSymbol)
        }

        /**
         * Start marker cache. It stays null until a drawable loads successfully.
         */
        private var routeStartSymbol: Symbol? = null
        private var routeEndSymbol: Symbol? = null

        override fun createRouteLineSymbol(): Symbol {
            return routeLineSymbol
        }

        /**
         * Returns the cached symbol if there is one; otherwise it tries to load the picture and
         * caches the result. If loading yields null, the backup circle is returned but not cached,
         * so the next call tries loading again.
         */
        override suspend fun createRouteStartSymbol(): Symbol {
            return routeStartSymbol ?: loadRouteStartSymbol().also { routeStartSymbol = it }
            ?: createBackupRouteStartSymbol()
        }

        /**
         * Yields null when the drawable is missing or cannot be converted. Otherwise it suspends
         * until the picture marker finishes its async creation, then sets the marker to 0.9
         * opacity.
         */
        private suspend fun loadRouteStartSymbol(): Symbol? {
            return resourceProvider.getDrawable(startSymbolDrawableRes)?.toBitmapDrawable(
                resourceProvider.resources
            )?.let { PictureMarkerSymbol.createAsync(it) }?.await()?.also { it.opacity = 0.9f }
        }

        /**
         * Fallback start marker: a 24-point circle with a 2-point solid outline, colored from the
         * start-symbol color resources.
         */
        private fun createBackupRouteStartSymbol(): Symbol {
            val fillColor = resourceProvider.getColor(R.color.route_start_symbol_fill_color)
            val strokeColor = resourceProvider.getColor(R.color.route_start_symbol_stroke_color)
            val strokeWidth = 2f
            val size = 24f
            return SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, fillColor, size).also {
                it.outline = SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, strokeColor, strokeWidth)
            }
        }

        /**
         * Builds a new picture marker on each call from the drawable the injected function returns
         * for this stop number and visited state. Nothing is cached, so each stop gets its own
         * symbol.
         */
        override suspend fun createRouteStopSymbol(stopNumber: Int, visited: Boolean): Symbol {
            return getNumberedBitmapDrawable(stopNumber, visited).let {
                PictureMarkerSymbol.createAsync(it)
            }.await().also { it.opacity = 0.9f }
        }

        override suspend fun createRouteEndSymbol(): Symbol {
            // Uses the backup circle when the final-stop drawable cannot be turned into a picture
            // marker.
            return routeEndSymbol ?: loadRouteEndSymbol() ?: createBackupRouteEndSymbol()
        }

        private suspend fun loadRouteEndSymbol(): Symbol? {
            return resourceProvider.getDrawable(R.drawable.route_final_stop)?.toBitmapDrawable(
                resourceProvider.resources
            )?.let { PictureMarkerSymbol.createAsync(it) }?.await()?.also { it.opacity = 0.9f }
        }

        /**
         * Same shape as the start backup, a 24-point circle with a 2-point outline, but colored
         * from the final-stop color resources.
         */
        private fun createBackupRouteEndSymbol(): Symbol {
            val fillColor = resourceProvider.getColor(R.color.route_final_stop_symbol_fill_color)
            val strokeColor =
                resourceProvider.getColor(R.color.route_final_stop_symbol_stroke_color)
            val strokeWidth = 2f
            val size = 24f
            return SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, fillColor, size).also {
                it.outline = SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, strokeColor, strokeWidth)
            }
        }

        override fun createManeuverHighlightLineSymbol(): Symbol {
            return maneuverHighlightLineSymbol
        }

        /**
         * Returns the same lazily built instance on every call; no suspension happens here.
         */
        override suspend fun createBarrierPointSymbol(): Symbol {
            return barrierPointSymbol
        }

        override suspend fun createBarrierLineSymbol(): Symbol {
            return barrierLineSymbol
        }

        override suspend fun createBarrierFillSymbol(): Symbol {
            return barrierFillSymbol
        }
    }
}
