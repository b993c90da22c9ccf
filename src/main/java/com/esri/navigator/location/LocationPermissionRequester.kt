/*
 * Contract for checking and requesting location permission, and for cancelling a pending request.
 */
package com.esri.navigator.location

interface LocationPermissionRequester {
  suspend fun isGranted(): Boolean
  suspend fun requestPermission(): Boolean
  fun cancel()
}
