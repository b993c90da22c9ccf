package com.esri.apps.androidcore.activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.esri.apps.androidcore.application.EsriApplication
import com.esri.apps.androidcore.util.toMap
import com.esri.apps.core.lifecycle.LifecycleEvent
import com.esri.apps.core.lifecycle.NewDataEvent
import com.esri.apps.event.RaisableEvent

/**
 * This is a special, hidden activity that turns each incoming intent into a [NewDataEvent]
 * and finishes immediately. The event is raised on the lifecycle event once the activity
 * is destroyed.
 */
class MessagingActivity: AppCompatActivity() {

    private var eventToPost: NewDataEvent? = null

    private val esriApplication get() = application as EsriApplication
    private val lifecycleEvent: RaisableEvent<LifecycleEvent> get() = esriApplication.activityDependencyRegistry.get("lifecycleEvent")

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Routes the launching intent through the same path as later intents, so each message is
        // handled once in onNewIntent.
        intent?.let(::onNewIntent)
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        //Store the message and destroy this instance; the message is published in onDestroy.
        val extras = intent.extras
        // Extras may be null, in which case the event carries a null map.
        eventToPost = NewDataEvent(intent.action, intent.dataString, extras?.toMap())
        // A second intent before destruction overwrites the stored event, so only the last one is
        // raised.
        finish()
    }

    final override fun onDestroy() {
        super.onDestroy()
        eventToPost?.apply {
            // If the registry has no lifecycle event, the message is dropped and the application
            // is told instead.
            if (esriApplication.activityDependencyRegistry.has("lifecycleEvent")) lifecycleEvent.raise(this@MessagingActivity, this)
            else esriApplication.onActivityMissingDependency()
        }
    }

}
