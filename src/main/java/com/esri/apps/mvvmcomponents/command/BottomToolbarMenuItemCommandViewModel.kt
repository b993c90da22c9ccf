/*
 * Command view model tied to one item of a toolbar menu resource. It records menuResId and
 * menuItemId and forwards all other CommandViewModel settings unchanged to the base constructor.
 */
package com.esri.apps.mvvmcomponents.command

import android.graphics.Bitmap
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import com.esri.apps.mvvmcomponents.R

/**
 * The meta value is both kept here as a public property and passed on to the base class.
 */
open class BottomToolbarMenuItemCommandViewModel(
        @MenuRes val menuResId : Int,
        val menuItemId : Int,
        title : String? = null,
        action:(meta : Any?)->Unit,
        @DrawableRes iconDrawableResId : Int? = null,
        @ColorRes iconTintColorResId : Int? = null,
        iconBitmap : Bitmap? = null,
        @ColorRes titleColorResId : Int? = null,
        @LayoutRes layoutResId : Int = R.layout.command_view_model,
        isEnabled : Boolean = true,
        val meta: Any? = null)
    : CommandViewModel(
    title, action, iconDrawableResId, iconTintColorResId, iconBitmap,
        titleColorResId, layoutResId, isEnabled, meta)
