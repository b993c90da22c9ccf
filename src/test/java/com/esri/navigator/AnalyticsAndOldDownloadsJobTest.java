/*
 * Drives the signed-in app against a TestPortal whose answers set the organization and user, then
 * checks what it logs or does to files. signInAndSwitchOptimize signs in, opens Account from the
 * overflow menu, taps Optimize and collects the NavigatorAnalytics messages Robolectric captured,
 * and the portal's eueiEnabled flag decides whether any are logged. The last test leaves a
 * one-byte map in the old downloads folder and expects it listed and that folder gone.
 */
package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Analytics on sign-in and a settings change (a debug build logs them), and the move of old downloads. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndOldDownloadsJobTest {

  @Test
  public void signInAndAChangedSettingSendTheirEvents() throws Exception {
    // Four messages in order: the user id, then sign-in, organization and the settings change.
    List<String> events = signInAndSwitchOptimize(true);
    assertEquals(events.toString(), 4, events.size());
    // The user id joins the organization's id and name from portals/self and a 32-character
    // lowercase hex part, separated by pipes.
    assertTrue(events.get(0), events.get(0).matches("userId set to org1\\|Test Org\\|[0-9a-f]{32}"));
    assertEquals("track event: category 'Sign In', action 'User Level 2'", events.get(1));
    assertEquals("track event: category 'Organization', action 'Test Org'", events.get(2));
    assertEquals("track event: category 'Optimize Route Changed', action 'Settings Optimize: false'", events.get(3));
  }

  @Test
  public void theOrganizationsOptOutStopsThem() throws Exception {
    // With eueiEnabled false, not even the user id is logged.
    assertEquals(new ArrayList<>(), signInAndSwitchOptimize(false));
  }

  /** Signs in to an organization with eueiEnabled as given and switches Optimize off in the profile. */
  private static List<String> signInAndSwitchOptimize(boolean euei) throws Exception {
    try (TestPortal portal = TestPortal.withUser()
        .answer("/sharing/rest/portals/self", "{\"id\":\"org1\",\"name\":\"Test Org\",\"eueiEnabled\":" + euei + "}")
        .answer("/sharing/rest/community/self", "{\"username\":\"navigator\",\"orgId\":\"org1\",\"level\":\"2\"}");
        SignedIn app = new SignedIn()) {
      app.start(portal.url());
      app.untilShown(string(R.string.eaf_maps_title));
      AppLauncher.tap("More options");
      AppLauncher.tap("Account");
      app.untilShown(string(R.string.route_action_optimize));
      AppLauncher.tap(string(R.string.route_action_optimize));
      app.settle();
    }
    List<String> events = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NavigatorAnalytics")) {
      events.add(item.msg);
    }
    return events;
  }

  @Test
  public void oldDownloadsMoveToTheSharedFolderOnceStorageIsAllowed() throws Exception {
    File old = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "mmpks/Old Map.mmpk");
    old.getParentFile().mkdirs();
    Files.write(old.toPath(), new byte[] {1});
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      // Only location is granted up front; until keeps settling until answerPermissions meets a
      // new request and allows it.
      app.allowed = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
      app.start(portal.url());
      app.until(() -> app.launcher.answerPermissions(app.screen, true));
      app.untilShown("Old Map");
      // The moved file emptied mmpks, whose folder must then be gone.
      assertFalse(old.getParentFile().exists());
    }
  }
}
