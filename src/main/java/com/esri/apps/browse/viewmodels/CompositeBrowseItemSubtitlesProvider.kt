/*
 * Chains subtitle providers and returns the first non-null subtitle in collection order, or null;
 * once a provider answers, later ones are not called.
 */
package com.esri.apps.browse.viewmodels

import com.esri.apps.browse.models.data.BrowseItem

internal class CompositeBrowseItemSubtitlesProvider(val providers: Collection<SubtitlesProvider>) : SubtitlesProvider {

    override fun getSubtitles(browseItem: BrowseItem) = providers.asSequence()
            .mapNotNull { it.getSubtitles(browseItem) }
            .firstOrNull()
}
