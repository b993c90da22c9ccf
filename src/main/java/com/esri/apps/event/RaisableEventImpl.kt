/*
 * Keeps handlers in a copy-on-write list and calls each one, in subscription order, when raise is
 * called. readOnlyEvent exposes subscription without raise. Single subscribe and unsubscribe calls
 * that change the list report a snapshot of it through a lazily created handlers-changed event.
 * The bulk methods and clearHandlers do not report.
 */
package com.esri.apps.event

import java.util.concurrent.CopyOnWriteArrayList

open class RaisableEventImpl<T> : RaisableEvent<T> {

  /**
   * Delegates to the outer instance's methods, so overrides in subclasses such as StickyEvent
   * apply here too.
   */
  val readOnlyEvent = object : Event<T> {
    override fun subscribe(eventHandler: EventHandler<T>) {
      this@RaisableEventImpl.subscribe(eventHandler)
    }

    override fun unsubscribe(eventHandler: EventHandler<T>) {
      this@RaisableEventImpl.unsubscribe(eventHandler)
    }

    override fun subscribeAll(eventHandlers: Collection<EventHandler<T>>) {
      this@RaisableEventImpl.subscribeAll(eventHandlers)
    }

    override fun unsubscribeAll(eventHandlers: Collection<EventHandler<T>>) {
      this@RaisableEventImpl.unsubscribeAll(eventHandlers)
    }
  }

  private var _eventHandlersChangedEvent: RaisableEventImpl<List<EventHandler<T>>>? = null

  private val handlers = CopyOnWriteArrayList<EventHandler<T>>()

  val eventHandlersChangedEvent: Event<List<EventHandler<T>>>
    get() {
      // Created on first access. Until then raiseEventHandlersChanged has no event to raise.
      if (_eventHandlersChangedEvent == null) {
        _eventHandlersChangedEvent = RaisableEventImpl()
      }
      return _eventHandlersChangedEvent!!.readOnlyEvent
    }

  override fun subscribe(eventHandler: EventHandler<T>) {
    // Keeps each handler at most once. Subscribing it again neither adds it nor raises the change
    // event.
    if (!handlers.contains(eventHandler)) {
      handlers.add(eventHandler)
      raiseEventHandlersChanged()
    }
  }

  override fun unsubscribe(eventHandler: EventHandler<T>) {
    if (handlers.contains(eventHandler)) {
      handlers.remove(eventHandler)
      raiseEventHandlersChanged()
    }
  }

  override fun subscribeAll(eventHandlers: Collection<EventHandler<T>>) {
    // Skips handlers already present and repeats within the argument. No change event is raised.
    handlers.addAllAbsent(eventHandlers)
  }

  override fun unsubscribeAll(eventHandlers: Collection<EventHandler<T>>) {
    handlers.removeAll(eventHandlers)
  }

  override fun raise(sender: Any, eventArgs: T) {
    // Iterates a snapshot, so handlers added or removed during a raise do not affect the current
    // pass.
    handlers.forEach { it(sender, eventArgs) }
  }

  override fun clearHandlers() {
    handlers.clear()
  }

  private fun raiseEventHandlersChanged() {
    _eventHandlersChangedEvent?.also {
      // toList hands receivers a copy that later subscriptions do not alter.
      it.raise(this, handlers.toList())
    }
  }
}
