package com.esri.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.esri.apps.androidcore.activities.ContentActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignedInContentTest {

  @Test
  public void signedInTheContentCoordinatorOpensOnTheBrowseScreen() throws Exception {
    // Resources close in reverse order, so the app is closed before the portal stops answering its
    // requests.
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      app.start(portal.url());
      Activity screen = app.untilShown(string(R.string.eaf_maps_title), string(R.string.eaf_no_maps_title));

      assertEquals(ContentActivity.class, screen.getClass());
      List<String> texts = AppLauncher.visibleTexts(screen);
      // the portal has no maps for the user: browse says so, and the authentication screen is gone
      assertTrue(texts.toString(), texts.contains(string(R.string.eaf_no_maps_description)));
      // Printing the whole list as the message shows what the screen held when an assertion fails.
      assertTrue(texts.toString(), !texts.contains("[" + string(R.string.eaf_arcgis_online) + "]"));
      // the maps were asked for as the signed-in user of the user's organization
      assertTrue(portal.requests.toString(), portal.requests.stream().anyMatch(request ->
          request.contains("/sharing/rest/search") && request.contains("Mobile+Map+Package")
              && request.contains("orgid%3Aorg1") && request.contains("token=t0k3n")));
    }
  }

  /**
   * Package-visible and static so other tests here import it. It reads the string from
   * Robolectric's application, so it follows the app's resources.
   */
  static String string(int id) {
    return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
  }
}
