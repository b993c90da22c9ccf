/*
 * Keeps one BrowseItem's download state in step with events from a PortalItemDownloadManager, and
 * ignores events whose item id differs from that item's id. Start and progress events copy the
 * DownloadInfo onto the item. Cancel, failure and finish events clear it and detach this listener
 * from the manager. A finish also marks the item as downloaded, not downloadable and with no
 * update pending.
 */
package com.esri.apps.browse.models.service.listener;

import android.support.annotation.NonNull;

import com.esri.apps.browse.DownloadInfo;
import com.esri.apps.browse.PortalItemDownloadManager;
import com.esri.apps.browse.models.data.BrowseItem;

public class BrowseItemDownloadManagerListener implements PortalItemDownloadManager.Listener{
    private PortalItemDownloadManager mPortalItemDownloadManager;
    private BrowseItem mBrowseItem;

    public BrowseItemDownloadManagerListener(@NonNull PortalItemDownloadManager portalItemDownloadManager,
                                             @NonNull BrowseItem browseItem){
        mPortalItemDownloadManager = portalItemDownloadManager;
        mBrowseItem = browseItem;
    }

    @Override
    public void onDownloadStarted(@NonNull String itemId, DownloadInfo downloadInfo) {
        updateDownloadInfo(itemId, downloadInfo);
    }

    @Override
    public void onDownloadCanceled(@NonNull String itemId, DownloadInfo downloadInfo) {
        onDone(itemId);
    }

    @Override
    public void onDownloadFinished(@NonNull String itemId, DownloadInfo downloadInfo) {
        // Only the matching item is flagged, and the flags are set before onDone clears its
        // download info.
        if (itemIdAreBelongToUs(itemId)) {
            mBrowseItem.setDownloadable(false);
            mBrowseItem.setDownloaded(true);
            mBrowseItem.setUpdateAvailable(false);
        }

        onDone(itemId);
    }

    @Override
    public void onDownloadFailed(@NonNull String itemId, int downloadStatus) {
        onDone(itemId);
    }

    @Override
    public void onProgressChanged(@NonNull String itemId, String did, DownloadInfo downloadInfo) {
        updateDownloadInfo(itemId, downloadInfo);
    }

    /**
     * Exact string match against the item's current id; a null item id never matches, since
     * equals(null) returns false.
     */
    private boolean itemIdAreBelongToUs(@NonNull String itemId) {
        return itemId.equals(mBrowseItem.getItemId());
    }

    private void updateDownloadInfo(@NonNull String itemId, DownloadInfo downloadInfo) {
        if (itemIdAreBelongToUs(itemId)) {
            mBrowseItem.setDownloadInfo(downloadInfo);
        }
    }

    /**
     * Passing null makes the item report no active download; the listener removes itself only for
     * its own item, so events for other items leave it registered.
     */
    private void onDone(@NonNull String itemId) {
        updateDownloadInfo(itemId, null);
        if(itemIdAreBelongToUs(itemId)) {
            mPortalItemDownloadManager.removeListener(this);
        }
    }
}
