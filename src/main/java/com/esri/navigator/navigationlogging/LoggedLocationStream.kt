/*
 * Replays a logged location file as a location stream. Registering on the event starts replay and
 * unregistering stops it; replay raises each logged location in order, pausing between them for
 * the gap in their timestamps.
 */
package com.esri.navigator.navigationlogging

import com.esri.apps.asal.location.Location
import com.esri.apps.event.Event
import com.esri.apps.event.WrapperEvent
import com.esri.apps.stream.Stream
import com.esri.navigator.temp.locationlogging.LocationLogReader
import com.esri.navigator.temp.locationlogging.LogFileHandle

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoggedLocationStream(private val locationLogReader: LocationLogReader) : Stream<Location> {

  private var isRunning = false

  /**
   * Must be set before any listener registers, since start reads it.
   */
  lateinit var locationLogFileHandle: LogFileHandle

  private val _streamUpdatedEvent = LocationEvent()
  override val streamUpdatedEvent: Event<Location> = _streamUpdatedEvent

  private fun start() {
    isRunning = true

    // The whole file is read on the calling thread before the coroutine begins.
    val locations = locationLogReader.read(locationLogFileHandle)
    GlobalScope.launch {
      locations.forEachIndexed { index, location ->
        if (isRunning) {
          _streamUpdatedEvent.raise(this, location)

          val nextLocation =
              if (locations.lastIndex >= index + 1)
                locations[index + 1]
              else null

          // Wait before the next iteration if there is one.
          nextLocation?.let {
            // For example, timestamps 1000 and 3500 give a 2500 ms wait.
            val waitDuration = it.timestampMillis - location.timestampMillis
            delay(waitDuration)
          }
        }
      }
      isRunning = false
    }
  }

  private fun stop() {
    isRunning = false
  }

  inner class LocationEvent : WrapperEvent<Location>() {

    override fun onRegister() = start()

    override fun onUnregister() = stop()

    fun raise(sender: Any, location: Location) {
      raisableEvent.raise(sender, location)
    }
  }
}
