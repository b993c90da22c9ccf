/*
 * Turns a device configuration change into a START and END pair of events. The host calls
 * onConfigurationChanged, which raises START at once. Once an activity is available, the wrapper
 * waits for the root container's bottom edge to move and then raises END. Subscribers get only the
 * read-only event view, while the raisable instance stays private.
 */
package com.esri.apps.androidcomponents.system

import android.databinding.adapters.ListenerUtil
import android.view.View
import com.esri.apps.androidcomponents.R
import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent.Type
import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent.Type.END
import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent.Type.START
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.event.RaisableEventImpl

class ConfigurationChangedEventWrapper(private val activityProvider: AsyncActivityProvider) {

    internal class RaisableDeviceConfigurationChangedEvent : RaisableEventImpl<Type>(), DeviceConfigurationChangedEvent

    private val _configurationChangedEvent = RaisableDeviceConfigurationChangedEvent()
    val deviceConfigurationChangedEvent: DeviceConfigurationChangedEvent = _configurationChangedEvent


    fun onConfigurationChanged() {
        // START goes out before any activity is available, so it never waits on the provider.
        _configurationChangedEvent.raise(this, START)
        notifyEndWhenLayoutChanges()
    }

    private fun notifyEndWhenLayoutChanges() {
        activityProvider.get { activity ->
            val view = activity.findViewById<View>(R.id.root_container)
            // With no root_container in the activity, START is raised but END never is.
            if (null != view) {
                val listener = object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // A relayout with an unchanged bottom raises nothing. The listener stays
                        // attached after firing, so each later bottom change raises END again
                        // until the next configuration change replaces it.
                        if (bottom != oldBottom) {
                            _configurationChangedEvent.raise(this@ConfigurationChangedEventWrapper, END)
                        }
                    }
                }

                // ListenerUtil stores the listener in the view's tag under this id and returns the
                // previously stored one, so repeated changes replace listeners rather than
                // stacking them.
                val oldListener = ListenerUtil.trackListener(view, listener,
                                                            R.id.root_view_configuration_change_layout_listener)
                if (null != oldListener) {
                    view.removeOnLayoutChangeListener(oldListener)
                }

                view.addOnLayoutChangeListener(listener)
            }
        }
    }
}
