/*
 * Colors and the status bar icon mode that a navigation content view reads for its primary and
 * secondary sections; every color getter yields a packed ARGB color int, per the ColorInt
 * annotation.
 */
package com.esri.navigator.navigation

import android.support.annotation.ColorInt

/**
 * Contains all the styling properties used in [NavigationContentView]
 */
interface NavigationContentStyle {

    @get:ColorInt
    val primarySectionBackgroundColor: Int

    @get:ColorInt
    val primarySectionTitleTextColor: Int

    @get:ColorInt
    val primarySectionSubtitleTextColor: Int

    @get:ColorInt
    val primarySectionImageColor: Int

    @get:ColorInt
    val secondarySectionBackgroundColor: Int

    @get:ColorInt
    val secondarySectionTitleTextColor: Int

    @get:ColorInt
    val secondarySectionImageColor: Int

    @get:ColorInt
    val statusBarColor: Int

    val isLightStatusBarIcons: Boolean
}
