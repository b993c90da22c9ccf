/*
 * Gives group items a subtitle showing their map count through the number-of-maps string; items
 * whose payload is not a PortalGroupPayload get null.
 */
package com.esri.apps.browse.viewmodels

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.R
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.PortalGroupPayload
import com.esri.apps.mvvm.ViewModel

internal class GroupBrowseItemSubtitlesProvider(private val resourceProvider: ResourceProvider) : SubtitlesProvider {

    override fun getSubtitles(browseItem: BrowseItem): ViewModel? = (browseItem.payload as? PortalGroupPayload)?.let {
        createSubtitleViewModel(resourceProvider.getString(R.string.eaf_number_of_maps, it.noOfMaps), browseItem.isSelectable)
    }
}
