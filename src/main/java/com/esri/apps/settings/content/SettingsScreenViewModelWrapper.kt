/*
 * Wraps a main content view model and optional bottom text, shown through its own layout.
 */
package com.esri.apps.settings.content

import com.esri.apps.mvvm.ViewModel
import com.esri.apps.settings.R

open class SettingsScreenViewModelWrapper(
        open val mainContent: ViewModel,
        open val bottomText: String? = null
) : ViewModel(R.layout.settings_screen_view_model_wrapper)
