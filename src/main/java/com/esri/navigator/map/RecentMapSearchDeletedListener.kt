/*
 * Reacts to a recent map search being deleted by dismissing the keyboard and posting a transient
 * message whose action asks the search flow to undo the deletion.
 */
package com.esri.navigator.map

import com.esri.apps.messaging.MessageAction
import com.esri.apps.searchmap.data.RecentMapSearch
import com.esri.navigator.R
import com.esri.navigator.map.search.SearchMapFlowCoordinator

internal class RecentMapSearchDeletedListener(
  private val searchFlow: SearchMapFlowCoordinator,
  private val coordinator: MapCoordinator
) : (Any, RecentMapSearch) -> Unit {

  override fun invoke(sender: Any, search: RecentMapSearch) {
    coordinator.dependencies.keyboard.dismissKeyboard()
    // The message text and the action label both come from the resource provider, and the action
    // id marks it as the positive action; selecting it calls the search flow's undo handler.
    coordinator.dependencies.messageFactory.createTransientMessage(
      id = R.id.undo_delete_recent_map_search,
      message = coordinator.dependencies.resourceProvider.getString(
        R.string.undo_delete_recent_map_search_message
      ),
      action = MessageAction(
        actionLabel = coordinator.dependencies.resourceProvider.getString(
          R.string.undo_delete_recent_map_search_action
        ),
        actionId = R.id.interactive_message_positive_action,
        action = {
          searchFlow.onUndoDeleteRecentMapSearch()
        })
    )
  }
}
