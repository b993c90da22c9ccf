/*
 * Signals that a shared value was read before setup supplied it; SpatialReferences throws it.
 */
package com.esri.apps.asal

class AsalNotInitializedException: Exception()
