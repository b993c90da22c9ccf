package com.esri.apps.androidmapelementui

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.commonruntime.feature.title
import com.esri.apps.commonruntime.relatedfeature.RelatedFeature
import com.esri.apps.core.strings.emptyToNull

/**
 * Creates a detail page breadcrumb path by walking backwards through a series of
 * related features. The breadcrumb path starts with the given related feature
 * and walks back through its previous related features.
 */
class RelatedFeatureBreadcrumbPathCreator(
    private val resourceProvider: ResourceProvider
) {
    /**
     * The titles are joined with the separator resource and then placed into the breadcrumb format
     * string.
     */
    fun getBreadcrumbString(relatedFeature: RelatedFeature) : String {
        val titles = getTitles(relatedFeature)
        return resourceProvider.getString(
            R.string.related_to_breadcrumb_format,
            titles.joinToString(resourceProvider.getString(R.string.related_to_breadcrumb_separator))
        )
    }

    /**
     * Titles run from the given feature back through its predecessors, so the newest feature comes
     * first. A blank or missing title becomes the default title, which means no entry is ever
     * dropped.
     */
    private fun getTitles(relatedFeature: RelatedFeature): MutableList<String> =
        generateSequence(relatedFeature) { it.previousRelatedFeature }.map {
            it.feature.title?.trim()?.emptyToNull()
                ?: resourceProvider.getString(R.string.map_element_default_title)
        }.filterNotNull().toMutableList()
}
