/*
 * Exception that carries no message, cause or data.
 */
package com.esri.apps.authentication.signin.exceptions

class PortalVersionException : Exception()
