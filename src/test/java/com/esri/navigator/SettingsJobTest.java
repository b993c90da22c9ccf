/*
 * Robolectric tests that open the profile settings screen through the same dependency chain the
 * app's content coordinator uses, then drive its preference list and check stored preferences,
 * dependency values and dialogs. openProfile launches the app, builds the coordinator dependencies
 * and starts a ProfileCoordinator, returning the settled screen. clickRow finds the first
 * RecyclerView under the window with findList and clicks the row that shows a given text. It then
 * idles the main looper so the click's effects land before any assertion. The dialog tests fetch
 * the preference dialog fragment by the DIALOG tag.
 */
package com.esri.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.esri.apps.event.RaisableEventImpl;
import com.esri.apps.legacy.CurrentActivityProvider;
import com.esri.apps.settings.content.SettingsActivity;
import com.esri.navigator.dependencies.AppEntryPointDependenciesImpl;
import com.esri.navigator.dependencies.DependencyProvider;
import com.esri.navigator.dependencies.RouteDependenciesImpl;
import com.esri.navigator.profile.ProfileCoordinator;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The settings job: the profile screen opened as the content coordinator opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

  /** The tag under which the preference library shows a preference's dialog. */
  private static final String DIALOG = "android.support.v14.preference.PreferenceFragment.DIALOG";

  /** Opens the profile the way NavigatorContentCoordinator.showProfile does, with its dependencies. */
  static Activity openProfile(AppLauncher launcher) {
    // The launch comes before DependencyProvider is read, and its activity is what settle starts
    // from.
    Activity start = launcher.launch();
    AppEntryPointDependenciesImpl app =
        (AppEntryPointDependenciesImpl) DependencyProvider.INSTANCE.getAppEntryPointDependencies();
    NavigatorContentCoordinator.Dependencies content = app
        .createAppCoordinatorDependencies(new CurrentActivityProvider() {
          @Override public Activity getCurrentActivity() { return null; }
          @Override public void setCurrentActivity(Activity activity) { }
        })
        .getNavigatorContentCoordinatorDependencies(new RaisableEventImpl<>());
    new ProfileCoordinator(content.getProfileCoordinatorDependencies()).start();
    // settle is given the launched activity, yet the tests assert its result is a
    // SettingsActivity, so it hands back the screen the coordinator brought up.
    return launcher.settle(start);
  }

  @Test
  public void theProfileShowsItsPreferencesAndKeepsAChangedUnit() {
    AppLauncher launcher = new AppLauncher();
    Activity screen = openProfile(launcher);

    assertEquals(SettingsActivity.class, screen.getClass());
    List<String> texts = AppLauncher.visibleTexts(screen);
    assertTrue(texts.toString(), texts.contains(screen.getString(R.string.profile)));
    assertTrue(texts.toString(), texts.contains("Units"));
    assertTrue(texts.toString(), texts.contains(screen.getString(R.string.eaf_sign_out)));

    AppEntryPointDependenciesImpl app =
        (AppEntryPointDependenciesImpl) DependencyProvider.INSTANCE.getAppEntryPointDependencies();
    // Imperial is the unit system before any choice is made, so the Metric pick below is a real
    // change.
    assertTrue(app.isUnitSystemImperial());

    // A person taps the Units row and picks Metric in the list it opens.
    clickRow(screen, "Units");
    Dialog dialog = ((DialogFragment) ((AppCompatActivity) screen).getSupportFragmentManager()
        .findFragmentByTag(DIALOG)).getDialog();
    ListView choices = ((AlertDialog) dialog).getListView();
    // Clicks the list's first entry, which the assertions below require to be Metric.
    choices.performItemClick(choices.getChildAt(0), 0, 0);
    // Idling runs the queued preference write and dialog dismissal before they are checked.
    Shadows.shadowOf(Looper.getMainLooper()).idle();

    assertFalse(dialog.isShowing());
    assertEquals(screen.getString(R.string.unit_metric_key), PreferenceManager.getDefaultSharedPreferences(screen)
        .getString(screen.getString(R.string.units_key), null));
    assertFalse(app.isUnitSystemImperial());
  }

  @Test
  public void leavingTheProfileClosesAnOpenPreferenceDialog() {
    AppLauncher launcher = new AppLauncher();
    Activity screen = openProfile(launcher);
    clickRow(screen, "Units");
    Dialog dialog = ((DialogFragment) ((AppCompatActivity) screen).getSupportFragmentManager()
        .findFragmentByTag(DIALOG)).getDialog();
    assertTrue(dialog.isShowing());

    // The launcher takes the screen away and the idle lets its lifecycle callbacks run.
    launcher.leave();
    Shadows.shadowOf(Looper.getMainLooper()).idle();

    // dismissed, not only hidden while the screen is stopped: it won't come back with the screen
    assertNull(((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag(DIALOG));
    assertFalse(dialog.isShowing());
  }

  @Test
  public void aboutAndDeveloperSettingsOpenFromTheProfile() {
    AppLauncher launcher = new AppLauncher();
    Activity screen = openProfile(launcher);
    String developer = screen.getString(R.string.developer_settings_title);
    // The developer row stays hidden until the Profile row has been tapped three times.
    assertFalse(AppLauncher.visibleTexts(screen).contains(developer));

    clickRow(screen, screen.getString(R.string.about_navigator_title));
    List<String> texts = AppLauncher.visibleTexts(screen);
    assertTrue(texts.toString(), texts.contains(screen.getString(R.string.app_name)));
    assertFalse(texts.toString(), texts.contains("Units"));

    // back on the profile, three taps on the Profile row show the developer settings row
    screen.onBackPressed();
    // Settling after Back lets the profile list come back before clickRow reads its rows.
    launcher.settle(screen);
    for (int i = 0; i < 3; i++) {
      clickRow(screen, screen.getString(R.string.profile));
    }
    clickRow(screen, developer);
    texts = AppLauncher.visibleTexts(screen);
    assertTrue(texts.toString(), texts.contains(screen.getString(R.string.simulate_location_title)));
    assertTrue(texts.toString(), texts.contains(screen.getString(R.string.simulate_location_no_current_map)));
  }

  @Test
  public void theOptimizeSwitchSetsTheRouteSetting() {
    Activity screen = openProfile(new AppLauncher());
    RouteDependenciesImpl route = ((AppEntryPointDependenciesImpl) DependencyProvider.INSTANCE
        .getAppEntryPointDependencies()).getNavigatorDependencies().getRouteDependencies();
    // Optimize starts on, so one click on its switch must turn it off.
    assertTrue(route.getOptimizeRouteSetting());

    clickRow(screen, screen.getString(R.string.route_action_optimize));
    assertFalse(route.getOptimizeRouteSetting());
  }

  /** Clicks the item of the preference list that shows the text. */
  private static void clickRow(Activity screen, String text) {
    RecyclerView list = findList(screen.getWindow().getDecorView());
    // Only rows currently laid out as children are searched, so a row scrolled out of view is not
    // found.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (AppLauncher.visibleTexts(list.getChildAt(i)).contains(text)) {
        list.getChildAt(i).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    // No visible row showed the text, so the test fails here and names the text it wanted.
    throw new AssertionError("no row " + text);
  }

  private static RecyclerView findList(View view) {
    if (view instanceof RecyclerView) {
      return (RecyclerView) view;
    }
    // The search is depth-first in child order, so the first RecyclerView met is returned. A
    // subtree with none gives null.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
      if (list != null) {
        return list;
      }
    }
    return null;
  }
}
