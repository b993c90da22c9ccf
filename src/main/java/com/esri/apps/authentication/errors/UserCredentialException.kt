/*
 * Exception that holds only the exceededMaxTries flag and sets no message or cause.
 */
package com.esri.apps.authentication.errors

class UserCredentialException(val exceededMaxTries: Boolean) : Exception() {
}
