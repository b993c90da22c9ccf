/*
 * Holds two bindable values for a download indicator: whether progress is indeterminate, and the
 * progress amount. Each setter stores the new value, then hands the old value, the new value and
 * the property's BR id to notifyPropertyChanged.
 */
package com.esri.apps.mvvmcomponents;

import android.databinding.Bindable;

import com.esri.apps.mvvm.BaseObservable;

public class DownloadInfoViewModel extends BaseObservable {

  private boolean mIndeterminate = false;

  @Bindable
  public boolean isIndeterminate() {
    return mIndeterminate;
  }

  public void setIndeterminate(boolean indeterminate) {
    Boolean previous = mIndeterminate;
    mIndeterminate = indeterminate;
    notifyPropertyChanged(previous, mIndeterminate, BR.indeterminate);
  }

  /**
   * Starts at 0. No range is enforced, so any int the caller passes is stored and published.
   */
  private int mProgress = 0;

  @Bindable
  public int getDownloadedProgress() {
    return mProgress;
  }

  public void setDownloadedProgress(int downloadedProgress) {
    Integer previous = mProgress;
    mProgress = downloadedProgress;
    notifyPropertyChanged(previous, mProgress, BR.downloadedProgress);
  }
}
