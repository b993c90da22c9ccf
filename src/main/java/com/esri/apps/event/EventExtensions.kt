package com.esri.apps.event

operator fun <T> Event<T>.plusAssign(eventHandler: EventHandler<T>) = subscribe(eventHandler)

operator fun <T> Event<T>.minusAssign(eventHandler: EventHandler<T>) = unsubscribe(eventHandler)

/**
 * Subscribes eventHandler itself, followed by a handler that unsubscribes both after the first
 * raise, so eventHandler runs once; unsubscribing eventHandler before that drops it.
 */
infix fun <T> Event<T>.subscribeOnce(eventHandler: EventHandler<T>) {
  subscribe(eventHandler)
  // An object, not a lambda, so the handler can pass itself as this to unsubscribe.
  subscribe(object : (Any, T) -> Unit {
    override fun invoke(sender: Any, eventArgs: T) {
      unsubscribe(eventHandler)
      unsubscribe(this)
    }
  })
}

/**
 * Renamed for the JVM, because the extension above compiles to the same static signature.
 */
@JvmName("subscribeOnceTo")
fun <T> subscribeOnce(event: Event<T>, eventHandler: EventHandler<T>) = event.subscribeOnce(eventHandler)

/**
 * Calls eventHandler on every raise until it returns true, then unsubscribes it.
 */
fun <T> Event<T>.subscribeUntil(eventHandler: (sender: Any, eventArgs: T) -> Boolean) {
  // An object, so this refers to the wrapper that is subscribed, and unsubscribing it removes
  // exactly that wrapper.
  subscribe(object : (Any, T) -> Unit {
    override fun invoke(sender: Any, eventArgs: T) {
      if (eventHandler(sender, eventArgs)) unsubscribe(this)
    }
  })
}

@JvmName("subscribeUntilTo")
fun <T> subscribeUntil(emitter: Event<T>, sub: (sender: Any, eventArgs: T) -> Boolean) = emitter.subscribeUntil(sub)

/**
 * Subscribes eventHandler and returns the subscription that unsubscribes it.
 */
fun <T> Event<T>.subscription(eventHandler: EventHandler<T>): EventSubscription {
  subscribe(eventHandler)
  return object : EventSubscription {
    // Removes only this handler; calling it again just repeats the unsubscribe.
    override fun unsubscribe() = this@subscription.unsubscribe(eventHandler)
  }
}
