/*
 * Signs users in to portal accounts and out again through an AccountManager, keeping the current
 * account key in an AuthenticationRepository and reporting each outcome through private raisable
 * events exposed as read-only Events. To restore the last used account, the key is read and saved
 * accounts are reloaded. Then either an offline sign-in runs, or an OAuth configuration is
 * registered, the credential cache is restored, the Portal is loaded, the validators run in order,
 * and the full signIn runs. Only the full signIn persists the account. Failures raise
 * signInErrorEvent and also fail the returned future or coroutine.
 */
package com.esri.apps.authentication.signin

import android.annotation.SuppressLint
import android.content.Context

import com.esri.apps.authentication.R
import com.esri.apps.authentication.account.Account
import com.esri.apps.authentication.account.AccountManager
import com.esri.apps.authentication.errors.AppInfoNotFoundForAccountException
import com.esri.apps.authentication.repositories.AuthenticationRepository
import com.esri.apps.commonruntime.concurrency.listenableFuture
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.legacy.utils.PortalUtils
import com.esri.apps.legacyconcurrency.await
import com.esri.apps.legacyconcurrency.awaitLoad
import com.esri.apps.legacyconcurrency.createCompletedListenableFuture
import com.esri.apps.legacyconcurrency.initListenableFuture
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.portal.Portal
import com.esri.arcgisruntime.security.AuthenticationManager
import com.esri.arcgisruntime.security.OAuthConfiguration

import java.net.MalformedURLException

import kotlinx.coroutines.GlobalScope

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * When hasNetworkConnection is null, the no-network shortcut in sign-in is never taken, because
 * null == false is false.
 */
internal class AuthenticationServiceImpl(
        private val context: Context,
        private val accountManager: AccountManager,
        private val authenticationRepository: AuthenticationRepository,
        private val hasNetworkConnection: (() -> Boolean)? = null
) : AuthenticationService {

    /**
     * If `true`, a network connection is required in order to sign in. If `false`, then the user
     * will be able to sign in with only stored credentials if there is no network connection.
     */
    override var isNetworkConnectionRequiredForSignIn = true

    /**
     * Each event is a private raisable paired with a public read-only view, so only this class can
     * raise it.
     */
    private val _startSignInEvent: RaisableEvent<Unit> = RaisableEventImpl()
    override val startSignInEvent: Event<Unit> = _startSignInEvent

    private val _signInSuccessEvent: RaisableEvent<Account> = RaisableEventImpl()
    override val signInSuccessEvent: Event<Account> = _signInSuccessEvent

    /**
     * The account in the error pair may be null, matching SignInListener.onSignInError.
     */
    private val _signInErrorEvent: RaisableEvent<Pair<Account?, Throwable>> = RaisableEventImpl()
    override val signInErrorEvent: Event<Pair<Account?, Throwable>> = _signInErrorEvent

    private val _signOutEvent: RaisableEvent<Account> = RaisableEventImpl()
    override val signOutEvent: Event<Account> = _signOutEvent

    private val _canceledSignOutEvent: RaisableEvent<Unit> = RaisableEventImpl()
    override val canceledSignOutEvent: Event<Unit> = _canceledSignOutEvent

    /**
     * Returns an already completed null future when there is no saved current account; otherwise
     * the work runs in GlobalScope, so it is not tied to any caller's lifecycle.
     */
    override fun signInWithLastUsedAccount(accountValidators: Collection<OnValidateAccount>?): ListenableFuture<Account?> {
        val lastUsedAccount = this.lastUsedAccount ?: return createCompletedListenableFuture(null)

        return GlobalScope.listenableFuture {
            signInWithLastUsedAccount(lastUsedAccount, accountValidators)
        }
    }

    /**
     * Decides in order: the offline shortcut, then portal loading, then validation, then full
     * sign-in. For example, with isNetworkConnectionRequiredForSignIn false and a connection
     * reported but the portal failing to load, it falls back to offline sign-in; with the flag
     * true, the same case throws PortalNotReachableException.
     */
    private suspend fun signInWithLastUsedAccount(
            account: Account,
            accountValidators: Collection<OnValidateAccount>?
    ): Account {
        // if we cannot connect to the network then sign in without it
        if (!isNetworkConnectionRequiredForSignIn &&
                hasNetworkConnection?.invoke() == false) {
            return signInWithLastAccountNoConnection(account)
        }

        if (!loadPortalForAccount(account)) {
            return if (isNetworkConnectionRequiredForSignIn) {
                throw PortalNotReachableException()
            }
            else {
                signInWithLastAccountNoConnection(account)
            }
        }

        val validationResult = validateAccount(account, accountValidators)
        if (!validationResult.success) {
            // Relies on a failed validation result carrying an error.
            val error = validationResult.error!!
            // A failure caused by PortalUtils.NoApplicationInfoException is rethrown as
            // AppInfoNotFoundForAccountException naming the account; other errors propagate
            // unchanged.
            throw if (error.cause is PortalUtils.NoApplicationInfoException) {
                AppInfoNotFoundForAccountException(account)
            }
            else {
                error
            }
        }

        return signIn(account).await()
    }

    /**
     * Wraps the AccountManager callback in a suspension. Unlike signIn, it raises the events but
     * does not persist the account. It forwards isNetworkConnectionRequiredForSignIn as the final
     * argument.
     */
    private suspend fun signInWithLastAccountNoConnection(account: Account) = suspendCoroutine<Account> { cont ->
        accountManager.signIn(context, account, object : SignInListener {
            override fun onSignInFinished(signInAccount: Account) {
                onSignInSuccess(signInAccount)
                cont.resume(signInAccount)
            }

            override fun onSignInError(signInAccount: Account?, error: Throwable) {
                this@AuthenticationServiceImpl.onSignInError(signInAccount, error)
                cont.resumeWithException(error)
            }
        }, isNetworkConnectionRequiredForSignIn)
    }

    /**
     * Reports failure as false instead of throwing, so the caller can choose between
     * PortalNotReachableException and the offline path.
     */
    private suspend fun loadPortalForAccount(account: Account): Boolean {
        try {
            // Add OAuth config for last used account
            AuthenticationManager.addOAuthConfiguration(OAuthConfiguration(
                    account.portalUrl,
                    context.getString(R.string.eaf_framework_client_id),
                    context.getString(R.string.eaf_oauth_redirect_uri)))
        }
        catch (e: MalformedURLException) {
            return false
        }
        catch (e: RuntimeException) {
            return false
        }

        // Any restore failure is ignored; the portal load below still uses account.credential.
        try {
            // Restore the credentials
            AuthenticationManager.CredentialCache.restoreFromJson(account.credentialCacheJson)
        }
        catch (t: Throwable) {
            // Restoring the credentials is allowed to fail.
        }

        // The account is initialized from the portal only after the load succeeds; any throwable
        // from these steps yields false.
        return try {
            val portal = Portal(account.portalUrl)
            portal.credential = account.credential
            portal.awaitLoad()
            account.initialize(portal)
            true
        }
        catch (t: Throwable) {
            false
        }
    }

    /**
     * With null validators, validation succeeds immediately. Validators are awaited one at a time,
     * so a later one never runs after an earlier failure.
     */
    private suspend fun validateAccount(
            account: Account,
            accountValidators: Collection<OnValidateAccount>?
    ): AccountValidationResult {
        if (accountValidators == null) {
            return AccountValidationResult(true)
        }

        for (onValidateAccount in accountValidators) {
            val result = onValidateAccount(account).await()

            // Fail on first validation error
            if (!result.success) {
                return result
            }
        }

        return AccountValidationResult(true)
    }

    /**
     * Success first persists the account, then raises signInSuccessEvent, then completes the
     * future. Listeners therefore see the account already saved and active before awaiting callers
     * resume. Passes false as the final argument to AccountManager.signIn.
     */
    override fun signIn(account: Account): ListenableFuture<Account> {
        val (callable, future) = initListenableFuture<Account>()

        accountManager.signIn(context, account, object : SignInListener {
            override fun onSignInFinished(signInAccount: Account) {
                persistAccount(signInAccount)

                onSignInSuccess(signInAccount)

                // The value is stored on the callable, and running the future publishes it.
                callable.set(signInAccount)
                future.run()
            }

            override fun onSignInError(signInAccount: Account?, error: Throwable) {
                this@AuthenticationServiceImpl.onSignInError(signInAccount, error)

                future.setException(error)
            }
        }, false)

        return future
    }

    @SuppressLint("MissingPermission")
    private fun persistAccount(account: Account) {
        // because sign-in was successful, save account so that it can be re-used in the future
        authenticationRepository.setCurrentAccountKey(account)
        accountManager.saveAccount(account)
    }

    /**
     * Sets the active account before raising the event so that handlers can read it from
     * accountManager.
     */
    internal fun onSignInSuccess(account: Account) {
        accountManager.setActiveAccount(account)
        _signInSuccessEvent.raise(this, account)
    }

    private fun onSignInError(account: Account?, error: Throwable) {
        _signInErrorEvent.raise(this, Pair(account, error))
    }

    /**
     * Clears the current key first, so lastUsedAccount returns null afterwards. The active account
     * is captured before the accounts are deleted, and the sign-out event is raised only if one
     * existed.
     */
    @SuppressLint("MissingPermission")
    override fun signOut() {
        // clear currentAccount shared preference value
        authenticationRepository.clearCurrentAccountKey()

        val signedOutAccount = accountManager.run {
            val activeAccount = activeAccount
            deleteAllAccounts()
            signOut()
            activeAccount
        }

        signedOutAccount?.also {
            _signOutEvent.raise(this, it)
        }
    }

    override fun canceledSignOut() {
        _canceledSignOutEvent.raise(this, Unit)
    }

    /**
     * Each read reloads saved accounts from AccountManager. It yields null when no key is stored
     * or no saved account matches it.
     */
    override val lastUsedAccount: Account?
        @SuppressLint("MissingPermission")
        get() {
            val currentAccountKey = authenticationRepository.getCurrentAccountKey() ?: return null

            accountManager.loadSavedAccounts()

            return accountManager.getAccount(currentAccountKey)
        }
}
