/*
 * Outcome of validating an account, with an optional error that defaults to null.
 */
package com.esri.apps.authentication.signin

data class AccountValidationResult(
  val success: Boolean,
  val error: Throwable? = null
)
