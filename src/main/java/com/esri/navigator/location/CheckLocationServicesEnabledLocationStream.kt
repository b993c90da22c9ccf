/*
 * Wraps a location stream so a handler is attached to it only after location services are found
 * available, or after the enable request returns true. Each subscribe launches a coroutine that
 * runs this check and is tracked per handler until it subscribes, so unsubscribe can cancel it
 * first. The batch methods loop over the single-handler ones.
 */
package com.esri.navigator.location

import com.esri.apps.androidlocation.LocationServiceAvailabilityResult
import com.esri.apps.asal.location.Location
import com.esri.apps.event.Event
import com.esri.apps.stream.Stream
import com.esri.apps.stream.subscribe
import com.esri.apps.stream.unsubscribe

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CheckLocationServicesEnabledLocationStream(
  private val innerLocationStream: Stream<Location>,
  private val isLocationServiceAvailable: suspend () -> LocationServiceAvailabilityResult,
  private val requestEnableLocationService: suspend () -> Boolean
) : Stream<Location> {

  override val streamUpdatedEvent: Event<Location> = LocationEvent()

  private inner class LocationEvent : Event<Location> {
    // keep track of subscription requests so that if we fail to enable location service & then unsubscribe,
    // we can tear down the subscription
    private val pendingSubscriptions = mutableMapOf<Function2<Any, Location, Unit>, Job>()

    override fun subscribe(eventHandler: Function2<Any, Location, Unit>) {
      fun onReadyToSubscribe() {
        innerLocationStream.subscribe(eventHandler)
        // Once attached, the handler no longer needs its pending job tracked.
        pendingSubscriptions.remove(eventHandler)
      }

      // Subscribe returns at once; if both checks fail, the handler is never attached and its
      // entry stays until unsubscribe.
      val job = GlobalScope.launch {
        if (isLocationServiceAvailable() == LocationServiceAvailabilityResult.Success) {
          onReadyToSubscribe()
        } else if (requestEnableLocationService()) {
            onReadyToSubscribe()
          }
      }
      // Subscribing the same handler twice replaces its stored job.
      pendingSubscriptions[eventHandler] = job
    }

    override fun unsubscribe(eventHandler: Function2<Any, Location, Unit>) {
      // Detaches a completed subscription, then cancels any pending one so it cannot attach later.
      innerLocationStream.unsubscribe(eventHandler)
      pendingSubscriptions[eventHandler]?.let {
        it.cancel()
        pendingSubscriptions.remove(eventHandler)
      }
    }

    override fun subscribeAll(eventHandlers: Collection<Function2<Any, Location, Unit>>) {
      eventHandlers.forEach { subscribe(it) }
    }

    override fun unsubscribeAll(eventHandlers: Collection<Function2<Any, Location, Unit>>) {
      eventHandlers.forEach { unsubscribe(it) }
    }
  }
}
