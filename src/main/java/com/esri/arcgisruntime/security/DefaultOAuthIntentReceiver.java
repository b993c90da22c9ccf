package com.esri.arcgisruntime.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.security.ChallengeHandlerImpl;

/**
 * Helper activity that launches the OAuth login browser page and receives the redirect
 * back to the application.
 */
public final class DefaultOAuthIntentReceiver extends Activity {

  public static final String REDIRECT_KEY = "redirectUri";
  private boolean mDidReceiveIntent = false;
  private boolean mIsResumed = false;
  private String mRedirectUri = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A launch without data starts the login page. A launch that already carries data, such as the
    // redirect arriving on a cold start, just finishes.
    Intent intent = getIntent();
    mRedirectUri = intent.getStringExtra(REDIRECT_KEY);
    if (intent.getData() == null){
      ChallengeHandlerImpl.getInstance().launchOAuthBrowserPage(this);
    } else {
      // the intent already carries data, so there is no login page to launch
      finish();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // This flag makes focus changes count only while the activity is resumed, so a focus event
    // during pausing is not taken as a cancel.
    mIsResumed = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    mIsResumed = true;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    /**
     * Regaining focus without having received the redirect means the user left the browser,
     * so the flow is treated as cancelled and the pending Credential is set to null.
     */
    if(hasFocus && !mDidReceiveIntent && mIsResumed) {
      ChallengeHandlerImpl.setPendingOAuthCredential(null);
      finish();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if(intent.getData() != null){
      // A null mRedirectUri would throw here. Data that does not begin with the redirect URI is
      // ignored and leaves the activity open.
      if (intent.getData().toString().startsWith(mRedirectUri)){
        // This must be set before any focus change, so the return from the browser is not treated
        // as a cancel.
        mDidReceiveIntent = true;
        final ListenableFuture<OAuthTokenCredential> future = ChallengeHandlerImpl.getInstance().fetchOAuthTokenCredentialAsync(intent);

        future.addDoneListener(new Runnable() {
          @Override
          public void run() {
            OAuthTokenCredential credential = null;
            try {
              credential = future.get();
            } catch (Exception e) {
              // the credential stays null, which cancels the flow
            } finally {
              // Finally runs on success and on failure alike, so a pending credential is always
              // published, with null meaning failure, and the activity always closes.
              ChallengeHandlerImpl.setPendingOAuthCredential(credential);
              finish();
            }
          }
        });
      }
    } 
  }
}
