package com.esri.navigator.navigationlogging

/**
 * Abstraction with a single delete operation; implementations decide what is removed.
 */
interface ReplayableRouteLogEmailDeleter {

  fun delete()
}
