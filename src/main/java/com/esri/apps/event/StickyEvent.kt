/*
 * Remembers the last arguments raised and replays them to each newly subscribed handler until
 * clear resets them.
 */
package com.esri.apps.event

class StickyEvent<T> : RaisableEventImpl<T>() {

  var previousEventArgs: T? = null

  override fun raise(sender: Any, eventArgs: T) {
    previousEventArgs = eventArgs
    super.raise(sender, eventArgs)
  }

  /**
   * Replays even when the handler was already subscribed and super ignored it.
   */
  override fun subscribe(eventHandler: EventHandler<T>) {
    super.subscribe(eventHandler)
    // Null means nothing was raised since creation or clear. A raised null argument is therefore
    // never replayed.
    previousEventArgs?.also { eventHandler(this, it) }
  }

  override fun subscribeAll(eventHandlers: Collection<EventHandler<T>>) {
    super.subscribeAll(eventHandlers)
    synchronized(eventHandlers) {
      eventHandlers.forEach {
        previousEventArgs?.also { previousArgs -> it(this, previousArgs) }
      }
    }
  }

  fun clear() {
    previousEventArgs = null
  }
}
