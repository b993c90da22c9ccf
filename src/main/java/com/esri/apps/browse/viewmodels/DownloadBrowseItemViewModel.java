/*
 * Holds one browse item for a download layout that offers two actions. One starts a download
 * through the UserInteractionListener, passing false for advanced download. The other opens the
 * item's details through the click listener. After either action, the optional action runnable set
 * by the host runs. The view model also derives a readable file size for the layout.
 */
package com.esri.apps.browse.viewmodels;

import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.esri.apps.browse.BrowseViewInteractionHelper;
import com.esri.apps.browse.DownloadConfig;
import com.esri.apps.browse.R;
import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.legacy.utils.FileUtils;
import com.esri.apps.mvvm.ViewModel;

public class DownloadBrowseItemViewModel extends ViewModel {

    @NonNull
    private BrowseItem mBrowseItem;
    @NonNull
    private UserInteractionListener mUserInteractionListener;
    @NonNull
    private BrowseViewInteractionHelper.BrowseItemClickListener mBrowseItemClickListener;

    private Runnable mOnActionRunnable;

    public DownloadBrowseItemViewModel(@NonNull BrowseItem browseItem, @NonNull UserInteractionListener userInteractionListener,
                                       @NonNull BrowseViewInteractionHelper.BrowseItemClickListener browseItemClickListener) {
        super(R.layout.eaf_download_browse_item_view_model);
        mBrowseItem = browseItem;
        mUserInteractionListener = userInteractionListener;
        mBrowseItemClickListener = browseItemClickListener;
    }

    public void downloadClicked() {
        mUserInteractionListener.onClickDownload(mBrowseItem, false);
        onAction();
    }

    public void mapDetailsClicked() {
        mBrowseItemClickListener.onBrowseItemDetailsClicked(mBrowseItem);
        onAction();
    }

    @Bindable
    @NonNull
    public BrowseItem getBrowseItem() {
        return mBrowseItem;
    }

    public void setOnActionListener(Runnable onActionRunnable) {
        mOnActionRunnable = onActionRunnable;
    }

    /**
     * Uses the download config's size when a config exists and the item's size is flagged as
     * generated; in that case the item's own size is not consulted, even if the config reports 0.
     * Otherwise it uses the item's byte count if that is positive. It returns null when the chosen
     * size is not positive.
     */
    @Bindable
    public String getFileSize() {
        DownloadConfig dlConfig = mBrowseItem.getDownloadConfig();
        long fileSize = 0;

        if (dlConfig != null && mBrowseItem.isFileSizeGenerated()) {
            fileSize = dlConfig.getFileSize();
        } else if (mBrowseItem.getFileSizeBytes() > 0) {
            fileSize = mBrowseItem.getFileSizeBytes();
        }

        return fileSize > 0 ? FileUtils.getReadableFileSize(fileSize) : null;
    }

    private void onAction() {
        if (mOnActionRunnable != null) {
            mOnActionRunnable.run();
        }
    }

}
