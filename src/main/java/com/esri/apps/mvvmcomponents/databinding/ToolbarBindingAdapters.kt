/*
 * Binding adapters that use a toolbar to set its activity's status bar color and the theme of its
 * context.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BindingAdapter
import android.support.annotation.ColorInt
import android.support.annotation.StyleRes
import android.support.v7.widget.Toolbar
import com.esri.apps.androidcomponents.activity.setStatusBarColor
import com.esri.apps.views.extensions.activity

/**
 * Does nothing and yields null when the toolbar has no activity.
 */
@BindingAdapter("statusBarColor")
fun statusBarColor(toolbar: Toolbar, @ColorInt statusBarColorId: Int): Unit? =
    toolbar.activity?.let { it.setStatusBarColor(statusBarColorId) }

@BindingAdapter("theme")
fun theme(toolbar: Toolbar, @StyleRes themeResId: Int) {
    // The theme is set on the toolbar's context, not on the toolbar view.
    toolbar.context.setTheme(themeResId)
}
