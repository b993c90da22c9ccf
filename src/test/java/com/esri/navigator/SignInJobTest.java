/*
 * These tests walk the app's Enterprise sign-in from the start screen against a local HTTPS
 * portal. startPortal builds a fresh keystore with keytool, serves fixed JSON for each sign-in
 * REST path and records every request in a shared list, which timeout messages print. waitFor is
 * the only way the tests move on: it idles the main looper and polls a supplier until it returns
 * non-null, so a condition has to be phrased as a value or null. The portal must be started before
 * its URL is typed, and stopPortal stops the server and clears the trusted key stores after each
 * test.
 */
package com.esri.navigator;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.esri.apps.androidcore.activities.ContentActivity;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sign-in job from the start: "Enterprise portal", a portal URL, a username and password. The
 * portal is a small HTTPS server on this machine whose certificate the runtime is given to trust
 * (as a device trusts an enterprise CA). It answers the portal REST requests of the sign-in path
 * and refuses the userLicenses listing (no licence is granted), so the licence check keeps the
 * user on the authentication screen, with the licence error, and out of the map. A wrong password
 * is refused by the portal's token endpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

  /**
   * Store and key password for the generated PKCS12 file; the user's password the portal accepts
   * is the separate "secret".
   */
  private static final String PASSWORD = "changeit";
  /**
   * Handler threads of the server append "METHOD path" entries while the test thread reads them,
   * which a copy-on-write list allows without locking.
   */
  private final List<String> requests = new CopyOnWriteArrayList<>();
  /**
   * Set by startPortal and stopped in stopPortal after each test.
   */
  private HttpsServer server;

  @Test
  public void signingInWithoutAUserLicenceShowsTheLicenceErrorNotTheMap() throws Exception {
    // The returned address is host:port without the scheme, as it is typed into the URL dialog.
    String portal = startPortal();
    Activity screen = new AppLauncher().launch();

    // clickButton walks the decor view for a Button with exactly this text; assertTrue fails if
    // none was found or the click wasn't handled.
    assertTrue(clickButton(screen.getWindow().getDecorView(), screen.getString(R.string.eaf_arcgis_enterprise)));
    AlertDialog urlEntry = (AlertDialog) waitFor(ShadowDialog::getLatestDialog);
    ((EditText) urlEntry.findViewById(R.id.eaf_alert_dialog_editText)).setText(portal);
    urlEntry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // the app starts its sign-in screen over the start screen
    Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    // The start screen is paused by hand, as Android would pause it when the sign-in screen comes
    // up.
    getInstrumentation().callActivityOnPause(screen);
    ActivityController<ContentActivity> signIn = Robolectric.buildActivity(ContentActivity.class, next).setup();
    ((EditText) signIn.get().findViewById(R.id.eaf_auth_username)).setText("navigator");
    ((EditText) signIn.get().findViewById(R.id.eaf_auth_password)).setText("secret");
    signIn.get().findViewById(R.id.eaf_auth_submit).performClick();

    // the sign-in screen closes and the start screen comes back, as Android does
    waitFor(() -> signIn.get().isFinishing() ? true : null);
    // The finished sign-in activity is torn down in lifecycle order before the start screen is
    // resumed.
    signIn.pause().stop().destroy();
    getInstrumentation().callActivityOnResume(screen);

    // Any newest dialog other than the URL entry counts as the message.
    Dialog message = waitFor(() -> ShadowDialog.getLatestDialog() != urlEntry ? ShadowDialog.getLatestDialog() : null);
    // On failure, the recorded requests are printed to show how far the sign-in got.
    assertTrue(requests.toString(), requests.contains("GET /sharing/rest/content/listings/navigatorapp/userLicenses"));
    assertTrue(message.isShowing());
    assertEquals(screen.getString(R.string.eaf_license_expired),
        ((TextView) message.findViewById(android.R.id.message)).getText().toString());
    // still the authentication screen; nothing else (the map) was started
    assertEquals(ContentActivity.class, screen.getClass());
    assertFalse(screen.isFinishing());
    // Null means no activity, such as the map, was started after the sign-in screen.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    List<String> texts = AppLauncher.visibleTexts(screen);
    assertTrue(texts.toString(), texts.contains("[" + screen.getString(R.string.eaf_arcgis_enterprise) + "]"));
  }

  /** The same path driven through AppLauncher, which follows the screens the app starts. */
  @Test
  public void aWrongPasswordShowsTheInvalidCredentialsMessage() throws Exception {
    AppLauncher app = new AppLauncher();
    Activity screen = app.launch();
    Activity signIn = signInForm(app, screen);
    ((EditText) signIn.findViewById(R.id.eaf_auth_username)).setText("navigator");
    ((EditText) signIn.findViewById(R.id.eaf_auth_password)).setText("wrong");
    signIn.findViewById(R.id.eaf_auth_submit).performClick();

    // The wait ends only when settle reports the start screen itself and the invalid-credentials
    // text is among the top texts.
    String invalid = screen.getString(R.string.eaf_invalid_credentials_message);
    // the portal refuses it: the sign-in screen closes and the start screen tells the user
    waitFor(() -> app.settle(screen) == screen && AppLauncher.topTexts().contains(invalid) ? true : null);
  }

  @Test
  public void signInIsDisabledUntilUserNameAndPasswordHoldText() throws Exception {
    AppLauncher app = new AppLauncher();
    Activity signIn = signInForm(app, app.launch());
    String signInButton = "[" + signIn.getString(R.string.eaf_sign_in) + "]";
    // Visible texts carry a " (disabled)" suffix on disabled buttons; the button stays disabled
    // with only a username and is enabled once a password is added too.
    assertTrue(AppLauncher.visibleTexts(signIn).contains(signInButton + " (disabled)"));
    ((EditText) signIn.findViewById(R.id.eaf_auth_username)).setText("navigator");
    assertTrue(AppLauncher.visibleTexts(signIn).contains(signInButton + " (disabled)"));
    ((EditText) signIn.findViewById(R.id.eaf_auth_password)).setText("secret");
    assertTrue(AppLauncher.visibleTexts(signIn).contains(signInButton));
  }

  @Test
  public void enterOnABlankPortalUrlKeepsTheUrlEntryOpen() throws Exception {
    AppLauncher app = new AppLauncher();
    Activity screen = app.launch();
    String portal = startPortal();
    AppLauncher.tap(screen.getString(R.string.eaf_arcgis_enterprise));
    AlertDialog urlEntry = (AlertDialog) waitFor(ShadowDialog::getLatestDialog);
    // The same EditText is reused for both Enter presses, first blank and then with the portal
    // address.
    EditText url = urlEntry.findViewById(R.id.eaf_alert_dialog_editText);
    url.setText("");
    pressEnter(url);
    // Idling runs anything the blank Enter posted, so the dialog check sees its effect.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(urlEntry.isShowing());
    // with a URL, Enter continues to the sign-in form
    url.setText(portal);
    pressEnter(url);
    // settle is called again inside the supplier to return the new screen once it differs from the
    // start screen.
    Activity signIn = waitFor(() -> app.settle(screen) != screen ? app.settle(screen) : null);
    assertTrue(AppLauncher.visibleTexts(signIn).contains("[" + signIn.getString(R.string.eaf_sign_in) + "] (disabled)"));
  }

  /**
   * Sends a full key press, down then up, to the view as a hardware Enter would.
   */
  private static void pressEnter(View view) {
    view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
  }

  /** From the start screen: Enterprise portal, the test portal's URL, and the sign-in form it opens. */
  private Activity signInForm(AppLauncher app, Activity screen) throws Exception {
    String portal = startPortal();
    AppLauncher.tap(screen.getString(R.string.eaf_arcgis_enterprise));
    AlertDialog urlEntry = (AlertDialog) waitFor(ShadowDialog::getLatestDialog);
    ((EditText) urlEntry.findViewById(R.id.eaf_alert_dialog_editText)).setText(portal);
    urlEntry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Returns the first screen settle reports that is not the start screen, the sign-in form
    // opened from the URL.
    return waitFor(() -> app.settle(screen) != screen ? app.settle(screen) : null);
  }

  /** An HTTPS portal on 127.0.0.1 with a self-made certificate that the runtime trusts. */
  private String startPortal() throws Exception {
    // The temp file is deleted right away so keytool creates a new keystore at that unused path;
    // deleteOnExit removes it when the JVM exits.
    File keys = File.createTempFile("portal", ".p12");
    keys.delete();
    keys.deleteOnExit();
    Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
        "-alias", "portal", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
        "-validity", "2", "-storetype", "PKCS12", "-keystore", keys.getPath(),
        "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
    // A non-zero keytool exit fails the test before the missing keystore is read.
    assertEquals(0, keytool.waitFor());
    KeyStore store = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(keys)) {
      store.load(in, PASSWORD.toCharArray());
    }
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(store, PASSWORD.toCharArray());
    SSLContext tls = SSLContext.getInstance("TLS");
    // Null trust managers and a null random source make the server context use the defaults; it
    // only needs to present its key.
    tls.init(keyManagers.getKeyManagers(), null, null);
    // the device trusts the portal's certificate (as it would an enterprise CA)
    KeyStore trusted = KeyStore.getInstance("PKCS12");
    // Loading with nulls creates an empty store, which then holds just the portal's certificate.
    trusted.load(null, null);
    trusted.setCertificateEntry("portal", store.getCertificate("portal"));
    // Only the portal certificate is handed over as trusted; stopPortal clears it again.
    AuthenticationManager.setKeyStores(null, null, trusted);

    // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(tls));
    String url = "https://127.0.0.1:" + server.getAddress().getPort();
    String rest = url + "/sharing/rest";
    // One handler serves every path and chooses the answer by the exact request path, with
    // userLicenses matched by suffix.
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      requests.add(exchange.getRequestMethod() + " " + path);
      String body;
      int status = 200;
      // The info answer turns on token security and points the token service at this server's
      // generateToken.
      if (path.equals("/sharing/rest/info")) {
        body = "{\"owningSystemUrl\":\"" + url + "\",\"authInfo\":{\"isTokenBasedSecurity\":true,"
            + "\"tokenServicesUrl\":\"" + rest + "/generateToken\"}}";
      } else if (path.equals("/sharing/rest/portals/self")) {
        // The itemId navigatorapp is why the licence request goes to
        // listings/navigatorapp/userLicenses, the path the first test asserts.
        body = "{\"id\":\"org\",\"name\":\"Test portal\",\"isPortal\":true,\"currentVersion\":\"10.3\","
            + "\"access\":\"private\",\"supportsOAuth\":false,\"allSSL\":true,\"portalHostname\":\"127.0.0.1\","
            + "\"appInfo\":{\"itemId\":\"navigatorapp\"}}";
      } else if (path.equals("/sharing/rest/generateToken")) {
        // A token is issued only when the form body contains password=secret, expiring 3600000 ms
        // (one hour) from now; "wrong" gets an error body, still with status 200.
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).contains("password=secret")
            ? "{\"token\":\"t0k3n\",\"expires\":" + (System.currentTimeMillis() + 3600000L) + ",\"ssl\":true}"
            : "{\"error\":{\"code\":400,\"message\":\"Unable to generate token.\",\"details\":[\"Invalid username or password.\"]}}";
      } else if (path.equals("/sharing/rest/community/self")) {
        body = "{\"username\":\"navigator\",\"fullName\":\"Navigator User\",\"orgId\":\"org\",\"role\":\"org_user\"}";
      } else if (path.endsWith("/userLicenses")) {
        // no licence is granted: the listing is refused
        body = "{\"error\":{\"code\":403,\"message\":\"You do not have permissions to access this resource.\"}}";
      } else {
        // Any path not listed gets a 404 status with a JSON error body.
        status = 404;
        body = "{\"error\":{\"code\":404,\"message\":\"Not found\"}}";
      }
      // The length is taken from the UTF-8 bytes rather than the string, so the declared content
      // length matches what is written.
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(status, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    return url.replace("https://", "");
  }

  @After
  public void stopPortal() {
    // server is null if startPortal never got as far as creating it.
    if (server != null) {
      server.stop(0);
    }
    // Clearing the key stores keeps this test's trusted certificate out of the next test.
    AuthenticationManager.clearKeyStores();
  }

  /**
   * Depth-first: the first matching Button wins and its performClick result is returned, while
   * false means no Button with that text handled a click.
   */
  private static boolean clickButton(View view, String text) {
    if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
      return view.performClick();
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (clickButton(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  /** Runs the main looper while the app's background work goes on, until the value is there. */
  private <T> T waitFor(Supplier<T> value) throws InterruptedException {
    // Each round of the 20-second wait runs the main looper's pending tasks, checks the value,
    // then sleeps 20 ms so background work can move on.
    long end = System.currentTimeMillis() + 20000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      T result = value.get();
      if (result != null) {
        return result;
      }
      Thread.sleep(20);
    }
    // The timeout message lists the portal requests received so far.
    throw new AssertionError("timed out; portal requests: " + requests);
  }
}
