/*
 * Supplies the navigation screen's colors from app color resources. Each property is filled
 * through the resource provider when the object is built, and keeps that value afterwards.
 */
package com.esri.navigator.navigation

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.navigator.R

class DefaultNavigationContentStyle(resourceProvider: ResourceProvider) : NavigationContentStyle {

    /**
     * The status bar color pairs with the icon flag below, which is a fixed true rather than a
     * resource lookup.
     */
    override val statusBarColor = resourceProvider.getColor(R.color.navigation_content_style_status_bar_color)
    override val isLightStatusBarIcons = true

    /**
     * The primary section has four colors, including a subtitle color, while the secondary group
     * below has no subtitle entry.
     */
    override val primarySectionBackgroundColor = resourceProvider.getColor(R.color.navigation_content_style_primary_background_color)
    override val primarySectionImageColor = resourceProvider.getColor(R.color.navigation_content_style_primary_image_color)
    override val primarySectionTitleTextColor = resourceProvider.getColor(R.color.navigation_content_style_primary_title_text_color)
    override val primarySectionSubtitleTextColor = resourceProvider.getColor(R.color.navigation_content_style_primary_subtitle_text_color)

    override val secondarySectionBackgroundColor = resourceProvider.getColor(R.color.navigation_content_style_secondary_background_color)
    override val secondarySectionImageColor = resourceProvider.getColor(R.color.navigation_content_style_secondary_image_color)
    override val secondarySectionTitleTextColor = resourceProvider.getColor(R.color.navigation_content_style_secondary_title_text_color)

}
