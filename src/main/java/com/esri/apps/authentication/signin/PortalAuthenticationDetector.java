/*
 * Loads an ArcGIS Portal while temporarily installed as the global authentication challenge
 * handler. OAuth and user-credential challenges go to the Listener, and all other challenge types
 * go to the previously installed handler or a helper. loadPortal clears cached credentials,
 * registers an OAuth configuration, cancels any earlier load and starts an asynchronous load. When
 * that load finishes, it reports success or an error and reinstalls the earlier handler. mPortal
 * marks which load is current, so callbacks from superseded loads are ignored.
 */
package com.esri.apps.authentication.signin;

import android.support.annotation.NonNull;

import com.esri.apps.authentication.R;
import com.esri.apps.authentication.signin.authchallenge.AuthenticationChallengeHandlerHelper;
import com.esri.apps.authentication.signin.authchallenge.ChallengePresenter;
import com.esri.apps.authentication.signin.credential.CredentialListener;
import com.esri.apps.legacy.DependencyContainer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthConfiguration;

import java.net.MalformedURLException;
import java.util.concurrent.CountDownLatch;

public class PortalAuthenticationDetector implements AuthenticationChallengeHandler {

  private static final String TAG = "PortalAuthenticationDetector";

  /**
   * A challenge whose failure count exceeds this value is not retried; the load ends with an error
   * instead.
   */
  public static final int MAX_CHALLENGE_RETRY = 1;

  private Portal mPortal;
  private String mClientId;
  private AuthenticationChallengeHandler mExistingHandler;
  private DependencyContainer mDependencyContainer;
  private Listener mListener;

  public interface Listener {

    void onPortalLoaded(Portal portal);

    void onPortalLoadError(Throwable error);

    void onOAuthChallengeReceived(AuthenticationChallenge challenge,
        CredentialListener credentialListener);

    void onCredentialChallengeReceived(AuthenticationChallenge challenge,
        CredentialListener credentialListener);
  }

  public PortalAuthenticationDetector(@NonNull DependencyContainer dependencyContainer,
      @NonNull String clientId,
      Listener listener) {
    mDependencyContainer = dependencyContainer;
    mClientId = clientId;
    mListener = listener;
  }

  @Override
  public AuthenticationChallengeResponse handleChallenge(
      final AuthenticationChallenge authenticationChallenge) {

    // With MAX_CHALLENGE_RETRY at 1, failure counts 0 and 1 are still handled. A count of 2
    // reports the challenge's exception on the UI thread and returns null.
    if (authenticationChallenge.getFailureCount() > MAX_CHALLENGE_RETRY) {
      mDependencyContainer.getCurrentActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          mListener.onPortalLoadError(authenticationChallenge.getException());
        }
      });
      return null;
    }

    AuthenticationChallenge.Type challengeType = authenticationChallenge.getType();

    if (challengeType == AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE
        || challengeType == AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE) {
      return handleOAuthChallenge(authenticationChallenge);
    } else {
      // Covers challenge types other than credential challenges. The handler captured by
      // loadPortal is preferred, and a new helper built from the current activity is used only
      // when none was captured.
      AuthenticationChallengeHandler defaultHandler =
          (mExistingHandler == null) ? new AuthenticationChallengeHandlerHelper(
              mDependencyContainer.getCurrentActivity(), mClientId,
              mDependencyContainer.get(ChallengePresenter.class)) : mExistingHandler;

      return defaultHandler.handleChallenge(authenticationChallenge);
    }
  }

  private AuthenticationChallengeResponse handleOAuthChallenge(
      final AuthenticationChallenge authenticationChallenge) {
    final AuthenticationChallenge.Type challengeType = authenticationChallenge.getType();
    // A one-element array lets the anonymous listener pass the credential back to the thread
    // waiting below.
    final Credential[] result = new Credential[1];

    // Make this operation synchronous
    final CountDownLatch latch = new CountDownLatch(1);

    // The Listener is invoked on the UI thread while this method waits on the latch. There is no
    // timeout, so the calling thread blocks until onCredentialReceived or onError counts the latch
    // down.
    mDependencyContainer.getCurrentActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CredentialListener credentialListener = new CredentialListener() {
          @Override
          public void onCredentialReceived(Credential credential) {
            result[0] = credential;
            latch.countDown();
          }

          @Override
          public void onError(Throwable error) {
            mListener.onPortalLoadError(error);
            latch.countDown();
          }
        };

        if (challengeType == AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE) {
          mListener.onOAuthChallengeReceived(authenticationChallenge, credentialListener);
        } else if (challengeType == AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE) {
          mListener.onCredentialChallengeReceived(authenticationChallenge, credentialListener);
        }
      }
    });

    try {
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
      mListener.onPortalLoadError(e);
    }

    // result[0] stays null after onError, an interruption, or a null credential, and each of these
    // becomes a CANCEL response.
    Credential credential = result[0];

    if (credential == null) {
      return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL,
          null);
    } else {
      return new AuthenticationChallengeResponse(
          AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL,
          credential);
    }
  }

  public void loadPortal(String portalUrl) {
    AuthenticationManager.CredentialCache.clear();

    AuthenticationChallengeHandler currentHandler =
        AuthenticationManager.getAuthenticationChallengeHandler();
    // Skipping itself keeps a second loadPortal call from recording this object as the previous
    // handler. This way the restore at the end still reinstalls the outer handler.
    if (currentHandler != this) {
      mExistingHandler = currentHandler;
    }
    AuthenticationManager.setAuthenticationChallengeHandler(this);


    try {
      OAuthConfiguration oAuthConfiguration =
          new OAuthConfiguration(portalUrl, mClientId, mDependencyContainer.getCurrentActivity().getString(R.string.eaf_oauth_redirect_uri));
      AuthenticationManager.addOAuthConfiguration(oAuthConfiguration);
    } catch (MalformedURLException e) {
      mListener.onPortalLoadError(e);
      // On a malformed URL the earlier handler is restored and no portal load starts.
      AuthenticationManager.setAuthenticationChallengeHandler(mExistingHandler);
      return;
    }

    // Stops the previous load, if any, before mPortal is replaced with the new portal.
    cancel();

    final Portal portal = new Portal(portalUrl);
    mPortal = portal;

    portal.addDoneLoadingListener(new Runnable() {
      @Override
      public void run() {
        // Removed first so that the listener runs at most once for this portal.
        portal.removeDoneLoadingListener(this);
        // A superseded load finds mPortal pointing at a newer portal and returns without reporting
        // anything or restoring the handler. The handler is left for the current load to restore.
        if (portal != mPortal) {
          return;
        }
        onPortalLoad(portal, mListener);

        AuthenticationManager.setAuthenticationChallengeHandler(mExistingHandler);
      }
    });
    portal.loadAsync();
  }

  public void cancel() {
    if (mPortal != null) {
      mPortal.cancelLoad();
    }
  }

  /**
   * Only LOADED counts as success. Any other status, including a cancelled or failed load, is
   * passed to onPortalLoadError with the portal's load error.
   */
  private void onPortalLoad(Portal portal, Listener listener) {
    if (LoadStatus.LOADED == portal.getLoadStatus()) {
      listener.onPortalLoaded(portal);
    } else {
      listener.onPortalLoadError(portal.getLoadError());
    }
  }
}
