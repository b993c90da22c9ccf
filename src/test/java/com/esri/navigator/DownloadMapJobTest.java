package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.esri.arcgisruntime.mapping.view.MapView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The download job: a portal map is downloaded, offers its update, and its download is removed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadMapJobTest {

  /**
   * The text is 24 ASCII characters, so its length is its size in bytes; the "24.0 B" texts the
   * tests wait for follow from it.
   */
  static final String BYTES = "mobile map package bytes";

  /** A portal with a map to download; its item (modified in 2100) is newer than any download. */
  static TestPortal portalWithMap() throws Exception {
    // The item's size comes from BYTES, so changing BYTES changes every "24.0 B" expected below.
    String item = "{\"id\":\"a1b2c3\",\"owner\":\"navigator\",\"title\":\"Harbour Roads\","
        + "\"type\":\"Mobile Map Package\",\"typeKeywords\":[\"Transportation Network\"],"
        + "\"modified\":4102444800000,\"size\":" + BYTES.length() + ",\"access\":\"org\"}";
    // One result whose nextStart of -1 marks the last page of the portal's search answer.
    return TestPortal.withUser()
        .answer("/sharing/rest/search", "type:\"Mobile Map Package\"",
            "{\"total\":1,\"start\":1,\"num\":1,\"nextStart\":-1,\"results\":[" + item + "]}")
        .answer("/sharing/rest/content/items/a1b2c3", item)
        .answer("/sharing/rest/content/items/a1b2c3/data", BYTES);
  }

  @Test
  public void aPortalMapDownloadsOffersItsUpdateAndIsRemoved() throws Exception {
    // the download takes a second, as over a network (the browse refresh its end asks for would
    // join the one its start asked for, still running, and miss it)
    try (TestPortal portal = portalWithMap().slow("/sharing/rest/content/items/a1b2c3/data", 1000);
        SignedIn app = new SignedIn()) {
      app.start(portal.url());
      app.untilShown(string(R.string.navigator_available_to_download), "Harbour Roads");
      app.tap("Harbour Roads");

      // the map lands under its item id with the portal's bytes, and the notification says so
      File mmpk = new File(app.screen.getExternalFilesDir(null), "navigator@org1/mmpks/a1b2c3.mmpk");
      // Read the file only once the notification says the download is complete, so the whole of it
      // has been written.
      app.until(() -> notifications().contains("Harbour Roads: Download complete (24.0 B)"));
      assertEquals(BYTES, new String(Files.readAllBytes(mmpk.toPath()), StandardCharsets.UTF_8));
      // on the device, titled as its file (the engine stand-in reads no package content), and
      // flagged once the app's check finds the portal's item newer
      app.untilShown(string(R.string.eaf_on_device), "a1b2c3", "24.0 B · Update available");

      // its menu offers the portal's newer item, and removes the download once confirmed
      ((View) SignedIn.find(app.screen.getWindow().getDecorView(), "a1b2c3").getParent())
          .findViewById(R.id.menu).performClick();
      // Let the popup open before its window is taken.
      app.settle();
      View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
      assertTrue(AppLauncher.visibleTexts(menu).toString(), AppLauncher.visibleTexts(menu).contains("Download update"));
      // Removal asks for confirmation in a dialog first, so wait for it to show.
      tap(menu, "Remove download");
      app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
      tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(R.string.delete));
      // Once the download is removed, the map is offered for download again.
      app.untilShown(string(R.string.navigator_available_to_download), "Harbour Roads");
      assertFalse(mmpk.exists());
    }
  }

  @Test
  public void theDownloadCompleteNotificationOpensTheMap() throws Exception {
    try (TestPortal portal = portalWithMap(); SignedIn app = new SignedIn()) {
      app.start(portal.url());
      app.untilShown("Harbour Roads");
      app.tap("Harbour Roads");
      app.until(() -> notifications().contains("Harbour Roads: Download complete (24.0 B)"));

      // the person taps the notification: its intent views the map's link, which opens the map
      Notification done = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
          .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
      // Setting app.screen makes the later waits look at the activity the link opens.
      app.screen = app.launcher.view(shadowOf(done.contentIntent).getSavedIntent().getDataString());
      app.untilShown(string(R.string.route_toolbar_title_plan_route));
    }
  }

  @Test
  public void theNotificationOpenedWhileAnotherMapIsOpenShowsItsMap() throws Exception {
    try (TestPortal portal = portalWithMap(); SignedIn app = new SignedIn()) {
      // Side-loaded before start, so browse lists it beside the portal's map.
      SignedIn.sideLoad("Harbour");
      app.start(portal.url());
      app.untilShown("Harbour Roads", "Harbour");
      app.tap("Harbour Roads");
      app.until(() -> notifications().contains("Harbour Roads: Download complete (24.0 B)"));
      // Another map is opened first, so the notification's link must replace the open map.
      app.tap("Harbour");
      app.untilShown(string(R.string.route_toolbar_title_plan_route));

      Notification done = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
          .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
      app.screen = app.launcher.view(shadowOf(done.contentIntent).getSavedIntent().getDataString());
      // the downloaded map (titled as its file, a1b2c3) on the map screen
      app.until(() -> {
        MapView map = MapScreenJobTest.find(app.screen.getWindow().getDecorView(), MapView.class);
        // The map must be the downloaded one, whose title is its file name, not the side-loaded
        // Harbour.
        return map != null && map.getMap() != null && "a1b2c3".equals(map.getMap().getItem().getTitle());
      });
      app.untilShown(string(R.string.route_toolbar_title_plan_route));
    }
  }

  /** The title and text of each notification the app shows. */
  static List<String> notifications() {
    // Each entry reads "title: text".
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    List<String> texts = new ArrayList<>();
    for (Notification notification : shadowOf(manager).getAllNotifications()) {
      texts.add(shadowOf(notification).getContentTitle() + ": " + shadowOf(notification).getContentText());
    }
    return texts;
  }

  /** The person taps the text in a menu's list or a dialog. */
  static void tap(View root, String text) {
    View view = SignedIn.find(root, text);
    // Climb from the text to its row in a list, or else to the nearest clickable ancestor.
    while (!(view.getParent() instanceof AdapterView) && !view.isClickable()) {
      view = (View) view.getParent();
    }
    // A list row takes an item click, since performClick on the row does not reach the list's item
    // listener.
    if (view.getParent() instanceof AdapterView) {
      AdapterView<?> list = (AdapterView<?>) view.getParent();
      list.performItemClick(view, list.indexOfChild(view), 0);
    } else {
      view.performClick();
    }
  }
}
