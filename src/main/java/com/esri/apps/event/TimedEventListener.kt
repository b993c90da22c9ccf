/*
 * Waits a bounded time for the first event from an Event. start schedules a timeout on a
 * one-thread scheduler and subscribes. Whichever of the event or the timeout first flips isRunning
 * from true to false tears everything down and runs its callback; the other then returns. After
 * teardown the scheduler is shut down, so start works only once.
 */
package com.esri.apps.event

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class TimedEventListener<T>(
  event: Event<T>,
  private val timeoutInMs: Long,
  private val onEventReceivedOnTime: EventHandler<T>,
  private val onTimeExpired: () -> Unit
) {

  private val event = event
  private val scheduler by lazy { Executors.newScheduledThreadPool(1) }
  private var scheduledFuture: ScheduledFuture<*>? = null
  private var isRunning = AtomicBoolean(false)
  /**
   * Held in one field so unsubscribe passes the same handler object that subscribe registered.
   */
  private val eventReceivedHandler: EventHandler<T> = ::onEventReceived

  fun start() {
    isRunning.set(true)
    // Scheduled before subscribing, so an event delivered during subscribe, as StickyEvent replays
    // do, already finds scheduledFuture set.
    scheduledFuture = scheduler.schedule(Runnable(this::onTimeout), timeoutInMs, TimeUnit.MILLISECONDS)
    subscribeToEvent()
  }

  private fun cancelRunnable() {
    scheduledFuture?.cancel(true)
  }

  private fun tearDown() {
    unsubscribeFromEvent()
    scheduledFuture = null
    scheduler.shutdown()
  }

  private fun subscribeToEvent() {
    event.subscribe(eventReceivedHandler)
  }

  private fun unsubscribeFromEvent() {
    event.unsubscribe(eventReceivedHandler)
  }

  @Synchronized
  private fun onEventReceived(sender: Any, value: T) {
    if (!isRunning.compareAndSet(true, false)) {
      return
    }
    // Read before cancelRunnable, which would make isCancelled true. The callback runs only if the
    // timeout had not already been cancelled.
    val isRunnableCancelled = scheduledFuture?.isCancelled
    cancelRunnable()
    tearDown()
    if (isRunnableCancelled != true) {
      onEventReceivedOnTime(sender, value)
    }
  }

  private fun onTimeout() {
    if (!isRunning.compareAndSet(true, false)) {
      return
    }
    tearDown()
    onTimeExpired()
  }

}
