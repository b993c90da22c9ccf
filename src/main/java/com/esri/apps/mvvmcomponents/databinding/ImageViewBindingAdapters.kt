/*
 * Binding adapters that set an ImageView's image from a resource id, a Drawable or a Bitmap, and
 * tint it from a color resource or a color value.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BindingAdapter
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.widget.ImageView

@BindingAdapter("android:src")
fun bindImageViewResource(imageView: ImageView, resource: Int?) {
    // Both null and 0 clear the image, since 0 is never a valid resource id.
    if (resource != null && resource != 0) {
        imageView.setImageResource(resource)
        (imageView.drawable as? AnimationDrawable)?.let {
            it.start()
        }
    } else {
        imageView.setImageDrawable(null)
    }
}

/**
 * A null drawable leaves the current image as it is, unlike android:src, which clears it.
 */
@BindingAdapter("bind:imageViewSource")
fun bindImageViewResource(imageView: ImageView, drawable: Drawable?) =
    drawable?.let {
        imageView.setImageDrawable(it)
    }

@BindingAdapter("bind:imageViewSource")
fun bindImageViewSource(imageView: ImageView, bitmap: Bitmap?) {
    bitmap?.let {
        imageView.setImageBitmap(it)
    }
}

@BindingAdapter("bind:imageViewColorRes")
fun bindImageViewDrawableColorRes(imageView: ImageView, @ColorRes color: Int?) {
    // The resource is resolved to a color int first; a null resource stays null and so clears the
    // tint.
    bindImageViewDrawableColor(imageView, color?.let { ContextCompat.getColor(imageView.context, it) })
}

@BindingAdapter("bind:imageViewColor")
fun bindImageViewDrawableColor(imageView: ImageView, @ColorInt color: Int?) {
    // SRC_ATOP paints the color only over the image's opaque pixels, keeping its shape; a null
    // color removes any filter.
    color?.let {
        // Set drawable color.
        imageView.setColorFilter(it, PorterDuff.Mode.SRC_ATOP)
    } ?: run {
        imageView.clearColorFilter()
    }
}
