/*
 * Event whose value marks the START and END of a device configuration change.
 */
package com.esri.apps.androidcomponents.system

import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent.Type
import com.esri.apps.event.Event

interface DeviceConfigurationChangedEvent: Event<Type> {

    enum class Type {
        START,
        END
    }
}
