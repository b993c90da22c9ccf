/*
 * Signs a user in to a portal by building an AuthenticationTransaction for a URL, subscribing to
 * its events, storing it as the current transaction and starting it. Each transaction event is
 * reposted to the main thread, where handleAuthenticationEvent turns it into busy-state changes on
 * the loading event, into error reports through the error handler, or, on success, into saving the
 * portal to recents and signing in through the authentication service. Only one transaction is
 * tracked at a time: retry restarts it and cancel destroys it. The instance subscribes to the
 * view-canceled event on construction and unsubscribes once sign-in completes.
 */
package com.esri.apps.authentication.signin

import android.content.Context
import android.os.Handler
import android.support.annotation.MainThread
import android.webkit.URLUtil
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.authentication.account.Account
import com.esri.apps.authentication.errors.AuthenticationErrorHandler
import com.esri.apps.authentication.errors.DefaultAuthenticationErrorHandler
import com.esri.apps.authentication.errors.SslCertificateDeclinedErrorHandler
import com.esri.apps.authentication.repositories.RecentPortalsSettingsRepository
import com.esri.apps.authentication.signin.exceptions.InvalidCertificateException
import com.esri.apps.authentication.signin.exceptions.UnknownLoginTypeException
import com.esri.apps.commoncomponents.datastructures.RecentList
import com.esri.apps.commoncomponents.exceptions.ConnectivityException
import com.esri.apps.commoncomponents.throwable.causes
import com.esri.apps.concurrency.ThreadingUtils
import com.esri.apps.event.Event
import com.esri.apps.event.EventHandler
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.legacy.utils.ConnectivityUtils
import com.esri.apps.legacyconcurrency.addCallback
import com.esri.apps.legacyconcurrency.await
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.portal.Portal
import java.net.MalformedURLException

class AuthenticationUseCaseImpl(
        private val appContext: Context,
        private val resourceProvider: ResourceProvider,
        private val redirectUriProvider: RedirectUriProvider,
        private val unhandledAuthenticationErrorEvent: Event<Throwable>,
        private val authenticationService: AuthenticationService,
        private val recentPortalsSettingsRepository: RecentPortalsSettingsRepository,
        private val onAuthenticationViewPresentedEvent: Event<Unit>,
        private val onAuthenticationViewCanceledEvent: Event<Unit>,
        private val agolUrl: String,
        private val clientId: String
) : AuthenticationUseCase {

    /**
     * Each assignment publishes the new value on the loading event. The initial false comes from
     * the initializer, which does not run the setter, so nothing is raised during construction.
     */
    private var isBusy: Boolean = false
        set(value) {
            _loadingPortalEvent.raise(this, value)
        }

    /**
     * The three validators are listed in this order: connectivity check, http/https scheme check,
     * then a network query for the portal's login type.
     */
    override val preLoadValidators: Collection<suspend (portalUrl: String) -> PreLoadValidationResult> = createPreLoadValidators()

    /**
     * This is built before the lazy event properties below are declared. That works because the
     * certificate-declined lambda reads _onSslCertificateDeniedEvent only when it runs, after
     * construction.
     */
    override var authenticationErrorHandler: AuthenticationErrorHandler = createAuthenticationErrorHandler()

    /**
     * Starts empty and is mutable, so callers can add checks. Every transaction created afterwards
     * receives this same collection.
     */
    override val accountValidators: MutableCollection<(Account) -> ListenableFuture<AccountValidationResult>> = createPostLoadValidators()

    /**
     * Each public event below exposes its private raisable counterpart as the read-only Event
     * type, so only this class can raise it.
     */
    private val _loadingPortalEvent: RaisableEvent<Boolean> by lazy {
        RaisableEventImpl<Boolean>()
    }
    override val loadingPortalEvent: Event<Boolean> by lazy {
        _loadingPortalEvent
    }

    private val _errorEvent: RaisableEvent<AuthenticationErrorEventPayload> by lazy {
        RaisableEventImpl<AuthenticationErrorEventPayload>()
    }

    override val errorEvent: Event<AuthenticationErrorEventPayload> by lazy {
        _errorEvent
    }

    private val _onSignInEvent: RaisableEvent<Unit> by lazy {
        RaisableEventImpl<Unit>()
    }

    override val onSignInEvent: Event<Unit> by lazy {
        _onSignInEvent
    }

    private val _onSslCertificateDeniedEvent: RaisableEvent<Unit> by lazy {
        RaisableEventImpl<Unit>()
    }

    override val onSslCertificateDeniedEvent: Event<Unit> by lazy {
        _onSslCertificateDeniedEvent
    }

    /**
     * Loaded from the repository on first use and then cached, so later additions modify this one
     * instance.
     */
    private val recentPortals: RecentList by lazy {
        recentPortalsSettingsRepository.recentPortals
    }

    private var currentAuthenticationTransaction: AuthenticationTransaction? = null

    /**
     * When the user dismisses the authentication view, this cancels the current transaction, if
     * any.
     */
    private val authenticationViewCanceledEventHandler: EventHandler<Unit> = { _: Any, _: Unit ->
        currentAuthenticationTransaction?.cancel()
    }

    internal val mainThreadHandler: Handler = ThreadingUtils.createHandler()

    init {
        onAuthenticationViewCanceledEvent.subscribe(authenticationViewCanceledEventHandler)
    }

    /**
     * Called only after the authentication service reports sign-in, which ends this instance's
     * interest in view cancellation.
     */
    private fun destroy() {
        onAuthenticationViewCanceledEvent.unsubscribe(authenticationViewCanceledEventHandler)
    }

    override fun authenticateForAgol() {
        authenticateForPortal(agolUrl)
    }

    override fun authenticateForPortal(portalUrl: String) {
        loadPortal(portalUrl)
    }

    /**
     * Restarts the stored transaction; does nothing if none is held, for example after Loaded or
     * FailedPostLoad cleared it.
     */
    override fun retry() = retryAuthenticationTransaction()

    override fun cancel() = cancelAuthenticationTransaction()

    /**
     * Each validator returns a success flag with a null error, or false with the exception to
     * report.
     */
    private fun createPreLoadValidators(): Collection<suspend (portalUrl: String) -> PreLoadValidationResult> = mutableListOf(
            { _ ->
                if (ConnectivityUtils.hasInternetConnection(appContext)) {
                    PreLoadValidationResult(true, null)
                } else {
                    PreLoadValidationResult(false, ConnectivityException())
                }
            },

            { url ->
                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                    PreLoadValidationResult(true, null)
                } else {
                    PreLoadValidationResult(false, MalformedURLException())
                }
            },

            { url ->
                try {
                    val loginType = Portal.fetchLoginTypeForUrlAsync(url).await()
                    if (loginType == Portal.LoginType.UNKNOWN) {
                        PreLoadValidationResult(false, UnknownLoginTypeException())
                    } else {
                        PreLoadValidationResult(true, null)
                    }
                } catch (e: Exception) {
                    // Any cause in the exception chain whose message contains "java.security.cert"
                    // is treated as a certificate problem and reported with the URL. Every other
                    // failure is reported as an unknown login type.
                    val isCertificateError = e.causes.any { it.message?.contains("java.security.cert") == true }
                    if (isCertificateError) {
                        PreLoadValidationResult(false, InvalidCertificateException(url))
                    } else {
                        PreLoadValidationResult(false, UnknownLoginTypeException())
                    }
                }
            }
    )

    /**
     * The default handler receives callbacks for general errors and for lost connectivity, plus a
     * handler that raises the SSL-denied event when a certificate is declined.
     */
    private fun createAuthenticationErrorHandler(): AuthenticationErrorHandler {
        val sslCertificateDeclinedErrorHandler = SslCertificateDeclinedErrorHandler {
            _onSslCertificateDeniedEvent.raise(this, Unit)
        }

        return DefaultAuthenticationErrorHandler(
                resourceProvider,
                this::raiseGeneralErrorEvent,
                this::onNoConnectivity,
                listOf(sslCertificateDeclinedErrorHandler)
        )
    }

    private fun createPostLoadValidators(): MutableCollection<(Account) -> ListenableFuture<AccountValidationResult>> = mutableListOf()

    private fun retryAuthenticationTransaction() {
        currentAuthenticationTransaction?.start()
    }

    private fun cancelAuthenticationTransaction() {
        clearCurrentAuthenticationTransaction()
        // Raised directly rather than through isBusy, because cancellation does not go through
        // handleAuthenticationEvent.
        _loadingPortalEvent.raise(this, false)
    }

    private fun onNoConnectivity() {
        raiseConnectvityErrorEvent()
    }

    private fun loadPortal(portalUrl: String) {
        // Every call builds a fresh transaction, so the URL and current validator lists are
        // captured at this point.
        val authenticationTransaction = createAuthenticationTransaction(portalUrl)
        onNewAuthenticationTransaction(authenticationTransaction)
    }

    private fun createAuthenticationTransaction(portalUrl: String): AuthenticationTransaction = AuthenticationTransaction(
            portalUrl,
            clientId,
            redirectUriProvider,
            unhandledAuthenticationErrorEvent,
            preLoadValidators,
            accountValidators,
            onAuthenticationViewPresentedEvent
    )

    private fun onNewAuthenticationTransaction(authenticationTransaction: AuthenticationTransaction) {
        // The subscription is made before start so events raised while starting are not missed.
        // Posting to the main-thread handler makes handleAuthenticationEvent run on the main
        // thread, whatever thread raised the event.
        authenticationTransaction.event.subscribe { _, event ->
            mainThreadHandler.post { handleAuthenticationEvent(event) }
        }

        currentAuthenticationTransaction = authenticationTransaction

        authenticationTransaction.start()
    }

    @MainThread
    internal fun handleAuthenticationEvent(authenticationTransactionEvent: AuthenticationTransaction.AuthenticationEvent) {
        // Loaded and FailedPostLoad clear the transaction, while FailedPreLoad and FailedToLoad
        // keep it so retry can restart it. For FailedToLoad, an error the handler cannot take
        // leaves the busy state unchanged and reports nothing here.
        when (authenticationTransactionEvent) {
            is AuthenticationTransaction.AuthenticationEvent.Started -> {
                isBusy = true
            }

            is AuthenticationTransaction.AuthenticationEvent.Loaded -> {
                isBusy = false
                clearCurrentAuthenticationTransaction()
                onLoaded(authenticationTransactionEvent.account)
            }

            is AuthenticationTransaction.AuthenticationEvent.ShowedAuthenticationView,
            is AuthenticationTransaction.AuthenticationEvent.Canceled -> {
                isBusy = false
            }

            is AuthenticationTransaction.AuthenticationEvent.FailedPreLoad -> {
                isBusy = false
                onPortalLoadError(authenticationTransactionEvent.error)
            }

            is AuthenticationTransaction.AuthenticationEvent.FailedToLoad -> {
                if (authenticationErrorHandler.canHandleError(authenticationTransactionEvent.error)) {
                    isBusy = false
                    onPortalLoadError(authenticationTransactionEvent.error)
                }
            }

            is AuthenticationTransaction.AuthenticationEvent.FailedPostLoad -> {
                isBusy = false
                // Clearing happens before the error is reported, so a general error payload built
                // afterwards carries a null URL. After FailedPreLoad, the payload still has the
                // entered URL.
                clearCurrentAuthenticationTransaction()
                onPortalLoadError(authenticationTransactionEvent.error)
            }
        }
    }

    private fun onLoaded(account: Account) {
        // This is an exact string comparison. A portal URI that differs from agolUrl only by a
        // trailing slash would still be saved to recents.
        if (account.portal.uri != agolUrl) savePortalToRecents(account.portal)
        authenticationService.signIn(account).addCallback({
            // Unsubscribing and raising the sign-in event happen only in the callback passed to
            // addCallback, after the service's sign-in future completes.
            destroy()
            _onSignInEvent.raise(this, Unit)
        })
    }

    private fun savePortalToRecents(portal: Portal) {
        recentPortals.addItem(portal.uri)
        // Assigning the whole list back to the repository stores the updated list through the
        // repository's setter.
        recentPortalsSettingsRepository.recentPortals = recentPortals
    }

    private fun onPortalLoadError(throwable: Throwable?) {
        // A null error is ignored, so no error event is raised for it.
        throwable?.let {
            authenticationErrorHandler.invoke(it)
        }
    }

    private fun clearCurrentAuthenticationTransaction() {
        currentAuthenticationTransaction?.destroy()
        currentAuthenticationTransaction = null
    }

    /**
     * The URL comes from the current transaction at the time of the call, and is null when none is
     * held.
     */
    private fun raiseGeneralErrorEvent(errorMessage: String, shouldPreserveEnteredUrl: Boolean = false) {
        _errorEvent.raise(this, AuthenticationErrorEventPayload.General(
                errorMessage,
                currentAuthenticationTransaction?.url,
                shouldPreserveEnteredUrl
        ))
    }

    private fun raiseConnectvityErrorEvent() {
        _errorEvent.raise(this, AuthenticationErrorEventPayload.Connectivity())
    }
}
