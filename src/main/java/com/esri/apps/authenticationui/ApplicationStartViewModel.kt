/*
 * Holds the bindable slots that the start screen layout fills: a splash background drawable and
 * four child view models, each starting as null and bound under its own BR id.
 */
package com.esri.apps.authenticationui

import android.databinding.Bindable
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable

class ApplicationStartViewModel : ViewModel(R.layout.applicaton_start_view_model) {
	val splashScreenBackground = R.drawable.eaf_splash_screen_background
	
	@get:Bindable var dimScreenViewModel: ViewModel? by bindable(BR.dimScreenViewModel, null)
	@get:Bindable var viewProgressIndeterminateViewModel: ViewModel? by bindable(BR.viewProgressIndeterminateViewModel, null)
	@get:Bindable var controlsViewModel: ViewModel? by bindable(BR.controlsViewModel, null)
	@get:Bindable var appBrandViewModel: ViewModel? by bindable(BR.appBrandViewModel, null)
}
