package com.esri.apps.event

import java.util.concurrent.CopyOnWriteArraySet

abstract class WrapperEvent<T> private constructor(val raisableEvent: RaisableEvent<T>) : Event<T> {

  constructor() : this(RaisableEventImpl<T>())

  /**
   * Calls onRegister when the first handler arrives and onUnregister when the last leaves.
   */
  private val registrationObserver = EmptyCounterEvent().apply {
    subscribe { _, emptyState ->
      when (emptyState) {
        EmptyState.BECAME_EMPTY -> onUnregister()
        EmptyState.WAS_EMPTY -> onRegister()
        else -> Unit
      }
    }
  }

  /**
   * The handlers counted, held once each as the underlying event holds them.
   */
  private val handlers = CopyOnWriteArraySet<EventHandler<T>>()

  override fun subscribe(eventHandler: EventHandler<T>) {
    raisableEvent.subscribe(eventHandler)
    if (handlers.add(eventHandler)) registrationObserver.increment()
  }

  override fun unsubscribe(eventHandler: EventHandler<T>) {
    // Decrements before removing, matching subscribe's add-then-increment order; the count changes
    // only if the handler was subscribed.
    if (handlers.remove(eventHandler)) registrationObserver.decrement()
    raisableEvent.unsubscribe(eventHandler)
  }

  override fun subscribeAll(eventHandlers: Collection<EventHandler<T>>) {
    raisableEvent.subscribeAll(eventHandlers)
    // Counts only the handlers added, as addAllAbsent skips duplicates.
    registrationObserver.increment(eventHandlers.count { handlers.add(it) })
  }

  override fun unsubscribeAll(eventHandlers: Collection<EventHandler<T>>) {
    registrationObserver.decrement(eventHandlers.count { handlers.remove(it) })
    raisableEvent.unsubscribeAll(eventHandlers)
  }

  protected abstract fun onRegister()
  protected abstract fun onUnregister()
}
