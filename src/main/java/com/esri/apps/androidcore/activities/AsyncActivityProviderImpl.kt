/*
 * Tracks the latest activity published by the event and delivers it to callers of get. While no
 * usable activity is held, callbacks are queued; the next non-null activity runs each queued
 * callback once and clears the queue.
 */
package com.esri.apps.androidcore.activities

import android.app.Activity

import com.esri.apps.event.Event

import java.util.concurrent.CopyOnWriteArraySet

class AsyncActivityProviderImpl(activityEvent: Event<Activity?>): AsyncActivityProvider {

    // Yields null while the held activity is finishing or destroyed; setting a non-null
    // activity runs and clears the pending callbacks.
    private var activity: Activity? = null
        get() = field?.takeUnless {
            it.isFinishing || it.isDestroyed
        }
        set(value) {
            field = value
            value?.let {
                synchronized(this) {
                    callbacks.forEach{
                        it(value)
                    }
                    callbacks.clear()
                }
            }
        }
    private val callbacks = CopyOnWriteArraySet<(Activity) -> Unit>()

    init {
        activityEvent.subscribe { _, value -> this@AsyncActivityProviderImpl.activity = value;}
    }

    override fun get(callback: (Activity) -> Unit) {
        // With no usable activity, the callback waits in the set, and adding the same lambda
        // instance twice keeps one entry.
        activity?.let { callback(it) } ?: {
            callbacks.add(callback)
        }.invoke()
    }



}
