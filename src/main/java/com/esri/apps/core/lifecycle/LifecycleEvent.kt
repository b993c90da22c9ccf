package com.esri.apps.core.lifecycle

/**
 * Raised on the application's lifecycle event.
 */
sealed class LifecycleEvent

/**
 * New data handed to the app, such as an intent's action, data uri and extras.
 */
class NewDataEvent(val action: String?, val uri: String?, val data: Map<String, Any?>?) : LifecycleEvent()

/**
 * activity is held as Any? and may be null; ResumeEvent carries it the same way.
 */
class PauseEvent(val activity: Any?) : LifecycleEvent()

class ResumeEvent(val activity: Any?) : LifecycleEvent()
