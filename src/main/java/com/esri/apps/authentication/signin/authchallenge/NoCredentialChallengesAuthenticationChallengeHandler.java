/*
 * Decorator that passes only challenges other than user and OAuth credential challenges, such as
 * self-signed or certificate ones, to a wrapped handler. It answers those two credential types
 * with CANCEL, so the wrapped handler never prompts for sign-in.
 */
package com.esri.apps.authentication.signin.authchallenge;

import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;

public class NoCredentialChallengesAuthenticationChallengeHandler implements AuthenticationChallengeHandler {

    /**
     * May be null, in which case every challenge is cancelled.
     */
    private final AuthenticationChallengeHandler mWrappedHandler;

    public NoCredentialChallengesAuthenticationChallengeHandler(AuthenticationChallengeHandler wrappedAuthenticationChallengeHandler) {
        mWrappedHandler = wrappedAuthenticationChallengeHandler;
    }

    @Override
    public AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge authenticationChallenge) {
        if (shouldHandleChallenge(authenticationChallenge)) {
            return mWrappedHandler.handleChallenge(authenticationChallenge);
        } else {
            return createCancelResponse();
        }
    }

    /**
     * For example, a SELF_SIGNED_CHALLENGE with a non-null wrapped handler yields true and is
     * delegated, while a USER_CREDENTIAL_CHALLENGE yields false and is cancelled.
     */
    private boolean shouldHandleChallenge(AuthenticationChallenge authenticationChallenge) {
        return mWrappedHandler != null
               && authenticationChallenge.getType() != AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE
               && authenticationChallenge.getType() != AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE;
    }

    /**
     * CANCEL with a null credential, the same shape the helper uses for its cancelled challenges.
     */
    private AuthenticationChallengeResponse createCancelResponse() {
        return new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, null);
    }
}
