/*
 * Robolectric tests that drive the signed-in app's map screen over a side-loaded map: the GPS
 * button, search by coordinates with its recent searches, a long press that drops a pin, and a tap
 * on a result's graphic. Two tests bypass the screen and call the search interactor directly. Its
 * second service suspends and keeps its continuation in a field, so the test can finish that
 * search after a newer one has already answered. The static helpers open, fix, search, press and
 * find carry the shared steps and are reused by the navigation tests.
 */
package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.FloatingActionButton;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.esri.apps.androidsearchmap.AndroidSearchMapServiceInteractor;
import com.esri.apps.searchmap.data.RecentMapSearch;
import com.esri.apps.searchmap.data.RecentMapSearchesRepository;
import com.esri.apps.searchmap.data.WritableSearchMapResultsRepository;
import com.esri.apps.searchmap.service.api.SearchMapResult;
import com.esri.apps.searchmap.service.api.SearchMapService;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.jni.CoreSuggestResult;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.tasks.geocode.SuggestResult;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The map screen's jobs with a side-loaded map open: my location, search, drop a pin, identify. */
@RunWith(RobolectricTestRunner.class)
public class MapScreenJobTest {

  @Test
  public void theGpsButtonRecentresOnTheDeviceWithinTheMap() throws Exception {
    // Both resources are closed in reverse order when the test ends, the app before the portal.
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      open(app, portal);
      MapView map = find(app.screen.getWindow().getDecorView(), MapView.class);
      FloatingActionButton gps = find(app.screen.getWindow().getDecorView(), FloatingActionButton.class);
      // no position yet: none is within the map
      gps.performClick();
      // Before any fix reaches the app, the button answers with an error dialog instead of moving
      // the map.
      app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
      assertTrue(AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
          .contains(string(R.string.location_not_in_map_extent_error)));
      ShadowDialog.getLatestDialog().dismiss();
      // The fix must be settled into the app before the next click, or the button would still find
      // no position.
      fix(34.056, -117.196);
      app.settle();
      gps.performClick();
      app.until(() -> string(R.string.gps_tool_content_description_on).equals(gps.getContentDescription()));
      // The viewpoint's centre is projected to WGS84, so its y is the latitude and its x the
      // longitude, each checked to within 1e-6 degrees.
      Point centre = (Point) GeometryEngine.project(
          map.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry(), SpatialReferences.getWgs84());
      assertEquals(34.056, centre.getY(), 1e-6);
      assertEquals(-117.196, centre.getX(), 1e-6);
      // A third click turns following off again, which shows in the button's content description.
      gps.performClick();
      app.until(() -> string(R.string.gps_tool_content_description_off).equals(gps.getContentDescription()));
    }
  }

  @Test
  public void searchFindsCoordinatesNotPlacesAndListsRecentSearches() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      open(app, portal);
      search(app, "34.056, -117.196");
      // The coordinates come back with six decimals and a hemisphere letter: 34.056 gives
      // 34.056000N and -117.196 gives 117.196000W.
      app.untilShown("34.056000N 117.196000W", "Latitude and longitude", "[Directions]");
      // no locator in the package: a place is not found (and a search finding nothing is not kept)
      search(app, "Redlands");
      app.untilShown("Nothing found for Redlands");
      // Clearing the query without submitting it (false) brings back the recent list, which holds
      // only the coordinate search.
      find(app.screen.getWindow().getDecorView(), SearchView.class).setQuery("", false);
      app.untilShown("Recent searches", "34.056, -117.196");
    }
  }

  /**
   * Continuations of the service calls held by the second search service; a test resumes one to
   * finish a search late. This list and the three below are written from the interactor's
   * background work and read from the test thread, so each is a copy-on-write list.
   */
  private final List<Continuation<? super List<? extends SearchMapResult>>> heldSearches = new CopyOnWriteArrayList<>();
  private final List<String> typed = new CopyOnWriteArrayList<>();
  private final List<String> submitted = new CopyOnWriteArrayList<>();
  /**
   * The first argument of every call made on the recent-searches repository proxy.
   */
  private final List<Object> recentSearches = new CopyOnWriteArrayList<>();
  /**
   * The interactor writes its results here, and the tests read the first of them as the search
   * that won.
   */
  private final WritableSearchMapResultsRepository results = new WritableSearchMapResultsRepository();

  @Test
  public void aSuggestionOvertakenByATypedQueryLeavesTheQuerysResults() throws Exception {
    AndroidSearchMapServiceInteractor interactor = searchInteractor();
    interactor.onSubmitSearchSuggestion(SuggestResult.createFromInternal(new CoreSuggestResult() {
      @Override public String getLabel() { return "Suggested"; }
    }));
    // The submitted suggestion goes to the holding service, so it is still pending when the typed
    // query arrives.
    until(heldSearches, 1);
    interactor.onChangeSearchQuery("Typed");
    until(typed, 1);
    // The stale answer arrives last, but the typed query's result must stay first.
    heldSearches.get(0).resumeWith(Collections.singletonList(place("Suggested")));
    assertEquals("Typed", ((SearchMapResult.Place) results.getAllResults().get(0)).getTitle());
    // The overtaken suggestion is neither kept as a recent search nor announced as submitted.
    assertEquals(Collections.emptyList(), recentSearches);
    assertEquals(Collections.emptyList(), submitted);
  }

  @Test
  public void aQueryOvertakenByARecentSuggestionLeavesTheSuggestionsResult() throws Exception {
    AndroidSearchMapServiceInteractor interactor = searchInteractor();
    interactor.onSubmitSearchQuery("Submitted");
    until(heldSearches, 1);
    RecentMapSearch.Suggestion recent = new RecentMapSearch.Suggestion(
        "Recent", point(), null, null, null, null, null, null, null, null);
    interactor.onSubmitRecentMapSearch(recent);
    // The held submitted query finishes after the recent suggestion has been chosen, and its
    // result must not replace the suggestion's.
    heldSearches.get(0).resumeWith(Collections.singletonList(place("Submitted")));
    assertEquals("Recent", ((SearchMapResult.Place) results.getAllResults().get(0)).getTitle());
    assertEquals(Collections.singletonList(recent), recentSearches);
    assertEquals(Collections.singletonList("Recent"), submitted);
  }

  /** A search whose service answers a typed query at once and holds a submitted one. */
  private AndroidSearchMapServiceInteractor searchInteractor() {
    // Answers any request at once with one place titled Typed, returning the list directly instead
    // of suspending.
    SearchMapService answers = (request, continuation) -> Collections.singletonList(place("Typed"));
    // Stores the continuation and returns the coroutine-suspended marker, so the caller stays
    // suspended until a test calls resumeWith.
    SearchMapService holds = (request, continuation) -> {
      heldSearches.add(continuation);
      return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    };
    // A dynamic proxy for the repository interface that records the first argument of whatever
    // method is called.
    RecentMapSearchesRepository recents = (RecentMapSearchesRepository) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {RecentMapSearchesRepository.class},
        (proxy, method, args) -> recentSearches.add(args[0]));
    // As the tests show, typed queries reach the first service and submissions reach the second;
    // point() supplies the device position.
    AndroidSearchMapServiceInteractor interactor =
        new AndroidSearchMapServiceInteractor(answers, holds, null, MapScreenJobTest::point, recents);
    // The results repository must be set before any search runs, so that results land where the
    // tests read them.
    interactor.onUpdateWritableSearchMapResultsRepositoryInstance(results);
    // Both subscribers record the query string and return Unit, as the event's function type
    // requires.
    interactor.getSearchQueryChangedEvent().subscribe((sender, query) -> { typed.add(query); return Unit.INSTANCE; });
    interactor.getSearchQuerySubmittedEvent().subscribe((sender, query) -> { submitted.add(query); return Unit.INSTANCE; });
    return interactor;
  }

  /** Waits (at most 10 s) for the search's background job to put the count of items in the list. */
  private static void until(List<?> list, int count) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    while (list.size() < count && System.currentTimeMillis() < end) {
      Thread.sleep(1);
    }
  }

  private static Point point() {
    // x is the longitude and y the latitude, the same spot the map tests search for.
    return new Point(-117.196, 34.056, SpatialReferences.getWgs84());
  }

  private static SearchMapResult.Place place(String title) {
    return new SearchMapResult.Place(title, point(), null, null, null, null, null, null, null, 100.0);
  }

  @Test
  public void aLongPressDropsAPin() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      open(app, portal);
      // Holding for 1000 ms outlasts the long-press timeout, so this drops a pin rather than
      // tapping.
      press(app, 40, 40, 1000);
      app.untilShown("Dropped pin", "[Directions]");
      // Any dropped-pin coordinate text matches: six-decimal latitude with N or S, then
      // six-decimal longitude with E or W.
      assertTrue(AppLauncher.visibleTexts(app.screen).stream().anyMatch(t -> t.matches("\\d+\\.\\d{6}[NS] \\d+\\.\\d{6}[EW]")));
    }
  }

  @Test
  public void aTapOnAResultOpensItsGraphicsPanelAndOnEmptyMapNothing() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      open(app, portal);
      search(app, "34.056, -117.196");
      app.untilShown("Latitude and longitude");
      MapView map = find(app.screen.getWindow().getDecorView(), MapView.class);
      // The map converts the result's WGS84 point to the screen pixel where its graphic is drawn.
      android.graphics.Point result = map.locationToScreen(new Point(-117.196, 34.056, SpatialReferences.getWgs84()));
      // the graphic under the tap: its own panel, without the search result's coordinate type
      press(app, result.x, result.y, 50);
      app.until(() -> !AppLauncher.visibleTexts(app.screen).contains("Latitude and longitude"));
      List<String> shown = AppLauncher.visibleTexts(app.screen);
      assertTrue(shown.toString(), shown.containsAll(Arrays.asList("34.056000N 117.196000W", "[Directions]")));
      // A tap on empty map must leave the panel exactly as it was.
      press(app, 300, 300, 50);
      assertEquals(shown, AppLauncher.visibleTexts(app.screen));
    }
  }

  static void open(SignedIn app, TestPortal portal) throws Exception {
    app.openSideLoadedMap(portal.url(), "Harbour");
    // The search results section title appearing signals that the map screen has opened.
    app.untilShown(string(R.string.search_map_section_title_search_results));
  }

  /** The device's position fix, from the GPS. */
  static void fix(double latitude, double longitude) {
    // A GPS fix 5 m accurate and stamped with the current wall and elapsed-realtime clocks; the
    // shadow location manager hands it to the app's listeners.
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    location.setAccuracy(5);
    location.setTime(System.currentTimeMillis());
    location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
    shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
        .simulateLocation(location);
  }

  /** Opens the toolbar's search and submits the text. */
  static void search(SignedIn app, String text) {
    // The menu item has to open the search view and be settled before the view can be found, since
    // find only returns shown views.
    app.screen.findViewById(R.id.search_menu_item).performClick();
    app.settle();
    // Passing true submits the query as well as setting it.
    find(app.screen.getWindow().getDecorView(), SearchView.class).setQuery(text, true);
    app.settle();
  }

  /** Touches the map at (x, y) for the time (ms), then waits as long as a tap takes to be confirmed. */
  static void press(SignedIn app, float x, float y, long millis) {
    MapView map = find(app.screen.getWindow().getDecorView(), MapView.class);
    // The down and up events share this down time, so together they form one gesture.
    long down = SystemClock.uptimeMillis();
    map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    // Idling the paused main looper advances the clock by the press time while the finger is down.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    // The extra 500 ms lets a single tap be confirmed before the screen is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    app.settle();
  }

  /**
   * Depth-first search from the view itself for the first shown view of the type; returns null if
   * there is none.
   */
  static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view) && view.isShown()) {
      return type.cast(view);
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      T found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
