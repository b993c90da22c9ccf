package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;

import com.esri.apps.legacy.cache.ThumbnailCache;
import com.esri.apps.legacy.utils.PictureUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowseMapsTest {

  @Test
  public void theBrowseListShowsTheMapsThePortalReturns() throws Exception {
    try (TestPortal portal = TestPortal.withUser()
        .answer("/sharing/rest/search", "type:\"Mobile Map Package\"",
            "{\"total\":2,\"start\":1,\"num\":2,\"nextStart\":-1,\"results\":["
                + item("a1b2c3", "Redlands Streets") + "," + item("d4e5f6", "Palm Springs Routes") + "]}");
        SignedIn app = new SignedIn()) {
      app.start(portal.url());

      // under the heading of the online maps, each map the portal returned, by its title
      Activity screen = app.untilShown(
          string(R.string.navigator_available_to_download), "Redlands Streets", "Palm Springs Routes");

      List<String> texts = AppLauncher.visibleTexts(screen);
      assertFalse(texts.toString(), texts.contains(string(R.string.eaf_no_maps_title)));
    }
  }

  @Test
  public void aThumbnailDownloadedForAMapModifiedSinceItWasCachedReplacesTheCachedOne() throws Exception {
    // the map's thumbnail, cached before the map was last modified (1700000000000)
    File cached = ThumbnailCache.getInstance().getFileCache().getFile("c7d8e9");
    cached.getParentFile().mkdirs();
    PictureUtils.saveBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), cached.getPath());
    cached.setLastModified(1600000000000L);
    String thumbnail = "/sharing/rest/content/items/c7d8e9/info/thumbnail/t.png";
    try (TestPortal portal = TestPortal.withUser()
        .answer("/sharing/rest/search", "type:\"Mobile Map Package\"",
            "{\"total\":1,\"start\":1,\"num\":1,\"nextStart\":-1,\"results\":[" + item("c7d8e9", "Redlands Streets")
                .replace("\"size\"", "\"thumbnail\":\"thumbnail/t.png\",\"size\"") + "]}")
        .answer(thumbnail, "PNG");
        SignedIn app = new SignedIn()) {
      app.start(portal.url());
      app.untilShown("Redlands Streets");
      app.until(() -> portal.requests.stream().anyMatch(request -> request.contains(thumbnail)));

      // the fresh thumbnail is stored in its place, so that later loads find it current
      long end = System.currentTimeMillis() + 5_000;
      app.until(() -> cached.lastModified() > 1700000000000L || System.currentTimeMillis() > end);
      assertTrue("cached at " + cached.lastModified(), cached.lastModified() > 1700000000000L);
    }
  }

  @Test
  @Config(qualifiers = "w411dp-h731dp") // a phone wide enough to show Sort in the toolbar
  public void sortingByTitleOrdersTheList() throws Exception {
    try (TestPortal portal = TestPortal.withUser()
        .answer("/sharing/rest/search", "type:\"Mobile Map Package\"",
            "{\"total\":2,\"start\":1,\"num\":2,\"nextStart\":-1,\"results\":["
                + item("a1b2c3", "Redlands Streets") + ","
                + item("d4e5f6", "Palm Springs Routes").replace("1700000000000", "1600000000000") + "]}");
        SignedIn app = new SignedIn()) {
      app.start(portal.url());
      app.untilShown("Redlands Streets", "Palm Springs Routes");

      // with no location, the first (distance) order is by title: by date first, the newest map leads
      sortBy(app, string(R.string.eaf_date));
      assertBefore(app, "Redlands Streets", "Palm Springs Routes");
      sortBy(app, string(R.string.eaf_title));
      assertBefore(app, "Palm Springs Routes", "Redlands Streets");
    }
  }

  @Test
  public void backWithAQueryTypedClosesTheSearchAndListsEveryMap() throws Exception {
    try (TestPortal portal = portalWithFjordSearch();
        SignedIn app = new SignedIn()) {
      app.start(portal.url());
      app.untilShown("Redlands Streets", "Fjord Roads");
      app.screen.findViewById(R.id.eaf_browse_search_tool_menu_item).performClick();
      app.settle();
      MapScreenJobTest.find(app.screen.getWindow().getDecorView(), SearchView.class).setQuery("fjord", false);
      app.until(() -> !AppLauncher.visibleTexts(app.screen).contains("Redlands Streets"));

      app.screen.onBackPressed();
      app.untilShown(string(R.string.eaf_maps_title), "Redlands Streets", "Fjord Roads");
      assertNull(MapScreenJobTest.find(app.screen.getWindow().getDecorView(), SearchView.class));
    }
  }

  @Test
  public void aQueryTypedAndDeletedWithinTheDelayLeavesTheListUnsearched() throws Exception {
    try (TestPortal portal = portalWithFjordSearch();
        SignedIn app = new SignedIn()) {
      app.start(portal.url());
      app.untilShown("Redlands Streets", "Fjord Roads");
      app.screen.findViewById(R.id.eaf_browse_search_tool_menu_item).performClick();
      app.settle();
      SearchView search = MapScreenJobTest.find(app.screen.getWindow().getDecorView(), SearchView.class);
      // typed and deleted again before the query's delay is over
      search.setQuery("fjord", false);
      search.setQuery("", false);

      // well past the delay and a search's answer, the empty box still lists every map, with no
      // progress bar left showing in the toolbar
      long end = System.currentTimeMillis() + 2_000;
      app.until(() -> System.currentTimeMillis() > end);
      List<String> texts = AppLauncher.visibleTexts(app.screen);
      assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Redlands Streets", "Fjord Roads")));
      assertNull(MapScreenJobTest.find(app.screen.getWindow().getDecorView(), MaterialProgressBar.class));
    }
  }

  /** A portal with two maps, "Fjord Roads" alone found by the query "fjord". */
  private static TestPortal portalWithFjordSearch() throws Exception {
    String all = item("a1b2c3", "Redlands Streets") + "," + item("d4e5f6", "Fjord Roads");
    return TestPortal.withUser()
        .answer("/sharing/rest/search", "type:\"Mobile Map Package\"",
            "{\"total\":2,\"start\":1,\"num\":2,\"nextStart\":-1,\"results\":[" + all + "]}")
        .answer("/sharing/rest/search", "fjord",
            "{\"total\":1,\"start\":1,\"num\":1,\"nextStart\":-1,\"results\":[" + item("d4e5f6", "Fjord Roads") + "]}");
  }

  /** Runs the app until the list shows first before second (a new order reloads the list in the background). */
  private static void assertBefore(SignedIn app, String first, String second) {
    app.until(() -> {
      List<String> texts = AppLauncher.visibleTexts(app.screen);
      return texts.contains(first) && texts.indexOf(first) < texts.indexOf(second);
    });
  }

  /** Taps Sort in the toolbar and the choice in the dialog it opens, which lists the 3 choices. */
  private static void sortBy(SignedIn app, String choice) {
    tap(app.screen.getWindow().getDecorView(), "Sort");
    Dialog dialog = ShadowDialog.getLatestDialog();
    List<String> choices = AppLauncher.visibleTexts(dialog.getWindow().getDecorView());
    assertTrue(choices.toString(), choices.containsAll(Arrays.asList(
        string(R.string.distance), string(R.string.eaf_title), string(R.string.eaf_date))));
    tap(dialog.getWindow().getDecorView(), choice);
    assertFalse(dialog.isShowing());
    app.settle();
  }

  /** Taps the view that shows the text (or the icon it labels), or the clickable row that holds it. */
  private static void tap(View root, String text) {
    for (View view : root.getTouchables()) {
      if (AppLauncher.visibleTexts(view).contains(text) || text.equals(String.valueOf(view.getContentDescription()))) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    throw new AssertionError("nothing shows " + text + " in " + AppLauncher.visibleTexts(root));
  }

  private static String item(String id, String title) {
    return "{\"id\":\"" + id + "\",\"owner\":\"navigator\",\"title\":\"" + title + "\","
        + "\"type\":\"Mobile Map Package\",\"typeKeywords\":[\"Transportation Network\"],"
        + "\"modified\":1700000000000,\"size\":1048576,\"access\":\"org\"}";
  }
}
