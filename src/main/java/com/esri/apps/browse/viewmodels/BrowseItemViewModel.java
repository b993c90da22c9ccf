/*
 * Presents one BrowseItem as a bindable list row; title, subtitle, date, size, download progress
 * and group flag are computed on demand from the item. Clicks and popup-menu requests are passed
 * to a UserInteractionListener. While activated, the row listens to the item's property changes,
 * maps them onto its own bindable ids and rebuilds the DownloadInfoViewModel when download info
 * changes. setBrowseItem swaps the item in place, carries over the subscription state and
 * re-announces the properties that depend on the item.
 */
package com.esri.apps.browse.viewmodels;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.support.annotation.NonNull;

import com.esri.apps.androidcore.resources.ResourceProvider;
import com.esri.apps.browse.BR;
import com.esri.apps.browse.DownloadConfig;
import com.esri.apps.browse.DownloadInfo;
import com.esri.apps.browse.R;
import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.data.PortalGroupPayload;
import com.esri.apps.browse.models.service.datasource.BrowseDataSource;
import com.esri.apps.commoncomponents.ActivateListener;
import com.esri.apps.legacy.utils.FileUtils;
import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.DownloadInfoViewModel;
import com.esri.apps.mvvmcomponents.MenuItemViewModel;
import com.esri.apps.mvvmcomponents.MenuItemsProvider;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

public class BrowseItemViewModel
    extends ViewModel
    implements ActivateListener
{
  private BrowseItem mBrowseItem;
  private BrowseDataSource mBrowseDataSource;
  private SubtitlesProvider mSubtitlesProvider;
  private ResourceProvider mResourceProvider;
  private UserInteractionListener mUserInteractionListener;
  private DownloadInfoViewModel mDownloadInfoViewModel;
  private Observable.OnPropertyChangedCallback mBrowseItemOnPropertyChangedCallback;
  /**
   * Menu items are fetched when the menu is requested, so they are built from whichever item is
   * current after setBrowseItem.
   */
  private MenuItemsProvider mMenuItemProvider = new MenuItemsProvider() {
    @Override
    public List<MenuItemViewModel> getMenuItems() {
        return mUserInteractionListener.onClickPopupMenu(mBrowseItem);
    }
  };
  /**
   * Lets unsubscribe skip removal when the callback was never added, and lets setBrowseItem
   * reattach only if it was attached.
   */
  private Boolean mSubscribedToBrowseItem = false;

  public BrowseItemViewModel(@NonNull BrowseItem browseItem,
                             @NonNull BrowseDataSource browseDataSource,
                             @NonNull UserInteractionListener userInteractionListener,
                             @NonNull SubtitlesProvider subtitlesProvider,
                             @NonNull ResourceProvider resourceProvider
  ) {
    super(R.layout.eaf_browse_item_view_model);
    mBrowseItem = browseItem;
    mBrowseDataSource = browseDataSource;
    mSubtitlesProvider = subtitlesProvider;
    mResourceProvider = resourceProvider;

    // Built from the item's current DownloadInfo, so a row created mid-download shows progress
    // before any change event arrives.
    updateDownloadInfoViewModel(mBrowseItem.getDownloadInfo());

    mUserInteractionListener = userInteractionListener;
    mBrowseItemOnPropertyChangedCallback = createBrowseItemPropertyChangeCallback();
  }

  @Override
  public void onActivated() {
    subscribeToBrowseItem();
  }

  private void subscribeToBrowseItem()
  {
    mBrowseItem.addOnPropertyChangedCallback(mBrowseItemOnPropertyChangedCallback);
    mSubscribedToBrowseItem = true;
  }

  @Override
  public void onDeactivated() {
    unsubscribeFromBrowseItem();
  }

  /**
   * Returns whether a callback was actually removed; setBrowseItem uses this to decide whether to
   * subscribe to the new item.
   */
  private Boolean unsubscribeFromBrowseItem()
  {
    if(!mSubscribedToBrowseItem)
      return false;

    mBrowseItem.removeOnPropertyChangedCallback(mBrowseItemOnPropertyChangedCallback);
    mSubscribedToBrowseItem = false;

    return true;
  }

  @Bindable
  public BrowseItem getBrowseItem() {
    return mBrowseItem;
  }

  public void setBrowseItem(BrowseItem browseItem) {
    // Detaching from the old item first stops its later changes from firing notifications on this
    // model.
    Boolean subscribedToBrowseItem = unsubscribeFromBrowseItem();

    mBrowseItem = browseItem;
    notifyPropertyChanged(BR.browseItem);

    if(subscribedToBrowseItem)
      subscribeToBrowseItem();

    // Properties read from the item are re-announced so bound views query them again for the new
    // item.
    notifyPropertyChanged(BR.downloading);
    notifyPropertyChanged(BR.downloadInfo);
    notifyPropertyChanged(BR.downloadable);
    notifyPropertyChanged(BR.fileSize);
    notifyPropertyChanged(BR.group);
    notifyPropertyChanged(BR.modifyDate);
    notifyPropertyChanged(BR.subtitle);
  }

  @Bindable
  public String getTitle() {
    // Items whose payload is not loaded show a localized placeholder string instead of their
    // title.
    return mBrowseItem.isPayloadLoaded() ? mBrowseItem.getTitle() : mResourceProvider.getString(R.string.invalid_browse_item);
  }

  @Bindable
  public ViewModel getSubtitle() {
    return mSubtitlesProvider.getSubtitles(mBrowseItem);
  }

  @Bindable
  public boolean isGroup() {
    return mBrowseItem.getPayload() instanceof PortalGroupPayload;
  }

  @Bindable
  public String getModifyDate() {
    Calendar cal = mBrowseItem.getModifyDate();

    // Formats only the date part, in the default locale's medium style; a missing date yields
    // null.
    return (cal != null) ? java.text.DateFormat.getDateInstance(DateFormat.MEDIUM).format(cal.getTime()) : null;
  }

  @Bindable
  public boolean isDownloading() {
    // Downloading is inferred only from a non-null DownloadInfo, which the download listener
    // clears on cancel, failure or finish.
    return mBrowseItem.getDownloadInfo() != null;
  }

  @Bindable
  public DownloadInfoViewModel getDownloadInfo()
  {
    return mDownloadInfoViewModel;
  }

  @Bindable
  public String getFileSize() {
    long fileSize = 0;

    // A DownloadConfig's size takes precedence even when it is zero; the item's own byte count is
    // used only when there is no config. Example: a config size of 0 with 2048 item bytes gives
    // null, because the config branch is taken.
    DownloadConfig downloadConfig = mBrowseItem.getDownloadConfig();

    if (downloadConfig != null) {
      fileSize = downloadConfig.getFileSize();
    }
    else if (mBrowseItem.getFileSizeBytes() > 0) {
      fileSize = mBrowseItem.getFileSizeBytes();
    }

    // Non-positive sizes return null instead of a formatted zero size.
    return (fileSize > 0) ? FileUtils.getReadableFileSize(fileSize) : null;
  }

  @Bindable
  public boolean isSelectable() {
    return mBrowseItem.isSelectable();
  }

  public MenuItemsProvider getMenuItemProvider() {
    return mMenuItemProvider;
  }

  public void onClickCancel() {
      mUserInteractionListener.onClickCancel(mBrowseItem);
  }

  public void onClickDownload() {
      mUserInteractionListener.onClickDownload(mBrowseItem, false);
  }

  public void onSelect() {
    // Taps on unselectable items are ignored.
    if (isSelectable())
    {
        mUserInteractionListener.onSelect(mBrowseItem);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    BrowseItemViewModel that = (BrowseItemViewModel)o;

    // Equality uses only the item and the data source, so two rows for equal items and sources
    // compare equal whatever listener or providers they hold; hashCode combines the same two
    // fields.
    if (mBrowseItem != null ? !mBrowseItem.equals(that.mBrowseItem) : that.mBrowseItem != null) {
      return false;
    }

    return mBrowseDataSource != null ? mBrowseDataSource.equals(that.mBrowseDataSource) : that.mBrowseDataSource == null;
  }

  @Override
  public int hashCode() {
    int result = mBrowseItem != null ? mBrowseItem.hashCode() : 0;
    result = 31 * result + (mBrowseDataSource != null ? mBrowseDataSource.hashCode() : 0);

    return result;
  }

  /**
   * Null info drops the progress model, so getDownloadInfo returns null. Otherwise the existing
   * model is reused and only its progress is updated, so bindings keep the same object across
   * progress events.
   */
  private void updateDownloadInfoViewModel(DownloadInfo downloadInfo) {
      if(downloadInfo == null){
          mDownloadInfoViewModel = null;
          return;
      }
      if(mDownloadInfoViewModel == null){
          mDownloadInfoViewModel = new DownloadInfoViewModel();
      }
      mDownloadInfoViewModel.setDownloadedProgress(downloadInfo.getProgress());
  }

  private Observable.OnPropertyChangedCallback createBrowseItemPropertyChangeCallback() {
    return new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        // One downloadInfo change fans out to the downloading, downloadInfo and downloadable ids,
        // after the progress model has been rebuilt from the item.
        if (propertyId == BR.downloadInfo) {
            updateDownloadInfoViewModel(mBrowseItem.getDownloadInfo());
            notifyPropertyChanged(BR.downloading);
            notifyPropertyChanged(BR.downloadInfo);
            notifyPropertyChanged(BR.downloadable);
        } else if (propertyId == BR.downloadConfig || propertyId == BR.fileSizeBytes) {
          notifyPropertyChanged(BR.fileSize);
        } else if (propertyId == BR.payloadLoaded || propertyId == BR.title) {
          notifyPropertyChanged(BR.title);
        }

        // The subtitle is built by the provider from the whole item, so every item change
        // re-announces it.
        notifyPropertyChanged(BR.subtitle);
      }
    };
  }
}
