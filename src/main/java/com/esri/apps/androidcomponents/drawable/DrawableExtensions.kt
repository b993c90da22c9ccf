/*
 * Renders any Drawable into an ARGB_8888 bitmap at its intrinsic size, and wraps the result in a
 * BitmapDrawable when needed. Conversion failures come back as null, not as exceptions.
 */
package com.esri.apps.androidcomponents.drawable

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v4.graphics.drawable.DrawableCompat

/**
 * An intrinsic width or height of -1 makes createBitmap throw, so such drawables yield null. Any
 * other throwable also yields null.
 */
fun Drawable.toBitmap() = try {
    val wrappedDrawable = DrawableCompat.wrap(this).mutate()
    Bitmap.createBitmap(wrappedDrawable.intrinsicWidth, wrappedDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888).apply {
        val canvas = Canvas(this)
        wrappedDrawable.setBounds(0, 0, canvas.width, canvas.height)
        wrappedDrawable.draw(canvas)
    }
} catch (e: Throwable) {
    null
}

/**
 * Returns the same instance if it is already a BitmapDrawable, otherwise null when rendering
 * fails.
 */
fun Drawable.toBitmapDrawable() = when {
    this is BitmapDrawable -> this
    else -> toBitmap()?.let { BitmapDrawable(it) }
}

/**
 * Like the overload above, but passes the resources to BitmapDrawable for its density.
 */
fun Drawable.toBitmapDrawable(res: Resources) = when {
    this is BitmapDrawable -> this
    else -> toBitmap()?.let { BitmapDrawable(res, it) }
}
