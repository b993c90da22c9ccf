/*
 * Draws a computed route on two map graphics overlays. The route line goes into one overlay, and
 * the stop markers and barrier shapes go into the other. renderRoute replaces both. Stops and
 * barriers are built in a background coroutine and added one at a time. Each new stop render
 * cancels the previous job and clears the overlay under the instance lock, so graphics from an
 * older route never mix with the current one. Each geometry is converted with toQuartzType and
 * cast to a runtime Geometry, and that cast throws if the converted value is not one.
 */
package com.esri.navigator.routing

import com.esri.apps.asal.routing.RouteResult
import com.esri.apps.asal.routing.RouteStop
import com.esri.apps.asalquartz.toQuartzType
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.Symbol
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Suppress("CanBeParameter")
class RouteGraphicsRenderer(
    private val routeGraphicsOverlay: GraphicsOverlay,
    private val stopGraphicsOverlay: GraphicsOverlay,
    private val routeSymbolProperties: RouteSymbolProperties
) {

    /**
     * Handle to the coroutine still adding stop and barrier graphics, or null before the first
     * render; it is only read and replaced while holding the instance lock.
     */
    private var stopGraphicsJob: Job? = null

    /**
     * Empties only the route line overlay; stop and barrier graphics stay until the next
     * renderRouteStopGraphics call.
     */
    fun clearRouteGraphics() {
        routeGraphicsOverlay.graphics.clear()
    }

    fun renderRoute(routeResult: RouteResult) {
        renderRouteLineGraphic(routeResult)
        renderRouteStopGraphics(routeResult)
    }

    /**
     * Clearing first keeps at most one route line graphic in the overlay after each call.
     */
    fun renderRouteLineGraphic(routeResult: RouteResult) {
        routeGraphicsOverlay.graphics.clear()

        routeGraphicsOverlay.graphics.add(getRouteLineGraphic(routeResult))
    }

    /**
     * Cancel, clear and launch run under the same lock that guards every add, so an old job cannot
     * insert a graphic after the clear; it either added before the clear or sees isActive false
     * afterwards.
     */
    fun renderRouteStopGraphics(routeResult: RouteResult) = synchronized(this) {
        stopGraphicsJob?.cancel()
        stopGraphicsOverlay.graphics.clear()

        // The job runs in GlobalScope, so it is tied to no lifecycle and ends only on completion
        // or on the cancel made by the next render. All stops are added before any barrier.
        stopGraphicsJob = GlobalScope.launch {
            getRouteStopGraphics(routeResult).forEach { stop ->
                synchronized(this@RouteGraphicsRenderer) { if (isActive) stopGraphicsOverlay.graphics.add(stop) }
            }
            getBarrierGraphics(routeResult).forEach { barrier ->
                synchronized(this@RouteGraphicsRenderer) { if (isActive) stopGraphicsOverlay.graphics.add(barrier) }
            }
        }
    }

    /**
     * Builds the single route line graphic and gives it the route line z-index so its draw order
     * against stop graphics is set by the symbol properties.
     */
    private fun getRouteLineGraphic(routeResult: RouteResult): Graphic {
        val routeLineGraphic = Graphic(
            routeResult.routeGeometry.toQuartzType() as com.esri.arcgisruntime.geometry.Geometry,
            routeSymbolProperties.createRouteLineSymbol()
        )
        routeLineGraphic.zIndex = routeSymbolProperties.routeLineZIndex

        return routeLineGraphic
    }

    /**
     * Picks a symbol by position. With one stop, index 0 is also lastIndex, and the 0 branch wins,
     * so it gets the start symbol. With two stops, the stop at index 1 gets the end symbol. With
     * three stops, the stop at index 2 is lastIndex but gets numbered symbol 2.
     */
    private suspend fun getRouteStopGraphics(routeResult: RouteResult): List<Graphic> {
        val routeStopGraphics = mutableListOf<Graphic>()

        coroutineScope {
            val routeStops = routeResult.routeStops
            // Render route stop graphics

            routeStops.forEachIndexed { index, routeStop ->
                when (index) {
                    0 -> {
                        routeStopGraphics.add(getFirstRouteStopGraphic(routeStop))
                    }
                    routeStops.lastIndex -> {
                        routeStopGraphics.add(getLastRouteStopGraphic(index, routeStop))
                    }
                    else -> {
                        routeStopGraphics.add(getNumberedRouteStopGraphic(index, routeStop))
                    }
                }
            }
        }

        return routeStopGraphics.toList()
    }

    /**
     * The combined list holds polygons, then lines, then points; this is the order in which the
     * job adds them.
     */
    private suspend fun getBarrierGraphics(routeResult: RouteResult): List<Graphic> {
        val barrierGraphics = mutableListOf<Graphic>()
        barrierGraphics.addAll(getBarrierPolygonGraphics(routeResult))
        barrierGraphics.addAll(getBarrierLineGraphics(routeResult))
        barrierGraphics.addAll(getBarrierPointGraphics(routeResult))

        return barrierGraphics.toList()
    }

    private suspend fun getBarrierPointGraphics(routeResult: RouteResult): List<Graphic> {
        val barrierPointGraphics = mutableListOf<Graphic>()
        // One child coroutine runs per barrier, and coroutineScope returns only after all of them
        // finish. The list is built in completion order, not input order. It is locked because
        // children may run on several threads.
        coroutineScope {
            // Render point barriers
            val routePointBarriers = routeResult.barrierPoints

            routePointBarriers.forEach { barrierPoint ->
                launch {
                    val barrierPointGeometry =
                        barrierPoint.toQuartzType() as com.esri.arcgisruntime.geometry.Geometry
                    val barrierPointGraphic = Graphic(barrierPointGeometry,
                        routeSymbolProperties.createBarrierPointSymbol())
                    // The list itself is the lock, so these adds never contend with the
                    // renderer-wide lock.
                    synchronized(barrierPointGraphics) { barrierPointGraphics.add(barrierPointGraphic) }
                }
            }
        }
        return barrierPointGraphics.toList()
    }

    private suspend fun getBarrierLineGraphics(routeResult: RouteResult): List<Graphic> {
        val barrierLineGraphics = mutableListOf<Graphic>()
        coroutineScope {
            // Render line barriers
            val routeLineBarriers = routeResult.barrierPolylines

            routeLineBarriers.forEach { barrierLine ->
                launch {
                    val barrierLineGeometry =
                        barrierLine.toQuartzType() as com.esri.arcgisruntime.geometry.Geometry
                    val barrierLineGraphic = Graphic(barrierLineGeometry,
                        routeSymbolProperties.createBarrierLineSymbol())
                    synchronized(barrierLineGraphics) { barrierLineGraphics.add(barrierLineGraphic) }
                }
            }

        }

        return barrierLineGraphics.toList()
    }

    private suspend fun getBarrierPolygonGraphics(routeResult: RouteResult): List<Graphic> {
        val barrierPolygonGraphics = mutableListOf<Graphic>()
        coroutineScope {
            // Render polygon barriers
            val routePolygonBarriers = routeResult.barrierPolygons

            routePolygonBarriers.forEach { barrierPolygon ->
                launch {
                    val barrierPolygonGeometry =
                        barrierPolygon.toQuartzType() as com.esri.arcgisruntime.geometry.Geometry
                    val barrierPolygonGraphic = Graphic(barrierPolygonGeometry,
                        routeSymbolProperties.createBarrierFillSymbol())
                    synchronized(barrierPolygonGraphics) { barrierPolygonGraphics.add(barrierPolygonGraphic) }
                }
            }
        }
        return barrierPolygonGraphics.toList()
    }

    /**
     * The first stop always uses the start symbol and start z-index, whatever its visited state.
     */
    private suspend fun getFirstRouteStopGraphic(routeStop: RouteStop): Graphic {
        val routeStopStopGeometry =
            routeStop.geometry.toQuartzType() as com.esri.arcgisruntime.geometry.Geometry
        val stopMarkerSymbol: Symbol? = routeSymbolProperties.createRouteStartSymbol()

        return createRouteStopGraphic(routeStopStopGeometry,
            stopMarkerSymbol,
            routeSymbolProperties.routeStartZIndex)
    }

    /**
     * routeStopNumber is the zero-based index. It equals 1 only when the route has exactly two
     * stops; in that case the end symbol is drawn at the stop z-index.
     */
    private suspend fun getLastRouteStopGraphic(routeStopNumber: Int, routeStop: RouteStop): Graphic {
        if (routeStopNumber == 1) {

            val routeStopStopGeometry =
                routeStop.geometry.toQuartzType() as com.esri.arcgisruntime.geometry.Geometry
            val stopMarkerSymbol: Symbol? = routeSymbolProperties.createRouteEndSymbol()

            return createRouteStopGraphic(routeStopStopGeometry,
                stopMarkerSymbol,
                routeSymbolProperties.routeStopZIndex)
        } else {
            return getNumberedRouteStopGraphic(routeStopNumber, routeStop)
        }
    }

    /**
     * The number shown is the list index, so on a four-stop route the middle stops get numbers 1
     * and 2. The visited flag lets the symbol show progress.
     */
    private suspend fun getNumberedRouteStopGraphic(routeStopNumber: Int, routeStop: RouteStop): Graphic {
        val routeStopStopGeometry =
            routeStop.geometry.toQuartzType() as com.esri.arcgisruntime.geometry.Geometry
        val isVisited = routeStop.isVisited
        val stopMarkerSymbol: Symbol? = routeSymbolProperties.createRouteStopSymbol(routeStopNumber, isVisited)

        return createRouteStopGraphic(routeStopStopGeometry,
            stopMarkerSymbol,
            routeSymbolProperties.routeStopZIndex)
    }

    /**
     * The symbol may be null when the symbol properties return none; the graphic is still created
     * with the given z-index.
     */
    private fun createRouteStopGraphic(geometry: com.esri.arcgisruntime.geometry.Geometry,
                                       symbol: Symbol?,
                                       zIndex: Int): Graphic {
        val stopGraphic = Graphic(geometry, symbol)
        stopGraphic.zIndex = zIndex

        return stopGraphic
    }

}
