package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.FloatingActionButton;
import android.view.MotionEvent;
import android.view.View;

import com.esri.arcgisruntime.geometry.AngularUnit;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Simulating a location (Developer settings): points tapped on the map become the app's location,
 * which moves along them while navigating.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulateLocationJobTest {

  @Test
  public void aRouteThroughTappedPointsBecomesTheAppsLocation() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      // a map opened once is the current map; the profile opens from browse
      app.openSideLoadedMap(portal.url(), "Harbour");
      app.untilShown(string(R.string.search_map_section_title_search_results));
      backToMaps(app);
      RouteLogsJobTest.developerSettings(app);
      app.untilShown(string(R.string.simulate_location_message));
      AppLauncher.tap(string(R.string.simulate_location_title));
      app.untilShown(string(R.string.simulate_location_title));

      MapView map = MapScreenJobTest.find(app.screen.getWindow().getDecorView(), MapView.class);
      // Done stays disabled until a point is tapped; the next check after one tap shows it
      // enabled.
      assertFalse(done(app).isEnabled());
      for (int i = 0; i < 13; i++) { // double taps zoom in on the map's centre (1/8192 of the world's width)
        // The second tap comes 50 ms after the first, inside Android's 300 ms double-tap timeout.
        // The 400 ms after it is past that timeout, so each pair is a separate double tap.
        touch(map, 160, 150, 50);
        touch(map, 160, 150, 400);
      }
      // The end is read before any point is tapped, at the spot the later tap at (200, 200) will
      // hit. It is projected to WGS84 so it compares with the location display's positions in
      // degrees.
      Point end = (Point) GeometryEngine.project(map.screenToLocation(new android.graphics.Point(200, 200)),
          SpatialReferences.getWgs84());
      // The 500 ms wait is past the double-tap timeout, so this tap and the next stay single taps
      // and don't zoom.
      touch(map, 100, 100, 500);
      app.settle();
      assertTrue(done(app).isEnabled());
      Point start = (Point) GeometryEngine.project(map.screenToLocation(new android.graphics.Point(100, 100)),
          SpatialReferences.getWgs84());
      touch(map, 200, 200, 500);
      // the two points are solved as a route, drawn on the map (its graphics are added on a worker:
      // a read that meets a change of the overlay's list is read again)
      app.until(() -> {
        try {
          return map.getGraphicsOverlays().stream()
              .anyMatch(o -> o.getGraphics().stream().anyMatch(g -> g.getGeometry() instanceof Polyline));
        } catch (ConcurrentModificationException e) {
          return false;
        }
      });
      done(app).performClick();
      app.untilShown(string(R.string.developer_settings_title));

      // on the map again, the location is the simulated one, the route's start, and the map follows it
      app.screen.onBackPressed();
      // settle() lets the first back take effect and gives the screen then shown, which is backed
      // out of too.
      app.settle().onBackPressed();
      app.untilShown("Harbour");
      app.tap("Harbour");
      app.untilShown(string(R.string.search_map_section_title_search_results));
      MapView shown = MapScreenJobTest.find(app.screen.getWindow().getDecorView(), MapView.class);
      app.until(() -> shown.getLocationDisplay().getLocation() != null);
      FloatingActionButton gps = MapScreenJobTest.find(app.screen.getWindow().getDecorView(), FloatingActionButton.class);
      String on = string(R.string.gps_tool_content_description_on);
      if (!on.equals(gps.getContentDescription())) { // the map opened before the first fix came
        gps.performClick();
      }
      app.until(() -> on.equals(gps.getContentDescription()));
      Point centre = (Point) GeometryEngine.project(
          shown.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry(), SpatialReferences.getWgs84());
      // At 1e-6 degrees, the centre must match the start within about 0.11 m of latitude (1e-6 ×
      // 111,320 m).
      assertEquals(start.getY(), centre.getY(), 1e-6);
      assertEquals(start.getX(), centre.getX(), 1e-6);

      // navigating to the last tap: the simulated device moves along the line between the taps
      android.graphics.Point from = shown.locationToScreen(start);
      // The loop runs at most 20 zoom rounds. It stops once the end is drawn at least 100 px from
      // the start. `from` is read again after each zoom because zooming moves where the start is
      // drawn.
      for (int i = 0; i < 20 && Math.hypot(shown.locationToScreen(end).x - from.x,
          shown.locationToScreen(end).y - from.y) < 100; i++) { // zoomed in on the location until the taps are apart
        touch(shown, from.x, from.y, 50);
        touch(shown, from.x, from.y, 400);
        from = shown.locationToScreen(start);
      }
      // A 1000 ms hold is past Android's long-press timeout, so the map drops a pin at the end
      // point.
      MapScreenJobTest.press(app, shown.locationToScreen(end).x, shown.locationToScreen(end).y, 1000);
      app.untilShown("Dropped pin", "[Directions]");
      app.tap("Directions");
      app.untilShown("[Start]");
      NavigationJobTest.start(app, true);
      java.util.List<Double> along = new ArrayList<>(); // meters from the first tap, each new position
      app.until(() -> {
        Point at = shown.getLocationDisplay().getLocation().getPosition();
        // A position on the line between the taps splits the full distance exactly, within 1 m.
        assertEquals(meters(start, end), meters(start, at) + meters(at, end), 1); // between the taps
        // The exact comparison skips fixes that repeat the last position, so only moves are
        // counted.
        if (along.isEmpty() || meters(start, at) != along.get(along.size() - 1)) {
          along.add(meters(start, at));
        }
        // More than 4 entries means at least 5 distinct positions, giving 4 steps to check below.
        return along.size() > 4;
      });
      for (int i = 1; i < along.size(); i++) { // forward, by the simulation's 30 m a second
        assertTrue(along.toString(), along.get(i) > along.get(i - 1) && along.get(i) - along.get(i - 1) < 100);
        // Each distance must be a multiple of 30 m within 1 cm. For example, 90.004 rounds to 3 ×
        // 30 = 90 and passes.
        assertEquals(along.toString(), Math.round(along.get(i) / 30) * 30, along.get(i), 0.01);
      }
      app.tap("End");
      app.untilShown("[Resume]");
      // leaving the map ends the simulation (its fixes come every second, on a thread, until then)
      backToMaps(app);
    }
  }

  /** Back, until the maps show. */
  private static void backToMaps(SignedIn app) {
    // This presses back once per check. until() repeats it until the maps title is visible.
    app.until(() -> {
      if (AppLauncher.visibleTexts(app.screen).contains(string(R.string.eaf_maps_title))) {
        return true;
      }
      app.screen.onBackPressed();
      return false;
    });
  }

  /** The geodetic distance between the points, in meters. */
  private static double meters(Point from, Point to) {
    // The geodesic curve with meters and degrees gives the distance along the ellipsoid between
    // two WGS84 points.
    return GeometryEngine.distanceGeodetic(from, to, new LinearUnit(LinearUnitId.METERS),
        new AngularUnit(AngularUnitId.DEGREES), GeodeticCurveType.GEODESIC).getDistance();
  }

  /** The simulate screen's Done (a check icon in its toolbar). */
  private static View done(SignedIn app) {
    ArrayList<View> done = new ArrayList<>();
    // Done is matched by its content description because it is an icon without text.
    app.screen.getWindow().getDecorView().findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    // This throws IndexOutOfBoundsException when no view is described "Done". It takes the first
    // match.
    return done.get(0);
  }

  /** A finger down on the map at (x, y) and up again, then the time (ms) before the next touch. */
  private static void touch(MapView map, float x, float y, long after) {
    // Down and up share the down time, so they read as one gesture.
    long down = SystemClock.uptimeMillis();
    map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    // Idling the main looper moves Robolectric's clock by 30 ms, so the up event comes as a tap.
    // Delayed gesture callbacks run during these idles.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
    map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(after));
  }
}
