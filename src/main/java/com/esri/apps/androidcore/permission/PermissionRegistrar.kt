/*
 * Gives a shared PermissionsDelegate and the injected PermissionRequestHandler to each
 * ContentActivity or AppEntryActivity that the activity event reports. The subscription made in
 * init writes the activity property. That property's setter then hands both objects to the
 * activity while holding this registrar's lock.
 */
package com.esri.apps.androidcore.permission

import android.app.Activity
import com.esri.apps.androidcore.activities.AppEntryActivity
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.ContentActivity
import com.esri.apps.event.Event

class PermissionRegistrar(
    activityEvent: Event<Activity>,
    asyncActivityProvider: AsyncActivityProvider,
    private val permissionRequestHandler: PermissionRequestHandler
) {
    private var activity: Activity? = null
        set(value) {
            field = value
            // A null activity is stored but nothing is registered for it.
            value?.let {
                synchronized(this) {
                    register(it)
                }
            }
        }

    val permissionsDelegate: PermissionsDelegate

    init {
        activityEvent.subscribe { _, activity: Activity? ->
            this.activity = activity
        }

        // Only one delegate is built per registrar, so every registered activity receives the same
        // instance.
        permissionsDelegate = PermissionsDelegate(asyncActivityProvider)
    }

    private fun register(activity: Activity) {
        // Activities of any other type are left unchanged.
        when(activity) {
            is ContentActivity -> {
                activity.permissionsDelegate = this.permissionsDelegate
                activity.permissionRequestHandler = this.permissionRequestHandler
            }
            is AppEntryActivity -> {
                activity.permissionsDelegate = this.permissionsDelegate
                activity.permissionRequestHandler = this.permissionRequestHandler
            }
        }
    }
}
