/*
 * Answers ArcGIS Runtime authentication challenges by trying outcomes that need no user first, and
 * only then blocking on an interactive prompt. handleChallenge and promptForChallenge both lead to
 * prompt. prompt cancels OAuth challenges after setSignedIn(true), reuses a cached credential for
 * user-credential challenges, and cancels federated resources on the same host as the active
 * account's portal. Otherwise it hands the challenge to the ChallengePresenter and waits on a
 * latch until the presenter's listener delivers a response, so the calling thread stays blocked
 * until an answer arrives. With ViewControllerDialogChallengePresenter the dialog is shown through
 * runOnUiThread, so calling prompt on the UI thread would block the thread the user answers on.
 */
package com.esri.apps.authentication.signin.authchallenge;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.apps.authentication.account.Account;
import com.esri.apps.authentication.account.AccountManager;
import com.esri.apps.authentication.signin.credential.CredentialCacheHelper;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.Credential;
import com.google.common.base.Objects;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

public class AuthenticationChallengeHandlerHelper implements AuthenticationChallengeHandler {

    private static final String TAG = AuthenticationChallengeHandlerHelper.class.getSimpleName();
    private ChallengePresenter mChallengePresenter;
    private String mClientId;
    private Runnable mCancelListener;
    /**
     * When true, OAuth challenges are answered with CANCEL without prompting; only setSignedIn
     * changes it.
     */
    private boolean mSignedIn;

    /**
     * The activity argument is not stored, and no cancel listener is set, so the presenter
     * receives null for onCancel.
     */
    public AuthenticationChallengeHandlerHelper(@NonNull Activity activity, @NonNull String clientId, @NonNull ChallengePresenter challengePresenter) {
        this.mClientId = clientId;
        this.mChallengePresenter = challengePresenter;
    }

    /**
     * cancelListener is handed to the presenter as its onCancel callback on every prompt.
     */
    public AuthenticationChallengeHandlerHelper(@NonNull String clientId, @NonNull ChallengePresenter challengePresenter, Runnable cancelListener) {
        this.mClientId = clientId;
        this.mChallengePresenter = challengePresenter;
        this.mCancelListener = cancelListener;
    }

    @Override
    public AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge authenticationChallenge) {
        return promptForChallenge(authenticationChallenge);
    }

    public AuthenticationChallengeResponse promptForChallenge(AuthenticationChallenge authenticationChallenge) {
        return prompt(authenticationChallenge);
    }

    public void setSignedIn(boolean signedIn) {
        mSignedIn = signedIn;
    }

    private AuthenticationChallengeResponse prompt(AuthenticationChallenge authenticationChallenge) {
        // Once signed in, a further OAuth challenge is cancelled instead of opening another
        // sign-in prompt.
        if (mSignedIn && authenticationChallenge.getType() == AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE) {
            return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, null);
        }

        if (authenticationChallenge.getType() == AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE) {
            // Only user-credential challenges consult the cache, and a cache hit skips the prompt
            // entirely.
            Credential credential = CredentialCacheHelper.INSTANCE.getCredentialForAuthenticationChallenge(authenticationChallenge);
            if (credential != null) {
                return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL, credential);
            }
        }

        // The one-element array lets the listener lambda hand its response back to this thread,
        // and the latch of count one is released by that same listener.
        final CountDownLatch latch = new CountDownLatch(1);
        final AuthenticationChallengeResponse[] responses = new AuthenticationChallengeResponse[1];

        String metadataUrl = authenticationChallenge.getRemoteResourceOwningSystemUrl();

        // The owning system URL is preferred over the resource URI, and both the host check and
        // the presenter use the chosen value.
        String url = metadataUrl == null ? authenticationChallenge.getRemoteResource().getUri() : metadataUrl;

        String activeAccountPortalUrl = null;
        Account activeAccount = AccountManager.getInstance().getActiveAccount();
        try {
            if (activeAccount != null) {
                activeAccountPortalUrl = activeAccount.getPortalUrl();
            } else {
                // With no active account the resource's own URI serves as the portal URL, so the
                // check compares it with the owning system URL; if that is null too, both hosts
                // are the same.
                activeAccountPortalUrl = authenticationChallenge.getRemoteResource().getUri();
            }

            URL pUrl = new URL(activeAccountPortalUrl);
            URL rUrl = new URL(url);

            String challengeHost = rUrl.getHost();
            String portalHost = pUrl.getHost();

            // Both conditions must hold: a federated resource on another host, or a non-federated
            // one on the same host, still goes on to a prompt.
            boolean skipAuthentication = authenticationChallenge.isRemoteResourceFederated() && Objects.equal(challengeHost, portalHost);
            if (skipAuthentication) {
                Log.d(getClass().getSimpleName(), authenticationChallenge.getRemoteResource().getUri());
                return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, null);
            }

        } catch (MalformedURLException e) {
            // A malformed URL is only logged; the host check is skipped and the challenge still
            // reaches the presenter.
            Log.e(TAG, "Failed to convert string to URL", e);
        }

        // The listener may run on another thread; countDown happens-before await returns, so the
        // stored response is visible here.
        mChallengePresenter.present(authenticationChallenge, url, mClientId, (response) -> {
            responses[0] = response;
            latch.countDown();
        }, mCancelListener, null);

        // An interrupt ends the wait early, in which case responses[0] may still be null and null
        // is returned.
        try {
            latch.await();
        } catch (InterruptedException e) {

        }
        return responses[0];
    }
}
