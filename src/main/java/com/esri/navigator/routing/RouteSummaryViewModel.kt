/*
 * Builds the data for a route summary panel from a calculated route: start and destination names,
 * formatted duration and distance, and an arrival time, all exposed to Android data binding. A
 * call-to-action button changes its label when clicked and then runs a callback supplied by the
 * caller. getActionItemViewModels assembles the action rows, choosing which appear from whether
 * the route is editable, whether it is already optimized and whether it has more than one
 * destination. Each row forwards its click to one of the request callbacks passed in.
 */
package com.esri.navigator.routing

import android.databinding.Bindable

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.mvvmcomponents.DividerViewModel
import com.esri.apps.time.DurationFormatter
import com.esri.navigator.BR
import com.esri.navigator.R
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.settings.SettingsKeys
import com.esri.navigator.util.minutesToMillis

import java.text.DateFormat

class RouteSummaryViewModel(resourceProvider: ResourceProvider,
                            route: Route,
                            distanceFormatter: DistanceFormatter,
                            durationFormatter: DurationFormatter,
                            private val isRouteEditable: Boolean,
                            private val isRouteOptimized: Boolean,
                            private val onClickCallToAction: () -> Unit,
                            private val requestRouteDetails: () -> Unit,
                            private val requestTravelModes: () -> Unit,
                            private val requestEditRoute: () -> Unit,
                            private val reoptimizeRoute: () -> Unit)
    : ViewModel(R.layout.route_summary_view_model) {

    private val routeResult = route.routeResult

    /**
     * The first stop is the start, so the remaining stops are destinations. For example, 3 stops
     * give 2 destinations and the multiple-stop case, while an empty stop list gives -1.
     */
    val destinationCount = routeResult.routeStops.count() - 1
    private val hasMultipleDestinations = destinationCount > 1

    /**
     * With one destination the panel names the last stop, and with several it shows a generic
     * string instead. An empty stop list yields an empty string.
     */
    val destination = if (hasMultipleDestinations) {
        resourceProvider.getString(R.string.route_destination_description_multiple_stops)
    } else {
        routeResult.routeStops.lastOrNull()?.name ?: ""
    }

    val start = routeResult.routeStops.firstOrNull()?.name ?: ""

    val duration = durationFormatter.format(routeResult.totalTimeMinutes.minutesToMillis)
    val distance = distanceFormatter.format(routeResult.totalDistanceMeters)

    /**
     * The bindable delegate means that assigning a new timestamp notifies BR.arrivalTimestamp
     * observers. It starts at the route's end time in milliseconds.
     */
    @get:Bindable
    var arrivalTimestamp by bindable(BR.arrivalTimestamp, routeResult.endTimestampMillis)

    /**
     * This is declared as depending on arrivalTimestamp, so data binding refreshes the text
     * whenever the timestamp changes. Formatting uses the default locale's short time style.
     */
    @get:Bindable("arrivalTimestamp")
    val arrivalTime
        get() = DateFormat
                .getTimeInstance(DateFormat.SHORT)
                .format(arrivalTimestamp)

    var callToAction by bindable(BR.callToAction, resourceProvider.getString(R.string.route_call_to_action))

    /**
     * The bindable button label is swapped to the resume text before the callback runs, so the
     * view shows the new label.
     */
    fun onClickCallToAction() {
        callToAction = SettingsKeys.resourceProvider.getString(R.string.route_call_to_action_resume)
        onClickCallToAction.invoke()
    }

    /**
     * All action rows share the same colors and layout and differ only in title, icon and the
     * callback run on click.
     */
    private fun createCommandViewModel(title: String,
                                       action: () -> Unit,
                                       iconDrawableId: Int)
            = CommandViewModel(
        title = title,
        action = { action() },
        iconDrawableResId = iconDrawableId,
        iconTintColorResId = R.color.info_item_action_icon_color,
        titleColorResId = R.color.info_item_action_text_color,
        layoutResId = R.layout.feature_popup_details_action_view_model
    )


    private val detailsActionViewModel: ViewModel by lazy {
        createCommandViewModel(title = resourceProvider.getString(R.string.route_action_details),
                               iconDrawableId = R.drawable.list_white_24dp,
                               action = requestRouteDetails)
    }

    private val travelModesActionViewModel: ViewModel by lazy {
        createCommandViewModel(title = resourceProvider.getString(R.string.route_action_travel_modes),
                               iconDrawableId = R.drawable.car_white_24dp,
                               action = requestTravelModes)
    }

    private val editRouteActionViewModel: ViewModel by lazy {
        createCommandViewModel(title = resourceProvider.getString(R.string.route_action_edit_route),
                               iconDrawableId = R.drawable.eaf_edit_white_24dp,
                               action = requestEditRoute)
    }

    private val optimizeRouteActionViewModel: ViewModel by lazy {
        createCommandViewModel(title = resourceProvider.getString(R.string.route_action_optimize),
                               iconDrawableId = R.drawable.refresh_white_24dp,
                               action = reoptimizeRoute)
    }

    private val dividerViewModel: ViewModel by lazy {
        DividerViewModel()
    }

    /**
     * The list is rebuilt on each call, but the lazy row models are reused, and the single divider
     * instance can appear twice. For example, an editable, unoptimized route with 3 stops gives
     * details, travel modes, divider, edit route, divider, optimize, while a route that is not
     * editable gives only details.
     */
    fun getActionItemViewModels(): List<ViewModel> = listOfNotNull(
            detailsActionViewModel,
            if (isRouteEditable) travelModesActionViewModel else null,
            if (isRouteEditable && hasMultipleDestinations) dividerViewModel else null,
            if (isRouteEditable && hasMultipleDestinations) editRouteActionViewModel else null,
            if (isRouteEditable && !isRouteOptimized && hasMultipleDestinations) dividerViewModel else null,
            if (isRouteEditable && !isRouteOptimized && hasMultipleDestinations) optimizeRouteActionViewModel else null
    )
}
