/*
 * Chooses the marker drawable for a route stop. Stop number 0 gets the fixed route start image and
 * ignores the visited flag. Any other number goes, with the visited flag, to a numbered creator
 * that is built on first use.
 */
package com.esri.navigator.routing

import android.content.Context
import android.graphics.drawable.Drawable
import com.esri.navigator.R

class RouteStopDrawableCreator(private val context: Context) : (Int, Boolean) -> Drawable {
    private val numberedRouteStopDrawableCreator: (Int, Boolean) -> Drawable by lazy {
        NumberedRouteStopBitmapDrawableCreator(context)
    }

    override operator fun invoke(
            routeStopNumber: Int,
            visited: Boolean
    ): Drawable {
        val drawable: Drawable

        when (routeStopNumber) {
            0 -> drawable = context.getDrawable(R.drawable.route_start)
            else -> {
                drawable = numberedRouteStopDrawableCreator(routeStopNumber, visited)
            }
        }
        return drawable
    }
}
