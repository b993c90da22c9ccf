/*
 * Wraps a content view model with a drag handle that is shown only when isTablet reports true,
 * checked at construction and again after each device configuration change finishes.
 */
package com.esri.apps.mvvmcomponents

import android.databinding.Bindable
import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable

class DragHandleViewModel(val content: ViewModel,
                          private val isTablet: () -> Boolean,
                          deviceConfigurationChangedEvent: DeviceConfigurationChangedEvent) : ViewModel(R.layout.drag_handle_view_model) {
    @get:Bindable
    var isDragHandleVisible by bindable(BR.dragHandleVisible, isTablet())
        /**
         * The private setter keeps visibility driven only by isTablet, so outside code can read it
         * but not assign it.
         */
        private set

    init {
        // Re-evaluate the handle visibility once a configuration change has finished
        deviceConfigurationChangedEvent.subscribe { _, type ->
            if (type == DeviceConfigurationChangedEvent.Type.END) {
                isDragHandleVisible = isTablet()
            }
        }
    }
}
