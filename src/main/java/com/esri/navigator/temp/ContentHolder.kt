/*
 * Contract for showing content in a container view and closing it, with a handle whose events
 * report visibility and closure.
 */
package com.esri.navigator.temp

import android.view.ViewGroup
import com.esri.apps.event.Event

interface ContentHolder {
    fun showView(isRecreateViewOnConfigurationChange: Boolean = false, onViewContainerReady: (container: ViewGroup) -> Unit): ContentHandle
    fun close()

    interface ContentHandle {
        val onContentVisibilityChange: Event<Boolean>
        val contentClosedEvent: Event<Unit>
    }
}
