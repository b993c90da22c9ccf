/*
 * Builds browse items for web map portal items, returning the cached item when one with the same
 * portal item id exists. New items get the portal item's metadata, an ArcGISMap built from it as
 * payload, and an immediate thumbnail load, and are then added to the cache.
 */
package com.esri.apps.browse.models.service.creator;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.data.BrowseItemCache;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.portal.PortalItem;
import com.google.common.util.concurrent.FutureCallback;

public class OnlineWebMapBrowseItemCreator implements BrowseItemCreator<PortalItem> {

  private BrowseItemCache mItemCache;

  public OnlineWebMapBrowseItemCreator(@NonNull BrowseItemCache itemCache) {
    mItemCache = itemCache;
  }

  @Override
  public void create(@NonNull PortalItem source, @NonNull FutureCallback<BrowseItem> callback) {
    // Completes synchronously and only ever reports success.
    callback.onSuccess(getOrCreateBrowseItem(source));
  }

  private BrowseItem getOrCreateBrowseItem(@NonNull PortalItem source) {
    BrowseItem browseItem;
    String portalItemId = source.getItemId();
    boolean browseItemExists = mItemCache.contains(portalItemId);
    if (browseItemExists) {
      // Cache hits are returned unchanged, with no metadata refresh, unlike the map package
      // creator, which updates the owner.
      browseItem = mItemCache.get(portalItemId);
    } else {
      // New items get no download settings, and their thumbnail load starts right away rather than
      // through a lazy generator.
      browseItem = new BrowseItem(source.getItemId(), source.getTitle());
      browseItem.setCreateDate(source.getCreated());
      browseItem.setDescription(source.getDescription());
      browseItem.setSnippet(source.getSnippet());
      browseItem.setExtent(source.getExtent());
      browseItem.setModifyDate(source.getModified());
      browseItem.setOwner(source.getOwner());
      browseItem.setPayload(new ArcGISMap(source));
      browseItem.setUnsupportedJson(source.getUnsupportedJson());

      // Get typeKeywords
      browseItem.setTypeKeywords(source.getTypeKeywords());
      // Get portal item type
      browseItem.setPortalItemType(source.getType());

      // Load the thumbnail through the thumbnail cache
      BrowseItemThumbnailHelper.getInstance().loadThumbnail(source, browseItem);

      // Cache the item so it doesn't need to be loaded again
      mItemCache.add(browseItem);
    }

    return browseItem;
  }

}
