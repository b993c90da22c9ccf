/*
 * Runs an OAuth sign-in inside a WebView and turns each outcome into one OAuthCompletedEvent for
 * the listener. shouldOverrideUrlLoading sends http(s) and redirect-scheme URLs to
 * handleQueryParams. That method either reports an error parameter, opens Google or Facebook
 * sign-in in the external browser, or exchanges an authorization code for an OAuthTokenCredential.
 * After a browser hand-off the client registers on the event bus and finishes in
 * onActivityNewIntentEvent, which fetches the credential from the returning intent. Page, SSL,
 * HTTP-auth and token failures all end in onAuthError, and mOAuthDialogCounter limits HTTP auth
 * challenges between navigations.
 */
package com.esri.apps.authentication.signin.oauth;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.esri.apps.androidcomponents.security.SslErrorHandlerImpl;
import com.esri.apps.authentication.R;
import com.esri.apps.authentication.signin.exceptions.InsufficientPortalUserLevelException;
import com.esri.apps.authentication.signin.exceptions.InvalidPortalUserException;
import com.esri.apps.authentication.signin.exceptions.OAuthTokenCredentialException;
import com.esri.apps.authentication.signin.exceptions.PublicPortalUserDeniedException;
import com.esri.apps.authentication.signin.exceptions.UnlicensedPortalUserException;
import com.esri.apps.legacy.BusProvider;
import com.esri.apps.legacy.events.activity.OnActivityNewIntentEvent;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthLoginManager;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.OAuthTokenCredentialRequest;
import com.esri.arcgisruntime.security.UserCredential;
import com.google.common.util.concurrent.FutureCallback;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public class OAuthViewWebViewClient extends WebViewClient {

    private static final String TAG = OAuthViewWebViewClient.class.getSimpleName();

    /**
     * These substrings are searched for anywhere in the full URL string, each together with
     * URI_OAUTH, by isGoogleAuth and isFacebookAuth.
     */
    private static final String URI_GOOGLE_DOMAIN = "accounts.google.com";
    private static final String URI_FACXEBOOK_DOMAIN = "facebook.com";
    private static final String URI_OAUTH = "oauth";
    private static final String URI_ERROR_PARAM = "error";
    private static final String URI_ERROR_DESCRIPTION_PARAM = "error_description";
    /**
     * Both values are matched against the whole URI string, not only the error_description value,
     * and only when the error is invalid_request.
     */
    private static final String URI_ERROR_DESCRIPTION_INVITATION_VALUE = "invitation";
    private static final String URI_ERROR_DESCRIPTION_PERMISSION_VALUE = "permission";
    private static final String URI_CODE_PARAM = "code";

    private static final String URI_ERROR_PUBLIC_ACCOUNT_DENIED = "public_account_access_denied";
    private static final String URI_ERROR_INVALID_REQUEST = "invalid_request";

    private static final String URI_ERROR_INSUFFICIENT_USER_LEVEL = "insufficient_user_level";

    /**
     * Single default recipient for a mailto link, kept only when the parsed mailto URI has no
     * path.
     */
    private static final String OAUTHVIEW_DEFAULT_ESRI_EMAIL = "support@vendor.example";

    /**
     * Challenges allowed since the last reset: with the counter reset to 0, challenges 1 to 3 are
     * answered and the 4th is reported as "Unauthorized".
     */
    private static final int MAX_OAUTH_TRIES = 3;

    private LoadListener mLoadListener;

    private OAuthView mOAuthView;
    private Activity mActivity;
    private final String mPortalUrl;
    private final String mClientId;
    private final String mRedirectUri;
    private final long mExpiration;
    private OAuthCompletedEventListener mListener;
    private Dialog mDialog;
    /**
     * Replayed to HTTP auth challenges only if it is a UserCredential; other Credential types fall
     * through to the dialog.
     */
    private Credential mExistingCredential;
    /**
     * Counts HTTP auth challenges since construction or the last URL override;
     * resetOAuthDialogCounter replaces the instance rather than zeroing it.
     */
    private AtomicInteger mOAuthDialogCounter;

    /**
     * True while subscribed to the bus; the compareAndSet calls make register and unregister each
     * happen once per browser round trip.
     */
    private AtomicBoolean mRegisteredWithEventBus = new AtomicBoolean(false);

    public OAuthViewWebViewClient(@NonNull OAuthView oAuthView, @NonNull Activity activity,
                                  @NonNull String portalUrl, @NonNull String clientId, String redirectUri,
                                  long expiration, OAuthCompletedEventListener listener) {
        mOAuthView = oAuthView;
        mActivity = activity;
        mPortalUrl = portalUrl;
        mClientId = clientId;
        mRedirectUri = redirectUri;
        mExpiration = expiration;
        mListener = listener;

        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is a process-wide singleton, so this clears cookies for every WebView in
        // the app, and the sign-in page starts with no earlier session.
        cookieManager.removeAllCookie();

        // Starts the challenge count at zero before any page loads.
        resetOAuthDialogCounter();
    }

    public void setOAuthCompletedEventListener(OAuthCompletedEventListener listener) {
        mListener = listener;
    }

    public void setLoadListener(LoadListener loadListener) {
        mLoadListener = loadListener;
    }

    /**
     * Consulted in onReceivedHttpAuthRequest; set it before the portal issues its challenge.
     */
    public void setExistingCredential(Credential existingCredential) {
        mExistingCredential = existingCredential;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);

        // The load listener is optional and only mirrors page events; it takes no part in the
        // sign-in outcome.
        if (mLoadListener != null) {
            mLoadListener.onPageStarted(webView, s, bitmap);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        // Each navigation gets a fresh budget of MAX_OAUTH_TRIES challenges.
        resetOAuthDialogCounter();

        try {
            Uri uri = Uri.parse(urlString);

            String scheme = uri.getScheme();

            // A string with no scheme is reported as an error, and returning false leaves the
            // WebView to load it itself.
            if (scheme == null) {
                onAuthError(new IOException(mActivity.getString(R.string.eaf_invalid_schema_format, uri.toString())));
                return false;
            }

            // handle http url
            if (scheme.startsWith("http")) {
                // The "http" prefix also covers https. The result is false after an error or a
                // missing code, so the WebView loads the page, and true once the URL is handled
                // here.
                return handleQueryParams(uri);
            } else if (uriContainsRedirectUrlScheme(uri)) {
                handleQueryParams(uri);
            } else if (scheme.startsWith("mailto")) {
                handleMailToScheme(uri);
            }
            return true;
        } catch (Exception ex) {
            // Any exception, including a URISyntaxException from mailto parsing, is reported as an
            // auth error and the WebView is left to load the URL.
            onAuthError(ex);
        }

        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A load error is first reported as a sign-in failure; only after that does the load
        // listener hear about it.
        onAuthError(new IOException(description, null));
        if (mLoadListener != null) {
            mLoadListener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(final WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (mListener != null) {
            // The decision to proceed or cancel goes to the listener through the wrapped handler;
            // a cancel there ends in onCancelSsl and an auth error.
            mListener.onOAuthSslError(createSslErrorHandler(sslErrorHandler), new SSLException(new Exception(sslError.toString(), null)), mPortalUrl);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, final HttpAuthHandler handler, String host, String realm) {
        // The count is taken before the limit check, so this is the 1-based number of the current
        // challenge.
        int tries = mOAuthDialogCounter.incrementAndGet();

        if (tries <= MAX_OAUTH_TRIES) {
            // A stored UserCredential is replayed on each of those tries without asking the user,
            // but only when the challenge comes from the portal host. Otherwise the dialog is shown.
            if (mExistingCredential instanceof UserCredential && host != null
                    && host.equalsIgnoreCase(Uri.parse(mPortalUrl).getHost())) {
                UserCredential userCredential = (UserCredential) mExistingCredential;
                handler.proceed(userCredential.getUsername(), userCredential.getPassword());
            } else {
                // Asks the user: Sign in proceeds with the typed values, and Cancel or dismissal
                // cancels the challenge and reports an error.
                showOAuthCredentialDialog(new FutureCallback<UserCredential>() {
                    @Override
                    public void onSuccess(UserCredential userCredential) {
                        handler.proceed(userCredential.getUsername(), userCredential.getPassword());

                    }

                    @Override
                    public void onFailure(@NonNull Throwable t) {
                        handler.cancel();
                        onAuthError(new IOException(t.getMessage()));
                    }
                });
            }
        } else {
            // Past the limit the error is reported; the handler is neither proceeded nor cancelled
            // here.
            onAuthError(new IOException("Unauthorized"));
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("OAuthView", "Page loaded.");

        if (mLoadListener != null) {
            mLoadListener.onPageFinished(view, url);
        }
    }

    @Subscribe
    public void onActivityNewIntentEvent(OnActivityNewIntentEvent intentEvent) {
        // Unsubscribes on the first new intent, so later intents do not reach this client.
        if (mRegisteredWithEventBus.compareAndSet(true, false)) {
            BusProvider.getInstance().unregister(this);
        }

        Uri intentData = intentEvent.getIntent().getData();

        // Intent may contain auth error if logging in from Google or Facebook
        if (intentData != null && OAuthViewWebViewClient.this.hasErrorParams(intentData)) {
            handleError(intentData);
            return;
        }

        // The progress dialog is dismissed in onDone on both success and failure.
        showProgressDialog(mActivity.getString(R.string.eaf_fetching_credential_message));

        // The expiration is narrowed to int here, while the code exchange in handleAuthCode passes
        // it as a long.
        OAuthLoginManager oAuthLoginManager = new OAuthLoginManager(mPortalUrl, mClientId, mRedirectUri, (int)mExpiration);
        // The login manager reads the authorization result from the returning intent.
        ListenableFuture<OAuthTokenCredential> future = oAuthLoginManager.fetchOAuthTokenCredentialAsync(intentEvent.getIntent());
        FutureUtils.addCallback(future, new FutureCallback<OAuthTokenCredential>() {
            @Override
            public void onSuccess(OAuthTokenCredential oAuthTokenCredential) {
                onCredential(oAuthTokenCredential);
                onDone();

            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(TAG, "Error getting credential from intent", t);
                onAuthError(new OAuthTokenCredentialException(t));
                onDone();
            }

            private void onDone() {
                dismissDialog();
            }
        });
    }

    private void showProgressDialog(String message) {
        // Only one dialog is tracked in mDialog, so any earlier one is closed first.
        dismissDialog();
        ProgressDialog pd = new ProgressDialog(mActivity);
        pd.setMessage(message);
        pd.show();
        mDialog = pd;
    }

    private void dismissDialog() {
        // mDialog is cleared only when it is showing; a dialog that is already hidden stays
        // referenced until the next call.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private boolean uriContainsRedirectUrlScheme(@NonNull Uri uri) {
        String scheme = uri.getScheme();
        // A substring test: for the redirect "urn:ietf:wg:oauth:2.0:oob", the scheme "urn"
        // matches.
        return mRedirectUri != null && mRedirectUri.contains(scheme);
    }

    /**
     * Looks for errors or authcode query params
     */
    private boolean handleQueryParams(@NonNull Uri uri) {
        // Errors are checked first, so an error redirect from a social domain is still reported
        // and not opened in the browser.
        if (hasErrorParams(uri)) {
            handleError(uri);
            return false;
        }

        // Google and Facebook sign-in are opened in the external browser
        if (isGoogleAuth(uri) || isFacebookAuth(uri)) {
            // Returning true keeps the WebView from loading the page; the result comes back later
            // through onActivityNewIntentEvent.
            showUriInBrowser(uri);
            return true;
        }

        // Any http(s) URL that reaches this point with no code is reported as a sign-in error, and
        // the WebView is still allowed to load it.
        if (!hasCodeParam(uri)) {
            handleMissingAuthCode(uri);
            return false;
        }

        handleAuthCode(uri);

        return true;
    }

    /**
     * Called when we have an auth code to fetch credential
     */
    private void handleAuthCode(@NonNull Uri uri) {
        // Build credential from authorization code
        ListenableFuture<OAuthTokenCredential> future = new OAuthTokenCredentialRequest(mPortalUrl, null, mClientId, mRedirectUri, getCodeParam(uri), mExpiration).executeAsync();
        // The future's callback reports the credential on success; on failure only the message is
        // kept, wrapped in a plain Exception.
        FutureUtils.addCallback(future, new FutureCallback<OAuthTokenCredential>() {
            @Override
            public void onSuccess(OAuthTokenCredential credential) {
                onCredential(credential);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                OAuthViewWebViewClient.this.onAuthError(new Exception(t.getMessage()));
            }
        });
    }

    private void showUriInBrowser(Uri uri) {
        // Registers before starting the browser, so the new-intent event that comes back is not
        // missed.
        if (mRegisteredWithEventBus.compareAndSet(false, true)) {
            BusProvider.getInstance().register(this);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK opens the browser in its own task; NO_HISTORY and EXCLUDE_FROM_RECENTS keep the
        // sign-in page out of the back stack and the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        mActivity.startActivity(intent);
    }

    private String getErrorParam(@NonNull Uri uri) {
        return uri.getQueryParameter(URI_ERROR_PARAM);
    }

    private String getUriErrorDescriptionParam(@NonNull Uri uri) {
        return uri.getQueryParameter(URI_ERROR_DESCRIPTION_PARAM);
    }

    private String getCodeParam(@NonNull Uri uri) {
        return uri.getQueryParameter(URI_CODE_PARAM);
    }

    private boolean hasCodeParam(@NonNull Uri uri) {
        // A code counts only when its value is not empty.
        return !StringUtils.isEmpty(getCodeParam(uri));
    }

    private boolean hasErrorParams(@NonNull Uri uri) {
        // Both parameters are required: "?error=x" alone is not treated as an error redirect.
        return !StringUtils.isEmpty(getErrorParam(uri)) && !StringUtils.isEmpty(getUriErrorDescriptionParam(uri));
    }

    private boolean isGoogleAuth(@NotNull Uri uri) {
        String url = uri.toString();
        return url.contains(URI_GOOGLE_DOMAIN) && url.contains(URI_OAUTH);
    }

    private boolean isFacebookAuth(@NonNull Uri uri) {
        String url = uri.toString();
        return url.contains(URI_FACXEBOOK_DOMAIN) && url.contains(URI_OAUTH);
    }

    /**
     * Maps the error value to a typed exception. With no listener nothing is reported, because
     * onAuthError would have no one to tell.
     */
    private void handleError(@NonNull Uri uri) {
        if (mListener != null) {
            Exception e;

            String errorParam = getErrorParam(uri);

            if (URI_ERROR_INSUFFICIENT_USER_LEVEL.equals(errorParam)) {
                e = new InsufficientPortalUserLevelException(mActivity.getString(R.string.eaf_sign_in_invalid_user_insufficient_user_level));
            } else if (URI_ERROR_PUBLIC_ACCOUNT_DENIED.equals(errorParam)) {
                e = new PublicPortalUserDeniedException(mActivity.getString(R.string.eaf_public_account_not_supported));
            } else if (URI_ERROR_INVALID_REQUEST.equals(errorParam)) {
                // For example, "?error=invalid_request&error_description=no+permission" has no
                // "invitation" but has "permission", so it gives InvalidPortalUserException with
                // the app name filled in.
                if (uri.toString().contains(URI_ERROR_DESCRIPTION_INVITATION_VALUE)) {
                    e = new InvalidPortalUserException(mActivity.getString(R.string.eaf_authentication_invitation_error_message));
                } else if (uri.toString().contains(URI_ERROR_DESCRIPTION_PERMISSION_VALUE)) {
                    String formatted = mActivity.getString(R.string.eaf_authentication_permission_error_message, mActivity.getString(R.string.app_name));
                    e = new InvalidPortalUserException(formatted);
                } else {
                    // Any other invalid_request is reported as an expired license.
                    String formatted = mActivity.getString(R.string.eaf_license_expired);
                    e = new UnlicensedPortalUserException(formatted);
                }
            } else {
                // Unmapped error codes use the provider's description text as the IOException
                // message.
                String errorMessage = getUriErrorDescriptionParam(uri);
                e = new IOException(errorMessage, null);
            }

            onAuthError(e);
        }
    }

    private void handleMissingAuthCode(@NonNull Uri uri) {
        // The message shows the not-found text and the full URL that lacked a code.
        String errorMessage = mActivity.getString(R.string.eaf_authentication_error_message_format, mActivity.getString(R.string.eaf_authorization_code_not_found), uri.toString());
        onAuthError(new IOException(errorMessage));
    }

    /**
     * The success path mirrors onAuthError and passes the credential to the listener in an
     * OAuthCompletedEvent.
     */
    private void onCredential(OAuthTokenCredential credential) {
        if (mListener != null) {
            mListener.onOAuthCompleted(new OAuthCompletedEvent(mOAuthView, credential));
        }
    }

    private com.esri.apps.commoncomponents.security.SslErrorHandler createSslErrorHandler(final SslErrorHandler handler) {
        // The Function0 runs when the wrapped handler is cancelled and turns that into a sign-in
        // error.
        return new SslErrorHandlerImpl(handler, null, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onCancelSsl();
                return Unit.INSTANCE;
            }
        });
    }

    private void onCancelSsl() {
        onAuthError(new IOException("SSL certificate declined"));
    }

    /**
     * The single failure sink: each error is logged even when no listener is set to receive the
     * event.
     */
    private void onAuthError(Exception e) {
        OAuthCompletedEvent event = new OAuthCompletedEvent(mOAuthView, e);
        Log.e(TAG, "Auth error", e);
        if (mListener != null) {
            mListener.onOAuthCompleted(event);
        }
    }

    private void showOAuthCredentialDialog(final FutureCallback<UserCredential> callback) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.cred_dialog, null, false);
        final EditText usernameEditText = (EditText) dialogView.findViewById(R.id.eaf_auth_username);
        final EditText passwordEditText = (EditText) dialogView.findViewById(R.id.eaf_auth_password);

        // A count above 1 means an earlier answer in this navigation was rejected, so the dialog
        // shows a sign-in error text.
        int tries = mOAuthDialogCounter.get();
        if (tries > 1) {
            TextView errorTextView = (TextView) dialogView.findViewById(R.id.auth_error_message);
            errorTextView.setText(R.string.eaf_error_signing_in);
            errorTextView.setVisibility(View.VISIBLE);
        }

        // Cancel and dismissal share one failure instance, so the callback cannot tell them apart.
        final Throwable userDeniedError = new RuntimeException("user denied");

        // show() is called while building, because AlertDialog creates its buttons only once
        // shown, and updateLogInButtonState needs the positive button.
        final AlertDialog alertDialog = dialogBuilder.setPositiveButton(R.string.eaf_sign_in, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onSuccess(new UserCredential(usernameEditText.getText().toString(), passwordEditText.getText().toString()));
            }
        }).setNegativeButton(R.string.eaf_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onFailure(userDeniedError);
            }
        }).setView(dialogView).setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onFailure(userDeniedError);
            }
        }).show();

        final Runnable updateLogInButtonState = new Runnable() {
            @Override
            public void run() {
                Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // Sign in is enabled only when both fields hold at least one character.
                button.setEnabled(usernameEditText.getText().length() > 0 && passwordEditText.getText().length() > 0);
            }
        };

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLogInButtonState.run();
            }
        };

        usernameEditText.addTextChangedListener(textWatcher);
        passwordEditText.addTextChangedListener(textWatcher);
        // Sets the starting state, so the button begins disabled when both fields are empty.
        updateLogInButtonState.run();
    }

    private void handleMailToScheme(@NonNull Uri uri) throws URISyntaxException {
        String emailSubject = mActivity.getResources().getString(R.string.eaf_oauthview_email_subject);
        String emailBody = mActivity.getResources().getString(R.string.eaf_oauthview_email_body);
        String emailChooserTitle = mActivity.getResources().getString(R.string.eaf_oauthview_action_chooser_title);
        // Drops the "mailto:" prefix so the rest can be parsed as a relative URI; for
        // "mailto:X?subject=Hi&cc=Y,Z" the path is "X" and the query is "subject=Hi&cc=Y,Z".
        String scheme = uri.toString().substring("mailto:".length());

        URI emailUri = new URI(scheme);
        String[] to = new String[] { OAUTHVIEW_DEFAULT_ESRI_EMAIL };
        if (emailUri.getPath() != null) {
            // Comma-separated recipients replace the default whenever a path is present.
            to = emailUri.getPath().split(",");
        }

        String[] cc = null;
        String[] bcc = null;

        String query = emailUri.getQuery();
        if (query != null) {
            // URI.getQuery has already decoded the values, so a decoded value that contains "="
            // splits into more than two parts and is skipped, like a key with no value.
            for (String param : query.split("&")) {
                String pair[] = param.split("=");
                if (pair.length == 2) {
                    // Keys are matched ignoring case; a repeated key keeps its last value.
                    if ("subject".equalsIgnoreCase(pair[0])) {
                        emailSubject = pair[1];
                    } else if ("body".equalsIgnoreCase(pair[0])) {
                        emailBody = pair[1];
                    } else if ("cc".equalsIgnoreCase(pair[0])) {
                        cc = pair[1].split(",");
                    } else if ("bcc".equalsIgnoreCase(pair[0])) {
                        bcc = pair[1].split(",");
                    }
                }
            }
        }

        // ACTION_SEND with text/plain lets any sharing app appear in the chooser; cc and bcc are
        // added only when the link supplies them.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        intent.putExtra(Intent.EXTRA_TEXT, emailBody);

        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, cc);
        }

        if (bcc != null) {
            intent.putExtra(Intent.EXTRA_BCC, bcc);
        }

        mActivity.startActivity(Intent.createChooser(intent, emailChooserTitle));
    }

    private void resetOAuthDialogCounter() {
        // A new instance, not set(0), so a counter reference held elsewhere keeps its old count.
        mOAuthDialogCounter = new AtomicInteger(0);
    }

    /**
     * Receives page events mirrored from the client; all three methods run on the WebView's
     * callbacks after any sign-in handling.
     */
    public interface LoadListener {
        void onPageStarted(WebView webView, String s, Bitmap bitmap);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

}
