/*
 * Shows an authentication challenge's sign-in view in a separate ContentActivity and passes the
 * user's response back to the caller's listener. present waits for a current activity, builds a
 * view controller whose dependency container points at that activity, registers a back-key
 * handler, starts the ContentActivity and then raises the presented event. The ContentActivity's
 * delegate builds the toolbar and content view inside the new activity. The view controller
 * reports responses to this presenter rather than to the caller, so
 * onReceiveAuthenticationChallengeResponse can filter them, unregister the back-key handler and
 * forward them. The listener and back-key handler fields are replaced on each present call, so
 * only the latest challenge is tracked.
 */
package com.esri.apps.authenticationui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.ContentActivity
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.authentication.signin.authchallenge.AcceptChallengeResponseDelegate
import com.esri.apps.authentication.signin.authchallenge.ChallengePresenter
import com.esri.apps.authentication.signin.authchallenge.ChallengeViewController
import com.esri.apps.authentication.signin.authchallenge.ChallengeViewControllerFactory
import com.esri.apps.core.content.BackKeyHandler
import com.esri.apps.core.strings.trimStart
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.legacy.CurrentActivityProvider
import com.esri.apps.legacy.DependencyContainer
import com.esri.apps.mvvmcomponents.ToolbarViewModel
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils
import com.esri.apps.mvvmcomponents.wrappers.ToolbarViewWrapper
import com.esri.arcgisruntime.security.AuthenticationChallenge
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse
import com.esri.arcgisruntime.security.Credential

import java.io.IOException

class ActivityChallengePresenter(private val asyncActivityProvider: AsyncActivityProvider, private val resourceProvider: ResourceProvider) : ChallengePresenter, ChallengeViewController.UserInteractionListener {

    /**
     * Raised with a null payload each time present has started the ContentActivity.
     */
    private val _onChallengePresentedEvent: RaisableEvent<Void?> = RaisableEventImpl()
    override fun getOnChallengePresentedEvent(): Event<Void?> =
        _onChallengePresentedEvent

    /**
     * Listener from the most recent present call; filtered responses are forwarded to it.
     */
    private var clientUserInteractionListener: ChallengeViewController.UserInteractionListener? = null

    /**
     * Handler currently in the shared BackKeyHandler.backKeyHandlers list, or null once a response
     * has been handled.
     */
    private var backKeyHandler: BackKeyHandler? = null

    override fun present(authenticationChallenge: AuthenticationChallenge, portalUrl: String, clientId: String, userInteractionListener: ChallengeViewController.UserInteractionListener, cancelListener: Runnable, existingCredential: Credential?) {
        // Everything below runs only once the provider supplies an activity, so present can return
        // before the view exists.
        asyncActivityProvider.get { currentActivity ->
            val viewController = ChallengeViewControllerFactory().create(authenticationChallenge, portalUrl, clientId, this@ActivityChallengePresenter, cancelListener, existingCredential)
            viewController.dependencyContainer = DependencyContainer.Builder()
                    .setCurrentActivityProvider(createCurrentActivityProvider(currentActivity))
                    .create()

            clientUserInteractionListener = userInteractionListener

            // Removes the handler from an earlier present, so at most one handler from this
            // presenter is registered.
            backKeyHandler?.let { BackKeyHandler.backKeyHandlers.remove(it) }
            backKeyHandler = object : BackKeyHandler() {
                // Back closes the sign-in activity and reports the controller's cancel result;
                // returning true marks the key press as consumed.
                override fun invoke(): Boolean {
                    asyncActivityProvider.get { it.finish() }
                    onReceiveAuthenticationChallengeResponse(viewController.cancelResult)
                    return true
                }
            }.also {
                BackKeyHandler.backKeyHandlers.add(it)
            }

            ContentActivity.start(currentActivity, object : ContentActivity.Delegate {
                // Runs inside the new ContentActivity: the content view is wrapped with the
                // toolbar, then inflated through data binding and added to the container.
                override fun setView(contentActivity: ContentActivity, viewGroup: ViewGroup, savedInstanceState: Bundle?) {
                    val toolbarViewModel = createToolbarViewModel(authenticationChallenge, contentActivity, viewController)
                    val contentView = createContentView(viewController, contentActivity, viewGroup, savedInstanceState)
                    val wrapper = createToolbarViewWrapper(contentView, toolbarViewModel)
                    val view = DataBindingUtils.createView(viewGroup.context, viewGroup, wrapper)
                    viewGroup.addView(view)
                }
            }, R.style.sign_in_white_status_bar_theme)

            _onChallengePresentedEvent.raise(this@ActivityChallengePresenter, null)
        }
    }

    /**
     * A null response is forwarded as well.
     */
    override fun onReceiveAuthenticationChallengeResponse(result: AuthenticationChallengeResponse?) {
        // A dropped response leaves the back-key handler registered and the caller uncalled, so
        // the sign-in view stays open.
        if (!shouldHandleAuthenticationChallengeResponse(result)) return

        backKeyHandler?.let { BackKeyHandler.backKeyHandlers.remove(it) }
        backKeyHandler = null
        clientUserInteractionListener?.onReceiveAuthenticationChallengeResponse(result)
    }

    /**
     * Only authorization-code errors are filtered out; null, CANCEL and every other action return
     * true.
     */
    private fun shouldHandleAuthenticationChallengeResponse(response: AuthenticationChallengeResponse?): Boolean = if (response == null) {
        true
    } else when {
        isChallengeResponseAuthorizationCodeError(response) -> {
            // dont handle authorization failures.
            false
        }
        response.action == AuthenticationChallengeResponse.Action.CANCEL -> {
            true
        }
        else -> true
    }

    /**
     * True only for a CANCEL whose param is an IOException with a message containing
     * "Authorization code"; for example, a CANCEL carrying an IllegalStateException gives false.
     */
    private fun isChallengeResponseAuthorizationCodeError(response: AuthenticationChallengeResponse): Boolean {
        if (response.action != AuthenticationChallengeResponse.Action.CANCEL) return false

        if (response.param !is IOException) return false

        if ((response.param as IOException).message?.contains("Authorization code") != true) return false

        return true
    }

    internal fun createToolbarViewModel(authenticationChallenge: AuthenticationChallenge, contentActivity: ContentActivity, viewController: ChallengeViewController): ToolbarViewModel {
        val viewModel = ToolbarViewModel(resourceProvider.getString(R.string.eaf_sign_in), R.layout.signin_toolbar_view_model)
        val uri = Uri.parse(authenticationChallenge.remoteResource.uri)
        viewModel.title = uri.authority!!.toLowerCase().trimStart("www.")
        viewModel.theme = R.style.eaf_toolbar_no_background_sign_in
        viewModel.navigationIconId = R.drawable.close_white_24dp
        // The close button mirrors the back key: it finishes the activity and then reports the
        // cancel result.
        viewModel.navigationRunnable = Runnable {
            contentActivity.finish()
            onReceiveAuthenticationChallengeResponse(viewController.cancelResult)
        }
        return viewModel
    }

    internal fun createContentView(viewController: ChallengeViewController, contentActivity: ContentActivity, viewGroup: ViewGroup, savedState: Bundle?): View {
        // Rebuilds the container from the one set in present, with the ContentActivity as the
        // current activity, so the controller's view uses the activity that hosts it.
        viewController.dependencyContainer = DependencyContainer.Builder(viewController.dependencyContainer)
                .setCurrentActivityProvider(createCurrentActivityProvider(contentActivity))
                .create()

        return viewController.createView(viewGroup, savedState)
    }

    /**
     * A fixed provider: setCurrentActivity is ignored and the given activity is always returned.
     */
    internal fun createCurrentActivityProvider(activity: Activity): CurrentActivityProvider =
            object : CurrentActivityProvider {
                override fun setCurrentActivity(activity: Activity?) {
                }

                override fun getCurrentActivity(): Activity = activity
            }

    internal fun createToolbarViewWrapper(contentView: View, toolbarViewModel: ToolbarViewModel): ToolbarViewWrapper {
        val wrapper = ToolbarViewWrapper(contentView)
        wrapper.toolbarViewModel = toolbarViewModel
        return wrapper
    }

    /**
     * Empty; the delegate is neither stored nor used.
     */
    override fun setAcceptChallengeResponseDelegate(acceptChallengeResponseDelegate: AcceptChallengeResponseDelegate?) {
    }
}
