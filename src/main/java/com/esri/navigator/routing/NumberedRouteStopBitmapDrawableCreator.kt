/*
 * Draws a route stop's number as a bitmap badge. It inflates the visited or unvisited badge
 * layout, writes the number into its label, and renders the view to a drawable.
 */
package com.esri.navigator.routing

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.esri.apps.androidcomponents.ui.toBitmapDrawable
import com.esri.navigator.R

class NumberedRouteStopBitmapDrawableCreator(
        private val context: Context,
        unvisitedRouteStopBadgeLayoutId: Int? = null,
        visitedRouteStopBadgeLayoutId: Int? = null
) : (Int, Boolean) -> BitmapDrawable {

    /**
     * Without a passed id, the app's default badge layouts are used. A custom layout needs a
     * TextView with id route_stop_badge_label for the label lookup below.
     */
    private val unvisitedRouteStopBadgeLayoutId: Int =
            unvisitedRouteStopBadgeLayoutId ?: R.layout.route_stop_badge_layout
    private val visitedRouteStopBadgeLayoutId: Int =
            visitedRouteStopBadgeLayoutId ?: R.layout.visited_route_stop_badge_layout

    override fun invoke(routeStopNumber: Int, visited: Boolean): BitmapDrawable {

        val routeStopBadgeView = LayoutInflater.from(context).let {
            it.inflate(if (visited) visitedRouteStopBadgeLayoutId else unvisitedRouteStopBadgeLayoutId, null)
        }.apply {
            // Inflating with no parent leaves the view without layout params, so wrap-content
            // params are set here.
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        val routeStopBadgeLabel = routeStopBadgeView.findViewById<TextView>(R.id.route_stop_badge_label)
        // For example, stop number 3 shows as "3".
        routeStopBadgeLabel.text = routeStopNumber.toString()

        return routeStopBadgeView.toBitmapDrawable()
    }
}
