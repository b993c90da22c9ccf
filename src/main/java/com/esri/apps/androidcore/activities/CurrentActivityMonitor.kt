package com.esri.apps.androidcore.activities

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.esri.apps.androidcore.application.SimpleActivityLifecycleCallbacks
import com.esri.apps.core.lifecycle.LifecycleEvent
import com.esri.apps.core.lifecycle.PauseEvent
import com.esri.apps.core.lifecycle.ResumeEvent
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl

/**
 * Responsible for keeping track of the current Activity and raising [event] whenever it changes.
 * A "current" activity is loosely defined as any Activity with the ActivityState RESUMED.
 */
internal class CurrentActivityMonitor(application: Application, private val event: RaisableEvent<Activity>): SimpleActivityLifecycleCallbacks() {

    /**
     * Null until the first created or resumed callback, and again after the stored activity is
     * destroyed. An AppEntryActivity is never held here.
     */
    private var activity: Activity? = null

    val lifecycleEvent: RaisableEvent<LifecycleEvent> = RaisableEventImpl()
    val hasActivity get() = activity != null

    init {
        // Registered for the whole application; this instance is never unregistered here.
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun setActivity(value: Activity?) {
        //The AppEntryActivity is never stored as the "current" activity.
        if (value == null || value !is AppEntryActivity) activity = value
        // Raised even for an AppEntryActivity that was not stored, so listeners can see a value
        // that differs from the stored one.
        event.raise(this, value)
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        setActivity(activity)
    }

    override fun onActivityResumed(activity: Activity?) {
        setActivity(activity)
        lifecycleEvent.raise(this, ResumeEvent(activity))
    }

    /**
     * A destroy of any activity other than the stored one leaves the reference and raises nothing.
     */
    override fun onActivityDestroyed(activity: Activity?) = doIfActivityIsCurrent(activity) {
        //Only clear the reference if the destroyed activity is still the current one.
        setActivity(null)
    }

    /**
     * Pauses of activities that are not stored raise no PauseEvent, while every resume raises a
     * ResumeEvent.
     */
    override fun onActivityPaused(activity: Activity?) = doIfActivityIsCurrent(activity) {
        //Only report pauses of the current activity.
        lifecycleEvent.raise(this, PauseEvent(activity))
    }

    private fun doIfActivityIsCurrent(checkActivity: Activity?, callback: () -> Unit) {
        if (activity == checkActivity) callback()
    }

}
