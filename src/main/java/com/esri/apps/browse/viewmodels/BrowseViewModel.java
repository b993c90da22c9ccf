/*
 * Drives a browse screen that lists items gathered from several data sources, with search,
 * pull-to-refresh and endless scrolling. The data sources are registered with a
 * BrowseDataSourceManager, which fetches pages. Each finished fetch, and each title change on a
 * source, runs updateBrowseItems. That rebuilds a flat list of headings, item view models and an
 * optional trailing progress row, and publishes it as the bindable itemViewModels property. Item
 * view models are kept per source and item between rebuilds so existing rows are reused. Search
 * text passes through a Handler-based throttle before it reaches the listener and the empty-state
 * texts.
 */
package com.esri.apps.browse.viewmodels;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.apps.androidcore.resources.ResourceProvider;
import com.esri.apps.browse.BR;
import com.esri.apps.browse.R;
import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.datasource.BrowseDataSource;
import com.esri.apps.browse.models.service.datasource.BrowseDataSourceManager;
import com.esri.apps.event.RaisableEventImpl;
import com.esri.apps.legacy.utils.HtmlUtils;
import com.esri.apps.mvvm.ViewModel;
import com.esri.apps.mvvmcomponents.EndlessRecyclerViewScrollListener;
import com.esri.apps.mvvmcomponents.EndlessScrollingViewModel;
import com.esri.apps.mvvmcomponents.MenuItemViewModel;
import com.esri.apps.mvvmcomponents.ToolbarHostViewModel;
import com.esri.apps.mvvmcomponents.ToolbarViewModel;
import com.esri.apps.mvvmcomponents.feedback.progress.ProgressViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import static com.esri.apps.concurrency.ThreadingUtils.createHandler;
import static com.esri.apps.legacy.utils.StringUtils.areEqual;
import static com.esri.apps.legacy.utils.StringUtils.isEmpty;

public class BrowseViewModel extends ViewModel implements EndlessScrollingViewModel, ToolbarHostViewModel {

    private static final String TAG = BrowseViewModel.class.getSimpleName();
    /**
     * Milliseconds a non-empty query waits in onQueryTextChange before it is applied; a new
     * keystroke inside that window cancels the pending one.
     */
    private static final long QUERY_TEXT_THROTTLE_DELAY = 500;
    private UserInteractionListener mUserInteractionListener;
    private ResourceProvider mResourceProvider;
    private SubtitlesProvider mItemSubtitlesProvider;
    private EndlessRecyclerViewScrollListener mEndlessRecyclerViewScrollListener;
    private ToolbarViewModel mToolbarViewModel;
    private CharSequence mEmptyMapsTitle;
    private CharSequence mEmptyMapsDescription;
    /**
     * Starts as an empty string rather than null because updateEmptyMapsTitle and
     * updateEmptyMapsDescription call trim() on it.
     */
    private String mSearchQuery = "";
    private boolean mRefreshing;
    private boolean mCheckingForMoreItems;

    private BrowseDataSourceManager mDataSourceManager;
    private List<BrowseDataSource> mDataSources;
    private List<ViewModel> mItemViewModels;
    /**
     * Item view models from the previous rebuild, keyed by data source and then item.
     * flattenMapToItemModels reads it to reuse view models, then replaces it with a map holding
     * only what the current rebuild produced, so entries for items that are gone are dropped.
     */
    private Map<BrowseDataSource, Map<BrowseItem, BrowseItemViewModel>> mViewModelMap = new HashMap<>();
    private RaisableEventImpl<Void> mReloadEvent = new RaisableEventImpl<>();
    private Runnable mQueryTextThrottleRunnable;
    private Handler mQueryTextThrottleHandler;
    /**
     * Read once from resources in the constructor; it decides whether a pending search query shows
     * the toolbar's progress bar.
     */
    private boolean mShouldShowProgressBar;
    /**
     * One callback shared by every registered data source. A title change rebuilds the list
     * because the title decides whether that source gets a heading row.
     */
    private Observable.OnPropertyChangedCallback mBrowseDataSourceChangeListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int id) {
            if (id == BR.title) {
                updateBrowseItems();
            }
        }
    };

    /**
     * Adds the overflow menu items to the toolbar after the main constructor has created it.
     */
    public BrowseViewModel(@NonNull List<BrowseDataSource> dataSources,
                           @NonNull UserInteractionListener userInteractionListener,
                           @NonNull ResourceProvider resourceProvider,
                           @NonNull List<MenuItemViewModel> overflowMenuItems) {
        this(dataSources, userInteractionListener, resourceProvider);
        for (MenuItemViewModel item: overflowMenuItems) {
            mToolbarViewModel.getMenuItems().add(item);
        }
    }

    public BrowseViewModel(@NonNull List<BrowseDataSource> dataSources,
                           @NonNull UserInteractionListener userInteractionListener,
                           @NonNull ResourceProvider resourceProvider) {
        super(R.layout.eaf_browse_view_model);
        mUserInteractionListener = userInteractionListener;
        mResourceProvider = resourceProvider;
        mItemSubtitlesProvider = BrowseItemSubtitlesProvidersKt.createDefaultBrowseItemSubtitlesProvider(mResourceProvider);
        mDataSourceManager = new BrowseDataSourceManager();
        // The manager's fetching event feeds setCheckingForMoreItems, which rebuilds the list so
        // the trailing progress row follows the fetch state.
        mDataSourceManager.getFetchingEvent().subscribe((sender, checkingForMoreItems) -> {
            setCheckingForMoreItems(checkingForMoreItems);
            return Unit.INSTANCE;
        });
        mShouldShowProgressBar = mResourceProvider.getBoolean(R.bool.eaf_browse_show_horizontal_progress_bar);

        initDataSourceManager(dataSources);

        mQueryTextThrottleHandler = createHandler();

        mToolbarViewModel = new BrowseToolbarViewModel(getToolbarTitle());
        // The empty-state texts start with the no-maps wording because mSearchQuery is still
        // empty.
        updateEmptyMapsTitle();
        updateEmptyMapsDescription();
    }

    /**
     * Detaches the title callback from the old sources and clears the manager before registering
     * the new list, so the old sources no longer trigger rebuilds.
     */
    public void setDataSources(@NonNull List<BrowseDataSource> dataSources) {

        if (mDataSources != null) {
            for (BrowseDataSource dataSource : mDataSources) {
                dataSource.removeOnPropertyChangedCallback(mBrowseDataSourceChangeListener);
            }
        }

        mDataSourceManager.clear();
        initDataSourceManager(dataSources);
    }

    public void setFetchAll(boolean fetchAll) {
        mDataSourceManager.setFetchAll(fetchAll);
    }

    public void onQueryTextChange(final String newText) {
        // Cancels any pending query so that only the latest text within the throttle window is
        // applied.
        mQueryTextThrottleHandler.removeCallbacks(mQueryTextThrottleRunnable);
        // Returning to the current query applies nothing; the progress bar a pending query showed
        // is hidden again.
        if(areEqual(mSearchQuery, newText)) {
            showProgressBarVisibility(false);
            return;
        }
        // Clearing the query applies at once (delay 0), while typed text waits 500 ms. For
        // example, typing "ab" quickly posts "a", cancels it on "b", and applies only "ab" 500 ms
        // after the last keystroke.
        long delay = (!isEmpty(newText) ? QUERY_TEXT_THROTTLE_DELAY : 0);
        mQueryTextThrottleRunnable = new Runnable() {
            @Override
            public void run() {
                // Notifies the listener first, then stores the query, which refreshes the
                // empty-state title and description.
                mUserInteractionListener.onSearchQueryChange(newText);
                setSearchQuery(newText);
            }
        };

        showProgressBarVisibility(mShouldShowProgressBar);

        mQueryTextThrottleHandler.postDelayed(mQueryTextThrottleRunnable, delay);
    }

    @Bindable
    @Override
    public ToolbarViewModel getToolbar() {
        return mToolbarViewModel;
    }

    public String getToolbarTitle() {
        return mResourceProvider.getString(R.string.eaf_maps_title);
    }

    @Bindable
    public boolean isCheckingForMoreItems() {
        return mCheckingForMoreItems;
    }

    @Override
    public void onLoadMore() {
        fetchNextPage();
    }

    @Override
    public void setEndlessRecyclerViewScrollListener(EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener) {
        mEndlessRecyclerViewScrollListener = endlessRecyclerViewScrollListener;
    }

    /**
     * Returns early while a fetch is running, so repeated scroll triggers don't start overlapping
     * fetches. A null or empty result ends the refresh and progress indicators; any other result
     * rebuilds the list.
     */
    public void fetchNextPage() {

        if (mDataSourceManager.isFetching()) {
            return;
        }

        mDataSourceManager.fetchNextPage(map -> {

            if (map == null || map.isEmpty()) {
                Log.d(TAG, "fetchNextPage: No more browse items");
                setRefreshing(false);
                showProgressBarVisibility(false);
            } else {
                for (BrowseDataSource key : map.keySet()) {
                    Log.d(TAG, String.format("Received %d items from %s", map.get(key).size(), key.toString()));
                }
                // If the rebuilt list is still empty, updateBrowseItems calls fetchNextPage again,
                // so fetching continues until rows appear or a fetch returns nothing.
                updateBrowseItems();
            }
        });
    }

    /**
     * Also resets the endless-scroll listener, when one has been set, so scrolling can trigger
     * loading from the start again.
     */
    public void reset() {
        mDataSourceManager.reset();
        if (mEndlessRecyclerViewScrollListener != null) {
            mEndlessRecyclerViewScrollListener.resetState();
        }
    }

    public void stop() {
        mDataSourceManager.stop();
    }

    /**
     * Rebuilds the list, then fetches a page when there are no rows or clears the refresh and
     * progress indicators when there are. An empty or unset list always leads to a fetch attempt,
     * which fetchNextPage skips if one is already running.
     */
    public void updateBrowseItems() {

        notifyBrowseItemChanges();

        if (mItemViewModels == null || mItemViewModels.isEmpty()) {
            fetchNextPage();
        } else {
            setRefreshing(false);
            showProgressBarVisibility(false);
        }
    }

    /**
     * Builds a fresh list from the manager's current items and publishes it; it never fetches.
     */
    public void notifyBrowseItemChanges() {
        Map<BrowseDataSource, List<BrowseItem>> browseItemMap = mDataSourceManager.getBrowseItemMap();
        List<ViewModel> newItemViewModels = flattenMapToItemModels(browseItemMap);

        setItemViewModels(newItemViewModels);
    }

    /**
     * Empties the published list in place and notifies bindings; this needs a rebuild to have set
     * the list first.
     */
    public void clearItemViewModels() {
        mItemViewModels.clear();
        notifyPropertyChanged(BR.itemViewModels);
    }

    /**
     * Marks the view as refreshing, tells the listener and raises the reload event; it does not
     * reset or fetch by itself, which refresh() does.
     */
    public void onRefresh() {
        setRefreshing(true);
        mUserInteractionListener.onRefresh();
        mReloadEvent.raise(this, null);
    }

    /**
     * Resets the manager and endless-scroll state, then rebuilds; the rebuild fetches a page when
     * the resulting list is empty.
     */
    public void refresh() {
        if (!mDataSourceManager.isFetching()) {
            //only process if not currently fetching
            reset();
            updateBrowseItems();
        }
    }

    /**
     * Acts only when the toolbar is a BrowseToolbarViewModel and its search is active.
     */
    public void resetSearch() {
        ToolbarViewModel toolbarViewModel = getToolbar();
        if (toolbarViewModel instanceof BrowseToolbarViewModel && isSearchActive()) {
            ((BrowseToolbarViewModel) toolbarViewModel).resetSearch();
        }
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isSearchActive() {
        ToolbarViewModel toolbarViewModel = getToolbar();
        return toolbarViewModel instanceof BrowseToolbarViewModel
                && ((BrowseToolbarViewModel) toolbarViewModel).getSearchActive();

    }

    @Bindable
    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isFetching() {
        return mDataSourceManager.isFetching();
    }

    @Bindable
    public List<ViewModel> getItemViewModels() {
        return mItemViewModels;
    }

    @Bindable
    public CharSequence getEmptyMapsTitle() {
        return mEmptyMapsTitle;
    }

    @Bindable
    public CharSequence getEmptyMapsDescription() {
        return mEmptyMapsDescription;
    }

    public UserInteractionListener getUserInteractionListener() {
        return mUserInteractionListener;
    }

    private void setItemViewModels(List<ViewModel> itemViewModels) {
        List<ViewModel> old = mItemViewModels;
        mItemViewModels = itemViewModels;
        notifyPropertyChanged(old, mItemViewModels, BR.itemViewModels);
    }

    private void setRefreshing(boolean refreshing) {
        Boolean old = mRefreshing;
        mRefreshing = refreshing;
        notifyPropertyChanged(old, mRefreshing, BR.refreshing);
    }

    /**
     * Rebuilds before notifying, so the list already includes or drops the trailing progress row
     * when bindings see the new flag.
     */
    private void setCheckingForMoreItems(boolean checkingForMoreItems) {
        mCheckingForMoreItems = checkingForMoreItems;
        notifyBrowseItemChanges();
        notifyPropertyChanged(BR.checkingForMoreItems);
    }

    private void setSearchQuery(String searchQuery) {
        mSearchQuery = searchQuery;
        updateEmptyMapsTitle();
        updateEmptyMapsDescription();
    }

    private void setEmptyMapsTitle(CharSequence emptyMapsTitle) {
        CharSequence old = mEmptyMapsTitle;
        mEmptyMapsTitle = emptyMapsTitle;
        notifyPropertyChanged(old, mEmptyMapsTitle, BR.emptyMapsTitle);
    }

    /**
     * Trimmed, so a query of only spaces still counts as no search.
     */
    private void updateEmptyMapsTitle() {
        // show different title when search query has been entered
        if (isEmpty(mSearchQuery.trim())) {
            setEmptyMapsTitle(HtmlUtils.fromHtml(mResourceProvider.getString(R.string.eaf_no_maps_title)));
        } else {
            setEmptyMapsTitle(HtmlUtils.fromHtml(mResourceProvider.getString(R.string.eaf_no_results_title)));
        }
    }

    private void setEmptyMapsDescription(CharSequence emptyMapsDescription) {
        CharSequence old = mEmptyMapsDescription;
        mEmptyMapsDescription = emptyMapsDescription;
        notifyPropertyChanged(old, mEmptyMapsDescription, BR.emptyMapsDescription);
    }

    private void updateEmptyMapsDescription() {
        // show different description when search query has been entered
        if (isEmpty(mSearchQuery.trim())) {
            setEmptyMapsDescription(HtmlUtils.fromHtml(mResourceProvider.getString(R.string.eaf_no_maps_description)));
        } else {
            // The current query is passed as a format argument into the no-results description.
            setEmptyMapsDescription(HtmlUtils.fromHtml(mResourceProvider.getString(R.string.eaf_no_results_description, mSearchQuery)));
        }
    }

    /**
     * For each data source, a source with no items adds no rows but still gets an empty entry in
     * the new map. A source with a non-empty title gets a heading row first. Each item reuses its
     * previous view model, updated with the new item, or gets a new one. Example: source A titled
     * "Recent" with 2 items and untitled B with 1 item gives heading, A1, A2, B1, plus a progress
     * row while checking for more. A null map returns an empty list and keeps the old reuse map.
     */
    private List<ViewModel> flattenMapToItemModels(Map<BrowseDataSource, List<BrowseItem>> browseItemMap) {
        List<ViewModel> flattenedList = new ArrayList<>();

        if (browseItemMap != null) {
            Map<BrowseDataSource, Map<BrowseItem, BrowseItemViewModel>> newViewModelMap = new HashMap<>(browseItemMap.size());
            BrowseDataSource dataSource;
            Map<BrowseItem, BrowseItemViewModel> privateViewModelMap;
            BrowseItemViewModel privateViewModel;
            for (Iterator<BrowseDataSource> dataSources = browseItemMap.keySet().iterator(); dataSources.hasNext(); ) {
                dataSource = dataSources.next();
                List<BrowseItem> browseItems = browseItemMap.get(dataSource);
                newViewModelMap.put(dataSource, new HashMap<>(browseItems.size()));
                if (browseItems.isEmpty()) {
                    //skip data sources that map to an empty collection
                    continue;
                }
                if (!isEmpty(dataSource.getTitle())) {
                    flattenedList.add(new BrowseHeadingViewModel(dataSource));
                }
                for (BrowseItem item : browseItemMap.get(dataSource)) {
                    // Reuse depends on BrowseItem's equals and hashCode, since the item is the
                    // lookup key.
                    privateViewModelMap = mViewModelMap.get(dataSource);
                    if (privateViewModelMap != null) {
                        privateViewModel = privateViewModelMap.get(item);
                    } else {
                        privateViewModel = null;
                    }

                    if (privateViewModel == null) {
                        privateViewModel = new BrowseItemViewModel(
                                item,
                                dataSource,
                                mUserInteractionListener,
                                mItemSubtitlesProvider,
                                mResourceProvider);
                    } else {
                        privateViewModel.setBrowseItem(item);
                    }
                    flattenedList.add(privateViewModel);
                    newViewModelMap.get(dataSource).put(item, privateViewModel);
                }
            }
            // The progress row is added only when the list already has other rows.
            if (!flattenedList.isEmpty() && isCheckingForMoreItems()) {
                flattenedList.add(createProgressViewModel());
            }
            mViewModelMap = newViewModelMap;
        }
        return flattenedList;
    }

    /**
     * Keeps the list so setDataSources can later detach the callback. Each source gets the title
     * callback and is added to the manager in list order.
     */
    private void initDataSourceManager(List<BrowseDataSource> dataSources) {
        mDataSources = dataSources;
        for (BrowseDataSource dataSource : mDataSources) {
            dataSource.addOnPropertyChangedCallback(mBrowseDataSourceChangeListener);
            mDataSourceManager.add(dataSource);
        }
    }

    private ProgressViewModel createProgressViewModel() {
        ProgressViewModel progressViewModel = new ProgressViewModel(R.layout.browse_indeterminate_progress_view_model);
        progressViewModel.setEnabled(true);
        return progressViewModel;
    }

    /**
     * Does nothing unless the toolbar is a BrowseToolbarViewModel.
     */
    private void showProgressBarVisibility(boolean visible) {
        ToolbarViewModel toolbarViewModel = getToolbar();
        if (toolbarViewModel instanceof BrowseToolbarViewModel) {
            ((BrowseToolbarViewModel)toolbarViewModel).setShowProgressBar(visible);
        }
    }

    /**
     * Each time onRefresh runs, listeners receive this view model as sender and null as payload.
     */
    public void addReloadEventListener(Function2<Object, Void, Unit> listener) {
        mReloadEvent.subscribe(listener);
    }

    public void removeReloadEventListener(Function2<Object, Void, Unit> listener) {
        mReloadEvent.unsubscribe(listener);
    }

}
