/*
 * Exception type signaling that a portal could not be reached.
 */
package com.esri.apps.authentication.signin

class PortalNotReachableException : Exception()
