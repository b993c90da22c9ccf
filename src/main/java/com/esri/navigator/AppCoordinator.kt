/*
 * Steers the app between sign-in and its main content. start() waits for an activity, keeps its
 * application context, then asks the authentication configurer to sign in with the last account,
 * and its callback hands showAuthentication a possibly null error payload. The configurer gets
 * onSignIn, onSignOut, a content-holder factory and a use-case hook as callbacks. Signing in
 * registers the portal and user and then starts a NavigatorContentCoordinator. A sign-out request
 * from that coordinator opens a confirm dialog. Signing out clears the registrations and reopens
 * authentication in its signed-out state.
 */
package com.esri.navigator

import android.content.Context
import android.view.WindowManager
import com.esri.apps.androidcomponents.system.setFullscreenWithTransparentStatusBar
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.ContentActivity
import com.esri.apps.androidcore.permission.PermissionRequestHandler
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.authentication.account.Account
import com.esri.apps.authentication.repositories.RecentPortalsSettingsRepository
import com.esri.apps.authentication.signin.AuthenticationErrorEventPayload
import com.esri.apps.authentication.signin.AuthenticationUseCase
import com.esri.apps.authenticationui.AuthenticationConfigurer
import com.esri.apps.authenticationui.ConfirmDialogSignOutCoordinator
import com.esri.apps.authenticationui.validators.LicenseAccountValidator
import com.esri.apps.content.BackHandler
import com.esri.apps.core.content.NavigableContentHolder
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.legacy.CurrentActivityProvider
import com.esri.apps.legacy.utils.ConnectivityUtils
import com.esri.apps.mvvm.ViewModel
import com.esri.arcgisruntime.portal.Portal
import com.esri.navigator.dependencies.DependencyProvider

/**  AppCoordinator is responsible for the main flow of the application.  */
class AppCoordinator(private val dependencies: Dependencies) :
  BackHandler,
  Coordinator {

  /**
   * Supplied by the host. The content coordinator's dependencies are built from the read-only
   * sign-out event, so content can react to sign-out.
   */
  interface Dependencies {
    val activityProvider: AsyncActivityProvider
    val currentActivityProvider: CurrentActivityProvider
    val resourceProvider: ResourceProvider
    val recentPortalsSettingsRepository: RecentPortalsSettingsRepository
    val permissionRequestHandler: PermissionRequestHandler
    fun getNavigatorContentCoordinatorDependencies(onSignOut: Event<Unit>): NavigatorContentCoordinator.Dependencies
    fun onSignOut()
  }

  /**
   * Assigned only inside start()'s activity callback. The lazy configurer and the use-case hook
   * both read it, so touching authenticationConfigurer earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var appContext: Context

  private val authenticationConfigurer by lazy { createAuthenticationConfigurer() }
  private var contentCoordinator: Coordinator? = null

  /**
   * Raised only in onSignOut; only its read-only view leaves this class.
   */
  private val _onSignOut = RaisableEventImpl<Unit>()
  private val onSignOut: Event<Unit> = _onSignOut.readOnlyEvent

  private var portal: Portal? = null

  /**
   * The connectivity lambda reads appContext on every call rather than capturing a value once.
   */
  private fun createAuthenticationConfigurer(): AuthenticationConfigurer {
    return AuthenticationConfigurer(
      appContext,
      dependencies.activityProvider,
      dependencies.currentActivityProvider,
      dependencies.resourceProvider,
      DependencyProvider.appEntryPointDependencies.messageFactory,
      dependencies.recentPortalsSettingsRepository,
      ::onSignIn,
      ::onSignOut,
      ::createAuthenticationContentHolder,
      { ViewModel(R.layout.app_brand_view_model) },
      ::configureAuthenticationUseCase,
      { ConnectivityUtils.hasInternetConnection(appContext) }
    )
  }

  /**
   * Builds the activity host for authentication screens: full screen with a transparent status
   * bar, layout not resized by the keyboard, and permission results forwarded to the shared
   * handler.
   */
  private fun createAuthenticationContentHolder(): NavigableContentHolder {
    return ContentActivity.ContentHolder(
      dependencies.activityProvider,
      onCreateActivity = { activity ->
        // Make status bar transparent and full screen
        activity.window.setFullscreenWithTransparentStatusBar()
        // Keep the layout from adjusting to the soft keyboard
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
      },
      handlePermissionResponse = dependencies.permissionRequestHandler::finishRequest,
      theme = R.style.AppTheme_full_screen_transparent_status_bar_theme
    )
  }

  override fun start() {
    // The activity arrives asynchronously; only its application context is kept, so no activity is
    // retained here.
    dependencies.activityProvider.get { activity ->
      appContext = activity.applicationContext
      authenticationConfigurer.signInWithLastAccount {
        showAuthentication(it)
      }
    }
  }

  private fun onSignIn(account: Account) {
    // The portal and user are registered globally before content starts, so content that reads
    // them sees the new account.
    portal = account.portal
    DependencyProvider.appEntryPointDependencies.currentPortalRegistrar.invoke(portal)
    DependencyProvider.appEntryPointDependencies.currentPortalUserRegistrar.invoke(account.portalUser)

    showContent()
  }

  private fun showContent() {
    // Each sign-in builds a fresh coordinator and replaces the previous reference.
    contentCoordinator = createContentCoordinator()
    contentCoordinator!!.start()
  }

  private fun createContentCoordinator(): Coordinator {
    val navigatorContentCoordinator = NavigatorContentCoordinator(
      dependencies.getNavigatorContentCoordinatorDependencies(
        onSignOut
      )
    )
    // A sign-out request from content does not sign out directly; it first goes through the
    // confirmation dialog.
    navigatorContentCoordinator.onSignOutRequested.subscribe { _, _ -> onSignOutRequested() }

    return navigatorContentCoordinator
  }

  private fun onSignOutRequested() {
    createSignOutCoordinator().start()
  }

  /**
   * Confirming the dialog calls the configurer's signOut.
   */
  private fun createSignOutCoordinator(): ConfirmDialogSignOutCoordinator {
    return ConfirmDialogSignOutCoordinator(
      messageFactory = DependencyProvider.appEntryPointDependencies.messageFactory,
      resourceProvider = dependencies.resourceProvider,
      signOut = { authenticationConfigurer.signOut() }
    )
  }

  private fun onSignOut() {
    // Listeners of the sign-out event are notified first, then the host, then the global portal,
    // user and map item are cleared, and only then is authentication shown.
    _onSignOut.raise(this, Unit)
    dependencies.onSignOut()

    DependencyProvider.appEntryPointDependencies.currentPortalRegistrar.invoke(null)
    DependencyProvider.appEntryPointDependencies.currentPortalUserRegistrar.invoke(null)
    DependencyProvider.appEntryPointDependencies.registerCurrentMapItem.invoke(null)

    showAuthenticationOnSignOut()
  }

  /**
   * Defaults to no initial error; start() passes the payload from the last-account attempt.
   */
  internal fun showAuthentication(initialAuthenticationErrorEventPayload: AuthenticationErrorEventPayload? = null) {
    authenticationConfigurer.createAuthenticationCoordinator(initialAuthenticationErrorEventPayload)
      .start()
  }

  private fun showAuthenticationOnSignOut() {
    authenticationConfigurer.createAuthenticationCoordinator(null).apply {
      // Set before start() so the coordinator begins already in its signed-out state.
      isSignedOut = true
      start()
    }
  }

  /**
   * Adds a license check to every account validation, using the entitlement string from resources.
   */
  private fun configureAuthenticationUseCase(authenticationUseCase: AuthenticationUseCase) {
    val licenseEntitlement = dependencies.resourceProvider.getString(R.string.license_entitlement)

    authenticationUseCase.accountValidators.add(
      LicenseAccountValidator(appContext, licenseEntitlement)
    )
  }

  /**
   * Returns false when no content is shown yet or the content coordinator is not a BackHandler,
   * for example during authentication.
   */
  override fun goBack(): Boolean {
    return (contentCoordinator as? BackHandler)?.goBack() ?: false
  }

}
