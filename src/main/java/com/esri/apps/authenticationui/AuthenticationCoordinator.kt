package com.esri.apps.authenticationui

import android.net.Uri
import android.app.Dialog
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.authentication.signin.AuthenticationErrorEventPayload
import com.esri.apps.authentication.signin.AuthenticationUseCase
import com.esri.apps.core.collections.emptyToNull as emptyListToNull
import com.esri.apps.core.content.BackKeyHandler
import com.esri.apps.core.content.NavigableContentHolder
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.event.Event
import com.esri.apps.legacy.dialog.NetworkConnectivityDialogPresenter
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.DimScreenViewModel
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils
import com.esri.apps.mvvmcomponents.databinding.addOnPropertyChangedCallback
import com.esri.apps.mvvmcomponents.feedback.progress.ProgressIndicator
import com.esri.apps.mvvmcomponents.feedback.progress.ProgressViewModel
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

/**
 * Only the scheme is stripped, so "arcgis.com" still matches; any other host prefix, such as a
 * subdomain, returns false.
 */
internal fun Uri.isAGOL(): Boolean {
    val uriString = this.toString()
        .replace("https://", "")
        .replace("http://", "")
        .replace("www://", "")

    return uriString.startsWith("arcgis.com", ignoreCase = true)
}

/**
 * [Coordinator] responsible for facilitating the user interface to support user authentication
 * with either ArcGIS Online (AGOL), or a portal.
 */
public class AuthenticationCoordinator(
    // Reference to a NavigableContentHolder to display, clear, and replace the beginning content.
    private val contentHolder: NavigableContentHolder,

    // Reference to global resource provider for retrieving static string asset values.
    private val resourceProvider: ResourceProvider,

    // Reference to the use case for performing authentication.
    private val authenticationUseCase: AuthenticationUseCase,

    // Reference to a MessageFactory for creating and displaying messages, including errors.
    private val messageFactory: MessageFactory,

    // Reference to a NetworkConnectivityDialogPresenter for displaying a "no network connectivity"
    // dialog.
    private val networkConnectivityDialogPresenter: NetworkConnectivityDialogPresenter,

    // Reference to a pre-configured ViewModel for displaying the application brand.
    private val appBrandViewModel: ViewModel,

    // Event to notify when the authentication view has been canceled.
    private val onAuthenticationViewCanceledEvent: Event<Unit>,

    // Suspend function to request the authentication entry UI. On request, the implemented
    // function should show an appropriate UI for entering a URL, optionally using [initialValue] as
    // the initial entry field value. On success, the function should return the URL as a [String].
    // Otherwise, it should return `null`.
    private val onRequestUrlEntryUi: suspend (initialValue: String?) -> String?,

    // Provider to retrieve the recent portal URLs to display for selection.
    private val recentPortalUrlsProvider: () -> List<String> = { emptyList() },

    // Optional [AuthenticationErrorEventPayload] to handle after starting this [Coordinator].
    private val initialAuthenticationErrorEventPayload: AuthenticationErrorEventPayload? = null,

    // Optional function to run before performing any action on a visible authentication method
    // item. If this function returns `true`, the default action will not be performed, allowing the
    // requester to perform some other processing. If `false` is returned, the default action will
    // be performed.
    private val handleSignInClicked: () -> Boolean = { false },

    // Optional `getManagedAppPortalUrl()` to retrieve the MDM-defined portal URL to use for
    // authentication.
    private val getManagedAppPortalUrl: (() -> String?)? = null,

    // Optional function to save the MDM-defined portal URL to the recent URLs.
    private val saveMdmPortalUrlToRecents: ((String) -> Unit)? = null,

    // Flag indicating whether an "ArcGIS Online" (AGOL) authentication button should display.
    shouldShowAgolButton: Boolean = true,
) : Coordinator {

    // Callback for the event when we start to load the portal.
    private val loadingPortalEventHandler: (Any, Boolean) -> Unit = { _, isLoading ->
        if (isLoading) {
            onStartLoadingPortal()
        } else {
            onStopLoadingPortal()
        }
    }

    // Callback for the global error event.
    private val errorEventHandler: (Any, AuthenticationErrorEventPayload) -> Unit = createErrorEventHandler()

    // Callback for the event when the user has been signed-in.
    private val onSignInEventHandler: (Any, Unit) -> Unit = { _, _ ->
        destroy()
    }

    // Callback for the event when the authentication view is being canceled.
    private val authenticationViewCanceledEventHandler: (Any, Unit) -> Unit = { _, _ ->
        clearToRootView()
    }

    // Callback for the event when the SSL certificate has not been trusted.
    private val onSslCertificateDeniedEventHandler: (Any, Unit) -> Unit = { _, _ ->
        clearToRootView()
    }

    // Wrapper to handle managing the show & hide state of the bottom sheet content that displays the
    // portal options.
    private lateinit var bottomSheetViewModelWrapper: BottomSheetViewModelWrapper

    // ViewModel for the authentication method group containing the AGOL and portal buttons.
    private lateinit var authenticationMethodGroupViewModel: AuthenticationMethodGroupViewModel

    // List of ViewModels supported as `authenticationMethodViewModels`.
    private val authenticationMethodViewModels: List<CommandViewModel> = createAuthenticationMethodViewModels(shouldShowAgolButton)

    // Optional Uri for a portal URL that's being entered currently via deep linking.
    var deepLinkPortalUrl: Uri? by Delegates.observable<Uri?>(null) { _, _, newValue ->
        if (newValue != null) {
            // Cancel the in-progress loading of the portal if it's happening.
            cancelCurrentAuthenticationAttempt()
        }
    }

    // Whether or not a portal is currently loading.
    private var isBusy: Boolean by Delegates.observable(false) { _, _, newValue ->
        defaultProgressIndicator.isEnabled = newValue
        // The method buttons are hidden while loading, so a second authentication cannot be
        // started from them. The spinner shows in their place.
        authenticationMethodGroupViewModel.isVisible = !newValue
    }

    // Back key handler that cancels the currently loading portal.
    private val backKeyHandlerWhileLoadingPortal = object : BackKeyHandler() {
        override fun invoke(): Boolean {
            cancelCurrentAuthenticationAttempt()
            // Returning true consumes the Back press, so it does not also navigate away while
            // loading.
            return true
        }
    }

    // Back key handler that hides the portal URL options.
    private val backKeyHandlerToHidePortalUrlOptions = object : BackKeyHandler() {
        override fun invoke(): Boolean {
            hidePortalUrlOptions()
            // Consuming Back here closes only the portal options sheet, not the whole screen.
            return true
        }
    }

    // Indeterminate progress indicator.
    private lateinit var defaultProgressIndicator: ProgressIndicator

    // View model to set when the portal options content is displayed. This is enabled when
    // showing the portal options content and disabled when hiding the content.
    private lateinit var dimScreenViewModel: DimScreenViewModel

    // Reference to the currently displayed error dialog, if any.
    private var errorDialog: Dialog? = null

    // Whether or not the user has signed out; when set, the MDM-defined portal URL is not handled.
    var isSignedOut: Boolean = false

    /**
     * Called when loading the portal begins.
     */
    private fun onStartLoadingPortal() {
        isBusy = true

        // Adding the handler here means Back cancels the load. It must be removed in
        // onStopLoadingPortal, or Back would keep cancelling after loading ends.
        BackKeyHandler.backKeyHandlers += backKeyHandlerWhileLoadingPortal
    }

    /**
     * Called when loading the portal stops.
     */
    private fun onStopLoadingPortal() {
        isBusy = false

        // Removal pairs with the addition in onStartLoadingPortal, so the loading and not-loading
        // events must alternate for the handler list to stay balanced.
        BackKeyHandler.backKeyHandlers -= backKeyHandlerWhileLoadingPortal
    }

    /**
     * Destroys this AuthenticationCoordinator by unsubscribing to any subscribed to
     * events.
     */
    private fun destroy() {
        // This unsubscribes every handler that subscribeToEvents added, so no callback reaches
        // this coordinator after sign-in. Keep both lists in step.
        authenticationUseCase.let { authenticationUseCase ->
            authenticationUseCase.loadingPortalEvent.unsubscribe(loadingPortalEventHandler)
            authenticationUseCase.errorEvent.unsubscribe(errorEventHandler)
            authenticationUseCase.onSignInEvent.unsubscribe(onSignInEventHandler)
            authenticationUseCase.onSslCertificateDeniedEvent.unsubscribe(onSslCertificateDeniedEventHandler)
        }

        onAuthenticationViewCanceledEvent.unsubscribe(authenticationViewCanceledEventHandler)
    }

    /**
     * Returns the ViewModels to support the authentication method group.
     *
     * @param shouldShowAgolButton Flag indicating whether the AGOL sign-in option displays.
     *
     * @return The list of [CommandViewModel]s.
     */
    private fun createAuthenticationMethodViewModels(shouldShowAgolButton: Boolean): List<CommandViewModel> {
        val result = mutableListOf<CommandViewModel>()

        if (shouldShowAgolButton) {
            // The ArcGIS Online button is optional and comes first. The portal button is always
            // present.
            result += CommandViewModel(
                action = {
                    if (!handleSignInClicked()) onClickAgol()
                },
                layoutResId = R.layout.authentication_method_command_primary
            )
        }

        result += CommandViewModel(
            action = {
                if (!handleSignInClicked()) onClickPortal()
            },
            layoutResId = R.layout.authentication_method_command_secondary
        )

        return result
    }

    /**
     * Starts this AuthenticationCoordinator.
     */
    override fun start() {
        // Subscriptions come before showing content, so an error or loading event raised while the
        // content appears is not missed.
        subscribeToEvents()

        showContent(
            viewModel = initViewModels(),
        ) {
            // The initial error is handled after the content exists, because its dialogs and
            // messages need the start view in place.
            initialAuthenticationErrorEventPayload?.let { authenticationErrorEventPayload ->
                // Handle the error immediately
                onAuthenticationError(authenticationErrorEventPayload)
            }

            // If there is a deep link portal url handle it now, otherwise handle any MDM received
            // url
            if (deepLinkPortalUrl != null) {
                // A deep link takes precedence, so the managed (MDM) URL is not processed in the
                // same start.
                handleDeepLinkPortalUrl()
            } else {
                handleManagedAppPortalUrl()
            }
        }
    }

    /**
     * Subscribes to all the events.
     */
    private fun subscribeToEvents() {
        // Subscribe to the loading portal event
        authenticationUseCase.loadingPortalEvent.subscribe(loadingPortalEventHandler)

        // Subscribe to the error event
        authenticationUseCase.errorEvent.subscribe(errorEventHandler)

        // Subscribe to the on sign in event
        authenticationUseCase.onSignInEvent.subscribe(onSignInEventHandler)

        // Subscribe to the on SSL certificate denied event
        authenticationUseCase.onSslCertificateDeniedEvent.subscribe(onSslCertificateDeniedEventHandler)

        // Subscribe to the canceled authentication view event
        onAuthenticationViewCanceledEvent.subscribe(authenticationViewCanceledEventHandler)
    }

    /**
     * Initializes the ViewModels, returning the wrapper ViewModel that wraps the root content
     * ViewModel allowing it to manage the bottom sheet content.
     */
    private fun initViewModels(): ViewModel {
        // Wrap the start content ViewModel in something that can manage showing bottom sheet content
        authenticationMethodGroupViewModel = AuthenticationMethodGroupViewModel(authenticationMethodViewModels)

        val startContentViewModel = ApplicationStartViewModel().apply {
            appBrandViewModel = this@AuthenticationCoordinator.appBrandViewModel
            controlsViewModel = authenticationMethodGroupViewModel
        }

        // The wrapper is the root view model, and the start content is shown beneath any bottom
        // sheet panel.
        bottomSheetViewModelWrapper = BottomSheetViewModelWrapper(startContentViewModel).apply {
            addOnPropertyChangedCallback { _, propertyId ->
                // Keep the dim screen enabled state in sync with this view model's params.
                if (propertyId == BR.params) {
                    // Clearing the params (closing the panel) turns the dim overlay off, and
                    // setting them turns it on. This relies on dimScreenViewModel being assigned
                    // before any params change.
                    dimScreenViewModel.enabled = params != null
                }
            }
        }

        startContentViewModel.viewProgressIndeterminateViewModel = ProgressViewModel(R.layout.authentication_splash_screen_indeterminate_progress_view_model).apply {
            // The cast is required because isBusy calls setEnabled through the ProgressIndicator
            // interface, and this must be assigned before the first loading event.
            defaultProgressIndicator = this as ProgressIndicator
        }

        dimScreenViewModel = DimScreenViewModel().apply {
            // Tapping the dimmed area closes the sheet and drops its Back handler, the same as
            // pressing Back.
            onClick = {
                hidePortalUrlOptions()
            }
        }

        startContentViewModel.dimScreenViewModel = dimScreenViewModel

        return bottomSheetViewModelWrapper
    }

    /**
     * Handles the [deepLinkPortalUrl] if it exists, then clears it.
     */
    private fun handleDeepLinkPortalUrl() {
        // A link to ArcGIS Online skips portal selection. Any other URI is used as a portal URL as
        // given, without https normalisation.
        deepLinkPortalUrl?.let { uri ->
            // Process the deep link when it is handed off to us as a Uri
            if (uri.isAGOL()) {
                showAgolAuthentication()
            } else {
                onSelectPortalUrl(uri.toString())
            }
        }

        // Now there is no longer a URI
        deepLinkPortalUrl = null
    }

    /**
     * Handles MDM managed portal URL if it exists.
     */
    private fun handleManagedAppPortalUrl() {
        // Don't do anything if the user has signed out
        if (isSignedOut) return

        // Process the MDM received portal URL if there is one
        getManagedAppPortalUrl
            ?.invoke()
            ?.let { urlString ->
                preProcessUrl(urlString.trim()).let { editedUrl ->
                    showAuthenticationViewForPortal(editedUrl)

                    // Save the MDM URL to the recent URLs
                    saveMdmPortalUrlToRecents?.invoke(editedUrl)
                }
            }
    }

    /**
     * Shows the start content for the user to choose their authentication method.
     */
    private fun showContent(viewModel: ViewModel, onContentShown: () -> Unit) {
        // The content is added and onContentShown runs inside the holder's callback, so the
        // follow-up work sees the view already attached.
        contentHolder.start(true, true) { viewGroup ->
            viewGroup.addView(DataBindingUtils.createView(viewGroup.context, viewGroup, viewModel))

            onContentShown()
        }
    }

    /**
     * Hides any shown portal URL options.
     */
    private fun hidePortalUrlOptions() {
        // The handler is removed even if it was never added, so this is also called on paths where
        // the sheet was not shown, such as deep links.
        BackKeyHandler.backKeyHandlers -= backKeyHandlerToHidePortalUrlOptions

        closeBottomSheet()
    }

    /**
     * Closes the bottom sheet content.
     */
    private fun closeBottomSheet() {
        bottomSheetViewModelWrapper.clearPanelContent()
    }

    /**
     * Handles the click of the AGOL authentication action.
     */
    private fun onClickAgol() {
        // No need to show portal option when choosing to authenticate with AGOL
        showAgolAuthentication()
    }

    /**
     * Shows the AGOL authentication by closing the bottom sheet and initiating the use
     * case for AGOL authentication.
     */
    private fun showAgolAuthentication() {
        closeBottomSheet()

        showAuthenticationViewForAgol()
    }

    /**
     * Handles the click of the portal authentication action.
     */
    private fun onClickPortal() {
        // An empty recent list counts as none, so the user goes straight to URL entry instead of
        // an empty chooser.
        recentPortalUrlsProvider().emptyListToNull()
            ?.let {
                showPortalUrlOptions(it)
            }
            ?: kotlin.run {
                showUrlEntry()
            }
    }

    /**
     * Shows portal URL options from which the user can select to use for authentication.
     * This includes a list of recently entered portal URLs and the ability to enter a new portal URL.
     *
     * Note: This method assumes the provided [options] parameter is not `null` nor empty, but, rather,
     * contains at least one option.
     *
     * @param options The non-`null`, non-empty list of recent portal URL options to choose from.
     */
    private fun showPortalUrlOptions(options: List<String>) {
        // Portal options view model
        val portalUrlChooserViewModel = PortalUrlChooserViewModel(
            resourceProvider = resourceProvider,
            portalUrls = options,
            portalUrlCallback = this::onSelectPortalUrl,
            newUrlCallback = this::onSelectNewUrl
        )

        // Set params to show the portal options ViewModel.
        bottomSheetViewModelWrapper.setPanelContent(
            portalUrlChooserViewModel,
            bottomSheetViewModelWrapper.createDefaultParams(
                BottomSheetViewModelWrapper.SimpleCallback({ state ->
                    // Stop dimming the screen after the dialog is dismissed
                    if (state == BottomSheetViewModelWrapper.State.HIDDEN) dimScreenViewModel.enabled = false
                })
            ).apply {
                // The sheet opens fully expanded and skips the collapsed state, so a single swipe
                // down hides it.
                initialState = BottomSheetViewModelWrapper.State.EXPANDED
                skipCollapsedState = true
                isHideable = true
            }
        )

        // This is registered only after the sheet is shown. hidePortalUrlOptions removes it, so
        // every show must be paired with a hide.
        BackKeyHandler.backKeyHandlers += backKeyHandlerToHidePortalUrlOptions
    }

    /**
     * Shows a user interface for entering a URL through [onRequestUrlEntryUi] and starts the
     * authentication with the entered portal URL.
     */
    private fun showUrlEntry(initialValue: String? = null) {
        // The URL entry UI is a suspend function, so it runs in a coroutine; a null result means
        // the entry was dismissed and no authentication starts.
        GlobalScope.launch {
            onRequestUrlEntryUi(initialValue)?.let {
                showAuthenticationViewForPortal(preProcessUrl(it))
            }
        }
    }

    private fun preProcessUrl(url: String): String {
        return if (!url.startsWith("https")) {
            // Replace any http scheme with https
            "https://${url.removePrefix("http://")}"
        } else {
            // It already starts with https
            url
        }
    }

    /**
     * Handles the selection of a previously used portal URL.
     *
     * @param portalUrl The previously used portal URL.
     */
    private fun onSelectPortalUrl(portalUrl: String) {
        hidePortalUrlOptions()

        showAuthenticationViewForPortal(portalUrl)
    }

    /**
     * Handles the selection of a new portal URL being entered.
     */
    private fun onSelectNewUrl() {
        hidePortalUrlOptions()

        showUrlEntry()
    }

    /**
     * Shows the authentication view for AGOL.
     */
    private fun showAuthenticationViewForAgol() {
        // Ensure we're not busy before we allow authentication
        if (!isBusy) {
            authenticationUseCase.authenticateForAgol()
        }
    }

    /**
     * Shows the authentication view for using the portal at the [portalUrl].
     *
     * @param portalUrl The URL of the portal to use for authentication.
     */
    private fun showAuthenticationViewForPortal(portalUrl: String) {
        // Ensure we're not busy before we allow authentication
        if (!isBusy) {
            authenticationUseCase.authenticateForPortal(portalUrl)
        }
    }

    /**
     * Creates an event handler to handle additional processing of the authentication
     * error event.
     *
     * @return The handler receiving the AuthenticationErrorEventPayload passed via the
     * authentication error event.
     */
    private fun createErrorEventHandler(): (Any, AuthenticationErrorEventPayload) -> Unit {
        // The view is cleared back to the start content before the error is shown, so the message
        // appears over the method buttons.
        return { _, authErrorEventPayload ->
            clearToRootView {
                // Handle the authentication error.
                onAuthenticationError(authErrorEventPayload)
            }
        }
    }

    /**
     * Handles the authentication error.
     *
     * @param authErrorEventPayload The error that occurred.
     */
    private fun onAuthenticationError(authErrorEventPayload: AuthenticationErrorEventPayload) {
        // Handle network connectivity errors differently
        when (authErrorEventPayload) {
            is AuthenticationErrorEventPayload.Connectivity -> {
                onNoConnectivity()
            }
            is AuthenticationErrorEventPayload.General -> {
                onGeneralError(authErrorEventPayload)
            }
        }
    }

    /*
     * Handles the situation when there is no network connectivity or when a network
     * connectivity error occurs.
     */
    private fun onNoConnectivity() {
        // Retry repeats the same attempt through the use case, and cancel abandons it.
        networkConnectivityDialogPresenter.showDialog(
            retry = { retryCurrentAuthenticationAttempt() },
            cancel = { cancelCurrentAuthenticationAttempt() }
        )
    }

    /**
     * Handles the general authentication error by showing an appropriate message or dialog
     * regarding the error that has occurred. This error may or may not include an error message from
     * within the [authenticationErrorEventPayload].
     *
     * @param authenticationErrorEventPayload The error payload.
     */
    private fun onGeneralError(authenticationErrorEventPayload: AuthenticationErrorEventPayload.General) {
        // If an error message is included then display that.
        authenticationErrorEventPayload.errorMessage.emptyToNull()?.let { errorMessageInner ->
            messageFactory.createInteractiveMessage(
                0,
                errorMessageInner,
                actions = getErrorMessageActions(authenticationErrorEventPayload)
            )
        } ?: kotlin.run {
            // Dismiss the error dialog if one is currently displayed and reset it
            errorDialog?.let { errorDialogInner ->
                if (errorDialogInner.isShowing) errorDialogInner.dismiss()

                // This is reset so the next error does not try to dismiss a dialog that is already
                // closed.
                errorDialog = null
            }
        }
    }

    /**
     * Returns the list of interactive message actions to use for the bottom sheet message that is
     * shown when an error occurs.
     *
     * @param authenticationErrorEventPayload  The error payload.
     *
     * @return The list of [MessageAction]s.
     */
    private fun getErrorMessageActions(
        authenticationErrorEventPayload: AuthenticationErrorEventPayload.General
    ): List<MessageAction> {
        // The "Re-enter" action reopens URL entry pre-filled with the failed URL. The "OK" action
        // does nothing beyond closing the message.
        return if (!shouldShowPreviousUrlInEntryField(authenticationErrorEventPayload)) {
            // Configure with just an "OK" button
            listOf(
                MessageAction(
                    actionLabel = resourceProvider.getString(R.string.eaf_ok),
                    actionId = R.id.interactive_message_positive_action,
                    action = {}
                )
            )
        } else {
            // Configure with "Re-enter" and "Cancel" buttons
            listOf(
                MessageAction(
                    actionLabel = resourceProvider.getString(R.string.reenter),
                    actionId = R.id.interactive_message_positive_action,
                    action = {
                        showUrlEntry(
                            initialValue = authenticationErrorEventPayload.url
                        )
                    }
                ),
                MessageAction(
                    actionLabel = resourceProvider.getString(R.string.eaf_cancel),
                    actionId = R.id.interactive_message_negative_action,
                    action = {
                        cancelCurrentAuthenticationAttempt()
                    }
                )
            )
        }
    }

    /**
     * Whether to show the previous URL in the URL entry field, based on the
     * [authenticationErrorEventPayload] information.
     *
     * @return `true` when the [authenticationErrorEventPayload] shows we should preserve the
     * entered URL, and the entered URL is not part of the recent URLs.
     */
    private fun shouldShowPreviousUrlInEntryField(
        authenticationErrorEventPayload: AuthenticationErrorEventPayload.General
    ): Boolean {
        // Returns true only when the failed URL is absent from the recent URLs and the payload
        // asks to keep the entered URL. An empty recent list leaves only the payload flag
        // deciding.
        return !recentPortalUrlsProvider().any {
            it == authenticationErrorEventPayload.url
        } && authenticationErrorEventPayload.shouldPreserveEnteredUrl
    }

    /**
     * Retries the current authentication attempt.
     */
    private fun retryCurrentAuthenticationAttempt() {
        authenticationUseCase.retry()
    }

    /**
     * Cancels the current authentication attempt.
     */
    private fun cancelCurrentAuthenticationAttempt() {
        authenticationUseCase.cancel()
    }

    /**
     * Clears the content container to the level of the view where the authentication
     * method commands & progress bar appear, invoking the [onClearedToRootCallback] when
     * complete.
     *
     * @param onClearedToRootCallback Optional function to invoke when clearing to the root is complete.
     */
    private fun clearToRootView(onClearedToRootCallback: (() -> Unit)? = null) {
        contentHolder.clearToRootView(onClearedToRootCallback)
    }
}
