package com.esri.apps.authentication.signin

import android.util.Log

import com.esri.apps.authentication.account.Account
import com.esri.apps.concurrency.ThreadingUtils
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.legacyconcurrency.addCallback
import com.esri.apps.legacyconcurrency.loadAsync
import com.esri.apps.legacyconcurrency.submitListenable
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.portal.Portal
import com.esri.arcgisruntime.security.AuthenticationManager
import com.esri.arcgisruntime.security.OAuthConfiguration

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This class manages a sign-in transaction.
 *
 * @param url The url of the portal
 * @param clientId The client ID of the OAuth application running on the portal
 * @param redirectUriProvider The redirect provider for this transaction
 * @param unhandledAuthenticationErrorEvent Event raised for authentication errors while the portal loads
 * @param preLoadValidators Configurable pre-load validators (optional)
 * @param accountValidators Configurable post-load validators (optional)
 * @param onAuthenticationViewPresentedEvent Supply an event to be raised
 * when authentication view is presented (optional)
 */
class AuthenticationTransaction(
    url: String,
    private val clientId: String,
    private val redirectUriProvider: RedirectUriProvider,
    private val unhandledAuthenticationErrorEvent: Event<Throwable>,
    private val preLoadValidators: Collection<suspend (url: String) -> PreLoadValidationResult>? = null,
    private val accountValidators: Collection<(account: Account) -> ListenableFuture<AccountValidationResult>>? = null,
    private val onAuthenticationViewPresentedEvent: Event<Unit>? = null
) {
    /**
     * Surrounding whitespace is trimmed once here, so validation, OAuth configuration and the
     * portal all use the same URL key.
     */
    val url = url.trim()

    private val _event: RaisableEvent<AuthenticationEvent> = RaisableEventImpl()
    val event: Event<AuthenticationEvent> = _event

    /**
     * Holding the function references in fields keeps one instance per transaction, so each
     * unsubscribe call passes the same reference that was subscribed.
     */
    private val unhandledAuthenticationErrorEventHandler = ::handleUnhandledAuthenticationErrorEvent
    private val onAuthenticationViewPresentedEventHandler = ::handleOnAuthenticationViewPresentedEvent

    private var currentFuture: ListenableFuture<*>? = null
    private var unloadedPortal: Portal? = null

    companion object {
        private const val TAG = "AuthTransaction"
    }

    /**
     * This class contains the events for the authentication transaction. The start()
     * method of this Transaction class starts the process which raises the following events:
     * 1) Started: Raised in the beginning of the transaction
     * 2) Loaded: Raised upon successful completion of the transaction
     * 3) Canceled: Raised when the transaction is canceled by a call to the
     * cancel() method of this class
     * 4) Errors
     * a) FailedPreLoad: Pre-load validation failed
     * b) FailedToLoad: An error has occurred while
     * fetching OAuth credentials or the user is
     * unable to get authenticated
     * c) FailedPostLoad: Post-load validation failed
     */
    sealed class AuthenticationEvent {
        /**
         * Raised upon successful completion of transaction.
         *
         * @param account The loaded account
         */
        class Loaded(val account: Account): AuthenticationEvent()

        /**
         * Raised on start of transaction.
         */
        class Started: AuthenticationEvent()

        /**
         * Class containing authentication transaction error events.
         */
        sealed class Error: AuthenticationEvent()

        /**
         * Raised when pre-load validation fails.
         *
         * @param error The pre-load error
         */
        class FailedPreLoad(val error: Throwable) : Error()

        /**
         * Raised when an error occurs while fetching OAuth credentials or the user is unable to get
         * authenticated.
         *
         * @param error The error that occurred while fetching OAuth credentials.
         */
        class FailedToLoad(val error: Throwable) : Error()

        /**
         * Raised when post-load validation fails.
         *
         * @param error The post-load error
         */
        class FailedPostLoad(val error: Throwable) : Error()

        /**
         * Raised when the user cancels the transaction.
         */
        class Canceled: AuthenticationEvent()

        /**
         * Raised by the current authentication view indicating that it is ready to be presented to
         * the user.
         */
        class ShowedAuthenticationView: AuthenticationEvent()
    }

    /**
     * This method starts the Transaction process, involving the following steps:
     *  1) Pre-load validation
     *  2) Fetching the OAuth redirect URI
     *  3) Creating an OAuthConfiguration
     *  4) Triggering portal load
     *  5) Post-load validation
     *  6) Raising Loaded event or error event
     */
    fun start() {
        // Clearing earlier state first means calling start() again cancels any pending future or
        // portal load and drops old handlers before a new run begins.
        reset()

        // Subscribed before Started is raised, so a presented view is not missed; the handler
        // unsubscribes itself after its first call, so ShowedAuthenticationView is raised at most
        // once per run.
        onAuthenticationViewPresentedEvent?.subscribe(onAuthenticationViewPresentedEventHandler)

        raiseEvent(AuthenticationEvent.Started())

        GlobalScope.launch {
            val preLoadError = doPreLoadValidation(url = url)
            if (preLoadError != null) {
                raiseError(AuthenticationEvent.FailedPreLoad(preLoadError))
            } else {
                fetchRedirectUri()
            }
        }
    }

    private fun fetchRedirectUri() {
        redirectUriProvider.getRedirectUri(url = url).let { future ->
            currentFuture = future
            future.addCallback(
                { uri ->
                    currentFuture = null

                    // A null URI from the provider is treated as the user backing out, which
                    // raises Canceled rather than an error.
                    if (uri != null) {
                        onFetchRedirectUri(redirectUri = uri)
                    } else {
                        raiseEvent(AuthenticationEvent.Canceled())
                    }
                },
                failure = { error ->
                    currentFuture = null

                    if (!future.isCancelled) {
                        raiseError(AuthenticationEvent.FailedToLoad(error ?: Exception()))
                    }
                }
            )
        }
    }

    private fun handleUnhandledAuthenticationErrorEvent(sender: Any, error: Throwable) {
        // Errors from the shared event arrive only while the handler is subscribed, which is from
        // loadPortal until the transaction ends, and end the transaction as a post-load failure.
        raiseError(AuthenticationEvent.FailedPostLoad(error = error))
    }

    private fun handleOnAuthenticationViewPresentedEvent(sender: Any, eventArgs: Unit) {
        raiseEvent(AuthenticationEvent.ShowedAuthenticationView())
        // Unsubscribing here keeps later presentations of the view from raising the event again in
        // the same run.
        onAuthenticationViewPresentedEvent?.unsubscribe(onAuthenticationViewPresentedEventHandler)
    }

    /**
     * This method performs pre-load validation.
     *
     * @return The pre-load error or null if pre-load validation passes
     */
    internal suspend fun doPreLoadValidation(url: String): Throwable? {
        preLoadValidators ?: return null

        for (preLoadValidator in preLoadValidators) {
            // Validators run in order and the first failure ends the loop, so later validators are
            // not called; a null collection or an all-valid run returns null.
            val (isValid, error) = preLoadValidator(url)
            if (!isValid) {
                return error
            }
        }

        return null
    }

    private fun onFetchRedirectUri(redirectUri: String) {
        updateOAuthConfiguration(redirectUri = redirectUri)
        loadPortal(portal = createPortal())
    }

    private fun createPortal(): Portal {
        return Portal(url, true).also {
            // Forcing OAuth makes the portal sign in through the OAuth configuration registered
            // above for this URL.
            it.setForceOAuth(true)
        }
    }

    private fun updateOAuthConfiguration(redirectUri: String) {
        // Any existing configuration for this URL is removed first so that the new one, carrying
        // the freshly fetched redirect URI, takes its place.
        if (AuthenticationManager.getOAuthConfiguration(url) != null) {
            AuthenticationManager.removeOAuthConfiguration(url)
        }

        AuthenticationManager.addOAuthConfiguration(
            OAuthConfiguration(
                url,
                clientId,
                redirectUri
            )
        )
    }

    private fun loadPortal(portal: Portal) {
        // Kept so cancel() or reset() can stop a load that is still in progress.
        unloadedPortal = portal
        registerUnhandledAuthenticationErrorEventHandler()

        GlobalScope.launch {
            // Cached credentials are cleared before loading so the portal load cannot pick up a
            // previous sign-in instead of running the OAuth flow.
            clearCredentialCache()

            portal.loadAsync(
                success = { onPortalLoaded(it) },
                // The challenge handler posts a refused credential's error to the main thread before
                // the load fails; handled there too, the failure comes after that error, not before it.
                failed = { _, error ->
                    GlobalScope.launch(Dispatchers.Main) {
                        if (unloadedPortal === portal) {
                            onPortalLoadFailed(error)
                        }
                    }
                }
            )
        }
    }

    /**
     * Keeps clearing the credential cache until its JSON form is back to its empty length.
     */
    internal suspend fun clearCredentialCache(): Unit = suspendCoroutine { continuation ->
        val cacheLength = { AuthenticationManager.CredentialCache.toJson().length }
        // Two characters is the length taken here as the JSON of an empty cache.
        val emptyLength = 2

        // The loop re-reads the cache after each clear and only stops once its JSON is at most two
        // characters, checking every 10 ms; if the cache never empties, the continuation is never
        // resumed and the portal load never begins.
        GlobalScope.launch {
            while (cacheLength() > emptyLength) {
                AuthenticationManager.CredentialCache.clear()
                delay(10)
            }
            continuation.resume(Unit)
        }
    }

    internal fun onPortalLoaded(portal: Portal) {
        Log.d(TAG, "Loaded portal $url")

        // Cleared now that loading is done, so a later cancel does not act on this portal.
        unloadedPortal = null

        val account = Account(portal)

        doPostLoadValidation(account).addCallback(
            success = {
                unregisterUnhandledAuthenticationErrorEventHandler()
                raiseEvent(AuthenticationEvent.Loaded(account))
            },
            failure = { error ->
                raiseError(AuthenticationEvent.FailedPostLoad(error!!))
            }
        )
    }

    private fun doPostLoadValidation(account: Account): ListenableFuture<Unit> {
        // Validators run one after another on a worker thread, because each one blocks on get();
        // the first failing reply throws and skips the rest.
        return ThreadingUtils.getMultipleThreadExecutor().submitListenable {
            accountValidators?.forEach { accountValidator ->
                val reply = accountValidator(account).get()
                if (!reply.success) {
                    // A failing reply without an error still fails the future, using a plain
                    // Exception.
                    throw reply.error ?: Exception()
                }
            }
        }
    }

    internal fun onPortalLoadFailed(error: Throwable?) {
        Log.e(TAG, "Failed to load portal $url", error)

        unloadedPortal = null
        // The OAuth configuration added for this URL is removed after a failed load.
        resetOAuthConfiguration()

        // A failure with no error is reported as Canceled.
        if (error != null) {
            raiseError(AuthenticationEvent.FailedToLoad(error))
        } else {
            raiseEvent(AuthenticationEvent.Canceled())
        }
    }

    private fun resetOAuthConfiguration() = AuthenticationManager.removeOAuthConfiguration(url)

    /**
     * This method is called in case the user wants to cancel the Transaction. This results
     * in the stopping of the current process and raising of the Canceled event.
     */
    fun cancel() {
        // Unlike reset(), this leaves currentFuture in place and keeps the view-presented handler
        // subscribed.
        unregisterUnhandledAuthenticationErrorEventHandler()
        cancelPendingOperations()
        unloadedPortal = null
        raiseEvent(AuthenticationEvent.Canceled())
    }

    fun destroy() {
        // Handlers are removed before reset(), so destroying the transaction raises no further
        // events.
        _event.clearHandlers()
        reset()
    }

    private fun raiseError(event: AuthenticationEvent.Error) {
        // Pending work and subscriptions are torn down before the error is raised, so handlers
        // receiving the error see a transaction that has stopped.
        reset()
        raiseEvent(event)
    }

    private fun raiseEvent(event: AuthenticationEvent) = _event.raise(this, event)

    private fun reset() {
        unregisterUnhandledAuthenticationErrorEventHandler()
        onAuthenticationViewPresentedEvent?.unsubscribe(onAuthenticationViewPresentedEventHandler)
        cancelPendingOperations()

        currentFuture = null
        unloadedPortal = null
    }

    private fun cancelPendingOperations() {
        currentFuture?.cancel(true)
        unloadedPortal?.cancelLoad()
    }

    private fun registerUnhandledAuthenticationErrorEventHandler() {
        unhandledAuthenticationErrorEvent.subscribe(unhandledAuthenticationErrorEventHandler)
    }

    private fun unregisterUnhandledAuthenticationErrorEventHandler() {
        unhandledAuthenticationErrorEvent.unsubscribe(unhandledAuthenticationErrorEventHandler)
    }
}
