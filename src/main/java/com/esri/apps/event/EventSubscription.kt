package com.esri.apps.event

/**
 * One handler's subscription to one event, as returned by Event.subscription.
 */
interface EventSubscription {
  /**
   * Removes this one handler; other handlers on the event stay subscribed.
   */
  fun unsubscribe()
}
