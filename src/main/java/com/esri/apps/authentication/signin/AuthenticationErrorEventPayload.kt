/*
 * Payloads for sign-in error events: either a general message with an optional URL, or a
 * connectivity failure.
 */
package com.esri.apps.authentication.signin

sealed class AuthenticationErrorEventPayload {
  class General(
    val errorMessage: String,
    val url: String?,
    val shouldPreserveEnteredUrl: Boolean
  ) : AuthenticationErrorEventPayload()

  class Connectivity : AuthenticationErrorEventPayload()
}
