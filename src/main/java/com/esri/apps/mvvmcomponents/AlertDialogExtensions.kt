/*
 * Extensions that inflate a view model into an AlertDialog builder's view and, on a built dialog,
 * set the status bar colour or a light status bar, returning the dialog so calls can chain.
 */
package com.esri.apps.mvvmcomponents

import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.View
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils

fun AlertDialog.Builder.setViewModel(viewModel: ViewModel) = setView(DataBindingUtils.createView(context, null, viewModel))

fun AlertDialog.setStatusBarColor(@ColorRes statusBarColor: Int): AlertDialog {
    window.statusBarColor = ContextCompat.getColor(context, statusBarColor)

    return this
}

fun AlertDialog.setHasLightStatusBar(): AlertDialog {
    window.decorView.apply {
        // ORs the flag in, keeping any visibility flags already set.
        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    return this
}
