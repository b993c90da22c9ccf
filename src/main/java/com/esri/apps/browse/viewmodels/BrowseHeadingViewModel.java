/*
 * Exposes a data source's title as a bindable heading and re-announces the heading whenever the
 * source reports a title change. The callback is created once in the constructor, so onActivated
 * and onDeactivated add and remove the same instance; title changes reach bound views only between
 * those two calls. mLastHeading caches the most recent title read, and equals compares against
 * that cached value.
 */
package com.esri.apps.browse.viewmodels;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.support.annotation.NonNull;

import com.esri.apps.browse.BR;
import com.esri.apps.browse.R;
import com.esri.apps.browse.models.service.datasource.BrowseDataSource;
import com.esri.apps.commoncomponents.ActivateListener;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.apps.mvvm.ViewModel;

public class BrowseHeadingViewModel
    extends ViewModel
    implements ActivateListener {

  private BrowseDataSource mBrowseDataSource;
  private Observable.OnPropertyChangedCallback mBrowseDataSourceOnPropertyChangedCallback;

  /**
   * Seeded in the constructor and refreshed on every getHeading call, so it may lag the source
   * until the heading is read again.
   */
  private String mLastHeading;

  public BrowseHeadingViewModel(@NonNull BrowseDataSource browseDataSource) {
    super(R.layout.eaf_browse_heading_view_model);

    mBrowseDataSource = browseDataSource;
    mLastHeading = mBrowseDataSource.getTitle();

    mBrowseDataSourceOnPropertyChangedCallback = createOnPropertyChangedCallback();
  }

  @Override
  public void onActivated() {
    mBrowseDataSource
        .addOnPropertyChangedCallback(mBrowseDataSourceOnPropertyChangedCallback);
  }

  @Override
  public void onDeactivated() {
    mBrowseDataSource
        .removeOnPropertyChangedCallback(mBrowseDataSourceOnPropertyChangedCallback);
  }

  @Bindable
  public String getHeading() {
    mLastHeading = mBrowseDataSource.getTitle();
    return mLastHeading;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    BrowseHeadingViewModel that = (BrowseHeadingViewModel)o;

    // Example: if this model last read "A" and the other model's source now reports "A", they are
    // equal even if this source has since changed its title.
    String otherTitle = that.mBrowseDataSource != null ? that.mBrowseDataSource.getTitle() : null;

    return StringUtils.areEqual(mLastHeading, otherTitle);
  }

  @Override
  public int hashCode() {
    // Hashes the data source object itself rather than its title.
    return (mBrowseDataSource != null ? mBrowseDataSource.hashCode() : 0);
  }

  private Observable.OnPropertyChangedCallback createOnPropertyChangedCallback() {
    return new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        // Maps the source's title property id onto this model's heading id, so bound views call
        // getHeading again and pick up the new title.
        if (propertyId == BR.title) {
          notifyPropertyChanged(BR.heading);
        }
      }
    };
  }
}
