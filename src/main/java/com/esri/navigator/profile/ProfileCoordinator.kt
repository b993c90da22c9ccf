/*
 * Opens the profile settings screen and turns what the user picks there into events or direct
 * actions. start asks the activity provider for an activity, builds a callback object that
 * ProfileDelegate calls into, and launches SettingsActivity with that activity as its context.
 * Sign-out and the four log email or delete actions are only raised as events, so the work happens
 * in whoever subscribes to the public read-only events. Toggling developer settings shows a
 * transient message, and the simulation entry starts a SimulateLocationCoordinator only when a
 * current map item with a map exists.
 */
package com.esri.navigator.profile

import android.app.Activity

import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.CurrentActivityContainer
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.repositories.ObservableKeyValueRepository
import com.esri.apps.settings.content.SettingsActivity
import com.esri.navigator.R
import com.esri.navigator.temp.MapItem

class ProfileCoordinator(private val dependencies: Dependencies) : Coordinator {

  /**
   * Supplied by the caller. getCurrentMapItem and getSimulateLocationCoordinatorDependencies are
   * functions, so each use reads the value current at that moment rather than one fixed at
   * construction.
   */
  interface Dependencies {
    val activityProvider: AsyncActivityProvider
    val resourceProvider: ResourceProvider
    val messageFactory: MessageFactory
    val settingsRepository: ObservableKeyValueRepository
    val getCurrentMapItem: () -> MapItem?
    val getSimulateLocationCoordinatorDependencies: () -> SimulateLocationCoordinator.Dependencies
    /**
     * Both years are passed unchanged to ProfileDelegate.
     */
    val yearOfInitialRelease: Int
    val currentYear: Int
  }

  /**
   * Each private raisable event is exposed only as a read-only Event, so outside code can
   * subscribe while only this coordinator raises it.
   */
  private val _onSignOutRequested = RaisableEventImpl<Unit>()
  val onSignOutRequested: Event<Unit> = _onSignOutRequested

  private val _emailRuntimeRouteTrackerLogsRequestedEvent = RaisableEventImpl<Unit>()
  val emailRuntimeRouteTrackerLogsRequestedEvent: Event<Unit> = _emailRuntimeRouteTrackerLogsRequestedEvent

  private val _deleteRuntimeRouteTrackerLogsRequestedEvent = RaisableEventImpl<Unit>()
  val deleteRuntimeRouteTrackerLogsRequestedEvent: Event<Unit> = _deleteRuntimeRouteTrackerLogsRequestedEvent

  private val _emailReplayableRoutingLogsRequestedEvent = RaisableEventImpl<Unit>()
  val emailReplayableRoutingLogsRequestedEvent: Event<Unit> = _emailReplayableRoutingLogsRequestedEvent

  private val _deleteReplayableRoutingLogsRequestedEvent = RaisableEventImpl<Unit>()
  val deleteReplayableRoutingLogsRequestedEvent: Event<Unit> = _deleteReplayableRoutingLogsRequestedEvent

  /**
   * All setup runs inside the activityProvider callback; a new delegate and container are built on
   * every start call.
   */
  override fun start() {
    dependencies.activityProvider.get {
      val currentActivityContainer = CurrentActivityContainer()

      val profileDelegate = object : ProfileDelegate.Delegate {
        // this@ProfileCoordinator makes the coordinator the sender, because a bare this here would
        // refer to the anonymous delegate object.
        override fun signOut() = _onSignOutRequested.raise(this@ProfileCoordinator, Unit)

        // Asks the provider for the activity again and calls its onBackPressed, rather than
        // reusing the activity from start.
        override fun goBack() = dependencies.activityProvider.get(Activity::onBackPressed)

        override fun emailRuntimeRouteTrackingLogs() =
            _emailRuntimeRouteTrackerLogsRequestedEvent.raise(this@ProfileCoordinator, Unit)

        override fun deleteRuntimeRouteTrackingLogs() =
            _deleteRuntimeRouteTrackerLogsRequestedEvent.raise(this@ProfileCoordinator, Unit)

        override fun emailReplayableRouteTrackingLogs() =
            _emailReplayableRoutingLogsRequestedEvent.raise(this@ProfileCoordinator, Unit)

        override fun deleteReplayableRouteTrackingLogs() =
            _deleteReplayableRoutingLogsRequestedEvent.raise(this@ProfileCoordinator, Unit)

        // Only picks and shows a message for the new state; nothing is written to the settings
        // repository here.
        override fun toggleDeveloperSettingEnabledStatus(isEnabled: Boolean) {
          val message = if (isEnabled) {
            dependencies.resourceProvider.getString(R.string.developer_settings_enabled_message)
          } else {
            dependencies.resourceProvider.getString(R.string.developer_settings_disabled_message)
          }
          dependencies.messageFactory.createTransientMessage(R.id.developer_settings_status_changed, message)
        }

        override fun showSimulationLocationMapScreen() {
          // Does nothing when there is no current map item or its arcGisMap is null, and the
          // simulation dependencies are fetched only when the coordinator will actually start.
          dependencies.getCurrentMapItem()?.let {
            if (it.arcGisMap != null) {
              SimulateLocationCoordinator(dependencies.getSimulateLocationCoordinatorDependencies()).start()
            }
          }
        }
      }

      SettingsActivity.start(
          context = it,
          settingsDelegate = ProfileDelegate(
              resourceProvider = dependencies.resourceProvider,
              delegate = profileDelegate,
              settingsRepository = dependencies.settingsRepository,
              rootSettingsResId = R.xml.navigator_profile,
              yearOfInitialRelease = dependencies.yearOfInitialRelease,
              currentYear = dependencies.currentYear,
              getCurrentMapItem = dependencies.getCurrentMapItem
          ),
          currentActivityContainer = currentActivityContainer
      )
    }
  }
}
