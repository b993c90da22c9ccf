/*
 * Adapts an Event<T> into an Event<V> by wrapping each V handler in a T handler that runs convert
 * on the arguments before calling it. handlerCache maps each original handler to its wrapper.
 * Unsubscribing can then hand the source the exact wrapper it holds, and replacing sourceEvent can
 * move every live wrapper to the new source.
 */
package com.esri.apps.event

import com.esri.apps.core.observable
import java.util.concurrent.ConcurrentHashMap

class MappedEvent<T, V>(sourceEvent: Event<T>, private val convert: (T) -> V) : Event<V> {

  private val handlerCache = ConcurrentHashMap<EventHandler<V>, EventHandler<T>>()
  var sourceEvent by observable(sourceEvent, ::onSourceEventChanged)

  /**
   * Moves the cached wrappers from the previous source to the new one, so existing subscribers
   * keep receiving events after the source is swapped.
   */
  private fun onSourceEventChanged(previousSourceEvent: Event<T>, newSourceEvent: Event<T>) {
    synchronized(handlerCache) {
      previousSourceEvent.unsubscribeAll(handlerCache.values)
      newSourceEvent.subscribeAll(handlerCache.values)
    }
  }

  override fun subscribe(eventHandler: EventHandler<V>) {
    subscribeAll(listOf(eventHandler))
  }

  override fun unsubscribe(eventHandler: EventHandler<V>) {
    unsubscribeAll(listOf(eventHandler))
  }

  override fun subscribeAll(eventHandlers: Collection<EventHandler<V>>) {
    eventHandlers.forEach {
      // Each call builds a new wrapper object, so the cache is the only way to find it again when
      // unsubscribing.
      val wrapper = createHandlerWrapper(it)
      handlerCache[it] = wrapper
      sourceEvent.subscribe(wrapper)
    }
  }

  private fun createHandlerWrapper(eventHandler: EventHandler<V>) =
    { sender: Any, eventArgs: T -> eventHandler(sender, convert(eventArgs)) }

  override fun unsubscribeAll(eventHandlers: Collection<EventHandler<V>>) {
    eventHandlers.forEach {
      // A handler that is not in the cache yields null, so nothing is unsubscribed from the
      // source.
      handlerCache.remove(it)?.also(sourceEvent::unsubscribe)
    }
  }

}
