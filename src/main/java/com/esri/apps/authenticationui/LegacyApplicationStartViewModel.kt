/*
 * Start screen model for the legacy layout. Like the newer start model, it exposes a splash
 * background and bindable child slots, but it has no dim-screen slot.
 */
package com.esri.apps.authenticationui

import android.databinding.Bindable
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable

class LegacyApplicationStartViewModel(
    private val onGuestSignInClick: () -> Unit
) : ViewModel(R.layout.legacy_application_start_view_model) {
    val splashScreenBackground = R.drawable.eaf_splash_screen_background

    /**
     * Has the same name as the constructor parameter and forwards layout clicks to the stored
     * lambda.
     */
    fun onGuestSignInClick() = onGuestSignInClick.invoke()

    @get:Bindable
    var viewProgressIndeterminateViewModel: ViewModel? by bindable(BR.viewProgressIndeterminateViewModel, null)

    @get:Bindable
    var controlsViewModel: ViewModel? by bindable(BR.controlsViewModel, null)

    @get:Bindable
    var appBrandViewModel: ViewModel? by bindable(BR.appBrandViewModel, null)
}
