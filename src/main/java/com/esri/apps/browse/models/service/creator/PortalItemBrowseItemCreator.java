/*
 * Chooses a creator by the portal item's type and hands it the source and callback: web maps go to
 * OnlineWebMapBrowseItemCreator and mobile map packages to OnlineMapPackageBrowseItemCreator. Both
 * share this instance's cache, so repeated calls for one item id return the same cached browse
 * item. Any other type is rejected, either through the callback or by throwing.
 */
package com.esri.apps.browse.models.service.creator;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.data.BrowseItemCache;
import com.esri.arcgisruntime.portal.PortalItem;
import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;

/**
 * A utility responsible for creating {@link BrowseItem}s for {@link PortalItem}'s
 */
public class PortalItemBrowseItemCreator implements BrowseItemCreator<PortalItem> {

  private BrowseItemCache mItemCache;
  private boolean mFailSilently;

  private Function<BrowseItem, String> mMapPackageDownloadPathCreator;

  public PortalItemBrowseItemCreator(@NonNull Function<BrowseItem, String> mapPackageDownloadPathCreator,
      @NonNull BrowseItemCache itemCache) {
    this(mapPackageDownloadPathCreator, itemCache, false);
  }

  /**
   * Creates an PortalItemBrowseItemCreator that can optionally fail silently when unsupported
   * {@link PortalItem}s are created.
   * @param failSilently flag indicating if an Exception should be thrown when unsupported
   *                     {@link PortalItem}s are created.
   */
  public PortalItemBrowseItemCreator(@NonNull Function<BrowseItem, String> mapPackageDownloadPathCreator,
      @NonNull BrowseItemCache itemCache, boolean failSilently) {
    mMapPackageDownloadPathCreator = mapPackageDownloadPathCreator;
    mItemCache = itemCache;
    mFailSilently = failSilently;
  }

  @Override
  public void create(@NonNull PortalItem source, @NonNull FutureCallback<BrowseItem> callback) {

    BrowseItemCreator<PortalItem> browseItemCreator;

    // A new delegate is built on each call; it holds only the shared cache and path function, so
    // no state carries over between calls.
    switch (source.getType()) {
      case WEBMAP:
        browseItemCreator = createWebMapCreator();
        break;
      case MOBILE_MAP_PACKAGE:
        browseItemCreator = createMobileMapPackageCreator();
        break;
      default:
        String message = "Cannot create BrowseItem for PortalItem of type " + source.getType();
        final UnsupportedOperationException exception = new UnsupportedOperationException(message);

        // With failSilently true the error goes to onFailure, which
        // BackgroundBrowseItemCreatorHelper treats as a dropped item; otherwise the
        // UnsupportedOperationException propagates to whoever called create.
        if (mFailSilently) {
          callback.onFailure(exception);
          return;
        }
        else {
          throw exception;
        }
    }
    browseItemCreator.create(source, callback);

  }


  private BrowseItemCreator<PortalItem> createWebMapCreator() {
    return new OnlineWebMapBrowseItemCreator(mItemCache);
  }

  private BrowseItemCreator<PortalItem> createMobileMapPackageCreator() {
    return new OnlineMapPackageBrowseItemCreator(mMapPackageDownloadPathCreator, mItemCache);
  }

}
