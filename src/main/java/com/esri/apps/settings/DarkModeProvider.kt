package com.esri.apps.settings

/**
 * Specifies a mechanism for determining whether or not dark mode is enabled.
 */
interface DarkModeProvider {

    /**
     * May be used to determine whether or not dark mode is enabled.
     */
    val isDarkModeEnabled: Boolean
}
