/*
 * Turns ArcGIS Runtime navigation data into base ASAL route tracker events. Each nested data class
 * keeps the base event's fields in its primary constructor and adds secondary constructors that
 * take Runtime objects and map them through the companion converters or wrapper classes. The
 * nested classes extend the base event types, not this sealed class, whose private constructor
 * leaves it as a grouping only. A Runtime enum value with no mapping throws a RuntimeException
 * while the event is being built.
 */
package com.esri.apps.asalquartz.routing

import com.esri.apps.asal.routing.RouteResult
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.asal.routing.RouteTrackerEvent.DestinationStatusChanged.DestinationStatus
import com.esri.apps.asal.routing.RouteTrackerEvent.TextGuidanceNotification.GuidanceNotificationType
import com.esri.apps.asal.routing.RouteTrackingResult
import com.esri.arcgisruntime.navigation.RouteTracker
import com.esri.arcgisruntime.navigation.TrackingStatus
import com.esri.arcgisruntime.navigation.VoiceGuidance

/**
 * Quartz-specific route tracker events that implement the
 * base ASAL route tracker events, built from ArcGIS Runtime
 * route tracker data.
 */
sealed class AndroidQuartzRouteTrackerEvent private constructor() {

    /**
     * Carries one tracking update; the Runtime constructor wraps the whole TrackingStatus in
     * AndroidQuartzRouteTrackingResult.
     */
    data class NewRouteTrackingResult(override val routeTrackingResult: RouteTrackingResult) :
        RouteTrackerEvent.NewRouteTrackingResult() {

        /**
         * Quartz Runtime constructor with checked mapping
         * from Runtime params to ASAL abstraction.
         */
        constructor(runtimeTrackingStatus: TrackingStatus) :
                this(AndroidQuartzRouteTrackingResult(runtimeTrackingStatus))
    }

    /**
     * The Runtime constructor converts the status and passes the remaining count through
     * unchanged.
     */
    data class DestinationStatusChangedEvent(override val destinationStatus: DestinationStatus,
                                             override val remainingDestinationsCount: Int)
        : RouteTrackerEvent.DestinationStatusChanged() {

        /**
         * Quartz Runtime constructor with checked mapping
         * from Runtime params to ASAL abstraction.
         */
        constructor(destinationStatus: com.esri.arcgisruntime.navigation.DestinationStatus,
                    remainingDestinationsCount: Int)
            : this (convertDestinationStatus(destinationStatus),
                remainingDestinationsCount)
    }

    /**
     * The VoiceGuidance constructor converts the guidance type and copies the guidance text.
     */
    data class TextGuidanceNotification(override val guidanceNotificationType: GuidanceNotificationType,
                                        override val textGuidance: String)
        : RouteTrackerEvent.TextGuidanceNotification() {

        /**
         * Quartz Runtime constructor with checked mapping
         * from Runtime params to ASAL abstraction.
         */
        constructor(voiceGuidance: VoiceGuidance) :
                this(convertTextGuidanceType(voiceGuidance.type),
                    voiceGuidance.text)

        /**
         * Delegates to the VoiceGuidance constructor, so an unmapped guidance type fails there.
         */
        constructor(runtimeEvent: RouteTracker.NewVoiceGuidanceEvent) :
                this(runtimeEvent.voiceGuidance)
    }

    data class RerouteFinished(override val routeResult: RouteResult) : RouteTrackerEvent.RerouteFinished() {

        /**
         * Wraps the route result read from the completed event's tracking status.
         */
        constructor(runtimeEvent: RouteTracker.RerouteCompletedEvent) :
                this(AndroidQuartzRouteResult(runtimeEvent.trackingStatus.routeResult))
    }

    /**
     * Has no Runtime constructor, so callers build it directly from an error message.
     */
    data class RerouteFailed(override val errorMessage: String): RouteTrackerEvent.RerouteFailed()

    companion object {

        /**
         * Maps by meaning, not by name: APPROACHING becomes NEAR_DESTINATION and REACHED becomes
         * AT_DESTINATION. Any other value throws.
         */
        fun convertDestinationStatus(runtimeDestinationStatus: com.esri.arcgisruntime.navigation.DestinationStatus): DestinationStatus =
            when (runtimeDestinationStatus) {
                com.esri.arcgisruntime.navigation.DestinationStatus.NOT_REACHED -> DestinationStatus.NOT_REACHED
                com.esri.arcgisruntime.navigation.DestinationStatus.APPROACHING -> DestinationStatus.NEAR_DESTINATION
                com.esri.arcgisruntime.navigation.DestinationStatus.REACHED -> DestinationStatus.AT_DESTINATION
                else -> throw RuntimeException("Unknown destination status type: $runtimeDestinationStatus")
            }

        /**
         * The three handled types map to the ASAL values of the same name. Any other type throws a
         * RuntimeException that names the value.
         */
        fun convertTextGuidanceType(runtimeVoiceGuidanceNotificationType: VoiceGuidance.Type): GuidanceNotificationType =
            when (runtimeVoiceGuidanceNotificationType) {
                VoiceGuidance.Type.APPROACHING_MANEUVER -> GuidanceNotificationType.APPROACHING_MANEUVER
                VoiceGuidance.Type.AT_MANEUVER -> GuidanceNotificationType.AT_MANEUVER
                VoiceGuidance.Type.APPROACHING_DESTINATION -> GuidanceNotificationType.APPROACHING_DESTINATION
                else -> throw RuntimeException("Unknown text guidance type: $runtimeVoiceGuidanceNotificationType")
            }
    }
}
