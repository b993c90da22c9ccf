/*
 * Runs a request for fine location permission as a small state machine. requestPermission returns
 * true at once when the permission is held, and joins a pending request if one exists. Otherwise
 * it publishes a Rationale state whose proceed callback the UI must call. Pre is chosen until a
 * grant has been recorded; its proceed shows the system dialog and falls back to Post on refusal.
 * Post's proceed opens Android settings and then completes the request as granted. Every state
 * change goes through one event, which also updates currentState.
 */
package com.esri.navigator.location

import android.Manifest
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.get
import com.esri.apps.androidcore.permission.PermissionRequestHandler
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocationPermissionHandler(
    private val activityProvider: AsyncActivityProvider,
    private val permissionRequestHandler: PermissionRequestHandler,
    private val locationPermissionRepository: LocationPermissionRepository,
    private val changeLocationPermissionInAndroidSettings: suspend () -> Unit
) : LocationPermissionMonitor, LocationPermissionRequester {
    /**
     * Deferred shared by all callers while a request is pending; null means no request is in
     * flight. Both completion and cancel clear it.
     */
    private var currentRequest: CompletableDeferred<Boolean>? = null

    private val _onRequestLocationPermission = RaisableEventImpl<Unit>()
    val onRequestLocationPermission: Event<Unit> = _onRequestLocationPermission

    private val _onChangePermissionState = RaisableEventImpl<LocationPermissionMonitor.State>()
    override val onPermissionStateChanged: Event<LocationPermissionMonitor.State> = _onChangePermissionState

    override var currentState: LocationPermissionMonitor.State = LocationPermissionMonitor.State.Standby
        private set

    init {
        // Because this subscriber is the only writer, currentState changes only when
        // _onChangePermissionState is raised.
        onPermissionStateChanged.subscribe { _, state ->
            currentState = state
        }
    }

    private val locationPermissionName = Manifest.permission.ACCESS_FINE_LOCATION

    /**
     * The Pre rationale is used only until onPermissionGranted has recorded a grant in the
     * repository.
     */
    private fun isPreRationaleRequired(): Boolean = !locationPermissionRepository.hasBeenGrantedPreviously

    /**
     * @return `true` if the ACCESS_FINE_LOCATION permission has been granted
     * by the user.
     */
    override suspend fun isGranted(): Boolean {
        val activity = activityProvider.get()
        return ActivityCompat.checkSelfPermission(activity, locationPermissionName) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks the user for permission to access their location (using the
     * ACCESS_FINE_LOCATION permission.)
     */
    @Synchronized
    override suspend fun requestPermission(): Boolean {
        _onRequestLocationPermission.raise(this, Unit)

        if (isGranted()) return true
        // A second caller arriving mid-request waits on the same deferred instead of starting a
        // second rationale flow.
        currentRequest?.let { request -> return request.await() }

        // Otherwise, we do need to request permission from the user through the Android Permissions system.
        val currentRequest = CompletableDeferred<Boolean>()
        this.currentRequest = currentRequest

        if (isPreRationaleRequired()) {
            enterPreState(currentRequest)
        } else {
            enterPostState(currentRequest)
        }

        // The monitor will provide a callback when the permission state changed.
        // (in other words, if the user changes the permission,
        // this function will return.)
        val result = currentRequest.await()
        // Clearing after await lets the next call start a fresh request rather than reuse a
        // completed one.
        this.currentRequest = null
        return result
    }

    override fun cancel() {
        _onChangePermissionState.raise(this, LocationPermissionMonitor.State.Standby)
        // Cancelling makes a pending await in requestPermission throw CancellationException
        // instead of returning a value.
        currentRequest?.cancel()
        currentRequest = null
    }

    private fun enterPreState(currentRequest: CompletableDeferred<Boolean>) {
        _onChangePermissionState.raise(
            this,
            LocationPermissionMonitor.State.Rationale.Pre {
                // proceed is a plain callback, so the suspending permission dialog is started in
                // GlobalScope.
                GlobalScope.launch {
                    if (!shouldProceedWithPermissionRequest()) {
                        enterPostState(currentRequest)
                    } else {
                        onPermissionGranted(currentRequest)
                    }
                }
            })
    }

    internal fun enterPostState(currentRequest: CompletableDeferred<Boolean>) {
        _onChangePermissionState.raise(
            this,
            LocationPermissionMonitor.State.Rationale.Post {
                GlobalScope.launch {
                    changeLocationPermissionInAndroidSettings()
                    onPermissionGranted(currentRequest)
                }
            })
    }

    internal suspend fun shouldProceedWithPermissionRequest(): Boolean {
        val permissions = permissionRequestHandler.requestPermissions(arrayOf(locationPermissionName))
        // A missing entry counts as refused; only an explicit true proceeds.
        return permissions[locationPermissionName] == true
    }

    internal fun onPermissionGranted(currentRequest: CompletableDeferred<Boolean>) {
        // Recording the grant means later requests start with the Post rationale instead of Pre.
        locationPermissionRepository.hasBeenGrantedPreviously = true
        _onChangePermissionState.raise(this, LocationPermissionMonitor.State.Granted)
        // complete has no effect if the request was already cancelled or completed.
        currentRequest.complete(true)
    }
}
