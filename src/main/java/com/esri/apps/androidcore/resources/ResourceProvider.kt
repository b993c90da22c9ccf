/*
 * Declares a way to read Android resources by ID, from strings, plurals and arrays to drawables,
 * colours, dimensions and booleans, and to wrap a Bitmap as a drawable, with the underlying
 * Resources exposed for anything else.
 */
package com.esri.apps.androidcore.resources

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.annotation.ArrayRes
import android.support.annotation.BoolRes
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.DrawableRes
import android.support.annotation.IntegerRes
import android.support.annotation.PluralsRes
import android.support.annotation.StringRes

interface ResourceProvider {
    fun getString(@StringRes stringResId: Int): String

    fun getString(@StringRes stringResId: Int, vararg formatArgs: Any?): String

    fun getStringArray(@ArrayRes stringArrayResId: Int): Array<String>

    fun getInteger(@IntegerRes integerResId: Int): Int

    /**
     * quantity chooses the plural form, and formatArgs fill that form's placeholders.
     */
    fun getQuantityString(@PluralsRes stringResId: Int, quantity: Int, vararg formatArgs: Any?): String

    /**
     * Nullable, so callers must handle the case where no drawable is produced.
     */
    fun getDrawable(@DrawableRes drawableResId: Int): Drawable?

    fun getBitmapDrawable(bitmap: Bitmap): BitmapDrawable

    fun getColor(@ColorRes colorResId: Int): Int

    fun getDimension(@DimenRes dimenResId: Int): Float

    fun getBoolean(@BoolRes boolResId: Int): Boolean

    val resources: Resources
}
