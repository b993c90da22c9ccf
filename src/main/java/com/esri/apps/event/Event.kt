package com.esri.apps.event

/**
 * Called with the sender of the event and the event's arguments.
 */
typealias EventHandler<T> = (sender: Any, eventArgs: T) -> Unit

/**
 * An event handlers can subscribe to; only its owner raises it (see RaisableEvent). Covariant, so
 * an Event<String> serves where an Event<String?> is expected.
 */
interface Event<out T> {
  infix fun subscribe(eventHandler: EventHandler<T>)
  /**
   * Takes the instance that was subscribed; a new lambda with the same body is a different object.
   */
  infix fun unsubscribe(eventHandler: EventHandler<T>)
  fun subscribeAll(eventHandlers: Collection<EventHandler<T>>)
  fun unsubscribeAll(eventHandlers: Collection<EventHandler<T>>)
}
