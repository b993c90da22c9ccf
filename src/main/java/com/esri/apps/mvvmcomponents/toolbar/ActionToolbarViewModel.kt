/*
 * Contract for a toolbar view model that holds observable commands, a bindable activated flag and
 * height, and reports activation changes through a callback.
 */
package com.esri.apps.mvvmcomponents.toolbar

import android.databinding.Bindable
import android.databinding.Observable
import android.databinding.ObservableList
import com.esri.apps.commoncomponents.ActivateListener
import com.esri.apps.mvvmcomponents.command.CommandViewModel

interface ActionToolbarViewModel : Observable, ActivateListener {
    var activatedListener: (Boolean) -> Unit

    val commands: ObservableList<CommandViewModel>

    @get:Bindable
    var activated: Boolean

    @get:Bindable
    var height: Int
}
