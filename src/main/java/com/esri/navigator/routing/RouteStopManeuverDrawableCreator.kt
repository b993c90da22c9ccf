/*
 * Builds stop badges either by inflating a small layout and rendering it to a bitmap, or by
 * delegating to the numbered stop creator. Stop 0 gets a start badge chosen by completion, and
 * positive numbers get numbered badges only on multistop routes.
 */
package com.esri.navigator.routing

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.esri.apps.androidcomponents.ui.toBitmapDrawable
import com.esri.navigator.R

class RouteStopManeuverDrawableCreator(private val context: Context) : (Int, Boolean, Boolean) -> Drawable {
    private val numberedRouteStopDrawableCreator: (Int, Boolean) -> Drawable by lazy {
        NumberedRouteStopBitmapDrawableCreator(context)
    }

    override operator fun invoke(routeStopNumber: Int, isMultistop: Boolean,
                                 visited: Boolean) =
            when {
                routeStopNumber == 0 -> getRouteStartDrawable(visited)
                // A positive number on a single-stop route, or any negative number, falls to the
                // end badge, and visited is ignored there. For example, (1, false, true) yields
                // the end badge.
                routeStopNumber > 0 && isMultistop -> {
                    numberedRouteStopDrawableCreator(routeStopNumber, visited)
                }
                else -> getRouteEndDrawable()
            }

    private fun getRouteStartDrawable(isComplete: Boolean): Drawable {
        val layout = if (isComplete) {
            R.layout.completed_route_start_badge_layout
        } else {
            R.layout.incomplete_route_start_badge_layout
        }
        return getDrawable(layout)
    }

    private fun getRouteEndDrawable(): Drawable =
            getDrawable(R.layout.route_end_badge_layout)

    private fun getDrawable(layout: Int): Drawable {
        val view = LayoutInflater.from(context).inflate(layout, null)
        // The view is inflated with no parent, so wrap-content layout params are set before it is
        // rendered to a bitmap.
        view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view.toBitmapDrawable()
    }
}
