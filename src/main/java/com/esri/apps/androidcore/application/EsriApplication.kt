package com.esri.apps.androidcore.application

import com.esri.apps.androidcore.activities.ActivityDependencyRegistry

/**
 *  An interface defining the requirements of an application built on this core library.
 */
interface EsriApplication {

    /** The [ActivityDependencyRegistry] */
    val activityDependencyRegistry: ActivityDependencyRegistry

    /** A function to launch the intent to start the start activity. */
    fun onStartAppEntryActivity()

    /** A function to handle when an activity declares a dependency that is no longer available. */
    fun onActivityMissingDependency()

    /**
     * A function to override and handle when an activity receives a "onBackPressed".
     *
     *@return true if handled, false if the default "finish" of the activity needs to happen
     */
    fun onActivityBackPressed(): Boolean = false

    /**
     * The key lives on the companion so the application and its activities share one constant when
     * registering and looking up lifecycle event dependencies.
     */
    companion object {

        /** The [EsriApplication] can utilize this key to send [ActivityLifecycleEvent]s to Activities. */
        const val LIFECYCLE_EVENT_ACTIVITY_DEPENDENCY_KEY = "lifecycleEvent"
    }
}
