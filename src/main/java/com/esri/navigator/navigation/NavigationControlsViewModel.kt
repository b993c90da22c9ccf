/*
 * Backs the navigation controls layout with bindable texts and flags. setUpdatePayload turns
 * remaining time, distance and an optional arrival time into the title and subtitle. setTracker
 * stores a route tracker and the stop total, after which skipToNextDestination advances the
 * tracker and refreshes the skip label and flag. Each bindable setter notifies the layout through
 * its BR id.
 */
package com.esri.navigator.navigation

import android.databinding.Bindable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.routing.RouteTracker
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.time.DurationFormatter
import com.esri.navigator.BR
import com.esri.navigator.R
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.formatting.time.TimeFormatter
import com.esri.navigator.util.minutesToMillis

class NavigationControlsViewModel(
    private val resourceProvider: ResourceProvider,
    private val distanceFormatter: DistanceFormatter,
    private val timeFormatter: TimeFormatter,
    private val durationFormatter: DurationFormatter,
    private val onClickCallToAction: () -> Unit
) : ViewModel(R.layout.navigation_controls_view_model) {
    @get:Bindable
    var title: String? by bindable(BR.title, null)
        private set

    @get:Bindable
    var subtitle: String? by bindable(BR.subtitle, null)
        private set

    val callToAction: String = resourceProvider.getString(R.string.navigation_end_action)

    @get:Bindable
    var skipText: String? by bindable(BR.skipText, null)

    @get:Bindable
    var isAudioEnabled: Boolean by bindable(BR.audioEnabled, true)

    @get:Bindable
    var isSkipAllowed: Boolean by bindable(BR.skipAllowed, true)

    fun onClickCallToAction() = onClickCallToAction.invoke()

    fun setUpdatePayload(updatePayload: UpdatePayload) {
        // Remaining minutes become milliseconds before formatting as a duration.
        title = durationFormatter.format(updatePayload.remainingTimeMinutes.minutesToMillis)
        subtitle = buildSubtitle(updatePayload)
    }

    /**
     * Null until setTracker runs, so skipping does nothing before then.
     */
    private var routeTracker: RouteTracker? = null
    private var totalNumberOfStops = 0

    fun setTracker(routeTracker: RouteTracker, numberOfStops: Int) {
        this.routeTracker = routeTracker
        totalNumberOfStops = numberOfStops
        setNewDestination(routeTracker.remainingDestinationsCount)
    }

    fun setNewDestination(remainingStops: Int) {
        // With no stops left, skipText keeps its last value instead of naming stop total plus one.
        if (remainingStops == 0) return
        // Example: 5 stops in total with 3 remaining gives stop 5 - 3 + 1 = 3.
        val currStop = totalNumberOfStops - remainingStops + 1
        skipText = String.format(resourceProvider.getString(R.string.route_skip_stop_format), currStop)
    }

    fun skipToNextDestination() {
        routeTracker?.let {
            if (it.remainingDestinationsCount > 0) it.switchToNextDestination()
            // Checked after switching, so skipping the final destination disables further skips
            // and leaves the label as it was.
            isSkipAllowed = it.remainingDestinationsCount != 0
            if (isSkipAllowed) setNewDestination(it.remainingDestinationsCount)
        }
    }

    /**
     * With an arrival time, distance and clock time are joined by the dot-separator format;
     * without one, the subtitle is the distance alone.
     */
    private fun buildSubtitle(updatePayload: UpdatePayload): String =
            updatePayload.arrivalTimestampMillis?.let {
                resourceProvider.getString(
                        R.string.content_with_dot_separator_format,
                        distanceFormatter.format(updatePayload.remainingDistanceMeters),
                        timeFormatter.format(it)
                )
            } ?: distanceFormatter.format(updatePayload.remainingDistanceMeters)

    /**
     * The arrival timestamp is nullable, and null drops the time from the subtitle.
     */
    data class UpdatePayload(
        val remainingTimeMinutes: Double,
        val remainingDistanceMeters: Double,
        val arrivalTimestampMillis: Long?
    )
}
