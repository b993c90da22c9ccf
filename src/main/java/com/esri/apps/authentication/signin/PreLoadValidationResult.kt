/*
 * Outcome of a pre-load URL check, with an optional error that defaults to null.
 */
package com.esri.apps.authentication.signin

data class PreLoadValidationResult(
  val success: Boolean,
  val error: Throwable? = null
)
