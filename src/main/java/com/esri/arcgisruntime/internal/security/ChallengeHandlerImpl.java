package com.esri.arcgisruntime.internal.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.DefaultOAuthIntentReceiver;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.OAuthLoginManager;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.UserCredential;

import java.util.concurrent.CountDownLatch;

/**
 * Routes authentication challenges to the handler registered with the AuthenticationManager, and
 * does the work of the default handler: a username and password dialog for user credential
 * challenges, and the browser sign-in (through DefaultOAuthIntentReceiver) for OAuth challenges.
 * Challenges are answered on the thread that raised them, which waits for the user.
 */
public final class ChallengeHandlerImpl {

  private static volatile ChallengeHandlerImpl sInstance;
  /** Stands for a handler registered without a default handler: it has no UI of its own. */
  private static final ChallengeHandlerImpl NO_UI_INSTANCE = new ChallengeHandlerImpl();

  private static final Object OAUTH_LOCK = new Object();
  private static CountDownLatch sOAuthLatch;
  private static OAuthTokenCredential sPendingOAuthCredential;

  private final Activity mActivity;
  private volatile OAuthLoginManager mOAuthLoginManager;

  public ChallengeHandlerImpl(Activity activity) {
    mActivity = activity;
    sInstance = this;
  }

  private ChallengeHandlerImpl() {
    mActivity = null;
  }

  /**
   * The challenge handler in use, or null when no handler is registered.
   */
  public static ChallengeHandlerImpl getInstance() {
    if (AuthenticationManagerImpl.getAuthenticationChallengeHandler() == null) {
      return null;
    }
    ChallengeHandlerImpl instance = sInstance;
    return instance != null ? instance : NO_UI_INSTANCE;
  }

  /**
   * Hands the challenge to the registered handler; null when there is none.
   */
  public static AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge) {
    AuthenticationChallengeHandler handler = AuthenticationManagerImpl.getAuthenticationChallengeHandler();
    return handler != null ? handler.handleChallenge(challenge) : null;
  }

  /**
   * Publishes the outcome of the browser sign-in; null means it was cancelled or failed.
   */
  public static void setPendingOAuthCredential(OAuthTokenCredential credential) {
    synchronized (OAUTH_LOCK) {
      sPendingOAuthCredential = credential;
      if (sOAuthLatch != null) {
        sOAuthLatch.countDown();
      }
    }
  }

  /**
   * Answers a challenge the way the default handler does (the static handleChallenge hands
   * challenges to the registered handler instead).
   */
  public AuthenticationChallengeResponse handleDefaultChallenge(AuthenticationChallenge challenge) {
    Object credential = null;
    if (mActivity != null) {
      switch (challenge.getType()) {
        case USER_CREDENTIAL_CHALLENGE:
          credential = requestUserCredential(challenge);
          break;
        case OAUTH_CREDENTIAL_CHALLENGE:
          credential = requestOAuthCredential(challenge);
          break;
        default:
          break;
      }
    }
    return credential != null
        ? new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL, credential)
        : new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, null);
  }

  public void launchOAuthBrowserPage(Context context) {
    OAuthLoginManager loginManager = mOAuthLoginManager;
    if (loginManager != null) {
      loginManager.launchOAuthBrowserPage(context);
    }
  }

  public ListenableFuture<OAuthTokenCredential> fetchOAuthTokenCredentialAsync(Intent intent) {
    return mOAuthLoginManager.fetchOAuthTokenCredentialAsync(intent);
  }

  /**
   * Starts the browser sign-in for the OAuth configuration of the challenged portal and waits for
   * its outcome; null without a configuration or when the sign-in doesn't complete.
   */
  private OAuthTokenCredential requestOAuthCredential(AuthenticationChallenge challenge) {
    String url = challenge.getRemoteResource() != null ? challenge.getRemoteResource().getUri() : null;
    OAuthConfiguration configuration = url != null
        ? AuthenticationManagerImpl.getOAuthConfiguration(StringUtil.normalizeUrl(url)) : null;
    if (configuration == null) {
      return null;
    }
    mOAuthLoginManager = new OAuthLoginManager(configuration.getPortalUrl(), configuration.getClientId(),
        configuration.getRedirectUri(), configuration.getExpiration());
    CountDownLatch latch = new CountDownLatch(1);
    synchronized (OAUTH_LOCK) {
      sPendingOAuthCredential = null;
      sOAuthLatch = latch;
    }
    Intent intent = new Intent(mActivity, DefaultOAuthIntentReceiver.class);
    intent.putExtra(DefaultOAuthIntentReceiver.REDIRECT_KEY, configuration.getRedirectUri());
    mActivity.startActivity(intent);
    if (!await(latch)) {
      return null;
    }
    synchronized (OAUTH_LOCK) {
      sOAuthLatch = null;
      return sPendingOAuthCredential;
    }
  }

  /**
   * Asks the user for a username and password in a dialog; null when the dialog is cancelled.
   */
  private UserCredential requestUserCredential(final AuthenticationChallenge challenge) {
    final CountDownLatch latch = new CountDownLatch(1);
    final UserCredential[] result = new UserCredential[1];
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        final EditText username = new EditText(mActivity);
        username.setHint(R.string.arcgisruntime_http_auth_request_dialog_username_hint);
        username.setInputType(InputType.TYPE_CLASS_TEXT);
        final EditText password = new EditText(mActivity);
        password.setHint(R.string.arcgisruntime_http_auth_request_dialog_password_hint);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(username);
        layout.addView(password);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
            .setTitle(R.string.arcgisruntime_http_auth_request_dialog_title)
            .setView(layout)
            .setPositiveButton(R.string.arcgisruntime_http_auth_request_dialog_button_positive,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    String name = username.getText().toString();
                    if (StringUtil.isNotEmpty(name)) {
                      result[0] = new UserCredential(name, password.getText().toString());
                    }
                  }
                })
            .setNegativeButton(R.string.arcgisruntime_http_auth_request_dialog_button_negative, null)
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                latch.countDown();
              }
            });
        if (challenge.getFailureCount() > 0) {
          builder.setMessage(R.string.arcgisruntime_http_auth_request_dialog_invalid_credential);
        }
        builder.show();
      }
    });
    return await(latch) ? result[0] : null;
  }

  private static boolean await(CountDownLatch latch) {
    try {
      latch.await();
      return true;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return false;
    }
  }
}
