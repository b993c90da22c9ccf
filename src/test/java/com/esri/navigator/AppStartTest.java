/*
 * Launches the app with no saved account and checks that the first screen is a ContentActivity
 * offering both sign-in choices.
 */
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
public class AppStartTest {

  @Test
  public void withNoSavedAccountTheAppOpensOnTheAuthenticationScreen() {
    Activity screen = new AppLauncher().launch();

    assertEquals(ContentActivity.class, screen.getClass());
    List<String> texts = AppLauncher.visibleTexts(screen);
    // visibleTexts brackets button labels and appends "(disabled)" to disabled ones, so these
    // matches also require each button enabled.
    assertTrue(texts.toString(), texts.contains("[" + screen.getString(R.string.eaf_arcgis_online) + "]"));
    assertTrue(texts.toString(), texts.contains("[" + screen.getString(R.string.eaf_arcgis_enterprise) + "]"));
  }
}
