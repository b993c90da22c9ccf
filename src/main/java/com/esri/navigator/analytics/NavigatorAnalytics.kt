/*
 * Turns app events such as sign-in, browsing, map use, route editing, route starts, navigation and
 * setting changes into category and action calls on one host-supplied Delegate. NavigatorAnalytics
 * implements each analytics interface through Kotlin class delegation to a private nested
 * implementation, and each implementation gets the same delegate, so callers hold a single object.
 * Each implementation keeps its event strings in a private companion object and calls
 * Delegate.track directly, storing nothing beyond its constructor arguments. Sign-in also sets
 * Delegate.userId to an anonymized id. Opening a map starts a coroutine that reports the
 * travel-mode count once the route task is initialized.
 */
package com.esri.navigator.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.esri.apps.androidcore.strings.md5
import com.esri.apps.asal.routing.RouteParameters
import com.esri.apps.asal.routing.RouteTask
import com.esri.apps.commonruntime.portal.userLevel
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.portal.PortalUser
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * appContext is used only by the authentication part to read the device id. getRouteTask is used
 * only by the mapping part, which calls it on each map open, so a null result at that moment means
 * no travel-mode count is sent for that map.
 */
class NavigatorAnalytics(
    delegate: Delegate

    , appContext: Context

, getRouteTask: () -> RouteTask?
) : 
 AuthenticationAnalytics by AuthenticationAnalyticsImpl(delegate, appContext)

, BrowseAnalytics by BrowseAnalyticsImpl(delegate)

, EditRouteAnalytics by EditRouteAnalyticsImpl(delegate)

, MapInteractionAnalytics by MapInteractionAnalyticsImpl(delegate)

, MappingAnalytics by MappingAnalyticsImpl(delegate, getRouteTask)

, NavigationAnalytics by NavigationAnalyticsImpl(delegate)

, RouteInitiationAnalytics by RouteInitiationAnalyticsImpl(delegate)

, RouteUsageAnalytics by RouteUsageAnalyticsImpl(delegate)

, SettingsAnalytics by SettingsAnalyticsImpl(delegate)

{
    
/**
 * The delegate interface for sending analytics tracking messages.
 */
interface Delegate {
    /**
     * value defaults to null, and no call in this file passes one, so every event sent here
     * carries only a category and an action.
     */
    fun track(category: String, action: String, value: Float? = null )

    /**
     * Set on each sign-in to the anonymized id built by AuthenticationAnalyticsImpl.
     */
    var userId: String

    fun flush()
}


private class AuthenticationAnalyticsImpl(
    private val delegate: Delegate,

    private val appContext: Context
)
    : AuthenticationAnalytics {
    private companion object {
        const val CATEGORY_SIGN_IN = "Sign In"
        const val CATEGORY_ORGANIZATION = "Organization"

        const val ACTION_USER_LEVEL_1 = "User Level 1"
        const val ACTION_USER_LEVEL_1_5 = "User Level 1.5"
        const val ACTION_USER_LEVEL_2 = "User Level 2"
    }

    /**
     * The lint suppression covers reading ANDROID_ID, which is a device-level identifier.
     */
    @SuppressLint("HardwareIds")
    private fun getDeviceId(): String {
        return Settings.Secure.getString(
            appContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    /**
     * The user id is set before the level and organization events are tracked, so a delegate that
     * tags events with its current userId attributes those two events to the user who just signed
     * in.
     */
    override fun onSignIn(portalUser: PortalUser) {
        // Use this event as an opportunity to associate all future events with the current logged in user

        trackUserId(portalUser)
        trackUserLevel(portalUser)
        trackOrganizationInfo(portalUser)
    }

    private fun trackUserId(portalUser: PortalUser) {

        val userId = getAnonymizedUserId(portalUser)

        delegate.userId = userId
    }

    /**
     * The username and device id are concatenated and MD5-hashed, then joined with the
     * organization id and name as "orgId|orgName|hash". For example, organization id "abc" and
     * name "Acme" produce "abc|Acme|" followed by the hash. The same username on two devices
     * yields different hashes, because the device id is part of the hash input.
     */
    fun getAnonymizedUserId(portalUser: PortalUser): String {
        val userNameHash = (portalUser.username + getDeviceId()).md5()
        return String.format(
            "%s|%s|%s",
            portalUser.portal.portalInfo.organizationId,
            portalUser.portal.portalInfo.organizationName,
            userNameHash
        )

    }

    private fun trackUserLevel(portalUser: PortalUser) {
        // The user level is matched as an exact string. Only "1", "1.5" and "2" send an event; any
        // other value sends nothing.
        when (portalUser.userLevel) {
            "1" -> delegate.track(
                CATEGORY_SIGN_IN,
                ACTION_USER_LEVEL_1
            )
            "1.5" -> delegate.track(
                CATEGORY_SIGN_IN,
                ACTION_USER_LEVEL_1_5
            )
            "2" -> delegate.track(
                CATEGORY_SIGN_IN,
                ACTION_USER_LEVEL_2
            )
            else -> return
        }
    }

    private fun trackOrganizationInfo(portalUser: PortalUser) {
        // Returns without tracking when the portal or its info is null. Otherwise the organization
        // name itself becomes the action under one fixed category.
        val portalInfo = portalUser.portal?.portalInfo ?: return
        delegate.track(
            CATEGORY_ORGANIZATION,
            portalInfo.organizationName
        )
    }
}

private class SettingsAnalyticsImpl(
    private val delegate: Delegate
)
    : SettingsAnalytics {
    private companion object {
        const val CATEGORY_OPTIMIZE_ROUTE = "Optimize Route Changed"

        const val ACTION_OPTIMIZE_ON = "Settings Optimize: true"
        const val ACTION_OPTIMIZE_OFF = "Settings Optimize: false"
    }

    /**
     * Records the new setting value at the moment it changes. RouteUsageAnalyticsImpl separately
     * records the value in effect when navigation starts.
     */
    override fun onChangeOptimizeRouteSetting(isEnabled: Boolean) {
        delegate.track(
            CATEGORY_OPTIMIZE_ROUTE,
            if (isEnabled) ACTION_OPTIMIZE_ON else ACTION_OPTIMIZE_OFF
        )
    }
}

private class BrowseAnalyticsImpl(
    private val delegate: Delegate
)
    : BrowseAnalytics {
    private companion object {
        const val CATEGORY = "Browse"

        const val ACTION_SORT_BY_TITLE = "Sort by title"
        const val ACTION_SORT_BY_DISTANCE = "Sort by distance"
        const val ACTION_SORT_BY_DATE = "Sort by date"
    }

    override fun onSortBrowseItems(sortType: String) {
        // Matching is exact and case-sensitive, so an unknown sort type maps to null and no event
        // is sent.
        val action = when (sortType) {
            "TITLE" -> ACTION_SORT_BY_TITLE
            "DISTANCE" -> ACTION_SORT_BY_DISTANCE
            "DATE" -> ACTION_SORT_BY_DATE
            else -> null
        }

        if (action != null) {
            delegate.track(
                CATEGORY,
                action
            )
        }
    }
}

private class MappingAnalyticsImpl(
    private val delegate: Delegate,

    private val getRouteTask: () -> RouteTask?
)
    : MappingAnalytics {
    private companion object {
        const val CATEGORY_MAP_USED = "Map Used"

        const val CATEGORY_TRAVEL_MODE_COUNT = "Travel Mode Count"

        const val CATEGORY_MAP_DETAILS = "Map Details"
        const val ACTION_MAP_DETAILS = "Map Details"

        const val CATEGORY_CHECK_FOR_MAP_UPDATES = "Check for Updates"
        const val ACTION_CHECK_FOR_MAP_UPDATES = "Check for Updates"
    }

    override fun onOpenMap(map: ArcGISMap) {
        trackMapTitle(map)
        trackRouteTravelModes()
    }

    private fun trackMapTitle(map: ArcGISMap) {
        // The elvis return sits inside the argument list, so a map with no item or no title
        // returns from the function before track is called.
        delegate.track(
            CATEGORY_MAP_USED,
            map.item?.title
                ?: return
        )
    }

    private fun trackRouteTravelModes() {
        // Reports the number of travel modes once the route task has loaded
        val routeTask = getRouteTask()
            ?: return
        // The coroutine lets onOpenMap return without waiting for init. It runs in GlobalScope, so
        // no screen lifecycle cancels it, and the count can reach the delegate after events
        // tracked later. With three travel modes, the action is the string "3".
        GlobalScope.launch {
            routeTask.init()
            delegate.track(
                CATEGORY_TRAVEL_MODE_COUNT,
                routeTask.travelModes.size.toString()
            )
        }
    }

    /**
     * Category and action share the same text, so the event is identified by that one string.
     */
    override fun onOpenMapDetails() {
        delegate.track(
            CATEGORY_MAP_DETAILS, ACTION_MAP_DETAILS
        )
    }

    override fun onCheckForMapUpdates() {
        delegate.track(
            CATEGORY_CHECK_FOR_MAP_UPDATES,
            ACTION_CHECK_FOR_MAP_UPDATES
        )
    }
}

private class MapInteractionAnalyticsImpl(
    private val delegate: Delegate
)
    : MapInteractionAnalytics {
    private companion object {
        const val CATEGORY = "Map Interaction"

        const val ACTION_DROP_PIN = "Drop Pin"
        const val ACTION_GPS_TOOL = "GPS Tool"
        const val ACTION_COMPASS_BUTTON = "Compass Button"
        const val ACTION_SEARCH = "Search"
        const val ACTION_POPUPS = "Popups"
    }

    /**
     * All five map interactions share one category and differ only by action, so they group
     * together in reports.
     */
    override fun onDropPin() {
        delegate.track(
            CATEGORY,
            ACTION_DROP_PIN
        )
    }

    override fun onUseGpsTool() {
        delegate.track(
            CATEGORY,
            ACTION_GPS_TOOL
        )
    }

    override fun onUseCompassButton() {
        delegate.track(
            CATEGORY,
            ACTION_COMPASS_BUTTON
        )
    }

    override fun onSearch() {
        delegate.track(
            CATEGORY,
            ACTION_SEARCH
        )
    }

    override fun onTriggerPopups() {
        delegate.track(
            CATEGORY,
            ACTION_POPUPS
        )
    }
}

private class EditRouteAnalyticsImpl(
    private val delegate: Delegate
)
    : EditRouteAnalytics {
    private companion object {
        const val CATEGORY = "Edit Route"

        const val ACTION_ADD_STOP = "Add Stop"
        const val ACTION_DELETE_STOP = "Delete Stop"
        const val ACTION_REORDER_STOP = "Reorder Stop"
    }

    /**
     * Each stop edit sends one event; the stop itself is not reported.
     */
    override fun onAddRouteStop() {
        delegate.track(
            CATEGORY,
            ACTION_ADD_STOP
        )
    }

    override fun onDeleteRouteStop() {
        delegate.track(
            CATEGORY,
            ACTION_DELETE_STOP
        )
    }

    override fun onReorderRouteStop() {
        delegate.track(
            CATEGORY,
            ACTION_REORDER_STOP
        )
    }
}

private class RouteInitiationAnalyticsImpl(
    private val delegate: Delegate
)
    : RouteInitiationAnalytics {
    private companion object {
        const val CATEGORY = "Initiate Route"

        const val ACTION_SEARCH_RESULT = "From Search Result"
        const val ACTION_DROPPED_PIN = "From Dropped Pin"
        const val ACTION_FEATURE_SELECTION = "From Feature Selection"
        const val ACTION_PRE_PLANNED_ROUTE = "Pre-planned Route"
        const val ACTION_URL_SCHEME = "URL Scheme"
    }

    /**
     * Each route start sends one event whose action names the source the route came from.
     */
    override fun onInitiateRouteFromSearchResult() {
        delegate.track(
            CATEGORY,
            ACTION_SEARCH_RESULT
        )
    }

    override fun onInitiateRouteFromDroppedPin() {
        delegate.track(
            CATEGORY,
            ACTION_DROPPED_PIN
        )
    }

    override fun onInitiateRouteFromFeatureSelection() {
        delegate.track(
            CATEGORY,
            ACTION_FEATURE_SELECTION
        )
    }

    override fun onInitiateRouteFromPrePlannedRoute() {
        delegate.track(
            CATEGORY,
            ACTION_PRE_PLANNED_ROUTE
        )
    }

    override fun onInitiateRouteFromUrlScheme() {
        delegate.track(
            CATEGORY,
            ACTION_URL_SCHEME
        )
    }
}

private class RouteUsageAnalyticsImpl(
    private val delegate: Delegate
)
    : RouteUsageAnalytics {
    private companion object {
        const val CATEGORY_DIRECTIONS_LIST = "Directions List"
        const val ACTION_DIRECTIONS_LIST = "Directions List"

        const val CATEGORY_ROUTE_TYPE = "Route Type"
        const val ACTION_SINGLE_STOP = "Single Stop"
        const val ACTION_MULTI_STOP = "Multi  Stop"

        const val CATEGORY_TRAVEL_MODE = "Travel Mode"

        /**
         * The "On"/"Off" actions under this category differ from the settings-change strings,
         * which keeps route-time values separate from setting toggles.
         */
        const val CATEGORY_OPTIMIZE_ROUTE = "Optimize Route"
        const val ACTION_ON = "On"
        const val ACTION_OFF = "Off"
    }

    override fun onViewDirectionsList() {
        delegate.track(
            CATEGORY_DIRECTIONS_LIST,
            ACTION_DIRECTIONS_LIST
        )
    }

    /**
     * Each call sends three events in fixed order: route type, then travel mode, then optimize
     * state.
     */
    override fun onNavigateRoute(routeParameters: RouteParameters) {
        reportStopCount(routeParameters)
        reportTravelMode(routeParameters)
        reportOptimizeRoute(routeParameters)
    }

    private fun reportStopCount(routeParameters: RouteParameters) {

        val stopCount = routeParameters.routeStops.size
        // Stops minus one gives the leg count. For example, 2 stops give 1 and report single stop,
        // while 3 stops give 2 and report multi stop. Zero or one stop also reports single stop.
        val waypointCount = (stopCount - 1)

        delegate.track(
            CATEGORY_ROUTE_TYPE,
            if (waypointCount > 1) ACTION_MULTI_STOP else ACTION_SINGLE_STOP
        )
    }

    /**
     * The travel mode's name is sent as the action, so each distinct mode name appears as its own
     * action.
     */
    private fun reportTravelMode(routeParameters: RouteParameters) {
        delegate.track(
            CATEGORY_TRAVEL_MODE,
            routeParameters.routeTravelMode.name
        )
    }

    private fun reportOptimizeRoute(routeParameters: RouteParameters) {
        // [On / Off]
        delegate.track(
            CATEGORY_OPTIMIZE_ROUTE,
            getOnOffAction(routeParameters.isOptimizeStops)
        )
    }

    /**
     * Maps true to "On" and false to "Off".
     */
    private fun getOnOffAction(value: Boolean) = if (value) ACTION_ON else ACTION_OFF
}

private class NavigationAnalyticsImpl(
    private val delegate: Delegate
)
    : NavigationAnalytics {
    private companion object {
        const val CATEGORY = "Navigation"

        const val ACTION_PAUSE_NAVIGATION = "Pause Navigation"
    }

    /**
     * Each pause sends one event; resuming is not tracked here.
     */
    override fun onPauseNavigation() {
        delegate.track(
            CATEGORY,
            ACTION_PAUSE_NAVIGATION
        )
    }
}
}
