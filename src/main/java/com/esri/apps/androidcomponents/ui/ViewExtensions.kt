package com.esri.apps.androidcomponents.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup

fun View.toBitmapDrawable(): BitmapDrawable = toBitmapDrawable(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

/** Converts the given view to a BitmapDrawable. */
fun View.toBitmapDrawable(width: Int, height: Int): BitmapDrawable {
    // Passing WRAP_CONTENT as a measure spec decodes to an UNSPECIFIED spec of size 0, so the view
    // sizes itself freely.
    measure(width, height)
    // createBitmap throws if the view measures to zero width or height.
    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Layout must follow measure and precede draw, or children draw at stale positions.
    layout(0, 0, measuredWidth, measuredHeight)
    draw(canvas)
    val drawable = BitmapDrawable(context.resources, bitmap)
    // Without bounds the drawable would report an empty area when drawn directly.
    drawable.setBounds(0, 0, measuredWidth, measuredHeight)
    return drawable
}

/** Recursively sets the given text alignment on this view and all children of the given viewgroup. */
fun View.setTextAlignmentRecursive(alignment: Int) {
    this.textAlignment = alignment
    // Children of nested groups are reached through the recursive call.
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).setTextAlignmentRecursive(alignment)
        }
    }
}
