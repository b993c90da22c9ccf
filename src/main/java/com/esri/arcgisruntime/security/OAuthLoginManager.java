package com.esri.arcgisruntime.security;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.http.ssl.request.HttpUtil;
import com.esri.arcgisruntime.internal.util.StringUtil;

import java.io.IOException;
import java.util.concurrent.Callable;

import lombok.SneakyThrows;

/**
 * A class that manages the OAuth login flow and returns the resulting credential should the user succeed.
 */
public final class OAuthLoginManager {

  private String mRedirectUri;
  private String mClientId;
  private String mPortalUrl;
  private int mExpiration;

  /**
   * Constructs a new instance of {@code OAuthLoginManager} with the specified portal url,
   * client id, redirect uri, and token expiration.
   * @param portalUrl The URL of the portal system which contains the secured resources.
   * @param clientId The client identifier of the application as registered in the portal.
   * @param redirectUri The registered redirect URI.
   * @param expiration Specifies the length of the expiration period in minutes.
   *
   */
  public OAuthLoginManager(String portalUrl, String clientId, String redirectUri, int expiration) {
    // Unlike OAuthConfiguration, no null check or trim is done here before normalizing.
    mPortalUrl = HttpUtil.normalizeUrl(portalUrl);
    mClientId = clientId;
    mRedirectUri = redirectUri;
    mExpiration = expiration;
  }

  /**
   * Launches the OAuth login page in a browser, started from the given context in a new task
   * that is kept out of the history and the recent tasks.
   * @param context Activity or other Context from which to launch the OAuth login page.
   */
  public void launchOAuthBrowserPage(Context context){
    String queryUri = OAuthTokenCredentialRequest.getAuthorizationUrl(mPortalUrl, mClientId, mRedirectUri, mExpiration);
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(queryUri));
    // These flags open the browser in a new task that is kept out of history and recents, so the
    // redirect returns to the receiver activity and not to a stale browser page.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
    context.startActivity(intent);
  }

  /**
   * Given a response from the OAuth login page, parse the authorization code from the redirect and
   * request an {@code OAuthTokenCredential}.
   * @param  intent The intent sent by the browser when return to the application using the redirectUri.
   * @return a future of the {@code OAuthTokenCredential}.
   *
   */
  public ListenableFuture<OAuthTokenCredential> fetchOAuthTokenCredentialAsync(final Intent intent) {
    // The work runs on the shared executor. Parse and request failures come back through the
    // future and are not thrown to the caller.
    final ListenableFutureTask<OAuthTokenCredential> future = new ListenableFutureTask<>(new Callable<OAuthTokenCredential>() {
      @Override
      public OAuthTokenCredential call() throws IOException {
        return fetchCredential();
      }

      public OAuthTokenCredential fetchCredential() throws IOException {
        OAuthTokenCredentialRequest credentialRequest = parseAuthorizationIntent(intent);
        return credentialRequest.createCredential();
      }
    });

    ExecutorProvider.getExecutor().execute(future);

    return future;
  }

  @SneakyThrows
  private OAuthTokenCredentialRequest parseAuthorizationIntent(Intent intent){
    // SneakyThrows lets the checked IOExceptions below escape this method. They are caught by the
    // Callable's throws clause and end up in the future.
    if (intent == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "intent"));
    }
    if (intent.getData() == null) {
      throw new IllegalArgumentException("Passed intent contains no URI data.");
    }

    final Uri dataUri = intent.getData();
    if (dataUri.getScheme() == null) {
      throw new IOException("Invalid schema could not be parsed: " + dataUri.toString());
    }
    String error = dataUri.getQueryParameter("error");
    String errorDescription = dataUri.getQueryParameter("error_description");
    String authorizationCode = dataUri.getQueryParameter("code");

    // look for an error
    if (StringUtil.isNotEmpty(error)) {
      throw new IOException("Error code - " + error + ", with description: \"" + errorDescription + "\"", null);
    }

    // check to see if authorization code is present
    if (StringUtil.isEmpty(authorizationCode)) {
      throw new IOException("Authorization code was not found in the return URL: " + dataUri.toString());
    }
    // The client secret is passed as null.
    return new OAuthTokenCredentialRequest(mPortalUrl, null, mClientId, mRedirectUri, authorizationCode, mExpiration);

  }

}
