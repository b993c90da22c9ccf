package com.esri.navigator.routing

import com.esri.apps.androidcomponents.drawable.toBitmapDrawable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.legacyconcurrency.await
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.esri.navigator.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RouteCalculationUi(
        private val routeGraphicsOverlay: GraphicsOverlay,
        private val resourceProvider: ResourceProvider) {

    fun clearRoute() = routeGraphicsOverlay.graphics.clear()

    fun renderRoute(route: Route) {

        // clear old route graphics
        routeGraphicsOverlay.graphics.clear()

        val convertedRouteResult = route.routeResult

        // render the route line
        routeGraphicsOverlay.graphics.add(Graphic(convertedRouteResult.routeGeometry.toQuartzType(), SimpleLineSymbol(
                SimpleLineSymbol.Style.SOLID,
                resourceProvider.getColor(R.color.route_line_color),
                8f)))

        // calculate the start point
        val startGeometry = convertedRouteResult.routeStops.first().geometry.toQuartzType()

        // the end point is the last point of the route geometry
        val endGeometry = convertedRouteResult.routeGeometry.toQuartzType().parts.partsAsPoints.last()

        // The marker symbols are created asynchronously, so they are added after renderRoute
        // returns. The start marker is always added before the final-stop marker. If clearRoute or
        // another renderRoute runs meanwhile, these markers can still land on the cleared overlay.
        GlobalScope.launch {
            renderRouteStart(startGeometry)
            renderRouteFinalStop(endGeometry)
        }
    }

    private suspend fun renderRouteStart(geometry: Geometry) {

        // If the drawable, its bitmap conversion or the symbol is unavailable, the marker is
        // skipped silently and the route line remains.
        val drawable = resourceProvider.getDrawable(R.drawable.route_start) ?: return
        val bitmapDrawable = drawable.toBitmapDrawable() ?: return
        val symbol = PictureMarkerSymbol.createAsync(bitmapDrawable)?.await()
                ?: return

        // create the graphic and add it to our graphics overlay, so that it gets rendered by the
        // map/scene view
        routeGraphicsOverlay.graphics.add(Graphic(geometry, symbol))
    }

    private suspend fun renderRouteFinalStop(geometry: Geometry) {

        val drawable = resourceProvider.getDrawable(R.drawable.route_final_stop) ?: return
        val bitmapDrawable = drawable.toBitmapDrawable() ?: return
        val symbol = PictureMarkerSymbol.createAsync(bitmapDrawable)?.await()
                ?: return

        // create the graphic and add it to our graphics overlay, so that it gets rendered by the
        // map/scene view
        routeGraphicsOverlay.graphics.add(Graphic(geometry, symbol))
    }
}
