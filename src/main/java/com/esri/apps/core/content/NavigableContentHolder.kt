package com.esri.apps.core.content

import android.view.ViewGroup

/**
 * Holds content screens that can be started on top of each other and cleared back to the root.
 */
interface NavigableContentHolder {

  /**
   * Starts a content screen and hands its container to callback once it is ready; root content
   * replaces the screens below it.
   */
  fun start(isRootContent: Boolean, isRecreateViewOnConfigurationChange: Boolean, callback: (ViewGroup) -> Unit)

  /**
   * Closes the screens above the root one, then calls callback.
   */
  fun clearToRootView(callback: (() -> Unit)?)
}
