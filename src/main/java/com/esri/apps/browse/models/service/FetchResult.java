/*
 * Carries one page of fetched browse items with a flag telling whether more pages remain, and
 * optionally the data source that produced them; the list is kept as passed, not copied.
 */
package com.esri.apps.browse.models.service;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.datasource.BrowseDataSource;

import java.util.List;

public class FetchResult {

  private BrowseDataSource mBrowseDataSource;
  private List<BrowseItem> mBrowseItems;
  private boolean mLastPage;

  public FetchResult(@NonNull final List<BrowseItem> browseItems, boolean lastPage) {
    mBrowseItems = browseItems;
    mLastPage = lastPage;
  }

  public FetchResult(BrowseDataSource browseDataSource, @NonNull final List<BrowseItem> browseItems,
      boolean lastPage) {
    mBrowseDataSource = browseDataSource;
    mBrowseItems = browseItems;
    mLastPage = lastPage;
  }

  /**
   * Null when the instance was built with the two-argument constructor.
   */
  public BrowseDataSource getBrowseDataSource() {
    return mBrowseDataSource;
  }

  public List<BrowseItem> getBrowseItems() {
    return mBrowseItems;
  }

  public boolean isLastPage() {
    return mLastPage;
  }

}
