/*
 * Wraps a portal item in a BrowseItem whose payload is a Basemap built from that portal item, and
 * hands it to the callback at once. This creator never reports a failure. A cached item with the
 * same id is returned as it is. Otherwise a new item is filled from the portal item's metadata,
 * and its thumbnail is requested from BrowseItemThumbnailHelper.
 */
package com.esri.apps.browse.models.service.creator

import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.arcgisruntime.mapping.Basemap
import com.esri.arcgisruntime.portal.PortalItem
import com.google.common.util.concurrent.FutureCallback

class OnlineBasemapBrowseItemCreator(

    val itemCache: BrowseItemCache

) : BrowseItemCreator<PortalItem> {

    override fun create(portalItem: PortalItem, callback: FutureCallback<BrowseItem>) {

        callback.onSuccess(getOrCreateBrowseItem(portalItem))
    }

    private fun getOrCreateBrowseItem(portalItem: PortalItem): BrowseItem {

        return when (itemCache.contains(portalItem.itemId)) {

            // A cached item is returned unchanged, so any newer metadata on the portal item is not
            // copied onto it.
            true -> itemCache.get(portalItem.itemId)!!

            false -> {

                // The new item is not added to itemCache here, so a later call builds it again
                // unless something else caches it.
                val browseItem = BrowseItem(portalItem.itemId, portalItem.title)
                browseItem.setCreateDate(portalItem.created)
                browseItem.setDescription(portalItem.description)
                browseItem.setSnippet(portalItem.snippet)
                browseItem.setExtent(portalItem.extent)
                browseItem.setModifyDate(portalItem.modified)
                browseItem.setOwner(portalItem.owner)
                browseItem.setPayload(Basemap(portalItem))
                browseItem.setUnsupportedJson(portalItem.unsupportedJson)
                browseItem.setTypeKeywords(portalItem.typeKeywords)
                browseItem.setPortalItemType(portalItem.type)
                BrowseItemThumbnailHelper.getInstance().loadThumbnail(portalItem, browseItem)

                browseItem
            }
        }
    }

}
