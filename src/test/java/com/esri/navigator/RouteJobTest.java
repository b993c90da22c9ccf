package com.esri.navigator;

import static com.esri.navigator.MapScreenJobTest.find;
import static com.esri.navigator.MapScreenJobTest.fix;
import static com.esri.navigator.MapScreenJobTest.open;
import static com.esri.navigator.MapScreenJobTest.press;
import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.esri.apps.views.SwipeRevealLayout;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Routes on a side-loaded map: plan one from a dropped pin, edit it, and plan one from a link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the route summary shows all its actions
public class RouteJobTest {

  @Test
  public void aDroppedPinsDirectionsPlanARouteFromTheDevice() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      open(app, portal);
      planRoute(app);
      List<String> shown = shown(app);
      assertTrue(shown.toString(), shown.containsAll(Arrays.asList("From Current location", "To Dropped pin", "[Start]")));
      // the time and distance of a straight line of about 52.6 km at the default driving speed (50 km/h)
      assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1 hr 3 min", "32.7 mi")));
      boolean drawn = false;
      for (GraphicsOverlay overlay : find(app.screen.getWindow().getDecorView(), MapView.class).getGraphicsOverlays()) {
        for (Graphic graphic : overlay.getGraphics()) {
          // Any polyline in any overlay counts as the drawn route.
          drawn |= graphic.getGeometry() instanceof Polyline;
        }
      }
      assertTrue("the route is drawn", drawn);
      AppLauncher.tap("Details");
      app.until(() -> shown(app).containsAll(Arrays.asList("Start at Current location", "Arrive at Dropped pin")));
    }
  }

  @Test
  public void aRouteIsEditedItsTravelModeAndItsStops() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      // with Optimize switched off in the account's settings, a route keeps its stops' order
      SignedIn.sideLoad("Harbour");
      app.start(portal.url());
      app.untilShown("Harbour");
      AppLauncher.tap("Account");
      app.untilShown(string(R.string.route_action_optimize));
      // The tap turns Optimize off.
      AppLauncher.tap(string(R.string.route_action_optimize));
      app.screen.onBackPressed();
      app.untilShown("Harbour");
      app.tap("Harbour");
      app.untilShown(string(R.string.search_map_section_title_search_results));
      planRoute(app);
      AppLauncher.tap("Travel modes");
      app.until(() -> shown(app).contains("Walk"));
      AppLauncher.tap("Walk");
      // The travel-mode dialog is closed with its toolbar's icon.
      close(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Toolbar.class));
      app.untilShown("10 hr 30 min", "32.7 mi"); // at 5 km/h
      // a third stop
      drop(app, 34.3, -117.1);
      app.tap("Add stop");
      // With three stops the summary offers Optimize, since the setting keeps their order.
      app.untilShown("To Multiple stops", "2 stops", "Edit route", "Optimize");
      AppLauncher.tap("Optimize");
      // recalculated in the best order (the last stop kept last): optimized, it offers Optimize no more
      app.until(() -> !shown(app).contains("Optimize"));
      AppLauncher.tap("Edit route");
      app.until(() -> shown(app).containsAll(Arrays.asList("Edit route", "Current location", "Dropped pin")));
      swipe(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SwipeRevealLayout.class));
      app.until(() -> shown(app).containsAll(Arrays.asList("Stop removed", "[Undo]")));
      // The swiped row is gone, leaving one "Dropped pin"; Undo brings back the second.
      assertEquals(1, Collections.frequency(shown(app), "Dropped pin"));
      AppLauncher.tap("Undo");
      app.until(() -> Collections.frequency(shown(app), "Dropped pin") == 2);
    }
  }

  @Test
  public void aLinkWithAStopPlansItsRouteAndAnUnknownTravelModeIsRefused() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      open(app, portal);
      fix(34.056, -117.196);
      // The travel mode is URL-encoded; decoded, it is "Walking Time", giving the walking time for
      // the same distance.
      app.screen = app.launcher.view("arcgis-navigator://?stop=34.5,-117.0&stopname=Office&travelmode=Walking%20Time");
      app.untilShown("From Current location", "To Office", "10 hr 30 min", "32.7 mi");
      // "Flying" names no travel mode, so the link is refused.
      app.screen = app.launcher.view("arcgis-navigator://?stop=34.5,-117.0&travelmode=Flying");
      app.until(() -> shown(app).contains(string(R.string.unsupported_travel_mode)));
    }
  }

  /**
   * With a map open, plans a route as a user does: a GPS fix, a long-press dropping a pin near it
   * (34.5, -117), its Directions; returns when the route's summary shows.
   */
  static void planRoute(SignedIn app) {
    fix(34.056, -117.196);
    app.settle();
    drop(app, 34.5, -117.0);
    app.tap("Directions");
    app.untilShown("From Current location", "[Start]");
  }

  /** Drops a pin at the point (latitude, longitude): a long press there. */
  static void drop(SignedIn app, double latitude, double longitude) {
    MapView map = find(app.screen.getWindow().getDecorView(), MapView.class);
    // Centre on the point at scale 100,000 so it lies on screen before it is converted to pixels.
    map.setViewpointCenterAsync(new Point(longitude, latitude, SpatialReferences.getWgs84()), 100_000);
    app.settle();
    android.graphics.Point pin = map.locationToScreen(new Point(longitude, latitude, SpatialReferences.getWgs84()));
    // Held for 1000 ms, the touch is a long press.
    press(app, pin.x, pin.y, 1000);
    app.untilShown("Dropped pin");
  }

  /** Swipes the row from its right edge to its left edge, as a finger does. */
  static void swipe(View row) {
    long down = SystemClock.uptimeMillis();
    float y = row.getHeight() / 2f;
    row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.getWidth() - 1, y, 0));
    // Moves of 20 px every 16 ms, about a frame, so the layout sees a drag rather than a jump; the
    // last move ends at x 0.
    for (int x = row.getWidth() - 1; x > 0; x -= 20) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, Math.max(x - 20, 0), y, 0));
    }
    row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, y, 0));
  }

  /** Taps the toolbar's close icon. */
  static void close(Toolbar toolbar) {
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      // Every ImageButton child is clicked; the toolbar's close icon is among them.
      if (toolbar.getChildAt(i) instanceof ImageButton) {
        toolbar.getChildAt(i).performClick();
      }
    }
  }

  /** The texts that show on the screen and in the dialog over it, if one shows. */
  static List<String> shown(SignedIn app) {
    List<String> texts = new ArrayList<>(AppLauncher.visibleTexts(app.screen));
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The latest dialog may already be dismissed, so only a showing one is counted.
    if (dialog != null && dialog.isShowing()) {
      texts.addAll(AppLauncher.visibleTexts(dialog.getWindow().getDecorView()));
    }
    return texts;
  }
}
