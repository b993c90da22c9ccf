/*
 * Shows the authentication method commands as a list in their own layout, with a bindable
 * visibility flag under BR.visible that starts as true.
 */
package com.esri.apps.authenticationui

import android.databinding.Bindable
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.command.CommandListViewModel
import com.esri.apps.mvvmcomponents.command.CommandViewModel

class AuthenticationMethodGroupViewModel(
	commands: Collection<CommandViewModel>
) : CommandListViewModel(commands, R.layout.authentication_methods_view_model) {
	@get:Bindable var isVisible by bindable(BR.visible, true)
}
