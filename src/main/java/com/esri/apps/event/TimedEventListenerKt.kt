/*
 * Starts a one-shot TimedEventListener on this event; no handle is returned.
 */
package com.esri.apps.event

fun <T> Event<T>.scheduleOnce(eventHandler: EventHandler<T>, timeoutInMs: Long, onTimeoutExpired: () -> Unit) {
  TimedEventListener(this, timeoutInMs, eventHandler, onTimeoutExpired).start()
}
