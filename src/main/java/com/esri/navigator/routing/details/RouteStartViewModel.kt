/*
 * Holds a route start name for the route_start_view_model layout.
 */
package com.esri.navigator.routing.details

import com.esri.apps.mvvm.ViewModel
import com.esri.navigator.R

class RouteStartViewModel(val name: String) : ViewModel(R.layout.route_start_view_model)
