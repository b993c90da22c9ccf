/*
 * Deletes the local file behind a downloaded browse item, then refreshes that item's download
 * settings from its portal item. The path comes from the item's loaded mobile map package when it
 * has one, otherwise from the injected path function. After a successful delete the portal item is
 * reloaded asynchronously and handed to OnlineMapPackageBrowseItemCreator to reset the item.
 * Update checks go straight to the injected checker.
 */
package com.esri.apps.browse.models.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.apps.browse.PortalItemDownloadManager;
import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.data.BrowseItemCache;
import com.esri.apps.browse.models.service.creator.OnlineMapPackageBrowseItemCreator;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.apps.legacyconcurrency.LoadableFuture;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.LocalItem;
import com.esri.arcgisruntime.mapping.MobileMapPackage;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;

import java.io.File;

/**
 * Deletes the file(s) assets for downloaded items and updates their appropriate
 * {@link BrowseItem}s
 */
public class LocalBrowseItemFileManager {

  private static final String TAG = LocalBrowseItemFileManager.class.getSimpleName();

  private BrowseItemCache mBrowseItemCache;
  private Context mContext;
  private PortalItemDownloadManager mDownloadManager;
  private Function<BrowseItem, String> mDownloadPathCreator;
  private Portal mPortal;
  private BrowseItemUpdateChecker mBrowseItemUpdateChecker;

  public LocalBrowseItemFileManager(@NonNull Context context,
      @NonNull PortalItemDownloadManager downloadManager, Portal portal,
      @NonNull Function<BrowseItem, String> downloadPathCreator,
      @NonNull BrowseItemCache browseItemCache,
      @NonNull BrowseItemUpdateChecker browseItemUpdateChecker) {
    mContext = context;
    mDownloadManager = downloadManager;
    mPortal = portal;
    mDownloadPathCreator = downloadPathCreator;
    mBrowseItemCache = browseItemCache;
    mBrowseItemUpdateChecker = browseItemUpdateChecker;
  }

  /**
   * Returns true only when a path was found and File.delete succeeded; it returns before the
   * asynchronous refresh finishes, so the item briefly keeps its old download state.
   */
  public boolean delete(@NonNull BrowseItem browseItem) {

    String fullFilePath = getBrowseItemFullFilePath(browseItem);
    // Items without a loaded local mobile map package fall back to the path the download path
    // function computes for them.
    if (fullFilePath == null) {
      fullFilePath = mDownloadPathCreator.apply(browseItem);
    }
    if (fullFilePath == null) {
      return false;
    }

    if (delete(fullFilePath)) {

      // Reconfigure the associated BrowseItem so its download configuration
      // reflects the deleted file.

      updateBrowseItem(browseItem);

      return true;
    }
    return false;
  }

  /**
   * Uses the portal given here, not the one held by this manager.
   */
  public ListenableFuture<BrowseItemUpdateChecker.CheckForUpdateResult> checkForUpdate(@NonNull Portal portal,
      @NonNull BrowseItem browseItem) {

    return mBrowseItemUpdateChecker.checkForUpdate(portal, browseItem);

  }

  /**
   * Returns null unless the payload is a MobileMapPackage whose item is a LocalItem, so a
   * non-package payload or a package backed by a remote item yields null.
   */
  private String getBrowseItemFullFilePath(@NonNull BrowseItem browseItem) {
    Object payload = browseItem.getPayload();
    if (payload instanceof MobileMapPackage) {
      MobileMapPackage mapPackage = (MobileMapPackage) payload;
      Item item = mapPackage.getItem();
      if (item instanceof LocalItem) {
        return ((LocalItem) item).getPath();
      }
    }
    return null;
  }

  /**
   * File.delete returns false for a missing file or a non-empty directory, which the public delete
   * reports as failure.
   */
  private boolean delete(@NonNull String filePath) {
    File file = new File(filePath);
    return file.delete();
  }

  /**
   * Skipped when the item has no id or no portal was supplied, leaving its download fields as they
   * were; load failures are only logged.
   */
  private void updateBrowseItem(@NonNull BrowseItem browseItem) {
    String browseItemId = browseItem.getItemId();
    if (!StringUtils.isEmpty(browseItemId) && mPortal != null) {
      final PortalItem portalItem = new PortalItem(mPortal, browseItemId);
      LoadableFuture<PortalItem> loadableFuture = new LoadableFuture<>(portalItem,
          new FutureCallback<PortalItem>() {
            @Override
            public void onSuccess(PortalItem result) {
              OnlineMapPackageBrowseItemCreator browseItemCreator = new OnlineMapPackageBrowseItemCreator(
                  mDownloadPathCreator, mBrowseItemCache);
              // Reconfiguring marks the item as not downloaded and rebuilds its download config,
              // metadata and placeholder thumbnail from the freshly loaded portal item.
              browseItemCreator.configureBrowseItem(portalItem, browseItem);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
              Log.e(TAG, "Failed to load portal item", t);
            }
          });
      loadableFuture.loadAsync();
    }

  }

}
