/*
 * Robolectric tests of guided navigation and of the return to the calling app. Each test first
 * plans a route, either to a pin dropped 0.01° north of the device or from a link that names a
 * stop and a callback. The user then starts it behind the safety disclaimer and moves by simulated
 * GPS fixes, while the tests check the banner, the End and Resume buttons and the service's
 * notification. One test leaves the screen and checks the service proxy on its own: a wrapped
 * Context connects the service before bindService returns when bound off the main thread. The
 * static helpers routeToDroppedPin, start, drive and notification carry the shared steps.
 */
package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.esri.apps.asal.routing.RouteParameters;
import com.esri.apps.asal.routing.RouteResult;
import com.esri.apps.asal.routing.RouteTracker;
import com.esri.apps.asal.routing.RouteTrackerEvent;
import com.esri.apps.event.Event;
import com.esri.apps.event.RaisableEventImpl;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.navigator.navigation.temp.RouteNavigationService;
import com.esri.navigator.navigation.temp.RouteNavigationServiceProxy;
import com.esri.navigator.routing.Route;
import com.esri.navigator.routing.RouteCalculator;
import com.esri.navigator.temp.ExitActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Navigation (job 14) and the return to the calling app (job 15): a route from the device's
 * position, started behind the safety disclaimer, guided by the GPS fixes of the host's location
 * manager until the last stop.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobTest {

  @Test
  public void guidesWithBannerAndNotificationToArrival() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      // Holds the pin's latitude first and its longitude second.
      double[] pin = routeToDroppedPin(app, portal);
      // After Cancel there is no End button and no notification at all.
      start(app, false); // declined: nothing starts
      assertFalse(AppLauncher.visibleTexts(app.screen).contains("[End]"));
      assertEquals("", notification());
      start(app, true);
      // 0.008° of latitude is roughly 890 m south of the pin, which the banner shows as 0.6 mi.
      drive(app, pin[0] - 0.008, pin[1]);
      app.untilShown("0.6 mi", "Arrive at Dropped pin", "[End]");
      // Each notification reads as its title, a slash, then its text.
      assertEquals("0.6 mi / Arrive at Dropped pin", notification());
      // 0.001° is about 111 m, some 364 ft, which the banner shows as 350 ft.
      drive(app, pin[0] - 0.001, pin[1]);
      app.untilShown("350 ft", "Arrive at Dropped pin");
      assertEquals("350 ft / Arrive at Dropped pin", notification());
      // About 11 m short of the pin counts as arrival.
      drive(app, pin[0] - 0.0001, pin[1]);
      app.untilShown("You have arrived at Dropped pin");
      assertFalse(AppLauncher.visibleTexts(app.screen).contains("[End]"));
      // The notification goes away after arrival, but not necessarily at once, so the test waits
      // for it.
      app.until(() -> notification().isEmpty());
    }
  }

  @Test
  public void backDuringNavigationEndsIt() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      double[] pin = routeToDroppedPin(app, portal);
      start(app, true);
      drive(app, pin[0] - 0.008, pin[1]);
      app.untilShown("0.6 mi", "Arrive at Dropped pin", "[End]");
      // Back ends the navigation, and its notification is removed.
      app.screen.onBackPressed();
      app.until(() -> notification().isEmpty());
      // the next fix moves no banner: the route is planned again, to resume
      drive(app, pin[0] - 0.001, pin[1]);
      app.untilShown("[Resume]");
      List<String> shown = AppLauncher.visibleTexts(app.screen);
      assertFalse(shown.toString(), shown.contains("[End]") || shown.contains("350 ft"));
      assertEquals("", notification());
    }
  }

  @Test
  public void theMapsLocationFollowsTheFixesOnTheRoutesLine() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      double[] pin = routeToDroppedPin(app, portal);
      start(app, true);
      MapView map = MapScreenJobTest.find(app.screen.getWindow().getDecorView(), MapView.class);
      // Two fixes, 0.006° and then 0.003° south of the pin, each 0.0002° of longitude east of it.
      for (double south : new double[] {0.006, 0.003}) {
        drive(app, pin[0] - south, pin[1] + 0.0002); // some 18 m east of the route's line
        // Waits until the location display has taken up the new fix's latitude.
        app.until(() -> Math.abs(map.getLocationDisplay().getLocation().getPosition().getY() - (pin[0] - south)) < 1e-6);
        // The displayed longitude is the route's longitude, not the fix's.
        assertEquals(pin[1], map.getLocationDisplay().getLocation().getPosition().getX(), 1e-6); // snapped to it
        Point centre = (Point) GeometryEngine.project(
            map.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry(), SpatialReferences.getWgs84());
        assertEquals(pin[0] - south, centre.getY(), 1e-6); // and the map follows it
        assertEquals(pin[1], centre.getX(), 1e-6);
      }
    }
  }

  @Test
  public void atTheRouteEndTheCallingAppOpensAndTheAppExits() throws Exception {
    // the calling app: another package's activity that views dispatch: links
    ComponentName caller = new ComponentName("org.example.dispatch", "org.example.dispatch.Jobs");
    // A VIEW filter for the dispatch scheme, registered for the calling activity, lets the
    // callback link resolve to it.
    IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
    links.addCategory(Intent.CATEGORY_DEFAULT);
    links.addDataScheme("dispatch");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(caller);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(caller, links);
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      arriveByLink(app, portal, "dispatch%3A%2F%2Fjob%2F7");
      List<String> started = new ArrayList<>();
      // The launcher keeps the intents that start other activities instead of running them.
      for (Intent intent : app.launcher.elsewhere) { // started, not run here
        started.add(intent.getComponent().getClassName() + " " + intent.getDataString());
      }
      // The TreeSet sorts and drops duplicates, so the order of the two starts does not matter;
      // the exit intent carries no data and prints as null.
      assertEquals("[" + ExitActivity.class.getName() + " null, org.example.dispatch.Jobs dispatch://job/7]",
          new java.util.TreeSet<>(started).toString());
    }
  }

  @Test
  public void aCallingAppThatCannotBeFoundIsReported() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      // No activity handles the nowhere scheme, so the app reports an error and starts nothing.
      arriveByLink(app, portal, "nowhere%3A%2F%2Fback");
      app.until(() -> AppLauncher.topTexts().contains(string(R.string.invalid_callbackapp)));
      assertTrue(app.launcher.elsewhere.isEmpty());
    }
  }

  /**
   * The navigation service's connection may arrive before the proxy waits for it: here a bind made
   * off the main thread returns only once the main looper has connected it. Navigation still starts.
   */
  @Test
  public void navigationStartsWhenTheServiceConnectsBeforeTheProxyWaits() throws Exception {
    // Off the main thread, bindService waits up to 5 s until the main looper has delivered
    // onServiceConnected, so the connection arrives before the call returns. On the main thread it
    // does not wait, because the connection could only come from the looper it would be blocking.
    Context connectsAtOnce = new ContextWrapper(RuntimeEnvironment.getApplication()) {
      @Override
      public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        CountDownLatch connected = new CountDownLatch(1);
        boolean bound = super.bindService(intent, new ServiceConnection() {
          @Override public void onServiceConnected(ComponentName name, IBinder binder) {
            connection.onServiceConnected(name, binder);
            connected.countDown();
          }
          @Override public void onServiceDisconnected(ComponentName name) { connection.onServiceDisconnected(name); }
        }, flags);
        try {
          if (Looper.myLooper() != Looper.getMainLooper()) connected.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          throw new IllegalStateException(e);
        }
        return bound;
      }
    };
    List<Route> started = new ArrayList<>();
    // A fake service that records each route it is asked to start and reports itself running once
    // it has one.
    RouteNavigationService inner = new RouteNavigationService() {
      private final RaisableEventImpl<RouteTrackerEvent> event = new RaisableEventImpl<>();
      @Override public AtomicBoolean isServiceRunning() { return new AtomicBoolean(!started.isEmpty()); }
      @Override public void startNavigation(Route route) { started.add(route); }
      @Override public void stopNavigation() { }
      @Override public Event<RouteTrackerEvent> getRouteNavigationEvent() { return event; }
    };
    // Any method returning a List answers an empty list and every other method answers null, so
    // the route has no maneuvers.
    InvocationHandler noManeuvers = (proxy, method, args) -> method.getReturnType() == List.class ? new ArrayList<>() : null;
    Route route = new Route(new ArrayList<>(), proxy(RouteResult.class, noManeuvers), proxy(RouteParameters.class, noManeuvers),
        RouteCalculator.Type.CALCULATED, proxy(RouteTracker.class, noManeuvers));
    new RouteNavigationServiceProxy(connectsAtOnce, inner).startNavigation(route);
    // Idles the main looper every 10 ms for up to 5 s, letting queued connection callbacks run
    // until the fake service records a start.
    for (long end = System.currentTimeMillis() + 5000; started.isEmpty() && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // The route must have been started exactly once, and it must be the same route.
    assertEquals(java.util.Collections.singletonList(route), started);
  }

  private static <T> T proxy(Class<T> type, InvocationHandler handler) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
  }

  /**
   * Opens a map, drops a pin and asks for directions to it from the device, 0.01° south of it;
   * answers the pin's latitude and longitude.
   */
  static double[] routeToDroppedPin(SignedIn app, TestPortal portal) throws Exception {
    // A null portal skips opening a map, leaving whichever one is already on screen.
    if (portal != null) {
      app.openSideLoadedMap(portal.url(), "Harbour");
    }
    app.untilShown(string(R.string.search_map_section_title_search_results));
    MapView map = MapScreenJobTest.find(app.screen.getWindow().getDecorView(), MapView.class);
    // Turns the screen pixel where the long press will land into a WGS84 point, so the pin's
    // coordinates are known before it exists.
    Point pin = (Point) GeometryEngine.project(map.screenToLocation(new android.graphics.Point(55, 146)),
        SpatialReferences.getWgs84());
    // The device is put about 1.1 km south of the pin before the pin is dropped, so the route
    // starts from there.
    drive(app, pin.getY() - 0.01, pin.getX());
    MapScreenJobTest.press(app, 55, 146, 1000);
    app.untilShown("Dropped pin", "[Directions]");
    app.tap("Directions");
    app.untilShown("[Start]");
    return new double[] {pin.getY(), pin.getX()};
  }

  /** Taps Start and answers the safety disclaimer. */
  static void start(SignedIn app, boolean accept) {
    app.tap("Start");
    // The disclaimer opens in a window above the screen, so the test searches the top window's
    // texts.
    app.until(() -> AppLauncher.topTexts().contains(string(R.string.navigation_safety_warning_title)));
    AppLauncher.tap(accept ? "OK" : "Cancel");
    if (accept) { // until the navigation service runs and shows its notification
      // The notification shows that the navigation service is running.
      app.until(() -> !notification().isEmpty());
    }
    app.settle();
  }

  /** A link with a stop and a callback plans a route; the user navigates it and taps Return at its end. */
  private static void arriveByLink(SignedIn app, TestPortal portal, String callback) throws Exception {
    app.openSideLoadedMap(portal.url(), "Harbour");
    app.untilShown(string(R.string.search_map_section_title_search_results));
    // The device starts 0.01° south of the link's stop.
    drive(app, 34.05, -117.19);
    // The link opens a new activity, which the test adopts as the screen it reads from.
    app.screen = app.launcher.view("arcgis-navigator://?stop=34.06,-117.19&stopname=Office&callback=" + callback
        + "&callbackprompt=Dispatch");
    app.untilShown("[Start]");
    start(app, true);
    // at the stop, the GPS gives its position again and again, until the route's end shows
    app.until(() -> {
      // 34.0599 is about 11 m short of the stop at 34.06.
      MapScreenJobTest.fix(34.0599, -117.19);
      return AppLauncher.topTexts().containsAll(java.util.Arrays.asList("Return to Dispatch", "Route completed"));
    });
    AppLauncher.tap(string(R.string.action_return));
    app.settle();
  }

  /** The device's GPS fix. */
  static void drive(SignedIn app, double latitude, double longitude) {
    MapScreenJobTest.fix(latitude, longitude);
    // Settling lets the app process the fix before the test reads the screen.
    app.settle();
  }

  /** The title and text of the app's notifications ("" without one). */
  static String notification() {
    List<String> shown = new ArrayList<>();
    NotificationManager manager =
        (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    for (Notification n : shadowOf(manager).getAllNotifications()) {
      // Each notification gives its title extra and its text extra joined by a slash, and the
      // notifications are joined with commas.
      shown.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
    return String.join(", ", shown);
  }
}
