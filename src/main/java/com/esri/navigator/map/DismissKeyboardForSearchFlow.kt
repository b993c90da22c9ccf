/*
 * Dismisses the coordinator's keyboard through its suspending dismissal call.
 */
package com.esri.navigator.map

import com.esri.apps.commoncomponents.system.dismissSuspend

internal suspend fun dismissKeyboardForSearchFlow(coordinator: MapCoordinator) {
  coordinator.dependencies.keyboard.dismissSuspend()
}
