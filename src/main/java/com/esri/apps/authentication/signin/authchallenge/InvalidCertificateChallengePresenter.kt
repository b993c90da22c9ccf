/*
 * Wraps another ChallengePresenter. For two challenge types it answers the listener directly;
 * every other challenge, the presented event and delegate registration pass through to the wrapped
 * presenter.
 */
package com.esri.apps.authentication.signin.authchallenge

import com.esri.apps.event.Event
import com.esri.arcgisruntime.security.AuthenticationChallenge
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse
import com.esri.arcgisruntime.security.Credential

/**
 * Cancels certificate challenges and delegates everything else to another [ChallengePresenter].
 */
class InvalidCertificateChallengePresenter(
    private val challengePresenter: ChallengePresenter
) : ChallengePresenter {

    override fun present(
        authenticationChallenge: AuthenticationChallenge,
        portalUrl: String?,
        clientId: String?,
        userInteractionListener: ChallengeViewController.UserInteractionListener,
        cancelListener: Runnable?,
        existingCredential: Credential?
    ) {
        when (authenticationChallenge.type) {
            AuthenticationChallenge.Type.SELF_SIGNED_CHALLENGE,
            AuthenticationChallenge.Type.CERTIFICATE_CHALLENGE -> {
                // This runs synchronously inside present, without calling cancelListener. The
                // acceptance delegate accepts this null-param CANCEL, so the handler's latch is
                // already counted down when it starts waiting.
                userInteractionListener.onReceiveAuthenticationChallengeResponse(
                    AuthenticationChallengeResponse(
                        AuthenticationChallengeResponse.Action.CANCEL,
                        null
                    )
                )
            }

            else -> {
                // All arguments pass through unchanged, including the remembered credential.
                challengePresenter.present(
                    authenticationChallenge,
                    portalUrl,
                    clientId,
                    userInteractionListener,
                    cancelListener,
                    existingCredential
                )
            }
        }
    }

    /**
     * Exposes the wrapped presenter's event, so its subscribers see only challenges that were
     * actually presented.
     */
    override fun getOnChallengePresentedEvent(): Event<Void> =
        challengePresenter.onChallengePresentedEvent

    /**
     * The delegate is registered on the wrapped presenter, which applies it to the responses it
     * produces.
     */
    override fun setAcceptChallengeResponseDelegate(delegate: AcceptChallengeResponseDelegate) {
        challengePresenter.setAcceptChallengeResponseDelegate(delegate)
    }
}
