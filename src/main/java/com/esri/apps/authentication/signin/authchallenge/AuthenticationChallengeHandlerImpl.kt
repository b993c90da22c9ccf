/*
 * Answers runtime authentication challenges in four ways. It cancels once failures reach a limit,
 * reuses a cached or remembered user credential, or presents the challenge through a
 * ChallengePresenter. While presenting, it blocks the calling thread on a latch until the delegate
 * accepts a response. existingCredential and existingPortalUrl are shared state: presenter
 * responses write them, callers may set them, and OAuth credential challenges clear them.
 * Failures, and any Throwable carried by the final response, go to auxiliaryErrorCallback.
 */
package com.esri.apps.authentication.signin.authchallenge

import android.util.Log
import com.esri.apps.authentication.account.AccountManager
import com.esri.apps.authentication.errors.UserCredentialException
import com.esri.apps.authentication.signin.credential.CredentialCacheHelper
import com.esri.arcgisruntime.security.AuthenticationChallenge
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse
import com.esri.arcgisruntime.security.Credential
import com.esri.arcgisruntime.security.UserCredential
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.CountDownLatch

/**
 * Handles user credential and OAuth authentication challenges, presenting them to the user when needed.
 */
class AuthenticationChallengeHandlerImpl(
    private val clientId: String,
    private val challengePresenter: ChallengePresenter,
    private val cancelListener: () -> Unit,
    private val acceptChallengeResponseDelegate: AcceptChallengeResponseDelegate,
    private val auxiliaryErrorCallback: (Throwable) -> Unit
) : AuthenticationChallengeHandler {

    /**
     * When true, OAuth credential challenges are cancelled without presenting anything.
     */
    var signedIn: Boolean = false
    /**
     * Credential remembered from the latest presenter response and offered back to the presenter.
     */
    var existingCredential: Credential? = null
    /**
     * A remembered credential is reused only for a challenge whose remote resource uri equals this
     * string exactly.
     */
    var existingPortalUrl: String? = null
    /**
     * The default of 1 makes the first failure cancel the challenge.
     */
    var maxFailureCount: Int = 1

    override fun handleChallenge(challenge: AuthenticationChallenge): AuthenticationChallengeResponse {

        if (challenge.failureCount > 0) {
            // Example: with maxFailureCount 3, failure counts 1 and 2 report a non-cancel
            // exception and go on; count 3 reports a cancel exception and returns CANCEL.
            val cancel = challenge.failureCount >= maxFailureCount
            auxiliaryErrorCallback(
                UserCredentialException(cancel)
            )
            if (cancel) {
                return createEmptyResponse()
            }
        }

        // The remembered credential is dropped before lookup unless this is an approve challenge.
        if (challenge.isOAuthCredentialChallenge() && !challenge.isOAuthApproveChallenge()) {
            clearExistingCredentialValues()
        }

        val resp = when {
            signedIn && challenge.isOAuthCredentialChallenge() -> createEmptyResponse()
            else ->
                getCachedUserCredentialResponse(challenge)
                    ?: requestAuthenticationChallengeResponse(challenge).also {
                        // Clears whatever the presenter callback just stored, so an OAuth
                        // credential is not remembered past this challenge.
                        if (challenge.isOAuthCredentialChallenge()) {
                            clearExistingCredentialValues()
                        }
                    }
        }

        return resp
    }

    private fun clearExistingCredentialValues() {
        existingCredential = null
        existingPortalUrl = null
    }

    private fun getCachedUserCredentialResponse(challenge: AuthenticationChallenge): AuthenticationChallengeResponse? {
        return getCachedUserCredential(challenge)?.let {
            AuthenticationChallengeResponse(
                AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL,
                it
            )
        }
    }

    /**
     * Only user credential challenges use a cache: the CredentialCacheHelper result comes first,
     * then the remembered credential.
     */
    private fun getCachedUserCredential(challenge: AuthenticationChallenge) =
        if (challenge.isUserCredentialChallenge())
            CredentialCacheHelper.getCredentialForAuthenticationChallenge(challenge)
                ?: existingCredential?.let {
                    getExistingCredentialForAuthenticationChallenge(challenge, it)
                }
        else null

    /**
     * Reuse needs a first attempt (failureCount 0), a UserCredential and a matching portal URL;
     * otherwise the caller falls through to presenting.
     */
    private fun getExistingCredentialForAuthenticationChallenge(
        challenge: AuthenticationChallenge,
        existingCredential: Credential
    ): Credential? =
        if (challenge.failureCount > 0) null
        else challenge.remoteResource?.uri
            ?.let { portalUrl ->
                if (existingCredential is UserCredential &&
                    portalUrl == existingPortalUrl
                ) {
                    existingCredential
                } else null
            }

    private fun requestAuthenticationChallengeResponse(
        challenge: AuthenticationChallenge
    ): AuthenticationChallengeResponse {
        var resp: AuthenticationChallengeResponse? = null

        val remoteResourceUrl = getRemoteResourceOwningUrl(challenge)
        val shouldMakeRequest = shouldMakeRequest(challenge, remoteResourceUrl)

        if (shouldMakeRequest) {
            val latch = CountDownLatch(1)

            // Blocks until the presenter delivers a response accepted by the delegate.
            presentChallenge(challenge, remoteResourceUrl) {
                // Stored even when the delegate rejects the response. A rejected response leaves
                // the latch closed until another response is delivered.
                existingCredential = it.param as? Credential
                if (acceptChallengeResponseDelegate(it)) {
                    resp = it
                    latch.countDown()
                }
            }

            // If the wait is interrupted before any accepted response, resp stays null and a
            // CANCEL response is returned.
            try {
                latch.await()
            } catch (e: InterruptedException) {
            }
        }

        // Cancel responses built here carry a null param, so only presenter responses can trigger
        // this error report.
        return (resp ?: createEmptyResponse()).also { response ->
            (response.param as? Throwable)?.let(auxiliaryErrorCallback::invoke)
        }
    }

    /**
     * The owning system URL is preferred over the resource's own uri.
     */
    private fun getRemoteResourceOwningUrl(challenge: AuthenticationChallenge): String? =
        challenge.remoteResourceOwningSystemUrl ?: challenge.remoteResource.uri

    private fun shouldMakeRequest(
        challenge: AuthenticationChallenge,
        remoteResourceUrl: String?
    ): Boolean {
        // The challenge is presented unless the resource is federated and its host equals the
        // active account's host; in that case CANCEL is returned without asking.
        return !challenge.isRemoteResourceFederated() ||
                !areRemoteAndActiveHostsEqual(
                    challenge,
                    remoteResourceUrl
                )
    }

    private fun areRemoteAndActiveHostsEqual(
        challenge: AuthenticationChallenge,
        remoteResourceUrl: String?
    ): Boolean {
        // A malformed URL on either side counts as unequal hosts, so the challenge is presented.
        return try {
            val remoteHost = getRemoteHost(remoteResourceUrl)
            val activeHost: String = getActiveHost(challenge)
            return remoteHost == activeHost
        } catch (e: MalformedURLException) {
            Log.e(TAG, "Failed to convert string to URL", e)
            false
        }
    }

    @Throws(MalformedURLException::class)
    private fun getActiveHost(challenge: AuthenticationChallenge): String {
        val activeUrl = URL(getActiveAccountPortalUrl(challenge))
        return activeUrl.host
    }

    @Throws(MalformedURLException::class)
    private fun getRemoteHost(remoteResourceUrl: String?): String {
        val url = URL(remoteResourceUrl)
        return url.host
    }

    private fun getActiveAccountPortalUrl(challenge: AuthenticationChallenge): String? {
        // The active account's portal takes precedence; with no active account the resource uri is
        // compared against itself.
        val activeAccountPortalUrl = AccountManager.getInstance().activeAccount?.portalUrl
        return activeAccountPortalUrl ?: challenge.remoteResource.uri
    }

    private fun presentChallenge(
        challenge: AuthenticationChallenge,
        remoteResourceUrl: String?,
        callback: (AuthenticationChallengeResponse) -> Unit
    ) {
        // Passes the remembered credential as it stands at presentation time; the presenter's
        // cancel action is forwarded to cancelListener.
        challengePresenter.present(
            challenge, remoteResourceUrl, clientId,
            ChallengeViewController.UserInteractionListener { response ->
                callback(response)
            },
            { cancelListener() },
            existingCredential
        )
    }

    /**
     * The shared CANCEL answer for the failure limit, signed-in OAuth challenges, skipped requests
     * and unanswered waits.
     */
    private fun createEmptyResponse() =
        AuthenticationChallengeResponse(
            AuthenticationChallengeResponse.Action.CANCEL,
            null
        )

    companion object {
        private const val TAG = "AuthChallengeHandler"
    }
}
