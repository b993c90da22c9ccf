/*
 * Lists route session log files as commands; running a command raises routeSessionRequestedEvent
 * with that file's handle for subscribers to handle.
 */
package com.esri.navigator.navigationlogging

import android.databinding.ObservableList
import com.esri.apps.androidcomponents.collections.toObservableList
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvmcomponents.command.CommandListViewModel
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.navigator.R
import com.esri.navigator.temp.locationlogging.LogFileHandle

class RouteSessionsViewModel(
    private val routeSessionFileHandles: List<LogFileHandle>
) : CommandListViewModel(layoutResId = R.layout.route_sessions_view_model) {

    private val _routeSessionRequestedEvent = RaisableEventImpl<LogFileHandle>()
    val routeSessionRequestedEvent: Event<LogFileHandle> = _routeSessionRequestedEvent

    /**
     * The list is rebuilt on every read. Each handle becomes a command labelled with its name,
     * whose action raises the event with this view model as the sender.
     */
    override val commands: ObservableList<CommandViewModel> get() {
        return routeSessionFileHandles.map {
            CommandViewModel(it.name, { _ -> _routeSessionRequestedEvent.raise(this, it) })
        }.toObservableList()
    }
}
