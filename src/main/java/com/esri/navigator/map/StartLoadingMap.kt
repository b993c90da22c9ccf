package com.esri.navigator.map

import com.esri.apps.asal.InitResult
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.navigator.temp.MapItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * Initializes the map asynchronously. Calls [onMapLoaded] after successful initialization or
 * [onMapFailedToLoad] with the error message if the initialization fails or throws an exception.
 */
internal suspend fun startLoadingMap(coordinator: MapCoordinator, mapItem: MapItem) {
  // The scope waits for the launched reports to finish before this function returns.
  supervisorScope<Unit> {
    val initResult = async { initMapItem(mapItem) }
    try {
      val initResultValue = initResult.await()
      if (initResultValue is InitResult.Success) {
        coordinator.onMapLoaded(initResultValue.result)
      }
      // Success and failure are checked separately, so any other result type reports nothing.
      if (initResultValue is InitResult.Failure) {
        val errorMessage = initResultValue.error.localizedMessage
        launch(Dispatchers.Main) { reportMapFailedToLoad(coordinator, errorMessage) }
      }
    } catch (error: Throwable) {
      // An exception thrown by init is rethrown by await and reported on the main thread like a
      // failure.
      launch(Dispatchers.Main) { reportMapLoadError(coordinator, error) }
    }
  }
}
