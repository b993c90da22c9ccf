/*
 * Loads the items of a portal user's home folder and delivers them as one final page. fetchItems()
 * requests the user's content, takes only its item list and ignores its folders, converts those
 * PortalItems into BrowseItems on a BackgroundBrowseItemCreatorHelper, and then completes the
 * returned task; a failure at either stage becomes the task's exception. A fetched flag, set at
 * each fetch and cleared by reset(), makes refresh() return without a request until the first
 * fetchPage().
 */
package com.esri.apps.browse.models.service.fetcher.remote.folder;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.FetchResult;
import com.esri.apps.browse.models.service.creator.BackgroundBrowseItemCreatorHelper;
import com.esri.apps.browse.models.service.creator.BrowseItemCreator;
import com.esri.apps.browse.models.service.fetcher.Fetcher;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.esri.apps.legacyconcurrency.ListenableFutureTask;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalUser;
import com.esri.arcgisruntime.portal.PortalUserContent;
import com.google.common.util.concurrent.FutureCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserHomeFolderContentFetcher implements Fetcher {

    private PortalUser mPortalUser;
    private BrowseItemCreator<PortalItem> mBrowseItemCreator;

    /**
     * Only tells refresh() whether there is anything to reload.
     */
    private AtomicBoolean mFetchedItems = new AtomicBoolean(false);




    public UserHomeFolderContentFetcher(@NonNull PortalUser portalUser,
            @NonNull BrowseItemCreator<PortalItem> browseItemCreator) {
        mPortalUser = portalUser;
        mBrowseItemCreator = browseItemCreator;
    }




    @Override
    public ListenableFuture<FetchResult> fetchPage() {
        return fetchItems();
    }

    @Override
    public ListenableFuture<FetchResult> refresh() {
        // Before any fetch, an already-run task is returned and no request is made.
        if (!mFetchedItems.get()) {
            ListenableFutureTask<FetchResult> result =
                    new ListenableFutureTask<>(new ListenableFutureTask.Callable<FetchResult>());
            result.run();
            return result;
        }
        return fetchItems();
    }

    @Override
    public void reset() {
        mFetchedItems.set(false);
    }




    private ListenableFuture<FetchResult> fetchItems() {
        // Set before the request, so it stays true even if the request fails, and a later
        // refresh() will retry.
        mFetchedItems.set(true);

        final ListenableFutureTask.Callable<FetchResult> callable =
                new ListenableFutureTask.Callable<>();
        final ListenableFutureTask<FetchResult> result = new ListenableFutureTask<>(callable);

        ListenableFuture<PortalUserContent> future = mPortalUser.fetchContentAsync();
        FutureUtils.addCallback(future, new FutureCallback<PortalUserContent>() {
            @Override
            public void onSuccess(PortalUserContent portalUserContent) {
                // Cancellation is checked before conversion so no background work starts for a
                // dropped result.
                if (result.isCancelled()) {
                    return;
                }

                List<PortalItem> portalItems = portalUserContent.getItems();
                BackgroundBrowseItemCreatorHelper<PortalItem> helper =
                        new BackgroundBrowseItemCreatorHelper<>();
                ListenableFuture<List<BrowseItem>> future =
                        helper.create(mBrowseItemCreator, portalItems);
                FutureUtils.addCallback(future, new FutureCallback<List<BrowseItem>>() {
                    @Override
                    public void onSuccess(List<BrowseItem> browseItems) {
                        if (result.isCancelled()) {
                            return;
                        }
                        // All home items come in one response, so the page is always marked last.
                        callable.set(new FetchResult(browseItems, true));
                        result.run();
                    }

                    @Override
                    public void onFailure(@NonNull Throwable t) {
                        if (result.isCancelled()) {
                            return;
                        }
                        result.setException(t);
                    }
                });
            }

            // Request failures and conversion failures both end the task exceptionally unless it
            // was already cancelled.
            @Override
            public void onFailure(@NonNull Throwable t) {
                if (result.isCancelled()) {
                    return;
                }
                result.setException(t);
            }
        });

        return result;
    }

}
