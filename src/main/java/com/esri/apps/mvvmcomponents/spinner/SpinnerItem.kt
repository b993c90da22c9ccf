/*
 * One spinner entry: view models for the closed and drop-down views, and whether it's selectable.
 */
package com.esri.apps.mvvmcomponents.spinner

import com.esri.apps.mvvm.ViewModel

data class SpinnerItem(val viewModel: ViewModel,
                       val dropDownViewModel: ViewModel,
                       var enabled: Boolean = true)
