/*
 * Lists a portal user's folders as BrowseItems on one final page, optionally preceded by an entry
 * for the home folder. fetchFolders() requests the user's content once, builds the items
 * synchronously in the callback from the content's items and folders, and completes the returned
 * task; no BrowseItemCreator is involved. Each entry carries a PortalUserFolderPayload holding the
 * user and, for child folders, the folder itself. A fetched flag gates refresh() until fetchPage()
 * has run and is cleared by reset().
 */
package com.esri.apps.browse.models.service.fetcher.remote.folder;

import android.support.annotation.NonNull;

import com.esri.apps.androidcore.resources.ResourceProvider;
import com.esri.apps.browse.R;
import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.data.PortalUserFolderPayload;
import com.esri.apps.browse.models.service.FetchResult;
import com.esri.apps.browse.models.service.fetcher.Fetcher;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.esri.apps.legacyconcurrency.ListenableFutureTask;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.portal.PortalFolder;
import com.esri.arcgisruntime.portal.PortalUser;
import com.esri.arcgisruntime.portal.PortalUserContent;
import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UserFoldersFetcher implements Fetcher {

    private PortalUser mPortalUser;
    private ResourceProvider mResourceProvider;

    /**
     * Set by each fetch; refresh() returns an already-run task until it is true.
     */
    private AtomicBoolean mFetchedFolders = new AtomicBoolean(false);




    public UserFoldersFetcher(@NonNull PortalUser portalUser,
            @NonNull ResourceProvider resourceProvider) {
        mPortalUser = portalUser;
        mResourceProvider = resourceProvider;
    }




    /**
     * Everything arrives in one request, so each call reloads the full list.
     */
    @Override
    public ListenableFuture<FetchResult> fetchPage() {
        return fetchFolders();
    }

    @Override
    public ListenableFuture<FetchResult> refresh() {
        if (!mFetchedFolders.get()) {
            ListenableFutureTask<FetchResult> result =
                    new ListenableFutureTask<>(new ListenableFutureTask.Callable<FetchResult>());
            result.run();
            return result;
        }

        return fetchFolders();
    }

    @Override
    public void reset() {
        mFetchedFolders.set(false);
    }




    private ListenableFuture<FetchResult> fetchFolders() {

        mFetchedFolders.set(true);

        final ListenableFutureTask.Callable<FetchResult> callable =
                new ListenableFutureTask.Callable<>();
        final ListenableFutureTask<FetchResult> result = new ListenableFutureTask<>(callable);

        ListenableFuture<PortalUserContent> future = mPortalUser.fetchContentAsync();
        FutureUtils.addCallback(future, new FutureCallback<PortalUserContent>() {
            @Override
            public void onSuccess(PortalUserContent content) {
                List<BrowseItem> browseItems;

                // (1) create browse item to represent user's home folder only
                //     if user's home folder contains items

                // (2) create browse item for all user's child folders

                browseItems = new ArrayList<>(1 + content.getFolders().size());

                // A user whose root holds no items gets no home entry, e.g. two child folders and
                // an empty root give a list of two.
                if (!content.getItems().isEmpty()) {
                    browseItems.add(createHomeFolderBrowseItem());
                }

                for (PortalFolder portalFolder : content.getFolders()) {
                    browseItems.add(createBrowseItem(portalFolder));
                }

                // The list is built before the cancellation check, so a cancelled fetch still does
                // that work but never publishes it.
                if (result.isCancelled()) {
                    return;
                }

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

        return result;
    }

    /**
     * The home entry uses the username as its id, the user's creation date for both dates, and a
     * localized display name formatted with the username.
     */
    private BrowseItem createHomeFolderBrowseItem() {
        String userHomeName =
                mResourceProvider.getString(R.string.eaf_user_home_folder_name, mPortalUser.getUsername());
        BrowseItem result = new BrowseItem(mPortalUser.getUsername(), userHomeName);
        result.setCreateDate(mPortalUser.getCreated());
        result.setModifyDate(mPortalUser.getCreated());
        result.setPayload(new PortalUserFolderPayload(mPortalUser));
        return result;
    }

    /**
     * Both create and modify dates come from the folder's creation time, and the folder id serves
     * as the item id.
     */
    private BrowseItem createBrowseItem(@NonNull PortalFolder portalFolder) {
        BrowseItem result = new BrowseItem(portalFolder.getFolderId(), portalFolder.getTitle());
        result.setCreateDate(portalFolder.getCreated());
        result.setModifyDate(portalFolder.getCreated());
        result.setPayload(new PortalUserFolderPayload(mPortalUser, portalFolder));
        return result;
    }

}
