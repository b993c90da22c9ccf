package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

  private static String item(String id, String title) {
    return "{\"id\":\"" + id + "\",\"owner\":\"navigator\",\"title\":\"" + title + "\","
        + "\"type\":\"Mobile Map Package\",\"typeKeywords\":[\"Transportation Network\"],"
        + "\"modified\":1700000000000,\"size\":1048576,\"access\":\"org\"}";
  }
}
