/*
 * Exception that carries the URI whose certificate was rejected.
 */
package com.esri.apps.authentication.signin.exceptions

class InvalidCertificateException(val uri: String) : Exception()
