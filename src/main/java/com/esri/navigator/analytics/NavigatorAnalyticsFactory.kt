package com.esri.navigator.analytics

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import com.esri.apps.analytics.logcat.LogcatEventTracker
import com.esri.apps.analytics.piwik.PiwikEventTracker
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.routing.RouteTask
import com.esri.navigator.BuildConfig
import com.esri.navigator.R
import org.piwik.sdk.Piwik

/**
 * A factory of NavigatorAnalytics instances according to the type of the analytics /debug, qa, or release/
 *
 * @param getRouteTask a high-order function to get the temporary instance of the
 * [RouteTask] that should be injected lazily when it is needed for [RouteUsageAnalytics]
 * @param isAnalyticsAllowed a high-order function to determine whether the user has accepted
 * to have their data sent to Piwik or not
 */
class NavigatorAnalyticsFactory(
    application: Application,
    resourceProvider: ResourceProvider,
    private val type: AnalyticsType,
    private val isAnalyticsAllowed: () -> Boolean,
    private val getRouteTask: () -> RouteTask?,
    logcatTag: String = "NavigatorAnalytics"
) {

    private val applicationContext: Context = application.applicationContext

    /**
     * Stays null for DEBUG, so trim-memory callbacks do nothing in that build type.
     */
    private var onTrimMemory: ((level: Int) -> Unit)? = null

    init {
        // Registered once per factory instance and never unregistered, so the callback lives as
        // long as the application.
        application.registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onConfigurationChanged(newConfig: Configuration?) {
                /* ignore */
            }

            override fun onLowMemory() {
                /* ignore */
            }

            override fun onTrimMemory(level: Int) {
                onTrimMemory?.invoke(level)
            }
        })
    }

    companion object {

        /**
         * Any build type other than "release" or "qa" falls back to DEBUG.
         */
        fun getAnalyticsTypeFromBuildConfig(): AnalyticsType {
            return when (BuildConfig.BUILD_TYPE) {
                "release" -> AnalyticsType.RELEASE
                "qa" -> AnalyticsType.QA
                else -> AnalyticsType.DEBUG
            }
        }
    }

    enum class AnalyticsType {
        DEBUG,
        QA,
        RELEASE
    }

    fun create(): NavigatorAnalytics {

        // QA and RELEASE both use Piwik and set the trim-memory dispatch; DEBUG only logs to
        // Logcat.
        var delegate = when (type) {
            AnalyticsType.DEBUG -> {
                createDebugAnalyticsDelegate()
            }
            AnalyticsType.QA -> {
                initOnTrimMemoryCallbackForPiwik()
                createQaAnalyticsDelegate()
            }
            AnalyticsType.RELEASE -> {
                initOnTrimMemoryCallbackForPiwik()
                createReleaseAnalyticsDelegate()
            }
        }
        // Every delegate is wrapped, so the consent check applies to Logcat output in DEBUG too.
        delegate = createCompositeDelegate(isAnalyticsAllowed, delegate)

        return NavigatorAnalytics(delegate, applicationContext, getRouteTask)
    }

    /**
     * Lazy so the Piwik instance and its resources are only created when a QA or RELEASE delegate
     * or the trim callback first needs them.
     */
    private val piwikEventTracker by lazy {
        val piwik = Piwik.getInstance(applicationContext)
        val analyticsUri = resourceProvider.getString(R.string.piwik_analytics_uri)
        val siteId = resourceProvider.getInteger(R.integer.piwik_analytics_site_id)
        // The resource integer is in milliseconds and widened to Long for the tracker.
        val dispatchInterval = resourceProvider.getInteger(
            R.integer.piwik_analytics_dispatch_interval_millis
        ).toLong()
        PiwikEventTracker(piwik, analyticsUri, siteId, dispatchInterval)
    }

    private val logcatEventTracker by lazy {
        LogcatEventTracker(logcatTag)
    }

    private fun createDebugAnalyticsDelegate(): NavigatorAnalytics.Delegate {
        return LogcatNavigatorAnalyticsDelegate(logcatEventTracker)
    }

    /**
     * QA uses the same Piwik settings as release.
     */
    private fun createQaAnalyticsDelegate(): NavigatorAnalytics.Delegate {
        return createReleaseAnalyticsDelegate()
    }

    private fun createReleaseAnalyticsDelegate(): NavigatorAnalytics.Delegate {
        return PiwikNavigatorAnalyticsDelegate(piwikEventTracker)
    }

    /** Returns a special delegate that only forwards the calls to another delegate when the user
     * accepts to have their data sent to Piwik */
    private fun createCompositeDelegate(
            isAnalyticsAllowed: () -> Boolean,
            delegateIfIsAnalyticsAllowed: NavigatorAnalytics.Delegate
    ): NavigatorAnalytics.Delegate {

        // Consent is checked on every call rather than once, so a change in the user's choice
        // takes effect right away.
        return object : NavigatorAnalytics.Delegate {

            override var userId: String
                get() = if (isAnalyticsAllowed()) delegateIfIsAnalyticsAllowed.userId else ""
                set(value) {
                    if (isAnalyticsAllowed()) delegateIfIsAnalyticsAllowed.userId = value
                }

            override fun track(category: String, action: String, value: Float?) {
                if (isAnalyticsAllowed()) {
                    delegateIfIsAnalyticsAllowed.track(category, action, value)
                }
            }

            override fun flush() {
                if (isAnalyticsAllowed()) {
                    delegateIfIsAnalyticsAllowed.flush()
                }
            }
        }
    }

    /** Set a callback to dispatch the analytics events from memory to Piwik server
     * when the app goes in the background (Foreground -> Background) **/
    private fun initOnTrimMemoryCallbackForPiwik() {
        onTrimMemory = { level: Int ->

            val dispatchMessageNeeded = when (level) {
                // UI_HIDDEN marks the app going to the background; COMPLETE covers the case where
                // the process may be killed soon, so queued events are sent before they could be
                // lost.
                ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN,
                ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> true

                else -> false
            }

            if (dispatchMessageNeeded) {
                // This goes to Piwik directly, past the consent wrapper, so queued events are sent
                // even if consent was withdrawn after they were queued.
                piwikEventTracker.dispatch()
            }
        }
    }
}
