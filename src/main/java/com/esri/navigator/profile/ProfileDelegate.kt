/*
 * Drives a settings-style profile screen: it maps a screen key to a preference XML resource,
 * builds a toolbar-wrapped view model for that screen, and routes preference clicks to in-screen
 * navigation or to the host's Delegate callbacks. Sub-screens open by raising the inherited
 * _newPreferenceScreenKeyEvent with a key, and getSettingsResIdAndPreferenceScreenKey and
 * mutateView resolve those same keys. The shared state is a user-row click counter and the boolean
 * "developer_settings_enabled" in the settings repository. Three clicks flip that flag, and a
 * repository subscription plus the root branch of mutateView keep the developer rows' visibility
 * in step with it.
 */
package com.esri.navigator.profile

import android.databinding.adapters.ListenerUtil
import android.support.annotation.StringRes
import android.support.v7.preference.Preference
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.ToolbarViewModel
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils
import com.esri.apps.mvvmcomponents.wrappers.ToolbarViewWrapper
import com.esri.apps.repositories.KeyValueRepository
import com.esri.apps.repositories.ObservableKeyValueRepository
import com.esri.apps.repositories.set
import com.esri.apps.settings.content.AboutViewModelWrapper
import com.esri.apps.settings.content.SettingsDelegate
import com.esri.apps.views.Toolbar
import com.esri.navigator.R
import com.esri.navigator.temp.MapItem

class ProfileDelegate(private val resourceProvider: ResourceProvider,
                      private val delegate: Delegate,
                      private val settingsRepository: ObservableKeyValueRepository,
                      private val rootSettingsResId: Int,
                      private val yearOfInitialRelease: Int,
                      private val currentYear: Int,
                      private val getCurrentMapItem: () -> MapItem?
) : SettingsDelegate() {

  /**
   * Counts user-row clicks since the last view build or the last toggle; mutateView resets it, so
   * all three clicks must land on the same shown screen.
   */
  private var userClickCounter: Int = 0

  /**
   * Callbacks the host implements for work this class does not do itself: leaving the screen,
   * signing out, emailing or deleting either kind of route tracking log, opening the location
   * simulation map, and learning the new developer flag value.
   */
  interface Delegate {
    fun goBack()
    fun signOut()
    fun emailRuntimeRouteTrackingLogs()
    fun deleteRuntimeRouteTrackingLogs()
    fun emailReplayableRouteTrackingLogs()
    fun deleteReplayableRouteTrackingLogs()
    fun toggleDeveloperSettingEnabledStatus(isEnabled: Boolean)
    fun showSimulationLocationMapScreen()
  }

  /**
   * Each toolbar model is built once, on first use, and then reused whenever its screen is
   * rebuilt; the root shows a close icon, the sub-screens a back arrow, and every one calls
   * delegate.goBack.
   */
  private val rootToolbarViewModel by lazy {
    ToolbarViewModel(getString(R.string.profile),
                     R.layout.primary_toolbar_view_model).apply {
      navigationIconId = R.drawable.close_white_24dp
      setNavigationRunnable { delegate.goBack() }
    }
  }

  private val aboutToolbarViewModel by lazy {
    ToolbarViewModel(getString(R.string.about_navigator_title),
                     R.layout.primary_toolbar_view_model).apply {
      navigationIconId = R.drawable.arrow_back_white_24dp
      setNavigationRunnable { delegate.goBack() }
    }
  }

  private val devOptionsToolbarViewModel by lazy {
    ToolbarViewModel(getString(R.string.developer_settings_title),
                     R.layout.primary_toolbar_view_model).apply {
      navigationIconId = R.drawable.arrow_back_white_24dp
      setNavigationRunnable { delegate.goBack() }
    }
  }

  private val replaySessionToolbarViewModel by lazy {
    ToolbarViewModel(getString(R.string.replay_route_session_title),
                     R.layout.primary_toolbar_view_model).apply {
      navigationIconId = R.drawable.arrow_back_white_24dp
      setNavigationRunnable { delegate.goBack() }
    }
  }

  /**
   * Any change to the developer flag, including one this class writes itself, updates the
   * developer rows on whatever preferenceGroup is held at that moment.
   */
  init {
    settingsRepository.valueChangedEvent.subscribe { _, valueChangedEventArgs ->
      // Developer settings Special Case:
      // Developer settings entry is not shown if not enabled.
      // It's enabled by clicking on row "user" three times
      // We need to make sure this entry is shown correctly when it's toggled
      if (valueChangedEventArgs.key == "developer_settings_enabled") {
        updateDeveloperSettingsVisibility()
      }
    }
  }

  /**
   * No preference keys are watched for changes, so notifyChange has nothing to handle.
   */
  override val preferencesToNotifyOnChange get() = emptyList<String>()

  override fun notifyChange(preference: Preference, newValue: Any?) {}

  // region Developer Settings
  private val isDeveloperSettingsEnabled: Boolean
    get() = (settingsRepository as KeyValueRepository).get("developer_settings_enabled", Boolean::class.javaObjectType) ?: false

  /**
   * Writes through the same KeyValueRepository view and key that the getter reads, where a missing
   * value reads as false; the init subscription listens for this key.
   */
  private fun setDeveloperSettingsEnabled(value: Boolean) {
    (settingsRepository as KeyValueRepository)["developer_settings_enabled"] = value
  }
  // endregion

  override fun mutateView(preferenceScreenKey: String?, preferencesView: ViewGroup): View {
    // A rebuilt screen starts the developer toggle count over.
    userClickCounter = 0

    // A null or unmatched key falls to the root branch, which syncs the developer rows' visibility
    // before building the root view model.
    val viewModel: ViewModel = when (preferenceScreenKey) {
      getString(R.string.about_navigator_key) -> createAboutViewModel(preferencesView)
      getString(R.string.developer_settings_key) -> createDevOptionsViewModel(preferencesView)
      getString(R.string.replayable_route_sessions_key) -> createReplayRouteSessionViewModel(preferencesView)
      else -> {
        updateDeveloperSettingsVisibility()
        createRootViewModel(preferencesView)
      }
    }

    val view = DataBindingUtils.createView(preferencesView.context, preferencesView, viewModel)
    // Wires the scroll behaviour into every screen, since every screen is built from the same
    // wrapper layout.
    configureRecyclerViewOnScrollListener(view)

    return view
  }

  /**
   * Raises the toolbar and hides the divider once the list has scrolled away from the top; if the
   * toolbar, divider or list is missing from the view, no listener is attached.
   */
  private fun configureRecyclerViewOnScrollListener(profileView: View) {
    val toolbar = profileView.findViewById<Toolbar>(R.id.eaf_toolbar) ?: return
    val divider = profileView.findViewById<View>(R.id.divider) ?: return
    val recyclerView = profileView.findViewById<RecyclerView>(R.id.list) ?: return
    val onScrollListener = object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        recyclerView ?: return

        // canScrollVertically(-1) is true when content above the visible area remains, meaning the
        // list is not at its top.
        if (recyclerView.canScrollVertically(-1)) {
          toolbar.elevation = resourceProvider.getDimension(R.dimen.eaf_toolbar_elevation)
          divider.visibility = View.GONE
        } else {
          toolbar.elevation = 0f
          divider.visibility = View.VISIBLE
        }
      }
    }
    // A freshly built list sits at its top, so the toolbar starts flat, matching the not-scrolled
    // branch.
    toolbar.elevation = 0f
    // replace the listener previously tracked on this view, if any
    ListenerUtil.trackListener(recyclerView, onScrollListener, R.id.profile_preference_recycler_view_on_scroll_listener)?.let {
      recyclerView.removeOnScrollListener(it)
    }
    recyclerView.addOnScrollListener(onScrollListener)
  }


  // region ViewModels & Utils
  private fun createRootViewModel(preferencesView: ViewGroup): ViewModel {
    // The root screen is just the toolbar wrapper with the close-icon toolbar.
    val toolbarViewWrapper = createToolbarViewWrapper(preferencesView)

    return toolbarViewWrapper.apply {
      toolbarViewModel = rootToolbarViewModel
    }
  }

  private fun createAboutViewModel(preferencesView: ViewGroup): ViewModel {
    // The About screen wraps the toolbar wrapper again so it can show the release-year range from
    // yearOfInitialRelease to currentYear.
    val toolbarViewWrapper = createToolbarViewWrapper(preferencesView)
    toolbarViewWrapper.toolbarViewModel = aboutToolbarViewModel

    return AboutViewModelWrapper(toolbarViewWrapper,
                                 resourceProvider,
                                 yearOfInitialRelease,
                                 currentYear)
  }

  private fun createDevOptionsViewModel(preferencesView: ViewGroup): ViewModel {
    val toolbarViewWrapper = createToolbarViewWrapper(preferencesView)

    return toolbarViewWrapper.apply {
      toolbarViewModel = devOptionsToolbarViewModel
    }
  }

  private fun createReplayRouteSessionViewModel(preferencesView: ViewGroup): ViewModel {
    val toolbarViewWrapper = createToolbarViewWrapper(preferencesView)

    return toolbarViewWrapper.apply {
      toolbarViewModel = replaySessionToolbarViewModel
    }
  }

  /**
   * All four screens share this wrapper layout, which must contain the ids that
   * configureRecyclerViewOnScrollListener looks up.
   */
  private fun createToolbarViewWrapper(preferencesView: ViewGroup): ToolbarViewWrapper {
    return ToolbarViewWrapper(preferencesView,
                              R.layout.navigator_profile_toolbar_view_wrapper)
  }

  /**
   * Returns true for every key handled here; any other key goes to the base class, whose result is
   * returned.
   */
  override fun onPreferenceClick(preference: Preference): Boolean {
    val key = preference.key

    when (key) {
      // Tapping the user row only counts toward the developer toggle.
      getString(R.string.user_key) -> onClickUserRow()
      getString(R.string.about_navigator_key) -> showAboutScreen()
      getString(R.string.developer_settings_key) -> showDeveloperSettingsScreen()
      getString(R.string.replayable_route_sessions_key) -> showReplaySessionScreen()
      getString(R.string.sign_out_key) -> delegate.signOut()
      getString(R.string.email_runtime_route_tracking_logs_key) -> delegate.emailRuntimeRouteTrackingLogs()
      getString(R.string.delete_runtime_route_tracking_logs_key) -> delegate.deleteRuntimeRouteTrackingLogs()
      getString(R.string.email_replayable_route_tracking_logs_key) -> delegate.emailReplayableRouteTrackingLogs()
      getString(R.string.delete_replayable_route_tracking_logs_key) -> delegate.deleteReplayableRouteTrackingLogs()
      getString(R.string.simulate_location_key) -> delegate.showSimulationLocationMapScreen()
      else -> return super.onPreferenceClick(preference)
    }

    return true
  }
  // endregion

  private fun getString(@StringRes stringResId: Int) = resourceProvider.getString(stringResId)

  // region Developer Settings

  private fun onClickUserRow() {
    // Example: clicks one and two only count; click three reaches the threshold, which resets the
    // count to zero, so a fourth click starts a new count.
    userClickCounter++

    if (userClickCounter >= 3) {
      // Reached click threshold
      onReachUserRowClickThreshold()
    }
  }

  /**
   * Resets first, then flips the stored flag, then reports the value read back after the flip.
   */
  private fun onReachUserRowClickThreshold() {
    userClickCounter = 0
    toggleDeveloperSettingsValue()
    delegate.toggleDeveloperSettingEnabledStatus(isDeveloperSettingsEnabled)
  }

  private fun toggleDeveloperSettingsValue() {
    setDeveloperSettingsEnabled(!isDeveloperSettingsEnabled)
  }

  // There's a preference for the Developer Settings row itself and one for its divider
  // updateDeveloperSettingsVisibility is responsible for updating their visibility when needed

  override fun getSettingsResIdAndPreferenceScreenKey(rootKey: String?): Pair<Int, String?> {
    // A null root key means the top-level screen, built from the resource id passed in; each
    // sub-screen key returns its XML and itself as the screen key, which mutateView then matches;
    // any other key throws.
    return when (rootKey) {
      null -> Pair(rootSettingsResId, null)
      getString(R.string.about_navigator_key) -> Pair(R.xml.about,
                                                      resourceProvider.getString(R.string.about_navigator_key))
      getString(R.string.developer_settings_key) -> Pair(R.xml.dev_options,
                                                         getString(R.string.developer_settings_key))
      getString(R.string.replayable_route_sessions_key) -> Pair(R.xml.replay_session,
                                                                getString(R.string.replayable_route_sessions_key))
      else -> throw RuntimeException()
    }
  }

  private fun showAboutScreen() {
    // Navigates in place by announcing the About screen key; the listener resolves it through
    // getSettingsResIdAndPreferenceScreenKey.
    _newPreferenceScreenKeyEvent.raise(this, getString(R.string.about_navigator_key))
  }

  /**
   * The developer row and its divider both follow the flag; if preferenceGroup is not yet set or a
   * row is absent, that update does nothing.
   */
  private fun updateDeveloperSettingsVisibility() {
    preferenceGroup?.findPreference(getString(R.string.developer_settings_key))?.isVisible = isDeveloperSettingsEnabled

    preferenceGroup?.findPreference(getString(R.string.developer_settings_divider_key))?.isVisible = isDeveloperSettingsEnabled
  }

  private fun showDeveloperSettingsScreen() {
    _newPreferenceScreenKeyEvent.raise(this, getString(R.string.developer_settings_key))
  }

  private fun showReplaySessionScreen() {
    _newPreferenceScreenKeyEvent.raise(this, getString(R.string.replayable_route_sessions_key))
  }
  // endregion

}
