/*
 * Chooses the concrete challenge view controller for an AuthenticationChallenge by its type and
 * wires the caller's listener into it. The factory holds no state, so a new instance can be
 * created for each call, as the dialog presenter does.
 */
package com.esri.apps.authentication.signin.authchallenge;

import android.support.annotation.NonNull;

import com.esri.apps.authentication.signin.viewcontrollers.BaseChallengeViewController;
import com.esri.apps.authentication.signin.viewcontrollers.CertificateChallengeViewController;
import com.esri.apps.authentication.signin.viewcontrollers.OAuthCredentialChallengeViewController;
import com.esri.apps.authentication.signin.viewcontrollers.SelfSignedChallengeViewController;
import com.esri.apps.authentication.signin.viewcontrollers.UserCredentialChallengeViewController;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.Credential;

/**
 * Factory for creating instances of {@link ChallengeViewController} from {@link
 * AuthenticationChallenge} receiving as inputs.
 */
public class ChallengeViewControllerFactory {

    /**
     * Only the OAuth branch uses url, clientId, onCancel and existingCredential; the other types
     * receive just the challenge and the listener. For example, a SELF_SIGNED_CHALLENGE yields a
     * SelfSignedChallengeViewController whatever url is passed.
     */
    public ChallengeViewController create(@NonNull AuthenticationChallenge authenticationChallenge, @NonNull String url, @NonNull String clientId, @NonNull ChallengeViewController.UserInteractionListener userInteractionListener, Runnable onCancel, Credential existingCredential) {
        BaseChallengeViewController baseChallengeViewController;

        switch (authenticationChallenge.getType()) {
            case USER_CREDENTIAL_CHALLENGE:
                baseChallengeViewController = new UserCredentialChallengeViewController(authenticationChallenge, userInteractionListener);
                break;
            case OAUTH_CREDENTIAL_CHALLENGE:
                baseChallengeViewController = new OAuthCredentialChallengeViewController(url, clientId, userInteractionListener, onCancel);
                ((OAuthCredentialChallengeViewController) baseChallengeViewController).setExistingCredential(existingCredential);
                break;
            case SELF_SIGNED_CHALLENGE:
                baseChallengeViewController = new SelfSignedChallengeViewController(authenticationChallenge, userInteractionListener);
                break;
            case CERTIFICATE_CHALLENGE:
                baseChallengeViewController = new CertificateChallengeViewController(authenticationChallenge, userInteractionListener);
                break;
            default:
                // Any challenge type without a case throws; in the dialog presenter the exception
                // leaves present before a dialog is built or a client listener is stored.
                throw new IllegalArgumentException("AuthenticationChallenge is an unsupported type: " + authenticationChallenge.getType());
        }

        return baseChallengeViewController;
    }
}
