/*
 * Decides whether a presented challenge response should be accepted. The handler uses this to
 * ignore one kind of cancel and keep waiting for a later response.
 */
package com.esri.apps.authentication.signin.authchallenge

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.authentication.R
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse

class AcceptChallengeResponseDelegateImpl(resourceProvider: ResourceProvider) :
    AcceptChallengeResponseDelegate {

    /**
     * Resolved lazily, so the resource lookup happens on the first check of a cancel response that
     * carries a Throwable.
     */
    private val authCodeNotFoundMessage: String by lazy {
        resourceProvider.getString(R.string.eaf_authorization_code_not_found)
    }

    override fun invoke(response: AuthenticationChallengeResponse?): Boolean {
        // Returns false only when all three hold: the response is non-null, its action is CANCEL,
        // and its param is a Throwable whose message contains that string. Null responses are
        // accepted.
        return !(response != null &&
                response.isCancelAction() &&
                response.messageContainsAuthCodeNotFound())
    }

    private fun AuthenticationChallengeResponse.isCancelAction() =
        action == AuthenticationChallengeResponse.Action.CANCEL

    private fun AuthenticationChallengeResponse.messageContainsAuthCodeNotFound() =
        param.let { it as? Throwable }?.message?.contains(authCodeNotFoundMessage) ?: false
}
