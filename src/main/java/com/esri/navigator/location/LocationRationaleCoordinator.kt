/*
 * Shows a location rationale screen while the permission monitor is in a Rationale state, and
 * stops handling back presses once permission is granted. start first checks the monitor's current
 * state and then subscribes to changes, so the screen appears whether Rationale was reached before
 * or after start. The first Rationale state presents the view model in the content holder and
 * registers a back key handler; later Rationale states only refresh its texts. Tapping the call to
 * action invokes proceed on the monitor's current Rationale state, and going back closes the
 * content holder.
 */
package com.esri.navigator.location

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.core.content.BackKeyHandler
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.mvvm.ViewModel
import com.esri.navigator.R
import com.esri.navigator.temp.ContentHolder
import com.esri.navigator.temp.ViewModelContentHolderPresenter

class LocationRationaleCoordinator(
        private val dependencies: Dependencies
) : Coordinator {

  /**
   * Stops the view model being presented twice, and stops goBack closing a content holder this
   * coordinator did not fill.
   */
  private var isShown: Boolean = false

  private val locationRationaleViewModel: LocationRationaleViewModel by lazy {
    val viewModel = LocationRationaleViewModel()

    // The state is read when the click happens, so a click after the monitor has left Rationale
    // does nothing.
    viewModel.onClickCallToAction.subscribe { _, _ ->
      (dependencies.locationPermissionMonitor.currentState as? LocationPermissionMonitor.State.Rationale)?.proceed?.invoke()
    }

    viewModel
  }

  /**
   * The handler removes itself after one back press, whether or not it was handled, so it serves a
   * single press per registration.
   */
  private val backKeyHandler = object : BackKeyHandler() {
    override fun invoke(): Boolean {
      val wasHandled = goBack()
      backKeyHandlers.remove(this)

      return wasHandled
    }
  }

  override fun start() {
    dependencies.locationPermissionMonitor.apply {
      when (currentState) {
        is LocationPermissionMonitor.State.Rationale -> {
          showContent(locationRationaleViewModel)
          // The explicit cast is needed because currentState belongs to another object, so Kotlin
          // cannot smart-cast it after the is check.
          configureViewModelForState(locationRationaleViewModel,
              currentState as LocationPermissionMonitor.State.Rationale)
        }
        else -> {}
      }

      onPermissionStateChanged.subscribe { sender, event ->
        when (event) {
          is LocationPermissionMonitor.State.Rationale -> {
            showContent(locationRationaleViewModel)
            configureViewModelForState(locationRationaleViewModel, event)
          }

          is LocationPermissionMonitor.State.Granted -> {
            BackKeyHandler.backKeyHandlers.remove(backKeyHandler) // Remove accidental backKeyHandler
            // The screen stays presented and isShown stays true; the view model is only marked
            // busy.
            locationRationaleViewModel.isBusy = true
          }
          else -> {}
        }
      }
    }
  }

  private fun showContent(viewModel: com.esri.apps.mvvm.ViewModel) {
    if (!isShown) {
      isShown = true
      BackKeyHandler.backKeyHandlers.add(backKeyHandler)
      ViewModelContentHolderPresenter(dependencies.contentHolder)
          .present { viewModel }
    }
  }

  private fun configureViewModelForState(
          viewModel: LocationRationaleViewModel,
          state: LocationPermissionMonitor.State.Rationale
  ) {
    viewModel.title = getTitleForState(state)
    viewModel.message = getMessageForState(state)
    viewModel.callToAction = getCallToActionForState(state)
  }

  private fun getTitleForState(state: LocationPermissionMonitor.State.Rationale): String {
    return when (state) {
      is LocationPermissionMonitor.State.Rationale.Pre -> dependencies.resourceProvider.getString(R.string.location_permission_title_pre_rationale)
      is LocationPermissionMonitor.State.Rationale.Post -> dependencies.resourceProvider.getString(R.string.location_permission_title_post_rationale)
    }
  }

  private fun getMessageForState(state: LocationPermissionMonitor.State.Rationale): String {
    return when (state) {
      is LocationPermissionMonitor.State.Rationale.Pre -> dependencies.resourceProvider.getString(R.string.location_permission_message_pre_rationale)
      is LocationPermissionMonitor.State.Rationale.Post -> dependencies.resourceProvider.getString(R.string.location_permission_message_post_rationale)
    }
  }

  private fun getCallToActionForState(state: LocationPermissionMonitor.State.Rationale): String {
    return when (state) {
      is LocationPermissionMonitor.State.Rationale.Pre -> dependencies.resourceProvider.getString(R.string.location_permission_call_to_action_pre_rationale)
      is LocationPermissionMonitor.State.Rationale.Post -> dependencies.resourceProvider.getString(R.string.location_permission_call_to_action_post_rationale)
    }
  }

  /**
   * This only closes the content holder if this coordinator presented it, and it resets isShown so
   * the next Rationale state presents again. The result tells the back key handler whether the
   * press was consumed.
   */
  fun goBack(): Boolean {
    return if (isShown) {
      dependencies.contentHolder.close()
      isShown = false
      true
    } else {
      false
    }
  }

  interface Dependencies {
    val locationPermissionMonitor: LocationPermissionMonitor
    val contentHolder: ContentHolder
    val resourceProvider: ResourceProvider
  }
}
