package com.esri.navigator.dependencies.map

import com.esri.apps.androidasalquartzcomponents.location.convertAsalLocationToRuntimeLocation
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.SpatialReference
import com.esri.apps.asal.location.Location
import com.esri.apps.asalcomponents.map.identify.IdentifyConfigurer
import com.esri.apps.asalcomponents.map.identify.IdentifyTouchHandler
import com.esri.apps.asalquartz.geometry.AndroidQuartzPoint
import com.esri.apps.asalquartz.geometry.AndroidQuartzSpatialReference
import com.esri.apps.commonruntime.map.IdentifyOperation
import com.esri.apps.event.Event
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.navigator.dependencies.NavigatorDependencies
import com.esri.navigator.map.GpsFabPositionConfigurer
import com.esri.navigator.map.MapCoordinatorContentManager
import com.esri.navigator.map.MapScreenViewModel
import com.esri.navigator.preplannedroutes.RouteLayerRepository

class MapCoordinatorDependenciesImpl(
        var navigatorDependencies: NavigatorDependencies
) : MapCoordinatorDependencies {


  /**
   * One event instance is shared by the view model (read-only side), the content manager and the
   * GPS button configurer, so panel changes raised by the content manager reach both listeners;
   * creating separate events would disconnect them.
   */
  private val _panelStateChangeEvent = Event<Unit>()

  private val _mapScreenViewModel by lazy {
    MapScreenViewModel.newInstance(
        resourceProvider = navigatorDependencies.resourceProvider,
        keyboard = navigatorDependencies.keyboard,
        preplannedRoutesRepository = navigatorDependencies.routeLayerRepository as RouteLayerRepository,
        searchPanelTabRepository = navigatorDependencies.searchPanelTabRepository,
        panelStateChangeEvent = _panelStateChangeEvent.readOnlyEvent,
        deviceConfigurationChangedEvent = navigatorDependencies.deviceConfigurationChangedEvent,
        closeScreenContent = { navigatorDependencies.screenContentHolder.close() },
        isTablet = { navigatorDependencies.isTablet }
    )
  }

  override val mapScreenViewModel: MapScreenViewModel
    get() = _mapScreenViewModel

  /**
   * Passes the same lazily built view model, so both this property and mapScreenViewModel always
   * refer to one instance.
   */
  override val mapCoordinatorContentManager by lazy {
    MapCoordinatorContentManager(
        activityProvider = navigatorDependencies.activityProvider,
        resourceProvider = navigatorDependencies.resourceProvider,
        mapScreenViewModel = _mapScreenViewModel,
        panelStateChangeEvent = _panelStateChangeEvent,
        deviceConfigurationChangedEvent = navigatorDependencies.deviceConfigurationChangedEvent,
        setAsCurrentRootView = navigatorDependencies::setCurrentRootViewToActivityView,
        setCurrentRootView = navigatorDependencies::setCurrentRootView,
        isTablet = { navigatorDependencies.isTablet }
    )
  }

  override val gpsFabPositionConfigurer: GpsFabPositionConfigurer by lazy {
    GpsFabPositionConfigurer(
        resourceProvider = navigatorDependencies.resourceProvider,
        deviceConfigurationChangedEvent = navigatorDependencies.deviceConfigurationChangedEvent,
        panelStateChangeEvent = _panelStateChangeEvent,
        isTablet = { navigatorDependencies.isTablet }
    )
  }

  override fun getSearchResultsBottomPanelStateManager(): (BottomSheetViewModelWrapper.Callback?) -> BottomSheetViewModelWrapper.Params =
      mapCoordinatorContentManager::createDefaultBottomSheetParams

  /**
   * Each read builds a new bound reference, but all of them target the single lazily created
   * content manager.
   */
  override val goBack: () -> Boolean
    get() = mapCoordinatorContentManager::goBack

  override fun initSearchComponents(
      searchMapServiceInteractor: SearchMapServiceInteractor
  ): () -> SearchMapServiceInteractor.Action? {
    // Reads currentAction at call time, so callers get the interactor's latest action, or null,
    // not a snapshot.
    val panelStateManager: () -> SearchMapServiceInteractor.Action? = { searchMapServiceInteractor.currentAction }
    return panelStateManager
  }

  override fun createIdentifyTouchHandler(): IdentifyTouchHandler {
    val interactiveMapContent = navigatorDependencies.interactiveMapContent
    val mapIdentifier = navigatorDependencies.mapIdentifier
    // The factory builds a fresh IdentifyOperation per request, while the content and identifier
    // are captured once when the handler is created.
    val identifyConfigurer = IdentifyConfigurer({ IdentifyOperation(interactiveMapContent, mapIdentifier) })
    return IdentifyTouchHandler().apply {
      // The first argument (the touched view) is not needed for identify
      onScreenTapped = { _, screenCoordinates ->
        identifyConfigurer.requestIdentify(clickPoint = screenCoordinates)
      }
    }
  }

  override fun createSimulatedLocationRouteRequestProcessor(): (Geometry?) -> Unit =
      navigatorDependencies.locationSimulationDependencies::registerCurrentGeometryForRouteSimulation

  override fun createSinglePointViewpointRequestProcessor(): (Double, Double, SpatialReference) -> AndroidQuartzPoint =
      { x, y, spatialReference ->
        AndroidQuartzPoint(x, y, spatialReference = (spatialReference as AndroidQuartzSpatialReference))
      }

  override fun getRouteTrackerGenerator(): (Location) -> LocationDataSource.Location = ::convertAsalLocationToRuntimeLocation
}
