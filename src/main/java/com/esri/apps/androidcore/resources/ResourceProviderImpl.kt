/*
 * Resolves every resource through a Context obtained from the supplied function on each call,
 * never storing one. Most lookups go through that context's Resources, while drawables and colours
 * go through ContextCompat, which picks the API-appropriate call on the context.
 */
package com.esri.apps.androidcore.resources

import android.content.Context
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
import android.support.v4.content.ContextCompat

/**
 * A default implementation of [ResourceProvider]
 */
class ResourceProviderImpl(private val contextProvider: () -> Context) : ResourceProvider {

    /**
     * Re-evaluated on every access, so each lookup uses whatever Context the function returns at
     * that moment.
     */
    override val resources: Resources
        get() = contextProvider().resources

    override fun getString(@StringRes stringResId: Int): String {
        return resources.getString(stringResId)
    }

    override fun getString(@StringRes stringResId: Int, vararg formatArgs: Any?): String {
        // The spread passes formatArgs on as separate varargs; without it the whole array would
        // become a single format argument.
        return resources.getString(stringResId, *formatArgs)
    }

    override fun getStringArray(@ArrayRes stringArrayResId: Int): Array<String> {
        return resources.getStringArray(stringArrayResId)
    }

    override fun getInteger(@IntegerRes integerResId: Int): Int {
        return resources.getInteger(integerResId)
    }

    override fun getQuantityString(
        @PluralsRes stringResId: Int,
        quantity: Int,
        vararg formatArgs: Any?
    ): String {
        return resources.getQuantityString(stringResId, quantity, *formatArgs)
    }

    override fun getDrawable(@DrawableRes drawableResId: Int): Drawable? {
        return ContextCompat.getDrawable(contextProvider(), drawableResId)
    }

    override fun getBitmapDrawable(bitmap: Bitmap): BitmapDrawable {
        // Passing resources lets the drawable take the display density into account.
        return BitmapDrawable(resources, bitmap)
    }

    override fun getColor(@ColorRes colorResId: Int): Int {
        // Returns the resolved colour value as an ARGB int, not a resource ID.
        return ContextCompat.getColor(contextProvider(), colorResId)
    }

    override fun getDimension(@DimenRes dimenResId: Int): Float {
        // Gives the dimension converted to pixels for the current display metrics, as an unrounded
        // Float.
        return resources.getDimension(dimenResId)
    }

    override fun getBoolean(@BoolRes boolResId: Int): Boolean {
        return resources.getBoolean(boolResId)
    }
}
