/*
 * These tests drive the app end to end under Robolectric against a TestPortal, using SignedIn to
 * start the app and wait for screens and AppLauncher to tap visible texts. The first signs out
 * through the Account screen and checks that shared preferences, device accounts and the active
 * account are all empty afterwards. The second relaunches with the saved account against a portal
 * that refuses the licence listing. The third builds the sign-in activity from the Intent that the
 * app's AccountAuthenticator returns for Add account.
 */
package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.esri.apps.authentication.account.AccountAuthenticationActivity;
import com.esri.apps.authentication.account.AccountAuthenticator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account jobs: sign out, a relaunch with the saved account, adding one from the device. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

  @Test
  public void signingOutGoesBackToTheSignInScreenWithTheAccountAndSettingsCleared() throws Exception {
    // Try-with-resources closes both the app and the portal even when an assertion fails.
    try (TestPortal portal = TestPortal.withUser(); SignedIn app = new SignedIn()) {
      app.start(portal.url());
      app.untilShown(string(R.string.eaf_maps_title));
      AppLauncher.tap("More options");
      AppLauncher.tap("Account");
      app.untilShown(string(R.string.eaf_sign_out));
      // The first Sign out tap opens a confirmation; the second one, after the question is on top,
      // confirms it.
      AppLauncher.tap(string(R.string.eaf_sign_out));
      app.until(() -> AppLauncher.topTexts().contains(string(R.string.eaf_are_you_sure_you_want_to_sign_out)));
      AppLauncher.tap(string(R.string.eaf_sign_out));

      // The bracketed Enterprise text is how the start screen's button appears in the visible
      // texts, so seeing it means the app is back at sign-in.
      app.untilShown("[" + string(R.string.eaf_arcgis_enterprise) + "]");
      assertTrue(PreferenceManager.getDefaultSharedPreferences(app.screen).getAll().isEmpty());
      assertEquals(0, AccountManager.get(app.screen).getAccounts().length);
      assertNull(com.esri.apps.authentication.account.AccountManager.getInstance().getActiveAccount());
    }
  }

  @Test
  public void relaunchedWithTheSavedAccountTheRefusedLicenceSignsOut() throws Exception {
    // The portal's self answer names the app item app1, and the userLicenses listing for that item
    // is answered with a 403 error.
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

      // Waits for the licence-expired message on top, then checks that the start screen is showing
      // and that no device account remains.
      app.until(() -> AppLauncher.topTexts().contains(string(R.string.eaf_license_expired)));
      assertTrue(AppLauncher.visibleTexts(app.screen).contains("[" + string(R.string.eaf_arcgis_enterprise) + "]"));
      assertEquals(0, AccountManager.get(app.screen).getAccounts().length);
    }
  }

  @Test
  public void addingAnAccountFromTheDeviceShowsTheSignInOptions() throws Exception {
    try (SignedIn app = new SignedIn()) {
      // the device's Add account asks the app's authenticator for its sign-in screen
      Intent signIn = new AccountAuthenticator(RuntimeEnvironment.getApplication())
          .addAccount(null, null, null, null, null).getParcelable(AccountManager.KEY_INTENT);
      // setup() takes the activity through create, start and resume, so its first screen is drawn
      // before the wait.
      app.screen = Robolectric.buildActivity(AccountAuthenticationActivity.class, signIn).setup().get();

      app.untilShown(string(R.string.eaf_sign_in_options));
    }
  }
}
