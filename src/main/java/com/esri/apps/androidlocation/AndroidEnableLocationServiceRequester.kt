/*
 * Asks the user to turn on location services and suspends until the outcome is known.
 * requestEnableLocationService first tries the Google Play services settings dialog, then a
 * caller-supplied message that leads to the system location settings screen, and otherwise returns
 * false. Both dialog paths store a CompletableDeferred in currentOperation, and
 * completePendingOperation finishes and clears it, so a caller arriving while a request is pending
 * awaits that same result. When the user is sent out of the app, a one-shot lifecycle subscription
 * checks availability again on the next resume to settle the result.
 */
package com.esri.apps.androidlocation

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.provider.Settings
import com.esri.apps.core.lifecycle.LifecycleEvent
import com.esri.apps.core.lifecycle.ResumeEvent
import com.esri.apps.event.Event
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Requests the user to enable location services.
 */
public class AndroidEnableLocationServiceRequester(
    private val getActivity: suspend () -> Activity,

    /**
     * Lifecycle events used to detect when the app is resumed.
     */
    private val onLifecycleEvent: Event<out LifecycleEvent>,

    private val activityRequestCodeGooglePlayServices: Int,
    private val isLocationServiceAvailable: (suspend () -> LocationServiceAvailabilityResult)? = null,
    private val showMessageForAndroidLocationSettings: ((confirmFn: () -> Unit, cancelFn: () -> Unit) -> Unit)? = null
) {

    /**
     * Pending request shared by both dialog paths; null means none is in progress, and only
     * completePendingOperation completes and clears it.
     */
    private var currentOperation: CompletableDeferred<Boolean>? = null

    @Synchronized
    public suspend fun requestEnableLocationService(): Boolean =
        when (val currentTask = currentOperation) {
            // With no pending request, the first matching branch wins, so the custom message is
            // used only when Play services is unavailable.
            null -> getActivity().let { activity ->
                when {
                    isAvailableGooglePlayServices(activity) -> showGooglePlayServicesDialog(activity)
                    // Both callbacks are needed: one shows the message, and the other decides the
                    // result after the app resumes.
                    isLocationServiceAvailable != null && showMessageForAndroidLocationSettings != null ->
                        showLocationServicesDialog(activity)
                    else -> false
                }
            }
            else -> currentTask.await()
        }

    private fun isAvailableGooglePlayServices(activity: Activity): Boolean =
        activity.isGooglePlayServicesAvailable()

    @Synchronized
    private suspend fun showGooglePlayServicesDialog(activity: Activity): Boolean {

        // A new CompletableDeferred object will be used for the task
        CompletableDeferred<Boolean>().also { operationDeferred ->

            currentOperation = operationDeferred

            // Setting the LocationRequest properties, then attempt to change the location settings of the device
            LocationSettingsRequest.Builder()
                .addLocationRequest(
                    LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                ).apply {
                    // Success means the current settings already satisfy a high-accuracy request,
                    // so the result is true without prompting.
                    LocationServices.getSettingsClient(activity)
                        .checkLocationSettings(build()).apply {
                            addOnSuccessListener {
                                // The device's location settings are valid
                                completePendingOperation(true)
                            }
                            // Only a ResolvableApiException can be turned into a system dialog;
                            // any other failure ends the request with false.
                            addOnFailureListener { exception ->
                                if (exception is ResolvableApiException) {
                                    // Start a dialog prompting the user to change the location settings;
                                    // the task is finished once the app is resumed.
                                    try {
                                        // Subscribing before the dialog opens ensures the resume
                                        // that follows it is seen; the result then comes from
                                        // isLocationServiceAvailable rather than from an activity
                                        // result, and is false if that checker is null.
                                        subscribeToAppToResumeEvent()
                                        exception.startResolutionForResult(
                                            activity,
                                            activityRequestCodeGooglePlayServices
                                        )
                                    } catch (sendEx: IntentSender.SendIntentException) {
                                        // Finish task unsuccessfully
                                        completePendingOperation(false)
                                    }
                                } else {
                                    // Finish task unsuccessfully
                                    // The device's location settings are not valid.
                                    completePendingOperation(false)
                                }
                            }
                        }
                }

            // Suspends until a settings listener, the resume handler or the catch block completes
            // the deferred.
            return operationDeferred.await()
        }
    }

    @Synchronized
    private suspend fun showLocationServicesDialog(activity: Activity): Boolean {

        // A new CompletableDeferred object will be used
        CompletableDeferred<Boolean>().also { operationDeferred ->

            currentOperation = operationDeferred

            // Confirm sends the user to the settings screen and waits for the resume; cancel ends
            // the request with false at once.
            showMessageForAndroidLocationSettings?.invoke(
                {
                    subscribeToAppToResumeEvent()
                    goToLocationSettings(activity)
                },
                {
                    completePendingOperation(false)
                })

            return operationDeferred.await()
        }
    }

    private fun subscribeToAppToResumeEvent() {

        // Declared nullable before assignment so the lambda can refer to itself when
        // unsubscribing.
        var eventHandler: ((sender: Any, event: LifecycleEvent) -> Unit)? = null

        eventHandler = { _, event: LifecycleEvent ->

            // Once the application has been resumed check the location settings again
            when (event) {
                is ResumeEvent -> GlobalScope.launch {
                    // Unsubscribing on the first ResumeEvent makes the handler one-shot, so later
                    // resumes cannot complete a later request.
                    onLifecycleEvent.unsubscribe(eventHandler!!)
                    // Only an exact Success counts; any Failure, or a missing checker giving null,
                    // yields false.
                    completePendingOperation(isLocationServiceAvailable?.invoke() == LocationServiceAvailabilityResult.Success)
                }
                else -> Unit
            }
        }

        // Subscribe to the lifecycle events
        onLifecycleEvent.subscribe(eventHandler)
    }

    @Synchronized
    private fun completePendingOperation(result: Boolean) {
        // Completing an already completed deferred has no effect; clearing it lets the next call
        // start a fresh request.
        currentOperation?.complete(result)
        currentOperation = null
    }

    private fun goToLocationSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
