package com.esri.apps.androidcore.util

import java.util.Locale
import kotlin.text.firstOrNull

/**
 * Determines whether the locale is right-to-left or not
 */
fun Locale.isRtl(): Boolean {
    // Judges by the first character of the locale's name in its own language; a locale with no
    // name (the root locale) is not right-to-left.
    return when (Character.getDirectionality(getDisplayName(this).firstOrNull() ?: return false)) {
        Character.DIRECTIONALITY_RIGHT_TO_LEFT, Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC, Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING, Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> true
        else -> false
    }
}
