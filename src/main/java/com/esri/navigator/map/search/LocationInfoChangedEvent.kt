/*
 * An Event that turns location updates into info-producing functions, built by delegating to a
 * private WrapperEvent. Each location fix raises a function that waits for a subscriber's
 * infoBasis before it computes any text.
 */
package com.esri.navigator.map.search

import com.esri.apps.asal.location.Location
import com.esri.apps.event.Event
import com.esri.apps.event.WrapperEvent
import com.esri.apps.stream.Stream
import com.esri.apps.stream.subscribe
import com.esri.apps.stream.unsubscribe

/**
 * [Event] with information derived from current location
 */
class LocationInfoChangedEvent constructor(
  locationStream: Stream<Location>,
  getInfo: (Location, Any) -> String?
) : Event<(Any) -> String> by LocationEvent(locationStream, getInfo) {

  private class LocationEvent internal constructor(
    private val locationStream: Stream<Location>,
    internal val getInfo: (Location, Any) -> String?
  ) : WrapperEvent<(Any) -> String>() {

    /**
     * A null result from getInfo becomes an empty string, so handlers always receive a non-null
     * String.
     */
    private val eventHandler: (Any, Location) -> Unit = { _, location ->
      raisableEvent.raise(this, { infoBasis: Any -> getInfo(location, infoBasis) ?: "" })
    }

    /**
     * The same eventHandler instance is passed to both subscribe and unsubscribe, so that
     * unsubscribe can match it.
     */
    override fun onRegister() {
      locationStream.subscribe(eventHandler)
    }

    override fun onUnregister() {
      locationStream.unsubscribe(eventHandler)
    }

  }

}
