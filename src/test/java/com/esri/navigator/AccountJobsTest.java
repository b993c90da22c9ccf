package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account jobs: sign out, and a relaunch with the saved account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

  /**
   * Sign out takes two taps on the same label: first the button of the Account screen, then the
   * button of the confirmation dialog.
   */
  @Test
  public void signingOutGoesBackToTheSignInScreenWithTheAccountAndSettingsCleared() throws Exception {
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      app.start(portal.url());
      app.untilShown(string(R.string.eaf_maps_title));
      AppLauncher.tap("More options");
      AppLauncher.tap("Account");
      app.untilShown(string(R.string.eaf_sign_out));
      AppLauncher.tap(string(R.string.eaf_sign_out));
      // The question is read from the topmost window, so this waits until the confirmation dialog
      // covers the Account screen.
      app.until(() -> AppLauncher.topTexts().contains(string(R.string.eaf_are_you_sure_you_want_to_sign_out)));
      // This tap reaches the dialog's button, because tap tries the topmost window first.
      AppLauncher.tap(string(R.string.eaf_sign_out));

      // visibleTexts marks buttons with brackets, so this is the Enterprise button of the sign-in
      // screen.
      app.untilShown("[" + string(R.string.eaf_arcgis_enterprise) + "]");
      assertTrue(PreferenceManager.getDefaultSharedPreferences(app.screen).getAll().isEmpty());
      assertEquals(0, AccountManager.get(app.screen).getAccounts().length);
      // The Android accounts and the app's own account manager are both checked; the two classes
      // share a name, hence the full name here.
      assertNull(com.esri.apps.authentication.account.AccountManager.getInstance().getActiveAccount());
    }
  }

  @Test
  public void relaunchedWithTheSavedAccountTheRefusedLicenceSignsOut() throws Exception {
    try (TestPortal portal = TestPortal.withUser()
        .answer("/sharing/rest/portals/self", "{\"id\":\"org1\",\"name\":\"Test Org\",\"appInfo\":{\"itemId\":\"app1\"}}")
        .answer("/sharing/rest/content/listings/app1/userLicenses", "{\"error\":{\"code\":403,\"message\":\"No licence\"}}");
        SignedIn app = new SignedIn()) {
      app.start(portal.url());
      app.untilShown(string(R.string.eaf_maps_title));
      // the person leaves the app and launches it again: it signs in with the saved account
      app.launcher.quit();
      app.close();
      app.screen = app.launcher.launch();

      // The portal answers the user-licence request with a 403 error, so the relaunch ends on the
      // expired-licence dialog.
      app.until(() -> AppLauncher.topTexts().contains(string(R.string.eaf_license_expired)));
      assertTrue(AppLauncher.visibleTexts(app.screen).contains("[" + string(R.string.eaf_arcgis_enterprise) + "]"));
      assertEquals(0, AccountManager.get(app.screen).getAccounts().length);
    }
  }
}
