package com.esri.apps.androidcore.util

import java.util.Locale
import kotlin.text.first

/**
 * Determines whether the locale is right-to-left or not
 */
fun Locale.isRtl(): Boolean {
    // Judges by the first character of the display name in the default locale; throws if that name
    // is empty.
    return when (Character.getDirectionality(displayName.first())) {
        Character.DIRECTIONALITY_RIGHT_TO_LEFT, Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC, Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING, Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> true
        else -> false
    }
}
