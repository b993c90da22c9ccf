package com.esri.apps.asal.routing

/**
 * Reports whether a destination is reached, a turn by turn notification is given,
 * or there was an error in rerouting.
 */
sealed class RouteTrackerEvent  {

    /**
     * Sent when tracking starts.
     */
    class StartRouteTracking : RouteTrackerEvent()

    /**
     * Sent when tracking ends.
     */
    class EndRouteTracking : RouteTrackerEvent()

    /**
     * Carries the newest tracking result for each tracked location.
     */
    abstract class NewRouteTrackingResult : RouteTrackerEvent() {

        /**
         * Also available later from RouteTracker.currentTrackingResult.
         */
        abstract val routeTrackingResult: RouteTrackingResult
    }

    /**
     * Sent when proximity to the current destination changes.
     */
    abstract class DestinationStatusChanged : RouteTrackerEvent() {

        /**
         * Goes from NOT_REACHED through NEAR_DESTINATION to AT_DESTINATION as the traveler
         * approaches.
         */
        enum class DestinationStatus {
            /**
             * The destination has not been reached yet.
             */
            NOT_REACHED,

            /**
             * Close to the destination but not there yet; comes after an APPROACHING_DESTINATION
             * notification.
             */
            NEAR_DESTINATION,

            /**
             * The destination has been reached.
             */
            AT_DESTINATION
        }

        /**
         * New status of the current destination.
         */
        abstract val destinationStatus: DestinationStatus

        /**
         * Unvisited stops left after this change.
         */
        abstract val remainingDestinationsCount: Int
    }

    /**
     * For turn-by-turn guidance.
     */
    abstract class TextGuidanceNotification : RouteTrackerEvent() {

        /**
         * Stage of guidance the text refers to.
         */
        enum class GuidanceNotificationType {
            /**
             * Turn-by-Turn Text Guidance. Updates with every tracked location.
             *
             * You can catch this event to implement voice over for driving instructions
             * or to collapse some maneuvers into a detail. If the tracked current
             * location passes the last turn, you can ignore this guidance, if it is
             * still present, because you have just passed a destination or you should get
             * another update with the destination status change.
             */
            APPROACHING_MANEUVER,

            /**
             * Text guidance.
             * An update of that notification type is provided right before destination
             * status changes to [DestinationStatusChanged.DestinationStatus.AT_DESTINATION].
             *
             * You can catch this event to implement voice over for driving instructions
             * or to collapse some maneuvers into a detail. If the tracked current
             * location passes the last turn, you can ignore this guidance, if it is
             * still present, because you have just passed a destination or you should get
             * another update with the destination status change.
             */
            AT_MANEUVER,

            /**
             * Text guidance.
             * An update of that notification type is provided just before destination
             * status change to NEAR_DESTINATION.
             *
             * Navigation devices use this event to let the user realize that arrival
             * is near.
             */
            APPROACHING_DESTINATION
        }

        /**
         * The notification type based on the current routing state.
         */
        abstract val guidanceNotificationType: GuidanceNotificationType

        /**
         * Text to show or speak for this notification.
         */
        abstract val textGuidance: String
    }

    /**
     * Tracking a deviation route will not report anything but the beginning of the rerouting process is reported.
     */
    class RerouteStarted : RouteTrackerEvent()

    /**
     * Reports a new routing result for the remaining set destinations.
     */
    abstract class RerouteFinished : RouteTrackerEvent() {

        /**
         * New route to follow; later tracking works against this result.
         */
        abstract val routeResult: RouteResult
    }

    /**
     * Reports that rerouting failed.
     */
    abstract class RerouteFailed : RouteTrackerEvent() {

        /**
         * Human-readable reason the reroute failed.
         */
        abstract val errorMessage: String
    }
}
