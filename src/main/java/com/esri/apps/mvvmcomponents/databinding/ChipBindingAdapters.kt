package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BindingAdapter
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import com.esri.apps.mvvmcomponents.command.CommandViewModel

/**
 * Configures the chip [TextView] to a [CommandViewModel].
 */
@BindingAdapter("chipConfiguration")
fun bindChipToCommandViewModel(
    chip: TextView,
    viewModel: CommandViewModel
) {
    // A resource icon takes priority over a bitmap; with neither, the existing drawables are left
    // as they are.
    if (viewModel.iconDrawableResId != null) {
        chip.setCompoundDrawablesRelativeWithIntrinsicBounds(
            viewModel.iconDrawableResId!!,
            0,
            0,
            0
        )
    } else {
        val iconBitmap = viewModel.iconBitmap
        if (iconBitmap != null) {
            val drawable = BitmapDrawable(chip.context.resources, iconBitmap)
            // Like the resource path, this call sets the drawable's bounds to its intrinsic size.
            chip.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        }
    }
}
