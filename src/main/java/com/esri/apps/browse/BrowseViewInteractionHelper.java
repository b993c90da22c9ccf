package com.esri.apps.browse;

import android.support.annotation.NonNull;

import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.data.BrowseItemCache;
import com.esri.apps.browse.models.service.datasource.BrowseDataSource;
import com.esri.apps.browse.models.service.datasource.BrowseItemSortManager;
import com.esri.apps.browse.models.service.datasource.filter.TitleFilterPredicate;
import com.esri.apps.browse.models.service.fetcher.remote.PortalQueryParamsFetcher;
import com.esri.apps.browse.models.service.fetcher.remote.SearchableQueryParamsProvider;
import com.esri.apps.browse.viewmodels.BrowseViewModel;
import com.esri.apps.browse.viewmodels.UserInteractionListener;
import com.esri.apps.mvvmcomponents.MenuItemViewModel;
import com.esri.arcgisruntime.portal.Portal;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Essentially, a controller for generic browse views. Paired with a
 * {@link com.esri.apps.browse.viewmodels.BrowseViewModel}, this class can be used to handle all user interactions
 * and communicate with browse-related business logic classes (e.g.
 * {@link DownloadableBrowseItemHandler},
 * {@link BrowseItemSortManager}), which in turn call the View Model
 * methods to make all desired model updates.
 */
public class BrowseViewInteractionHelper {

    /**
     * Must be set through setBrowseViewModel before any callback or resume or pause runs, since
     * those use it without a null check.
     */
    private BrowseViewModel mBrowseViewModel;
    private BrowseItemCache mBrowseItemCache;
    private BrowseItemMenuItemProvider mMenuItemProvider;
    private DownloadableBrowseItemHandler mDownloadableBrowseItemHandler;
    private BrowseItemClickListener mBrowseItemClickListener;

    public void setSortManager(@NonNull BrowseItemSortManager sortManager) {
        mSortManager = sortManager;
    }
    /**
     * Kept only for callers that hold this helper; nothing in this class reads it.
     */
    private BrowseItemSortManager mSortManager;

    // Lists instead of single data sources, so that several data sources can be refreshed together;
    // the browse items are updated once all of them have finished refreshing.
    private List<BrowseDataSource> mDataSourcesToRefreshOnBrowseResume;
    /**
     * Any of these lists may be left null; a null or empty list makes a refresh update the browse
     * items straight away.
     */
    private List<BrowseDataSource> mDataSourcesToRefreshOnNetworkStateChange;
    private List<BrowseDataSource> mDataSourcesToRefreshOnFavoritesChanged;
    private List<BrowseDataSource> mDataSourcesToRefreshOnSearchTextChange;
    private List<BrowseDataSource> mDataSourcesToRefreshOnDownloadStop;
    private List<BrowseDataSource> mDataSourcesToRefreshOnDownloadStart;
    private List<BrowseDataSource> mDataSourcesToRefreshOnLocalItemDeleted;

    private Set<PortalQueryParamsFetcher> mSearchProviderFetchers;
    private TitleFilterPredicate mTitleFilterPredicate;

    /**
     * The single listener handed to views; every callback is forwarded to a collaborator or to a
     * private method of this helper.
     */
    private UserInteractionListener mUserInteractionListener = new UserInteractionListener() {
        @Override
        public void onClickCancel(@NonNull BrowseItem browseItem) {
            mDownloadableBrowseItemHandler.cancelDownload(browseItem);
        }

        @Override
        public void onClickDownload(@NonNull BrowseItem browseItem, boolean showWarning) {
            mDownloadableBrowseItemHandler.downloadBrowseItem(mBrowseViewModel, browseItem, showWarning);
        }

        @Override
        public List<MenuItemViewModel> onClickPopupMenu(@NonNull BrowseItem browseItem) {
            return mMenuItemProvider.getMenuItems(mBrowseViewModel, browseItem);
        }

        @Override
        public void onSelect(@NonNull BrowseItem browseItem) {
            BrowseViewInteractionHelper.this.onSelect(mBrowseViewModel, browseItem);
        }

        @Override
        public void onRefresh() {
            // Drop cached items before refreshing the view model
            mBrowseItemCache.clear();
            mBrowseViewModel.refresh();
        }

        @Override
        public void onSearchQueryChange(@NonNull String query) {
            BrowseViewInteractionHelper.this.onSearchQueryChange(query);
        }
    };

    public BrowseViewInteractionHelper(@NonNull BrowseItemCache browseItemCache,
                                       @NonNull BrowseItemClickListener browseItemClickListener,
                                       @NonNull BrowseItemMenuItemProvider menuItemProvider,
                                       @NonNull DownloadableBrowseItemHandler downloadableBrowseItemHandler) {
        mBrowseItemCache = browseItemCache;
        mBrowseItemClickListener = browseItemClickListener;
        mMenuItemProvider = menuItemProvider;
        mDownloadableBrowseItemHandler = downloadableBrowseItemHandler;
    }

    public DownloadableBrowseItemHandler getDownloadableBrowseItemHandler() {
        return mDownloadableBrowseItemHandler;
    }

    public void setBrowseViewModel(@NonNull BrowseViewModel browseViewModel) {
        mBrowseViewModel = browseViewModel;
    }

    public BrowseViewModel getBrowseViewModel() {
        return mBrowseViewModel;
    }

    public List<BrowseDataSource> getDataSourcesToRefreshOnDownloadStart() {
        return mDataSourcesToRefreshOnDownloadStart;
    }

    public void setDataSourcesToRefreshOnDownloadStart(@NonNull List<BrowseDataSource> dataSourcesToRefreshOnDownloadStart) {
        mDataSourcesToRefreshOnDownloadStart = dataSourcesToRefreshOnDownloadStart;
    }

    public List<BrowseDataSource> getDataSourcesToRefreshOnDownloadStop() {
        return mDataSourcesToRefreshOnDownloadStop;
    }

    public void setDataSourcesToRefreshOnDownloadStop(@NonNull List<BrowseDataSource> dataSourcesToRefreshOnDownloadStop) {
        mDataSourcesToRefreshOnDownloadStop = dataSourcesToRefreshOnDownloadStop;
    }

    public List<BrowseDataSource> getDataSourcesToRefreshOnLocalItemDeleted() {
        return mDataSourcesToRefreshOnLocalItemDeleted;
    }

    public void setDataSourcesToRefreshOnLocalItemDeleted(@NonNull List<BrowseDataSource> dataSourcesToRefreshOnLocalItemDeleted) {
        mDataSourcesToRefreshOnLocalItemDeleted = dataSourcesToRefreshOnLocalItemDeleted;
    }

    public void setDataSourcesToRefreshOnBrowseResume(List<BrowseDataSource> dataSources) {
        mDataSourcesToRefreshOnBrowseResume = dataSources;
    }

    public List<BrowseDataSource> getDataSourcesToRefreshOnNetworkStateChange() {
        return mDataSourcesToRefreshOnNetworkStateChange;
    }

    public void setDataSourcesToRefreshOnNetworkStateChange(List<BrowseDataSource> dataSources) {
        mDataSourcesToRefreshOnNetworkStateChange = dataSources;
    }

    public void setDataSourcesToRefreshOnFavoritesChanged(List<BrowseDataSource> dataSources) {
        mDataSourcesToRefreshOnFavoritesChanged = dataSources;
    }

    public void setDataSourcesToRefreshOnSearchTextChange(List<BrowseDataSource> dataSources) {
        mDataSourcesToRefreshOnSearchTextChange = dataSources;
    }

    public void setTitleFilterPredicate(TitleFilterPredicate myContentFilterPredicate) {
        mTitleFilterPredicate = myContentFilterPredicate;
    }

    public void setSearchProviderFetchers(Set<PortalQueryParamsFetcher> searchProviderFetchers) {
        mSearchProviderFetchers = searchProviderFetchers;
    }

    public UserInteractionListener getBrowseUserInteractionListener() {
        return mUserInteractionListener;
    }

    /**
     * Called when user initiated a selection of a particular browse item in the browse view
     *
     * @param browseViewModel the model that triggered the callback
     * @param browseItem the browse item that was selected
     */
    private void onSelect(@NonNull BrowseViewModel browseViewModel, @NonNull BrowseItem browseItem) {
        mBrowseItemClickListener.onBrowseItemClicked(browseItem);
    }

    /**
     * Both the title filter and the keyword of each searchable fetcher are updated before the
     * refresh, so the refreshed data sources query with the new text.
     */
    private void onSearchQueryChange(String query) {
        // Let the filter predicate and search query provider know in case they expect
        // data as part of its query parameters
        if (mTitleFilterPredicate != null) {
            mTitleFilterPredicate.setTitleQuery(query);
        }

        if (mSearchProviderFetchers != null && !mSearchProviderFetchers.isEmpty()) {
            for (PortalQueryParamsFetcher fetcher : mSearchProviderFetchers) {
                // Fetchers whose params provider is not searchable keep their old query and are
                // refreshed as they are.
                if (fetcher.getQueryParamsProvider() instanceof SearchableQueryParamsProvider) {
                    ((SearchableQueryParamsProvider)fetcher.getQueryParamsProvider()).setKeyword(query);
                }
            }
        }

        // Pass the changes along to the data source to fetch the appropriate query
        refreshDataSources(mBrowseViewModel, mDataSourcesToRefreshOnSearchTextChange);
    }

    /**
     * Calls updateBrowseItems exactly once, when the last data source reports back; the data
     * sources must call the callback once per refresh, otherwise the count never reaches zero or
     * is passed too early.
     */
    private void refreshDataSources(@NonNull final BrowseViewModel viewModel, List<BrowseDataSource> dataSources) {
        if (dataSources == null || dataSources.isEmpty()) {
            viewModel.updateBrowseItems();
        } else {
            // browse items are updated once the last data source has finished refreshing
            final AtomicInteger operationCountdown = new AtomicInteger(dataSources.size());

            Runnable refreshCallback = new Runnable() {
                @Override
                public void run() {
                    if (operationCountdown.decrementAndGet() == 0) {
                        viewModel.updateBrowseItems();
                    }
                }
            };

            for (BrowseDataSource dataSource : dataSources) {
                // All sources share one callback, so they refresh in parallel rather than one
                // after another.
                dataSource.refresh(refreshCallback);
            }
        }
    }

    public void onBrowseResume() {
        refreshDataSources(mBrowseViewModel, mDataSourcesToRefreshOnBrowseResume);
    }

    /**
     * The item view models are cleared first, then the resume data sources are refreshed, so the
     * list is rebuilt from newly fetched data.
     */
    public void onBrowsePause() {
        mBrowseViewModel.clearItemViewModels();

        refreshDataSources(mBrowseViewModel, mDataSourcesToRefreshOnBrowseResume);
    }

    /**
     * Provides a list of MenuItemViewModels for a particular BrowseItem
     */
    public interface BrowseItemMenuItemProvider {
        /**
         * @param provider the browse view model in context
         * @param browseItem the browse item in context
         * @return a List of MenuItemViewModels containing all the menu items that are appropriate for
         * the BrowseItem
         */
        @NonNull
        List<MenuItemViewModel> getMenuItems(@NonNull BrowseViewModel provider, @NonNull BrowseItem browseItem);
    }

    /**
     * Provides a set of callbacks that are specific to {@link BrowseItem} instances that can be
     * downloaded
     */
    public interface DownloadableBrowseItemHandler {
        /**
         * When implemented in a derived class, this method downloads the {@link BrowseItem}
         *
         * @param browseItem the item to download
         * @param browseViewModel the view model in which the item is declared
         * @param showErrorToaster flag passed along from the download request
         */
        void downloadBrowseItem(@NonNull BrowseViewModel browseViewModel, @NonNull BrowseItem browseItem, boolean showErrorToaster);

        /**
         * When implemented in a derived class, this method cancels the download of the supplied
         * browse item
         *
         * @param browseItem the item to cancel
         */
        void cancelDownload(@NonNull BrowseItem browseItem);

        /**
         * When implemented in a derived class, this method deletes the local version of the item
         *
         * @param browseViewModel the browse view model
         * @param browseItem the item to delete
         */
        void deleteDownload(@NonNull BrowseViewModel browseViewModel, @NonNull BrowseItem browseItem);
    }

    public interface BrowseItemClickListener {
        /**
         * Called when user clicks on a browse element
         *
         * @param browseItem the element that was clicked
         */
        void onBrowseItemClicked(@NonNull BrowseItem browseItem);

        void onBrowseItemDetailsClicked(@NonNull BrowseItem browseItem);
        void onReloadItemClicked(@NonNull BrowseItem browseItem);
        void confirmDownloadUpdate(@NonNull BrowseItem browseItem, Runnable callbackOnConfirmYes);
        void onAddToFavoritesClicked(@NonNull BrowseItem browseItem, @NonNull Portal portal);
        void onRemoveToFavoritesClicked(@NonNull BrowseItem browseItem, @NonNull Portal portal);
    }
}
