package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenMapJobTest {

  @Test
  public void aSideLoadedMapOpensOnTheMapScreenAndBackReturnsToBrowse() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      // browse lists Harbour.mmpk by its title; tapping it opens the map screen
      Activity screen = app.openSideLoadedMap(portal.url(), "Harbour");

      dump(screen.getWindow().getDecorView(), "");
      List<String> texts = AppLauncher.visibleTexts(screen);
      assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(string(R.string.search_map_default_hint),
          string(R.string.search_map_section_title_search_results), string(R.string.search_map_section_title_route_layers))));
      // the GPS button, told by its description
      assertTrue(described(screen.getWindow().getDecorView(), string(R.string.gps_tool_content_description_on))
          || described(screen.getWindow().getDecorView(), string(R.string.gps_tool_content_description_off)));

      screen.onBackPressed();
      app.untilShown(string(R.string.eaf_maps_title), "Harbour");
    }
  }

  static void dump(View v, String in) {
    String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
    System.out.println(in + v.getClass().getSimpleName() + " " + name + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
        + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "' hint=" + ((android.widget.TextView) v).getHint() : "") + " cd=" + v.getContentDescription());
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + "  ");
  }

  private static boolean described(View view, String description) {
    if (view.isShown() && description.contentEquals(String.valueOf(view.getContentDescription()))) {
      return true;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (described(((ViewGroup) view).getChildAt(i), description)) {
        return true;
      }
    }
    return false;
  }
}
