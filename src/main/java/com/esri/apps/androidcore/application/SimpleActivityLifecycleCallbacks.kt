/*
 * Adapts Android's activity lifecycle callback interface to optional lambdas: each override
 * forwards its arguments to the matching property when one is set and does nothing otherwise.
 * Because the properties are var, a callback can be swapped or cleared after construction, and the
 * class is open so subclasses can override single methods.
 */
package com.esri.apps.androidcore.application

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 *  A class that gives access to [Application.ActivityLifecycleCallbacks] through lambda functions.
 *
 *  Each callback is optional; a callback left as null is simply ignored.
 *
 *  @see Application.ActivityLifecycleCallbacks
 */
open class SimpleActivityLifecycleCallbacks(
    var onActivityPaused: ((activity: Activity?) -> Unit)? = null,
    var onActivityResumed: ((activity: Activity?) -> Unit)? = null,
    var onActivityStarted: ((activity: Activity?) -> Unit)? = null,
    var onActivityDestroyed: ((activity: Activity?) -> Unit)? = null,
    var onActivitySaveInstanceState: ((activity: Activity?, outState: Bundle?) -> Unit)? = null,
    var onActivityStopped: ((activity: Activity?) -> Unit)? = null,
    var onActivityCreated: ((activity: Activity?, savedInstanceState: Bundle?) -> Unit)? = null
) : Application.ActivityLifecycleCallbacks {
    /**
     * When the lambda is null, the elvis yields Unit, so every expression-bodied override still
     * returns Unit as the interface requires.
     */
    override fun onActivityPaused(activity: Activity?) = onActivityPaused?.invoke(activity) ?: Unit
    override fun onActivityResumed(activity: Activity?)= onActivityResumed?.invoke(activity) ?: Unit
    override fun onActivityStarted(activity: Activity?) = onActivityStarted?.invoke(activity) ?: Unit
    override fun onActivityDestroyed(activity: Activity?) = onActivityDestroyed?.invoke(activity) ?: Unit
    /**
     * The same outState Bundle reaches the lambda, so anything it writes lands in the saved state.
     */
    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) = onActivitySaveInstanceState?.invoke(activity, outState) ?: Unit
    override fun onActivityStopped(activity: Activity?) = onActivityStopped?.invoke(activity) ?: Unit
    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) = onActivityCreated?.invoke(activity, savedInstanceState) ?: Unit
}
