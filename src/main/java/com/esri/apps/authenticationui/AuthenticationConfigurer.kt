/*
 * Wires app sign-in, sign-out and authentication-challenge handling around a lazily built
 * AuthenticationService and the AuthenticationUseCase built on it. The service's sign-in and
 * sign-out events swap the process-wide AuthenticationManager challenge handler between a
 * pre-sign-in and a post-sign-in variant before calling the host's callbacks. Signing in with the
 * last account sends failures through the use case's error handler, a license check, or a restart
 * for the account's portal. Sign-in UI coordinators are built on demand and share this class's
 * presented and canceled events, a suspending portal URL dialog, and the recent-portals
 * repository.
 */
package com.esri.apps.authenticationui

import android.content.Context
import android.text.InputType
import com.esri.apps.androidcomponents.sharedpreferences.SharedPreferencesRepository
import com.esri.apps.androidcomponents.system.portalUrlFromAppRestrictions
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidcore.showFullWidth
import com.esri.apps.authentication.account.Account
import com.esri.apps.authentication.account.AccountManager
import com.esri.apps.authentication.errors.AppInfoNotFoundForAccountException
import com.esri.apps.authentication.repositories.AuthenticationRepositoryImpl
import com.esri.apps.authentication.repositories.RecentPortalsSettingsRepository
import com.esri.apps.authentication.signin.AuthenticationErrorEventPayload
import com.esri.apps.authentication.signin.AuthenticationService
import com.esri.apps.authentication.signin.AuthenticationServiceImpl
import com.esri.apps.authentication.signin.AuthenticationUseCase
import com.esri.apps.authentication.signin.AuthenticationUseCaseImpl
import com.esri.apps.authentication.signin.RedirectUriProviderImpl
import com.esri.apps.authentication.signin.authchallenge.AcceptChallengeResponseDelegateImpl
import com.esri.apps.authentication.signin.authchallenge.AuthenticationChallengeHandlerHelper
import com.esri.apps.authentication.signin.authchallenge.AuthenticationChallengeHandlerImpl
import com.esri.apps.authentication.signin.authchallenge.ChallengePresenter
import com.esri.apps.authentication.signin.authchallenge.InvalidCertificateChallengePresenter
import com.esri.apps.authentication.signin.authchallenge.ViewControllerDialogChallengePresenter
import com.esri.apps.authenticationui.errors.LicenseErrorHandler
import com.esri.apps.commoncomponents.throwable.rootCause
import com.esri.apps.core.content.NavigableContentHolder
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.subscribeOnce
import com.esri.apps.legacy.CurrentActivityProvider
import com.esri.apps.legacy.DependencyContainer
import com.esri.apps.legacy.dialog.AlertDialogBuilderFactory
import com.esri.apps.legacy.dialog.NetworkConnectivityDialogPresenter
import com.esri.apps.legacy.dialog.addRequiredValueEditTextAndShow
import com.esri.apps.legacyconcurrency.addCallback
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler
import com.esri.arcgisruntime.security.AuthenticationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The host supplies onSignIn and onSignOut callbacks and factories for the content holder and
 * brand view model. configureAuthenticationUseCase, when given, runs once on the new use case.
 * hasNetworkConnection is passed straight to the service.
 */
class AuthenticationConfigurer(
    private val appContext: Context,
    private val activityProvider: AsyncActivityProvider,
    private val currentActivityProvider: CurrentActivityProvider,
    internal val resourceProvider: ResourceProvider,
    private val messageFactory: MessageFactory,
    private val recentPortalsSettingsRepository: RecentPortalsSettingsRepository,
    private val onSignIn: (Account) -> Unit,
    private val onSignOut: () -> Unit,
    private val contentHolderCreator: () -> NavigableContentHolder,
    private val appBrandViewModelCreator: () -> ViewModel,
    private val configureAuthenticationUseCase: ((AuthenticationUseCase) -> Unit)? = null,
    private val hasNetworkConnection: (() -> Boolean)? = null,
) {
    /**
     * Each event has a private raisable side and a read-only Event view. Only the views go to the
     * use case and coordinators, so only this class raises them.
     */
    private val _onAuthenticationViewPresentedEvent = RaisableEventImpl<Unit>()
    private val onAuthenticationViewPresentedEvent: Event<Unit> =
        _onAuthenticationViewPresentedEvent
    private val _onAuthenticationViewCanceledEvent = RaisableEventImpl<Unit>()
    private val onAuthenticationViewCanceledEvent: Event<Unit> =
        _onAuthenticationViewCanceledEvent
    /**
     * Raised from onAuxiliaryError on the UI thread. Its read-only view is handed to the use case
     * at creation.
     */
    internal val _unhandledAuthenticationErrorEvent = RaisableEventImpl<Throwable>()
    private val unhandledAuthenticationErrorEvent =
        _unhandledAuthenticationErrorEvent as Event<Throwable>
    /**
     * Used by both challenge handlers. The use case reads the same string resource directly rather
     * than through this property.
     */
    private val authenticationClientId: String by lazy {
        resourceProvider.getString(R.string.eaf_framework_client_id)
    }
    private val authenticationService: AuthenticationService by lazy { createAuthenticationService() }
    /**
     * Touching the use case first creates the service, because createAuthenticationUseCase reads
     * it. Both are built at most once, so the service's event subscriptions are made only once.
     */
    private val authenticationUseCase: AuthenticationUseCase by lazy { createAuthenticationUseCase() }

    /** Installs the pre-sign-in AuthenticationChallengeHandler as soon as the configurer is created. */
    init {
        configAuthenticationManagerPreSignIn()
    }

    /**
     * A successful non-null result needs nothing here, because the service's signInSuccessEvent
     * subscription already runs onSignIn.
     */
    fun signInWithLastAccount(onFailure: (AuthenticationErrorEventPayload?) -> Unit) {
        authenticationService
            .signInWithLastUsedAccount(authenticationUseCase.accountValidators)
            .addCallback(
                {
                    // A null account on the success path is treated as a failure with no error.
                    if (it == null) {
                        onSignInWithLastAccountError(null, onFailure)
                    }
                },
                { error ->
                    error?.rootCause.let {
                        // When the error is null its root cause is null too, so this falls through
                        // to the generic path and ends in onFailure(null).
                        if (it is AppInfoNotFoundForAccountException) {
                            startOverWithFreshPortal(it.account)
                        } else {
                            onSignInWithLastAccountError(error, onFailure)
                        }
                    }
                }
            )
    }

    /**
     * The cast assumes the installed handler is AuthenticationChallengeHandlerImpl, the
     * pre-sign-in type set up in init and after sign-out. The account's credential and portal URL
     * are stored on it before authentication restarts for that same portal.
     */
    private fun startOverWithFreshPortal(account: Account) {
        val authenticationManager =
            AuthenticationManager.getAuthenticationChallengeHandler() as AuthenticationChallengeHandlerImpl
        authenticationManager.existingCredential = account.getCredential()
        authenticationManager.existingPortalUrl = account.getPortalUrl()
        authenticationUseCase.authenticateForPortal(account.portalUrl)
    }

    /**
     * Signs out first so no half-restored session outlives the failure. The checks run in a fixed
     * order: null error, then the use case's handler, then the license handler, and anything else
     * reports null.
     */
    internal fun onSignInWithLastAccountError(
        error: Throwable?,
        errorHandler: (AuthenticationErrorEventPayload?) -> Unit
    ) {
        authenticationService.signOut()
        // Built fresh on each call, with a callback that reports the license-expired message
        // through the same errorHandler.
        val licenseErrorHandler = LicenseErrorHandler {
            onSignInWithLastAccountLicenseError(errorHandler)
        }
        if (error == null) {
            errorHandler(null)
        } else if (authenticationUseCase.authenticationErrorHandler.canHandleError(error)) {
            handleSignInWithLastAccountErrorWithAuthenticationUseCase(error, errorHandler)
        } else if (licenseErrorHandler.canHandleError(error)) {
            licenseErrorHandler.invoke(error)
        } else {
            errorHandler(null)
        }
    }

    /**
     * The one-shot subscription is made before invoking, so an error event raised during the
     * invoke call is not missed. Only the first payload after subscribing reaches errorHandler.
     */
    private fun handleSignInWithLastAccountErrorWithAuthenticationUseCase(
        error: Throwable,
        errorHandler: (AuthenticationErrorEventPayload?) -> Unit
    ) {
        authenticationUseCase.errorEvent.subscribeOnce { _, payload ->
            errorHandler(convertSignInWithLastAccountErrorEventPayload(payload))
        }
        authenticationUseCase.authenticationErrorHandler.invoke(error)
    }

    /**
     * A General payload is rebuilt with the same message, null as its second argument and false as
     * its third. Every other payload type passes through unchanged.
     */
    private fun convertSignInWithLastAccountErrorEventPayload(
        payload: AuthenticationErrorEventPayload
    ): AuthenticationErrorEventPayload =
        if (payload is AuthenticationErrorEventPayload.General) {
            AuthenticationErrorEventPayload.General(payload.errorMessage, null, false)
        } else {
            payload
        }

    /**
     * Uses the same General shape (null, false) as the converted payloads, so callers get one kind
     * of result for both failure routes.
     */
    private fun onSignInWithLastAccountLicenseError(
        errorHandler: (AuthenticationErrorEventPayload?) -> Unit
    ) {
        errorHandler(
            AuthenticationErrorEventPayload.General(
                resourceProvider.getString(R.string.eaf_license_expired),
                null,
                false
            )
        )
    }

    /**
     * Each call makes a new content holder and brand view model from the factories. Recents and
     * the managed portal URL are passed as lambdas, so they are read when the coordinator asks,
     * not when it is created.
     */
    fun createAuthenticationCoordinator(
        initialAuthenticationErrorEventPayload: AuthenticationErrorEventPayload?
    ): AuthenticationCoordinator =
        AuthenticationCoordinator(
            contentHolderCreator(),
            resourceProvider,
            authenticationUseCase,
            messageFactory,
            NetworkConnectivityDialogPresenter(activityProvider),
            appBrandViewModelCreator(),
            onAuthenticationViewCanceledEvent,
            ::onRequestUrlEntryUi,
            { recentPortalsSettingsRepository.recentPortals.getRecentItems() },
            initialAuthenticationErrorEventPayload,
            getManagedAppPortalUrl = { appContext.portalUrlFromAppRestrictions },
            saveMdmPortalUrlToRecents = ::saveMdmPortalUrlToRecents,
        )

    /**
     * The updated list object is assigned back to the property after addItem, so the repository's
     * setter receives the change.
     */
    private fun saveMdmPortalUrlToRecents(mdmPortalUrl: String) {
        recentPortalsSettingsRepository.recentPortals.also {
            it.addItem(mdmPortalUrl)
            recentPortalsSettingsRepository.recentPortals = (
                it
            )
        }
    }

    /**
     * Suspends until the user taps Continue, which resumes with the current text, or Cancel, which
     * resumes with null. Dismissing the dialog any other way also resumes with null.
     */
    internal suspend fun onRequestUrlEntryUi(initialValue: String?) =
        suspendCoroutine<String?> { continuation ->

            AlertDialogBuilderFactory(activityProvider).createAlertDialogBuilder {
                // Starts as initialValue and tracks the edit text through its callback. If the
                // user taps Continue without editing, the initial value is returned.
                var editTextValue: CharSequence? = initialValue
                GlobalScope.launch(Dispatchers.Main) { // Don't make this UI until in the Main thread
                    it
                        .setTitle(resourceProvider.getString(R.string.portal_url_entry_title))
                        .setMessage(null)
                        .setPositiveButton(R.string.eaf_continue_sign_in) { _, _ ->
                            continuation.resume(editTextValue?.toString())
                        }
                        .setNegativeButton(R.string.eaf_cancel) { _, _ ->
                            continuation.resume(null)
                        }
                        .setOnCancelListener {
                            continuation.resume(null)
                        }
                        .addRequiredValueEditTextAndShow(
                            resourceProvider.getString(R.string.eaf_example_portal),
                            editTextUpdateCallback = { editTextValue = it },
                            initialValue = initialValue,
                            inputType = InputType.TYPE_TEXT_VARIATION_URI
                        )
                        .showFullWidth()
                }
            }
        }

    fun signOut() {
        authenticationService.signOut()
    }

    /**
     * Accounts are kept through a repository over a private SharedPreferences file named by a
     * string resource. AccountManager::getAccountKey supplies each account's key.
     */
    private fun createAuthenticationService(): AuthenticationService =
        (
            AuthenticationServiceImpl(
                appContext,
                AccountManager.getInstance(),
                appContext
                    .getSharedPreferences(
                        resourceProvider.getString(R.string.eaf_authentication_shared_preferences_name),
                        Context.MODE_PRIVATE
                    )
                    .let { SharedPreferencesRepository(it) }
                    .let { AuthenticationRepositoryImpl(it, AccountManager::getAccountKey) },
                hasNetworkConnection
            )
        ).apply {
            // These settings and subscriptions are applied right after construction. Because the
            // service is lazy, this runs once per configurer.
            isNetworkConnectionRequiredForSignIn = false
            signInSuccessEvent.subscribe { _, account -> onSignIn(account) }
            signOutEvent.subscribe { _, _ -> onSignOut() }
        }

    /**
     * The optional configure hook runs once, after construction and before the use case is first
     * returned.
     */
    private fun createAuthenticationUseCase(): AuthenticationUseCase =
        AuthenticationUseCaseImpl(
            appContext,
            resourceProvider,
            RedirectUriProviderImpl(resourceProvider),
            unhandledAuthenticationErrorEvent,
            authenticationService,
            recentPortalsSettingsRepository,
            onAuthenticationViewPresentedEvent,
            onAuthenticationViewCanceledEvent,
            agolUrl = resourceProvider.getString(R.string.eaf_default_oauth_url),
            clientId = resourceProvider.getString(R.string.eaf_framework_client_id)
        ).also { configureAuthenticationUseCase?.invoke(it) }

    /**
     * The post-sign-in handler is installed before the host callback runs, so host code already
     * sees it.
     */
    private fun onSignIn(account: Account) {
        updateAuthenticationChallengeHandler(true)
        onSignIn.invoke(account)
    }

    /**
     * Any signOutEvent the service raises comes here, including one from signOut() above. The
     * pre-sign-in handler is restored before the host is told.
     */
    private fun onSignOut() {
        updateAuthenticationChallengeHandler(false)
        onSignOut.invoke()
    }

    private fun configAuthenticationManagerPreSignIn() {
        updateAuthenticationChallengeHandler(false)
    }

    /**
     * Each call builds new handler and presenter objects and replaces the global handler for the
     * whole process.
     */
    private fun updateAuthenticationChallengeHandler(signedIn: Boolean) {
        if (signedIn) {
            AuthenticationManager.setAuthenticationChallengeHandler(
                createAuthenticationChallengeHandlerPostSignIn()
            )
        } else {
            AuthenticationManager.setAuthenticationChallengeHandler(
                createAuthenticationChallengeHandlerPreSignIn()
            )
        }
    }

    /**
     * Its cancel and auxiliary-error callbacks are bound to this instance. signedIn is set false
     * explicitly after construction.
     */
    private fun createAuthenticationChallengeHandlerPreSignIn(): AuthenticationChallengeHandler =
        (
            AuthenticationChallengeHandlerImpl(
                authenticationClientId,
                createChallengePresenterPreSignIn(),
                this::onCancel,
                AcceptChallengeResponseDelegateImpl(resourceProvider),
                this::onAuxiliaryError,
            )
        ).apply {
            signedIn = false
        }

    /**
     * The use case is canceled before the canceled event is raised. That event is the same
     * instance passed to the use case and to every coordinator.
     */
    private fun onCancel() {
        authenticationUseCase.cancel()
        _onAuthenticationViewCanceledEvent.raise(this, Unit)
    }

    /**
     * The activity is obtained asynchronously, and the event is raised on its UI thread.
     */
    private fun onAuxiliaryError(error: Throwable) {
        activityProvider.get {
            it.runOnUiThread {
                _unhandledAuthenticationErrorEvent.raise(this, error)
            }
        }
    }

    /**
     * The forwarding subscription is attached to the inner ActivityChallengePresenter. That
     * presenter is then wrapped by InvalidCertificateChallengePresenter, which is what gets
     * returned.
     */
    private fun createChallengePresenterPreSignIn(): ChallengePresenter =
        ActivityChallengePresenter(
            activityProvider,
            resourceProvider
        ).apply {
            // Inside apply, this is the presenter, so the configurer is named explicitly as the
            // sender.
            onChallengePresentedEvent.subscribe { _, _ ->
                _onAuthenticationViewPresentedEvent.raise(this@AuthenticationConfigurer, Unit)
            }
        }.let {
            InvalidCertificateChallengePresenter(it)
        }

    /**
     * Unlike the pre-sign-in handler, this one gets null as its third argument and none of this
     * class's callbacks, so onCancel and onAuxiliaryError are never reached from it.
     */
    private fun createAuthenticationChallengeHandlerPostSignIn(): AuthenticationChallengeHandler =
        AuthenticationChallengeHandlerHelper(
            authenticationClientId,
            createChallengePresenterPostSignIn(),
            null
        ).apply {
            setSignedIn(true)
        }

    /**
     * The presenter registers itself in its own DependencyContainer under the ChallengePresenter
     * key, next to the current-activity provider.
     */
    private fun createChallengePresenterPostSignIn(): ChallengePresenter =
        ViewControllerDialogChallengePresenter().apply {
            setDependencyContainer(
                DependencyContainer.Builder()
                    .setCurrentActivityProvider(currentActivityProvider)
                    .setDependency(
                        ChallengePresenter::class.java,
                        this
                    ).create()
            )
        }
}
