/*
 * Declares a checked-style exception type that carries no message or cause.
 */
package com.esri.apps.commoncomponents.exceptions

class ConnectivityException : Exception()
