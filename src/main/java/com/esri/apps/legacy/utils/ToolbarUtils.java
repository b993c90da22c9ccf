/*
 * Builds toolbar icons tinted with the theme's primary text color. The resource-ID overload loads
 * the drawable and passes it to the drawable overload. That overload resolves textColorPrimary,
 * turns it into a color and hands the icon to DrawableUtils.tintWrapped.
 */
package com.esri.apps.legacy.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.esri.apps.commoncomponents.exceptions.NoInstanceException;

public class ToolbarUtils {

    /**
     * Throwing here blocks even reflective instantiation, so the class only serves its static
     * helpers.
     */
    private ToolbarUtils() {
        throw new NoInstanceException();
    }

    /**
     * Gets a toolbar icon from its resource ID and sets the correct tint color.
     */
    public static Drawable getThemedIcon(@NonNull final Context context,
                                         @DrawableRes final int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        return getThemedIcon(context, drawable);
    }

    /**
     * Sets the correct icon tint for toolbar icons.
     */
    public static Drawable getThemedIcon(@NonNull final Context context, @Nullable final Drawable drawable) {
        TypedValue typedValue = UiUtils.resolveThemeAttribute(context, android.R.attr.textColorPrimary);
        // The attribute's resourceId is read rather than its data, so the theme must point
        // textColorPrimary at a color resource, not a literal color.
        int iconColor = ContextCompat.getColor(context, typedValue.resourceId);
        return DrawableUtils.tintWrapped(drawable, iconColor);
    }

}
