package com.esri.apps.event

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

  override fun subscribe(eventHandler: EventHandler<T>) {
    raisableEvent.subscribe(eventHandler)
    registrationObserver.increment()
  }

  override fun unsubscribe(eventHandler: EventHandler<T>) {
    // Decrements before removing, matching subscribe's add-then-increment order; the count changes
    // even if the handler was never subscribed.
    registrationObserver.decrement()
    raisableEvent.unsubscribe(eventHandler)
  }

  override fun subscribeAll(eventHandlers: Collection<EventHandler<T>>) {
    raisableEvent.subscribeAll(eventHandlers)
    // Counts every element, including ones addAllAbsent skipped as duplicates.
    registrationObserver.increment(eventHandlers.size)
  }

  override fun unsubscribeAll(eventHandlers: Collection<EventHandler<T>>) {
    registrationObserver.decrement(eventHandlers.size)
    raisableEvent.unsubscribeAll(eventHandlers)
  }

  protected abstract fun onRegister()
  protected abstract fun onUnregister()
}
