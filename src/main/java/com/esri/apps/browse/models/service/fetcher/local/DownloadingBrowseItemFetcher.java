/*
 * Tracks the IDs of portal items the current user is downloading and turns them into browse items
 * on request. The constructor registers the fetcher as a download listener and seeds the ID list
 * from existing downloads. After that the list changes as downloads start, progress, finish, fail
 * or are cancelled. Each fetchPage builds a fresh portal query over the current IDs rather than
 * continuing from a previous page, then attaches download info and a per-item download listener to
 * the returned items. Refresh repeats the fetch only once a first page has been fetched.
 */
package com.esri.apps.browse.models.service.fetcher.local;

import android.support.annotation.NonNull;

import com.esri.apps.browse.DownloadInfo;
import com.esri.apps.browse.PortalItemDownloadManager;
import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.FetchResult;
import com.esri.apps.browse.models.service.creator.BrowseItemCreator;
import com.esri.apps.browse.models.service.fetcher.Fetcher;
import com.esri.apps.browse.models.service.fetcher.remote.ItemIdsQueryParamsProvider;
import com.esri.apps.browse.models.service.fetcher.remote.PortalQueryParamsFetcher;
import com.esri.apps.browse.models.service.fetcher.remote.SimplePortalProvider;
import com.esri.apps.browse.models.service.listener.BrowseItemDownloadManagerListener;
import com.esri.apps.legacy.function.Supplier;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.esri.apps.legacyconcurrency.ListenableFutureTask;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fetcher for items that are currently downloading.
 */
public class DownloadingBrowseItemFetcher implements PortalItemDownloadManager.Listener, Fetcher {

  private Supplier<Portal> mPortalProvider;
  private PortalItemDownloadManager mDownloadManager;
  private BrowseItemCreator<PortalItem> mBrowseItemCreator;
  private boolean mShowCurrentUserDownloadItems;
  /**
   * Synchronized list shared between download callbacks and fetches; addDownloadingItemId also
   * locks it so the contains-then-add check cannot race and duplicate an ID.
   */
  private final List<String> mDownloadingItemIds
      = Collections.synchronizedList(new ArrayList<String>());
  private final List<BrowseItem> mBrowseItems
      = Collections.synchronizedList(new ArrayList<BrowseItem>());
  /**
   * True once fetchPage has run since construction or the last reset; refresh uses it to decide
   * whether to fetch at all.
   */
  private final AtomicBoolean mFetchedFirstPage = new AtomicBoolean(false);

  public DownloadingBrowseItemFetcher(@NonNull Supplier<Portal> portalProvider,
      @NonNull PortalItemDownloadManager downloadManager,
      @NonNull BrowseItemCreator<PortalItem> browseItemCreator,
      boolean showCurrentUserDownloadItems) {
    mPortalProvider = portalProvider;
    mDownloadManager = downloadManager;
    mBrowseItemCreator = browseItemCreator;
    mShowCurrentUserDownloadItems = showCurrentUserDownloadItems;

    // Registering before reading existing downloads means downloads reported in between are still
    // tracked, and the duplicate check when adding IDs absorbs any overlap.
    mDownloadManager.addListener(this);

    // Add existing downloads to the list
    initDownloadingItemIdsFromDownloadInfos(mDownloadManager
        .getDownloadInfos(mShowCurrentUserDownloadItems));
  }

  @Override
  public ListenableFuture<FetchResult> fetchPage() {
    final ListenableFutureTask.Callable<FetchResult> callable = new ListenableFutureTask.Callable<>();
    final ListenableFutureTask<FetchResult> fetchResultFuture = new ListenableFutureTask<>(callable);

    mFetchedFirstPage.set(true);
    mBrowseItems.clear();
    // With no tracked IDs, no portal query is made and an empty result flagged true completes
    // immediately.
    if (!mDownloadingItemIds.isEmpty()) {
      final Fetcher internalFetcher = createInternalFetcher();
      // The fetcher is null when the portal supplier yields no portal, and the fetch then
      // completes at once with an empty result.
      if (internalFetcher == null) {
        // No portal available.
        callable.set(new FetchResult(Collections.<BrowseItem>emptyList(), true));
        fetchResultFuture.run();
        return fetchResultFuture;
      }

      FutureUtils.addCallback(internalFetcher.fetchPage(),
          new FutureCallback<FetchResult>() {
            @Override
            public void onSuccess(FetchResult fetchResult) {
              // A cancelled outer future is left untouched, so neither the result nor any download
              // listeners are applied.
              if (fetchResultFuture.isCancelled()) {
                return;
              }
              // Add download info to items.
              List<BrowseItem> fetchedBrowseItems = fetchResult.getBrowseItems();
              if (fetchedBrowseItems != null) {
                for (BrowseItem item : fetchedBrowseItems) {
                  // If this item hasn't been added yet
                  if (item.getDownloadInfo() == null) {
                    // Set download info
                    List<DownloadInfo> downloadInfos = mDownloadManager.getDownloadInfos(
                        mShowCurrentUserDownloadItems);
                    // Download infos are re-read for each item that lacks one and matched by
                    // portal item ID; the first match wins, and an item with no match keeps null
                    // info but still gets a listener.
                    for (DownloadInfo downloadInfo : downloadInfos) {
                      if (item.getItemId().equals(downloadInfo.getPortalItemId())) {
                        item.setDownloadInfo(downloadInfo);
                        break;
                      }
                    }
                    // Add download listener to the newly added item
                    mDownloadManager.addListener(
                        new BrowseItemDownloadManagerListener(mDownloadManager, item));
                  }
                }
              }
              // The fetched result is passed on unchanged, apart from the download info set on its
              // items.
              callable.set(fetchResult);
              fetchResultFuture.run();
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
              if (fetchResultFuture.isCancelled()) {
                return;
              }
              fetchResultFuture.setException(throwable);
            }
          });
    } else {
      // No downloading items.
      callable.set(new FetchResult(Collections.<BrowseItem>emptyList(), true));
      fetchResultFuture.run();
    }

    return fetchResultFuture;
  }

  @Override
  public void reset() {
    mBrowseItems.clear();
    mFetchedFirstPage.set(false);
  }

  @Override
  public ListenableFuture<FetchResult> refresh() {
    // A refresh after reset also takes this path, since reset clears the flag.
    if (!mFetchedFirstPage.get()) {
      // Return immediately if fetchPage() was never called.
      final ListenableFutureTask<FetchResult> fetchResultFuture
          = new ListenableFutureTask<>(new ListenableFutureTask.Callable<FetchResult>());
      fetchResultFuture.run();
      return fetchResultFuture;
    }

    // Fetch the next page.
    return fetchPage();
  }

  @Override
  public void onDownloadStarted(@NonNull String itemId, DownloadInfo downloadInfo) {
    addDownloadingItemId(itemId);
  }

  @Override
  public void onDownloadCanceled(@NonNull String itemId, DownloadInfo downloadInfo) {
    removeDownloadingItemId(itemId);
  }

  @Override
  public void onDownloadFinished(@NonNull String itemId, DownloadInfo downloadInfo) {
    removeDownloadingItemId(itemId);
  }

  @Override
  public void onDownloadFailed(@NonNull String itemId, int errorId) {
    removeDownloadingItemId(itemId);
  }

  @Override
  public void onProgressChanged(@NonNull String itemId, String progress, DownloadInfo downloadInfo) {
    addDownloadingItemId(itemId);
  }

  private Fetcher createInternalFetcher() {
    // The query gets an unmodifiable view of the live ID list, not a copy, so it sees whatever IDs
    // the list holds at the time it reads them.
    List<String> takeOverIds = Collections.unmodifiableList(mDownloadingItemIds);
    Portal portal = mPortalProvider.get();

    if (portal == null) {
      return null;
    }

    return new PortalQueryParamsFetcher(
        new SimplePortalProvider(portal),
        new ItemIdsQueryParamsProvider(takeOverIds),
        mBrowseItemCreator);
  }

  /**
   * IDs already tracked, or whose downloads the current user did not start, are skipped, so a
   * progress update for a known ID changes nothing.
   */
  private void addDownloadingItemId(@NonNull String itemId) {
    synchronized (mDownloadingItemIds) {
      if (!mDownloadingItemIds.contains(itemId)
          // If the download was started by a different account, we don't add it.
          && mDownloadManager.isDownloadInitiatedByCurrentUser(itemId)) {
        mDownloadingItemIds.add(itemId);
      }
    }
  }

  private void removeDownloadingItemId(@NonNull String itemId) {
    // If the download was started by a different account, we don't remove it.
    if (mDownloadManager.isDownloadInitiatedByCurrentUser(itemId)) {
      // No extra lock is needed here, since the synchronized list guards this single remove call.
      mDownloadingItemIds.remove(itemId);
    }
  }

  /**
   * A null list from the download manager adds nothing.
   */
  private void initDownloadingItemIdsFromDownloadInfos(List<DownloadInfo> downloadInfos) {
    if (downloadInfos != null) {
      for (DownloadInfo downloadInfo : downloadInfos) {
        addDownloadingItemId(downloadInfo.getPortalItemId());
      }
    }
  }

}
