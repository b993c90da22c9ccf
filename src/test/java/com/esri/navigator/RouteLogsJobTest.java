package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Route logs (job 20): with logging on, a navigation is recorded as a route session, listed and
 * replayed; the logs are emailed and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteLogsJobTest {

  @Test
  public void aNavigationIsRecordedThenReplayedOnItsMap() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      SignedIn.sideLoad("Harbour");
      app.start(portal.url());
      app.untilShown("Harbour");
      developerSettings(app);
      // The tap turns logging on, and the assertion reads the stored preference straight back; it
      // defaults to off.
      AppLauncher.tap("Log route sessions");
      assertTrue(PreferenceManager.getDefaultSharedPreferences(app.screen)
          .getBoolean(string(R.string.replayable_route_logging_enabled_key), false));
      // The first Back leaves the developer settings for the profile, the second leaves the
      // profile for the list where Harbour shows.
      app.screen.onBackPressed();
      app.settle();
      app.screen.onBackPressed();
      app.untilShown("Harbour");
      app.tap("Harbour");
      // The route must be navigated with logging on, or no session is recorded to replay.
      double[] pin = NavigationJobTest.routeToDroppedPin(app, null);
      NavigationJobTest.start(app, true);
      // First 0.005 short of the pin in its first coordinate, then within 0.0001, near enough for
      // the arrival message.
      NavigationJobTest.drive(app, pin[0] - 0.005, pin[1]);
      NavigationJobTest.drive(app, pin[0] - 0.0001, pin[1]);
      app.untilShown("You have arrived at Dropped pin");
      AppLauncher.tap("OK");

      developerSettings(app);
      AppLauncher.tap(string(R.string.replay_route_session_title));
      app.settle();
      List<String> sessions = AppLauncher.topTexts();
      // The second top text is the recorded session, named by a timestamp of the form
      // year-month-day-hh:mm:ss with a three-letter month.
      assertTrue(sessions.toString(), sessions.get(1).matches("\\d{4}-\\w{3}-\\d{2}-\\d{2}:\\d{2}:\\d{2}"));
      AppLauncher.tap(sessions.get(1));
      // its route on its map; navigating it replays the recorded fixes to the arrival
      app.untilShown("To Dropped pin", "From Current location", "[Start]");
      // (the replay may reach the arrival, and take the notification away, before a wait for it)
      app.tap("Start");
      // The safety warning comes up on Start and must be dismissed before the arrival can be
      // waited for.
      app.until(() -> AppLauncher.topTexts().contains(string(R.string.navigation_safety_warning_title)));
      AppLauncher.tap("OK");
      app.untilShown("You have arrived at Dropped pin");
      AppLauncher.tap("OK");

      // Email hands the logs to a mail app; Delete removes them, and Email then finds none
      ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Send");
      // A mail activity for ACTION_SEND_MULTIPLE of text/plain, so the email intent has somewhere
      // to resolve.
      IntentFilter send = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
      send.addCategory(Intent.CATEGORY_DEFAULT);
      send.addDataType("text/plain");
      shadowOf(app.screen.getPackageManager()).addActivityIfNotPresent(mail);
      shadowOf(app.screen.getPackageManager()).addIntentFilterForActivity(mail, send);
      developerSettings(app);
      AppLauncher.tap("Email route session logs");
      // Waits until the launcher has recorded the intent handed to the mail app.
      app.until(() -> !app.launcher.elsewhere.isEmpty());
      assertEquals(2, app.launcher.elsewhere.get(0).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size()); // route and location logs
      RecyclerView list = MapScreenJobTest.find(
          app.screen.getWindow().getDecorView(), RecyclerView.class);
      // The Delete row is the last one and may be off screen; only laid-out rows can be tapped.
      list.scrollToPosition(list.getAdapter().getItemCount() - 1);
      app.settle();
      AppLauncher.tap("Delete route session logs");
      assertEquals(string(R.string.replayable_route_sessions_deleted_message), ShadowToast.getTextOfLatestToast());
      // Must come after Delete: it shows that Delete really removed both logs.
      AppLauncher.tap("Email route session logs");
      assertEquals(string(R.string.replayable_route_sessions_not_found_message), ShadowToast.getTextOfLatestToast());
    }
  }

  /** Profile (from the overflow's Account), three taps on Profile, then Developer settings. */
  static void developerSettings(SignedIn app) {
    AppLauncher.tap("More options");
    AppLauncher.tap("Account");
    app.untilShown(string(R.string.about_navigator_title));
    // The three taps are made only while the row is hidden; later calls in the same test find it
    // shown and skip them.
    if (!AppLauncher.visibleTexts(app.screen).contains(string(R.string.developer_settings_title))) {
      for (int i = 0; i < 3; i++) {
        AppLauncher.tap(string(R.string.profile));
      }
    }
    AppLauncher.tap(string(R.string.developer_settings_title));
    app.settle();
  }
}
