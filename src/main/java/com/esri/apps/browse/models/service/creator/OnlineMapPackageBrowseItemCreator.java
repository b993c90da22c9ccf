/*
 * Turns portal items into downloadable mobile map package browse items, reusing cached items by
 * portal item id. configureBrowseItem copies the portal item's metadata, builds an initial
 * download config and installs two lazy generators: one loads the portal item to fill in the file
 * size and rebuild the download config, the other fetches the thumbnail.
 * LocalBrowseItemFileManager also calls configureBrowseItem after deleting a download to reset an
 * existing item.
 */
package com.esri.apps.browse.models.service.creator;

import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.apps.browse.DownloadConfig;
import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.data.BrowseItemCache;
import com.esri.apps.legacyconcurrency.LoadableFuture;
import com.esri.arcgisruntime.portal.PortalItem;
import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;

public class OnlineMapPackageBrowseItemCreator implements BrowseItemCreator<PortalItem> {
  private static final String TAG = OnlineMapPackageBrowseItemCreator.class.getSimpleName();

  private Function<BrowseItem, String> mDownloadPathCreator;
  private BrowseItemCache mItemCache;

  public OnlineMapPackageBrowseItemCreator(@NonNull Function<BrowseItem, String> downloadPathCreator,
      @NonNull BrowseItemCache itemCache) {
    mDownloadPathCreator = downloadPathCreator;
    mItemCache = itemCache;
  }

  @Override
  public void create(@NonNull PortalItem source, @NonNull FutureCallback<BrowseItem> callback) {
    // Completes synchronously on the calling thread; onFailure is never called.
    callback.onSuccess(getOrCreateBrowseItem(source));
  }

  /**
   * Overwrites every field it sets, and downloaded is always reset to false, so calling it on an
   * existing item discards its downloaded state.
   */
  public void configureBrowseItem(@NonNull final PortalItem portalItem, @NonNull final BrowseItem browseItem) {

    browseItem.setTitle(portalItem.getTitle());
    browseItem.setCreateDate(portalItem.getCreated());
    browseItem.setDescription(portalItem.getDescription());
    browseItem.setDownloadable(true);
    browseItem.setDownloadConfig(createDownloadConfig(portalItem, browseItem));
    browseItem.setDownloaded(false);
    browseItem.setExtent(portalItem.getExtent());
    browseItem.setModifyDate(portalItem.getModified());
    browseItem.setOwner(portalItem.getOwner());
    browseItem.setSnippet(portalItem.getSnippet());
    browseItem.setUnsupportedJson(portalItem.getUnsupportedJson());
    browseItem.setDefaultThumbnail(BrowseItemThumbnailHelper.getInstance().getPlaceholderBitmap());

    // Get typeKeywords
    browseItem.setTypeKeywords(portalItem.getTypeKeywords());
    // Get portal item type
    browseItem.setPortalItemType(portalItem.getType());

    /**
     * The file size is generated later from a loaded PortalItem.
     */
    browseItem.setFileSizeGenerated(false);
    // The first download config uses whatever size the portal item reported at configuration time;
    // this generator replaces it with one built from the loaded item, and on load failure the
    // first config stays.
    browseItem.setFileSizeGenerator(() -> {
      /**
       * Load the PortalItem to get its file size and refresh the download configuration.
       */
      LoadableFuture<PortalItem> portalItemLoadableFuture = new LoadableFuture<>(portalItem,
          new FutureCallback<PortalItem>() {
            @Override
            public void onSuccess(PortalItem result) {
              browseItem.setFileSizeBytes(result.getSize());
              browseItem.setDownloadConfig(createDownloadConfig(result, browseItem));
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
              Log.d(TAG, "Failed to load PortalItem", t);
            }
          });
      portalItemLoadableFuture.loadAsync();
    });

    /**
     * The thumbnail is loaded lazily when the generator is run.
     */
    browseItem.setThumbnailGenerator(() -> {
      BrowseItemThumbnailHelper.getInstance().loadThumbnail(portalItem, browseItem);

    });

  }

  /**
   * Called once while configuring and again after the portal item loads, so an override sees both
   * the item as given and the loaded item.
   */
  protected DownloadConfig createDownloadConfig(@NonNull PortalItem portalItem, @NonNull BrowseItem browseItem) {
    DownloadConfig downloadConfig = new DownloadConfig(portalItem.getPortal(), portalItem,
        mDownloadPathCreator.apply(browseItem), portalItem.getSize());
    downloadConfig.setTitle(portalItem.getTitle());
    downloadConfig.setExtent(portalItem.getExtent());
    downloadConfig.setNotificationTitle(portalItem.getTitle());
    return downloadConfig;
  }

  private BrowseItem getOrCreateBrowseItem(@NonNull PortalItem source) {
    BrowseItem browseItem;
    String portalItemId = source.getItemId();
    // The null check lets a creator work without a cache, in which case a new item is built on
    // every call.
    boolean browseItemExists = mItemCache != null && mItemCache.contains(portalItemId);
    if (browseItemExists) {
      browseItem = mItemCache.get(portalItemId);
      // A cached item keeps all other fields and only picks up the portal item's current owner.
      browseItem.setOwner(source.getOwner());
    } else {
      browseItem = new BrowseItem(source.getItemId(), source.getTitle());
      configureBrowseItem(source, browseItem);
      if (mItemCache != null) {
        mItemCache.add(browseItem);
      }
    }
    return browseItem;
  }
}
