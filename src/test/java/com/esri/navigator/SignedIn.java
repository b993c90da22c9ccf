package com.esri.navigator;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.esri.apps.authentication.account.Account;
import com.esri.apps.authentication.account.AccountManager;
import com.esri.apps.authentication.signin.AuthenticationService;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.UserCredential;
import com.esri.navigator.dependencies.AppEntryPointDependenciesImpl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.Lazy;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app behind sign-in, the way the program joins it: the app starts on its
 * authentication screen, a portal is loaded with a user's credential and an Account is built from
 * it as the authentication transaction builds one, and the account is handed to the
 * authentication service's signIn, where the authentication use case hands it once its account
 * validators (the licence check among them) have passed. From there the app's own code runs:
 * the active account, the app coordinator's onSignIn, the content coordinator.
 */
final class SignedIn implements AutoCloseable {

  final AppLauncher launcher = new AppLauncher();
  /**
   * The activity on top, moved on by each settle.
   */
  Activity screen;
  /** The permissions the user has given the app before (location and storage). */
  String[] allowed = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  /** Launches the app and signs in to the portal at portalUrl as a user. */
  Activity start(String portalUrl) throws Exception {
    // a device has an ANDROID_ID (the analytics hash it on sign-in); Robolectric's has none
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID, "0123456789abcdef");
    // Permissions are granted before launch, so no permission prompt comes between the screens.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(allowed);
    screen = launcher.launch();

    // true: the portal is loaded with login required, using the credential below.
    Portal portal = new Portal(portalUrl, true);
    portal.setCredential(new UserCredential("navigator", "secret"));
    portal.loadAsync();
    // Waits for the load to end either way; a failure is reported with the portal's load error.
    until(() -> portal.getLoadStatus() != LoadStatus.LOADING && portal.getLoadStatus() != LoadStatus.NOT_LOADED);
    if (portal.getLoadStatus() != LoadStatus.LOADED) {
      throw new AssertionError("the portal did not load", portal.getLoadError());
    }
    Account account = new Account(portal);

    // The $delegate names are the backing fields of Kotlin lazy properties; getValue creates the
    // object if it has not been created yet. Renaming those properties breaks this.
    Object appCoordinator = field(RuntimeEnvironment.getApplication(), "appCoordinator");
    Object configurer = ((Lazy<?>) field(appCoordinator, "authenticationConfigurer$delegate")).getValue();
    AuthenticationService service =
        (AuthenticationService) ((Lazy<?>) field(configurer, "authenticationService$delegate")).getValue();
    // Hands the account on as if the validators had passed; this path runs no licence check.
    service.signIn(account);
    return settle();
  }

  /**
   * Side-loads a package (any bytes) named title.mmpk where the app reads them: ArcGIS/mmpks of the
   * external storage, as the app took it once (a static), not Robolectric's new one of each test.
   */
  static File sideLoad(String title) throws ReflectiveOperationException, IOException {
    File folder = sideLoaded();
    folder.mkdirs();
    // A single byte is enough: only the file's name, title.mmpk, is shown in browse.
    return Files.write(new File(folder, title + ".mmpk").toPath(), new byte[] {1}).toFile();
  }

  private static File sideLoaded() throws ReflectiveOperationException {
    // A static field, read with a null owner.
    Field root = AppEntryPointDependenciesImpl.class.getDeclaredField("publicAppDirectoryRoot");
    root.setAccessible(true);
    return new File((String) root.get(null), "mmpks");
  }

  /** Starts the app signed in with a side-loaded package, taps it in browse and waits for the map screen. */
  Activity openSideLoadedMap(String portalUrl, String title) throws Exception {
    sideLoad(title);
    start(portalUrl);
    untilShown(title);
    tap(title);
    return untilShown(RuntimeEnvironment.getApplication().getString(R.string.route_toolbar_title_plan_route));
  }

  /** Taps the view that shows the text (the nearest clickable view holding it). */
  Activity tap(String text) {
    View view = find(screen.getWindow().getDecorView(), text);
    // Climbs to the nearest clickable ancestor; the root's parent is no View, which ends the climb
    // at null.
    while (view != null && !view.isClickable()) {
      view = view.getParent() instanceof View ? (View) view.getParent() : null;
    }
    if (view == null || !view.performClick()) {
      throw new AssertionError("nothing to tap shows " + text + ": " + AppLauncher.visibleTexts(screen));
    }
    return settle();
  }

  static View find(View view, String text) {
    // Hidden views and all their children are skipped; the first match wins, depth first.
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  Activity settle() {
    screen = launcher.settle(screen);
    return screen;
  }

  /** Runs the app until the screen shows each of the texts (as AppLauncher.visibleTexts gives them). */
  Activity untilShown(String... texts) {
    // Every text must be shown at the same time, in any order.
    return until(() -> AppLauncher.visibleTexts(screen).containsAll(java.util.Arrays.asList(texts)));
  }

  /** Runs the main looper (and lets the app's background work run) until the condition holds. */
  Activity until(BooleanSupplier condition) {
    // The condition is checked once more after the 20 s have run out, before the failure.
    long end = System.currentTimeMillis() + 20_000;
    while (true) {
      settle();
      if (condition.getAsBoolean()) {
        return screen;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError(screen.getClass().getSimpleName() + " shows " + AppLauncher.visibleTexts(screen));
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
      // the main looper's clock goes on with the time waited (the app's timeouts run on it)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  /**
   * Ends the app's process state that outlives Robolectric's reset between tests, as a new process
   * would: the account manager singleton (holding the signed-in account), the credential cache and
   * the side-loaded packages (their folder, taken once, outlives each test's storage).
   */
  @Override
  public void close() throws ReflectiveOperationException {
    Field instance = AccountManager.class.getDeclaredField("sAccountManager");
    instance.setAccessible(true);
    // The next test's account manager is built new instead of keeping the signed-in account.
    instance.set(null, null);
    AuthenticationManager.CredentialCache.clear();
    File[] packages = sideLoaded().listFiles();
    // listFiles gives null when the folder is missing; only the packages are deleted, not the
    // folder.
    for (File sideLoaded : packages == null ? new File[0] : packages) {
      sideLoaded.delete();
    }
  }

  private static Object field(Object owner, String name) throws ReflectiveOperationException {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }
}
