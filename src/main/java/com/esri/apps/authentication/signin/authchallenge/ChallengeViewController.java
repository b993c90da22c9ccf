package com.esri.apps.authentication.signin.authchallenge;

import com.esri.apps.viewcontrollers.ViewController;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;

/**
 * View controller for one challenge; it reports the user's choice through UserInteractionListener.
 */
public interface ChallengeViewController extends ViewController {
    interface UserInteractionListener {
        void onReceiveAuthenticationChallengeResponse(AuthenticationChallengeResponse authenticationChallengeResponse);
    }

    /**
     * Gets an {@link AuthenticationChallengeResponse} to use in case the containing element is
     * cancelled from the user (e.g., the user pressing "Back" to exit a fullscreen dialog).
     * @return the {@link AuthenticationChallengeResponse}.
     */
    AuthenticationChallengeResponse getCancelResult();
}
