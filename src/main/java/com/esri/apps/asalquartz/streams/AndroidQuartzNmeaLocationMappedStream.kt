/*
 * Turns a byte-array stream into a location stream. Each received chunk goes to one NMEA parser,
 * and each location it parses is re-raised on this stream's event. Nothing is subscribed until a
 * listener registers, and unregistering detaches both handlers.
 */
package com.esri.apps.asalquartz.streams

import com.esri.apps.asal.location.Location
import com.esri.apps.asalquartz.nmeaparser.AndroidQuartzNmeaParser
import com.esri.apps.event.Event
import com.esri.apps.event.WrapperEvent
import com.esri.apps.stream.Stream
import com.esri.apps.stream.subscribe
import com.esri.apps.stream.unsubscribe

class AndroidQuartzNmeaLocationMappedStream(
    private val byteArraySourceStream: Stream<ByteArray>
) : Stream<Location> {

    override val streamUpdatedEvent: Event<Location> = NmeaLocationEvent()

    private val nmeaParser = AndroidQuartzNmeaParser()

    private val byteArrayReceivedHandler: (Any, ByteArray) -> Unit = { _, byteArray ->
        nmeaParser.parse(byteArray)
    }

    private inner class NmeaLocationEvent : WrapperEvent<Location>() {

        private val nmeaSentenceParsedHandler: (Any, Location) -> Unit = { _, location ->
            raisableEvent.raise(this, location)
        }

        override fun onRegister() {
            // The parser's output is hooked before bytes start flowing in, and onUnregister undoes
            // the two steps in reverse order.
            nmeaParser.locationParsedEvent.subscribe(nmeaSentenceParsedHandler)
            byteArraySourceStream.subscribe(byteArrayReceivedHandler)
        }

        override fun onUnregister() {
            byteArraySourceStream.unsubscribe(byteArrayReceivedHandler)
            nmeaParser.locationParsedEvent.unsubscribe(nmeaSentenceParsedHandler)
        }
    }
}
