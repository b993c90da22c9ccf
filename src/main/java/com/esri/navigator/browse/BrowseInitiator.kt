/*
 * Declares what a browse starter must provide: a suspending init, cancel calls, the view model,
 * the interaction helper, the download path creator and the on-device source. It also declares
 * events for item clicks, profile clicks, update checks, map details and cancelled open-map
 * requests. Because it extends the data binding Observable, implementers can notify bound views
 * when properties change.
 */
package com.esri.navigator.browse

import android.databinding.Observable
import com.esri.apps.browse.BrowseViewInteractionHelper
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.service.datasource.BrowseDataSource
import com.esri.apps.browse.viewmodels.BrowseViewModel
import com.esri.apps.event.Event
import com.google.common.base.Function

interface BrowseInitiator : Observable {

  val isInitialized: Boolean

  val browseViewModel: BrowseViewModel

  val browseViewInteractionHelper: BrowseViewInteractionHelper

  val mapPackageDownloadPathCreator: Function<BrowseItem, String>

  val onDeviceBrowseDataSource: BrowseDataSource

  val onBrowseItemClick: Event<BrowseItem>
  val onProfileClick: Event<Unit>
  val onRequestCheckForUpdate: Event<BrowseItem>
  val onRequestShowMapDetails: Event<BrowseItem>
  val cancelledOpenMapRequestEvent: Event<BrowseItem?>

  suspend fun init()
  fun cancel()
  fun cancelOpenMapRequest(sender: Any)

}
