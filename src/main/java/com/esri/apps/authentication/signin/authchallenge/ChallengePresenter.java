/*
 * Contract for showing a challenge to the user: present reports the outcome through the given
 * UserInteractionListener, an accept delegate can be set to vet responses, and an event signals
 * that a prompt appeared.
 */
package com.esri.apps.authentication.signin.authchallenge;

import android.support.annotation.NonNull;

import com.esri.apps.event.Event;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.Credential;

public interface ChallengePresenter {
        Event<Void> getOnChallengePresentedEvent();
        void setAcceptChallengeResponseDelegate(AcceptChallengeResponseDelegate acceptChallengeResponseDelegate);
        /**
         * The factory uses url, clientId, onCancel and existingCredential only for OAuth
         * challenges.
         */
        void present(@NonNull AuthenticationChallenge authenticationChallenge, String url, String clientId, @NonNull ChallengeViewController.UserInteractionListener userInteractionListener, Runnable onCancel, Credential existingCredential);
    }
