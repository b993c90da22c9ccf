/*
 * Checks which commands BrowseItemMenuItemProvider puts in a browse item's menu, and in what
 * order, as the item's flags and download info change. The provider gets three callbacks that
 * record the command and the item id into actions, so invoking the menu shows which callback each
 * entry reaches. Each menu is built against a BrowseViewModel with no data sources and a listener
 * that ignores everything. The last test attaches a BrowseItemDownloadMonitor to a fake download
 * service and raises its events by hand to move the item from downloading to finished.
 */
package com.esri.navigator.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.esri.apps.androidcore.resources.ResourceProviderImpl;
import com.esri.apps.browse.DownloadInfo;
import com.esri.apps.browse.download.BrowseItemDownloadMonitor;
import com.esri.apps.browse.models.data.BrowseItem;
import com.esri.apps.browse.models.service.datasource.BrowseDataSource;
import com.esri.apps.browse.viewmodels.BrowseViewModel;
import com.esri.apps.browse.viewmodels.UserInteractionListener;
import com.esri.apps.event.Event;
import com.esri.apps.event.RaisableEventImpl;
import com.esri.apps.mapdatatransfer.download.DownloadFailedEventArgs;
import com.esri.apps.mapdatatransfer.download.DownloadProgress;
import com.esri.apps.mapdatatransfer.download.DownloadProgressChangedEventArgs;
import com.esri.apps.mapdatatransfer.download.DownloadService;
import com.esri.apps.mvvmcomponents.MenuItemViewModel;
import com.esri.navigator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The commands a browse item's menu offers in each download state: online, downloading,
 * downloaded, downloaded with an update, and after an update download finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseItemMenuItemProviderTest {

    /**
     * Menu item ids as getMenuItems reports them; the expected lists below also fix their order in
     * the menu.
     */
    private static final int DETAILS = R.id.eaf_browse_item_menu_map_details;
    private static final int UPDATE = R.id.eaf_browse_item_menu_download_update;
    private static final int REMOVE = R.id.eaf_browse_item_menu_remove_download;

    /**
     * Each invoked command appends "command itemId" in call order; JUnit makes a new test instance
     * per test, so the list starts empty each time.
     */
    private final List<String> actions = new ArrayList<>();
    /**
     * Callbacks in the order details, update, remove; eachCommandActsOnItsItem checks each menu
     * entry reaches the matching one.
     */
    private final BrowseItemMenuItemProvider provider = new BrowseItemMenuItemProvider(
            item -> record("details", item), item -> record("update", item), item -> record("remove", item));
    private BrowseViewModel browseViewModel;

    @Before
    public void setUp() {
        // Only passed through to getMenuItems; the resources come from Robolectric's application.
        browseViewModel = new BrowseViewModel(Collections.<BrowseDataSource>emptyList(), new NoInteraction(),
                new ResourceProviderImpl(() -> RuntimeEnvironment.getApplication()));
    }

    @Test
    public void onlineAndDownloadingItemsOfferOnlyMapDetails() {
        BrowseItem item = new BrowseItem("map1", "Harbour");
        assertEquals(Collections.singletonList(DETAILS), menuIds(item));

        // Update-available alone adds nothing while the item is not downloaded.
        item.setUpdateAvailable(true);
        assertEquals(Collections.singletonList(DETAILS), menuIds(item));

        // With download info set, the item is mid-download, and still only details is offered.
        item.setDownloadInfo(new DownloadInfo("map1", "Harbour", null, "user"));
        assertEquals(Collections.singletonList(DETAILS), menuIds(item));
    }

    @Test
    public void downloadedItemCanBeRemovedAndUpdated() {
        BrowseItem item = new BrowseItem("map1", "Harbour");
        item.setDownloaded(true);
        // Once downloaded, remove follows details.
        assertEquals(Arrays.asList(DETAILS, REMOVE), menuIds(item));

        item.setUpdateAvailable(true);
        // An available update on a downloaded item puts UPDATE first: UPDATE, DETAILS, REMOVE.
        assertEquals(Arrays.asList(UPDATE, DETAILS, REMOVE), menuIds(item));

        // Without an item id there is nothing to fetch the update from.
        BrowseItem sideLoaded = new BrowseItem("", "Side loaded");
        sideLoaded.setDownloaded(true);
        sideLoaded.setUpdateAvailable(true);
        assertEquals(Arrays.asList(DETAILS, REMOVE), menuIds(sideLoaded));
    }

    @Test
    public void eachCommandActsOnItsItem() {
        BrowseItem item = new BrowseItem("map1", "Harbour");
        item.setDownloaded(true);
        item.setUpdateAvailable(true);
        // Invokes the entries in menu order, so actions follows UPDATE, DETAILS, REMOVE.
        for (MenuItemViewModel menuItem : provider.getMenuItems(browseViewModel, item)) {
            menuItem.invoke();
        }
        // Each entry called its own callback with the item it was built for.
        assertEquals(Arrays.asList("update map1", "details map1", "remove map1"), actions);
    }

    @Test
    public void finishedUpdateDownloadLeavesDetailsAndRemove() {
        BrowseItem item = new BrowseItem("map1", "Harbour");
        item.setDownloaded(true);
        item.setUpdateAvailable(true);
        FakeDownloadService service = new FakeDownloadService();
        // The delegate ties the item to download id "map1" and builds the DownloadInfo the monitor
        // stores on progress.
        new BrowseItemDownloadMonitor<>(item, new BrowseItemDownloadMonitor.Delegate<String>() {
            @Override
            public String idForBrowseItem(BrowseItem browseItem) {
                return browseItem.getItemId();
            }

            @Override
            public DownloadInfo createDownloadInfo(String downloadId, DownloadProgress downloadProgress) {
                return new DownloadInfo(downloadId, "", null, "user");
            }
        }).attachToDownloadService(service);

        // Progress for another download id leaves this item untouched.
        service.progress.raise(service, new DownloadProgressChangedEventArgs<>("other", new DownloadProgress(10, null, null)));
        assertNull(item.getDownloadInfo());
        // Progress for the item's own id gives it download info, marking it as downloading.
        service.progress.raise(service, new DownloadProgressChangedEventArgs<>("map1", new DownloadProgress(40, null, null)));
        assertNotNull(item.getDownloadInfo());

        // Finishing clears the download info, and the menu no longer offers UPDATE even though the
        // item was marked update-available before.
        service.finished.raise(service, "map1");
        assertNull(item.getDownloadInfo());
        assertEquals(Arrays.asList(DETAILS, REMOVE), menuIds(item));
    }

    /**
     * Collects the ids of a fresh menu for the item, in menu order.
     */
    private List<Integer> menuIds(BrowseItem item) {
        List<Integer> ids = new ArrayList<>();
        for (MenuItemViewModel menuItem : provider.getMenuItems(browseViewModel, item)) {
            ids.add(menuItem.getItemId());
        }
        return ids;
    }

    /**
     * The provider's callbacks return Kotlin's Unit, so the recorder hands back Unit.INSTANCE.
     */
    private Unit record(String action, BrowseItem item) {
        actions.add(action + " " + item.getItemId());
        return Unit.INSTANCE;
    }

    /** Download service whose events the test raises itself. */
    private static class FakeDownloadService implements DownloadService<String, String> {
        /**
         * Only finished and progress are raised by a test; failed and other exist so the event
         * getters have something to return.
         */
        final RaisableEventImpl<String> finished = new RaisableEventImpl<>();
        final RaisableEventImpl<DownloadProgressChangedEventArgs<String>> progress = new RaisableEventImpl<>();
        final RaisableEventImpl<String> other = new RaisableEventImpl<>();
        final RaisableEventImpl<DownloadFailedEventArgs<String>> failed = new RaisableEventImpl<>();

        /**
         * Returns the request at once rather than a suspension marker, so a download completes
         * immediately with its own request as result.
         */
        @Override public Object download(String request, Continuation<? super String> continuation) { return request; }
        @Override public void cancelDownload(String id) { }
        @Override public DownloadProgress getDownloadProgress(String id) { return null; }
        @Override public boolean isBeingDownloaded(String id) { return false; }
        @Override public String getDownloadRequest(String id) { return null; }
        @Override public List<String> getActiveDownloads() { return Collections.emptyList(); }
        /**
         * Canceled and started share one event that no test raises.
         */
        @Override public Event<String> getDownloadCanceled() { return other; }
        @Override public Event<String> getDownloadStarted() { return other; }
        @Override public Event<String> getDownloadFinished() { return finished; }
        @Override public Event<DownloadFailedEventArgs<String>> getDownloadFailed() { return failed; }
        @Override public Event<DownloadProgressChangedEventArgs<String>> getDownloadProgressChanged() { return progress; }
    }

    /**
     * A listener that ignores every interaction; the tests only read menus and never reach it.
     */
    private static class NoInteraction implements UserInteractionListener {
        @Override public void onClickDownload(BrowseItem view, boolean advancedDownload) { }
        @Override public void onClickCancel(BrowseItem view) { }
        @Override public void onSelect(BrowseItem browseItem) { }
        @Override public void onRefresh() { }
        @Override public List<MenuItemViewModel> onClickPopupMenu(BrowseItem browseItem) { return null; }
        @Override public void onSearchQueryChange(String query) { }
    }
}
