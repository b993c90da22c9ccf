/*
 * Settings preference that shows the recorded route sessions and lets the user pick one. Each bind
 * rebuilds the content. It empties the custom content container and creates a fresh view model
 * over the repository's current file handles. It then binds that model into a view and forwards
 * any session the view model reports as requested to the app's route log request handler.
 */
package com.esri.navigator.navigationlogging

import android.content.Context
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceViewHolder
import android.util.AttributeSet
import android.view.ViewGroup

import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils
import com.esri.navigator.R
import com.esri.navigator.dependencies.AppEntryPointDependencies
import com.esri.navigator.dependencies.DependencyProvider
import com.esri.navigator.temp.locationlogging.LogFileHandle

class RouteSessionsPreference : Preference {

  /**
   * These constructors match the Preference ones, so the preference can be inflated from XML.
   */
  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
      : super(context, attrs, defStyleAttr, defStyleRes)

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  /**
   * Read from DependencyProvider on each access rather than cached.
   */
  private val appEntryPointDependencies: AppEntryPointDependencies
    get() = DependencyProvider.appEntryPointDependencies

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)

    val preferenceContent = holder.findViewById(R.id.eaf_custom_preference_content)
    if (preferenceContent is ViewGroup) {
      // Clearing first keeps repeated binds from stacking views; nothing happens if the content
      // view is missing or not a ViewGroup.
      preferenceContent.removeAllViews()
      val vm = createViewModel()
      val binding = DataBindingUtils.createBinding(context, preferenceContent, vm)
      preferenceContent.addView(binding.root)
    }
  }

  private fun createViewModel(): ViewModel =
      RouteSessionsViewModel(routeSessionFileHandles)
        .apply { routeSessionRequestedEvent.subscribe { _: Any, requestedFile: LogFileHandle -> onRequestRouteSessionFile(requestedFile) } }


  private val routeSessionFileHandles: List<LogFileHandle>
    get() = appEntryPointDependencies.routeLogRepository.routeLogFileHandles

  private fun onRequestRouteSessionFile(routeLogFileHandle: LogFileHandle) {
    appEntryPointDependencies.routeLogRequestHandler.requestRouteLog(routeLogFileHandle)
  }
}
