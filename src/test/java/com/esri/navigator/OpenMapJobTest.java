package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenMapJobTest {

  @Test
  public void aSideLoadedMapOpensOnTheMapScreenAndBackReturnsToBrowse() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      // browse lists Harbour.mmpk by its title; tapping it opens the map screen
      app.openSideLoadedMap(portal.url(), "Harbour");

      // the toolbar's search, the bottom panel's tabs and the GPS button
      Activity screen = app.untilShown(string(R.string.search_map_section_title_search_results),
          string(R.string.search_map_section_title_route_layers));
      // The search is found by its content description.
      assertTrue(shown(screen.getWindow().getDecorView(), View.class, "Search"));
      // A null description matches any shown button of the type.
      assertTrue(shown(screen.getWindow().getDecorView(), FloatingActionButton.class, null));

      // Back closes the results panel, then leaves the map for browse
      screen.onBackPressed();
      assertFalse(AppLauncher.visibleTexts(app.settle()).contains(string(R.string.search_map_section_title_route_layers)));
      app.screen.onBackPressed();
      app.untilShown(string(R.string.eaf_maps_title), "Harbour");
    }
  }

  @Test
  public void aNewLaunchReopensTheLastMap() throws Exception {
    // the last run opened Harbour (its id, a side-loaded package's path, was saved)
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("lastOpenedMapId", SignedIn.sideLoad("Harbour").getPath()).apply();
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      app.start(portal.url());
      app.untilShown(string(R.string.route_toolbar_title_plan_route));
    }
  }

  @Test
  public void aPackageThatCannotLoadShowsTheFailureWithItsMessage() throws Exception {
    // side-loaded as a folder, not a package file: its load fails
    File broken = SignedIn.sideLoad("Broken Fjord");
    // Both steps must succeed, or the test would run against a package that loads.
    assertTrue(broken.delete() && broken.mkdir());
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      app.start(portal.url());
      // browse can't read its title either
      app.untilShown("Unavailable item");
      app.tap("Unavailable item");
      app.untilShown(string(R.string.unable_to_open_map), "File not found");
    }
  }

  /** Whether a view of the type (with the content description, if given) is shown. */
  private static boolean shown(View view, Class<?> type, String description) {
    // The description goes through String.valueOf, so a missing one reads "null" and matches no
    // given text.
    if (view.isShown() && type.isInstance(view)
        && (description == null || description.contentEquals(String.valueOf(view.getContentDescription())))) {
      return true;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (shown(((ViewGroup) view).getChildAt(i), type, description)) {
        return true;
      }
    }
    return false;
  }
}
