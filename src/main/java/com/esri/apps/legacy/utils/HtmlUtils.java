/*
 * Converts HTML markup into styled text, choosing the Html.fromHtml overload that the running
 * Android version offers.
 */
package com.esri.apps.legacy.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {

    /**
     * Turns HTML markup into styled text.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // Legacy mode keeps the older overload's block spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    private HtmlUtils() { }
}
