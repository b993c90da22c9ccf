package com.esri.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;

import com.esri.apps.androidcore.activities.ContentActivity;
import com.esri.apps.authentication.account.Account;
import com.esri.apps.event.RaisableEventImpl;
import com.esri.apps.legacy.CurrentActivityProvider;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.UserCredential;
import com.esri.navigator.deeplink.MapRequest;
import com.esri.navigator.dependencies.AppEntryPointDependenciesImpl;
import com.esri.navigator.dependencies.DependencyProvider;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The deep-link job: a link delivered as a VIEW intent the way the manifest routes it
 * (MessagingActivity), raised as a NewDataEvent, kept by the application as a MapRequest and
 * handled by the content once the user is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

  /**
   * The link has one stop, made of its coordinates and the name Office; the kept MapRequest must
   * list it as a RouteStopInfo.
   */
  private static final String LINK = "arcgis-navigator://?stop=34.05,-117.19&stopname=Office";

  private static AppEntryPointDependenciesImpl app() {
    // The cast holds only while the app's dependencies are this implementation.
    return (AppEntryPointDependenciesImpl) DependencyProvider.INSTANCE.getAppEntryPointDependencies();
  }

  /** The message the application keeps for the content (a sticky event). */
  private static Object keptMessage() {
    // This is the last event raised, kept for later subscribers; it is null once the request is
    // cancelled.
    return app().getApplicationMessageReceived().getPreviousEventArgs();
  }

  @Test
  public void signedOutTheLinkIsKeptAndTheAuthenticationScreenStays() {
    AppLauncher launcher = new AppLauncher();
    launcher.launch();

    // The link reaches MessagingActivity, and the foreground afterwards is still the sign-in
    // screen.
    Activity screen = launcher.view(LINK);

    assertEquals(ContentActivity.class, screen.getClass());
    List<String> texts = AppLauncher.visibleTexts(screen);
    assertTrue(texts.toString(), texts.contains("[" + screen.getString(R.string.eaf_arcgis_online) + "]"));
    Object kept = keptMessage();
    assertTrue(String.valueOf(kept), kept instanceof MapRequest);
    assertTrue(kept.toString(), kept.toString().contains("stops=[RouteStopInfo(query='34.05,-117.19', name=Office)]"));
  }

  @Test
  public void behindSignInTheKeptLinkNeedsAnOpenMapForItsStops() throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    // a device has an ANDROID_ID (the analytics read it on sign-in); the user has given the app
    // its location and storage permissions
    Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    shadowOf(application).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    AppLauncher launcher = new AppLauncher();
    launcher.launch();
    Activity screen = launcher.view(LINK);

    // Sign-in here goes through startContent, not the screens, against this small portal on this
    // machine.
    HttpServer portal = portal();
    try {
      startContent("http://127.0.0.1:" + portal.getAddress().getPort() + "/arcgis");
      screen = launcher.settle(screen);
      String problem = screen.getString(R.string.current_map_required_to_open_link);
      // This runs up to 100 rounds of 50 ms real time and 100 ms of looper time, about 5 seconds,
      // before the asserts report.
      for (int i = 0; i < 100 && !dialogTexts().contains(problem); i++) {
        // The real sleep gives the runtime's background threads time to answer.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the app's clock runs too
        screen = launcher.settle(screen);
      }

      // browse is shown and tells the user the link's stops need a map open
      assertTrue(AppLauncher.visibleTexts(screen).toString(),
          AppLauncher.visibleTexts(screen).contains(screen.getString(R.string.eaf_maps_title)));
      List<String> dialog = dialogTexts();
      assertTrue(dialog.toString(), dialog.contains(problem));
      assertTrue(dialog.toString(), dialog.contains(screen.getString(R.string.unable_to_open_link)));
      // the request was cancelled, so it isn't handed again to content started later
      assertNull(keptMessage());
    } finally {
      // stop(0) closes the server at once, without waiting for open exchanges.
      portal.stop(0);
    }
  }

  @Test
  public void behindSignInALinkToAnItemThePortalRefusesSaysSo() throws Exception {
    // The portal refuses this item with a 403, so following the link ends on the not-accessible
    // dialog.
    try (TestPortal portal = TestPortal.withUser().answer("/sharing/rest/content/items/f00d",
            "{\"error\":{\"code\":403,\"message\":\"You do not have permissions to access this resource.\"}}");
        SignedIn app = new SignedIn()) {
      app.start(portal.url());
      app.screen = app.launcher.view("arcgis-navigator://?itemID=f00d");

      String refused = app.screen.getString(R.string.item_not_accessible);
      app.until(() -> dialogTexts().contains(refused));
      // The recorded requests show that the app asked for the item as JSON.
      assertTrue(portal.requests.toString(), portal.requests.toString().contains("/content/items/f00d?f=json"));
    }
  }

  @Test
  public void behindSignInALinkToAWebMapSaysItsTypeIsNotSupported() throws Exception {
    // A Web Map is an item type the link cannot open.
    try (TestPortal portal = TestPortal.withUser().answer("/sharing/rest/content/items/beef",
            "{\"id\":\"beef\",\"owner\":\"navigator\",\"title\":\"Fjord Web Map\",\"type\":\"Web Map\"}");
        SignedIn app = new SignedIn()) {
      app.start(portal.url());
      app.screen = app.launcher.view("arcgis-navigator://?itemID=beef");

      String unsupported = app.screen.getString(R.string.invalid_item_type);
      app.until(() -> dialogTexts().contains(unsupported));
    }
  }

  /** A portal on this machine that answers the requests of loading it with a user's credential. */
  private static HttpServer portal() throws Exception {
    // Port 0 takes any free port, which getAddress reports; the second 0 keeps the default
    // backlog.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      // The path's ending picks the answer; any other request gets an empty object.
      String json = path.endsWith("/sharing/rest/info") ? "{\"authInfo\":{\"isTokenBasedSecurity\":true}}"
          : path.endsWith("/generateToken") ? "{\"token\":\"t0k3n\",\"expires\":4102444800000}"
          : path.endsWith("/portals/self") ? "{\"id\":\"org1\",\"name\":\"Org\",\"isPortal\":false}"
          : path.endsWith("/community/self") ? "{\"username\":\"navigator\",\"orgId\":\"org1\"}" : "{}";
      byte[] body = json.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      // The declared length is the byte count of the UTF-8 body.
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    return server;
  }

  /**
   * With a signed-in account (its portal loaded with the user's credential), does what
   * AppCoordinator.onSignIn and showContent do: registers the portal and user, then creates and
   * starts the content coordinator from the app's dependencies.
   */
  private static void startContent(String portalUrl) throws Exception {
    // The second argument makes the portal load with the user signed in.
    Portal portal = new Portal(portalUrl, true);
    portal.setCredential(new UserCredential("navigator", "secret"));
    portal.loadAsync();
    // This waits up to 200 rounds of 50 ms, about 10 seconds; the Account is created even if the
    // portal has not loaded by then.
    for (int i = 0; i < 200 && portal.getLoadStatus() != LoadStatus.LOADED; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    Account account = new Account(portal);

    app().getCurrentPortalRegistrar().invoke(account.getPortal());
    app().getCurrentPortalUserRegistrar().invoke(account.getPortalUser());
    NavigatorContentCoordinator.Dependencies content = app()
        .createAppCoordinatorDependencies(new CurrentActivityProvider() {
          @Override public Activity getCurrentActivity() { return null; }
          @Override public void setCurrentActivity(Activity activity) { }
        })
        .getNavigatorContentCoordinatorDependencies(new RaisableEventImpl<>());
    new NavigatorContentCoordinator(content).start();
  }

  /** The texts of the dialog showing over the screen, if one is. */
  private static List<String> dialogTexts() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The list is empty when no dialog has been shown or the last one was dismissed.
    return dialog == null || !dialog.isShowing() ? Collections.<String>emptyList()
        : AppLauncher.visibleTexts(dialog.getWindow().getDecorView());
  }
}
