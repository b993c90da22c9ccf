/*
 * Tints drawables. getThemedIcon looks up the theme's primary text color and passes it to
 * tintWrap, which wraps the drawable so it can be tinted on all API levels and then applies the
 * color.
 */
package com.esri.apps.views.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat

inline fun Drawable.getThemedIcon(context: Context): Drawable {
    return tintWrap(ContextCompat.getColor(context, context.resolveThemeAttribute(android.R.attr.textColorPrimary).resourceId))
}


inline fun Drawable.tintWrap(@ColorInt color: Int): Drawable {
    return DrawableCompat.wrap(this).also { DrawableCompat.setTint(it, color) }
}
