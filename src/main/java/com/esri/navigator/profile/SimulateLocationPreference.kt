/*
 * Provides a settings preference whose content area is filled with a data-bound view showing a
 * message about location simulation. Every constructor reads the custom layout properties from the
 * XML attributes, and every bind of the view holder clears the custom content container and
 * inflates a new view for a fresh view model. That view model picks its message when it is
 * created, from whether a current map is available, so the text is brought up to date on each
 * bind.
 */
package com.esri.navigator.profile

import android.content.Context
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceViewHolder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils
import com.esri.apps.settings.preferences.CustomPreferenceLayoutPropertyExtractor
import com.esri.navigator.R
import com.esri.navigator.dependencies.DependencyProvider

// All of the logic is abstracted into a ViewModel that takes care of the binding logic
class SimulateLocationPreference : Preference {

  /**
   * Set by init in every constructor, so it is ready before any bind uses contentLayoutId.
   */
  private lateinit var customPreferenceLayoutPropertyExtractor: CustomPreferenceLayoutPropertyExtractor

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    init(context, attrs)
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init(context, attrs)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context, attrs)
  }

  override fun onBindViewHolder(holder: PreferenceViewHolder?) {
    super.onBindViewHolder(holder)
    doNewBinding(holder)
  }

  private fun init(context: Context, attrs: AttributeSet) {
    customPreferenceLayoutPropertyExtractor = CustomPreferenceLayoutPropertyExtractor(context, attrs)
  }

  /**
   * Returns false and changes nothing when the holder is null or has no ViewGroup with the custom
   * content id; onBindViewHolder ignores the result.
   */
  private fun doNewBinding(holder: PreferenceViewHolder?): Boolean {
    val contentContainer: ViewGroup? = holder?.findViewById(R.id.eaf_custom_preference_content) as? ViewGroup
    if (contentContainer != null) {
      // Clearing first stops views from piling up when the same holder is bound again.
      contentContainer.removeAllViews()
      bindViewModel(contentContainer, SimulateLocationPreferenceViewModel(customPreferenceLayoutPropertyExtractor.contentLayoutId))
      return true
    }

    return false
  }

  private fun bindViewModel(contentContainer: ViewGroup, viewModel: SimulateLocationPreferenceViewModel): View {
    val eafView = DataBindingUtils.createView(context, contentContainer, viewModel)
    contentContainer.addView(eafView)
    return eafView
  }

  /**
   * Inner so that it can use the preference's context to look up strings.
   */
  inner class SimulateLocationPreferenceViewModel(layoutResId: Int) : ViewModel(layoutResId) {

    /**
     * Chosen once at construction; with a map available the simulate message is shown, otherwise
     * the no-current-map text.
     */
    var message = if (DependencyProvider.appEntryPointDependencies.isCurrentMapAvailable) {
      context.getString(R.string.simulate_location_message)
    } else {
      context.getString(R.string.simulate_location_no_current_map)
    }
  }
}
