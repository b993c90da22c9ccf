/*
 * Builds the three browse sections (current map, maps on the device and online portal maps) and
 * hands them, along with the refresh lists and shared filters they need, to the
 * BrowseViewInteractionHelper. All of the work happens in init, in a fixed order: the downloaded
 * and sideloaded sources come first, then the current-map source, then the on-device source, then
 * the online source. The order matters because each later source is wrapped in a
 * DependentDataSourceFilterPredicate over an earlier one. Each section is also wrapped with the
 * one shared TitleFilterPredicate, and the on-device and online sections each register their own
 * distance SortComparator with browseItemSortManager.
 */
package com.esri.navigator.browse

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.location.Location
import com.esri.apps.browse.BrowseViewInteractionHelper
import com.esri.apps.browse.PortalItemDownloadManager
import com.esri.apps.browse.factory.CurrentLocalMapPackageDataSourceFactory
import com.esri.apps.browse.factory.CurrentMapDataSourceFactory
import com.esri.apps.browse.factory.DownloadedMapPackageDataSourceFactory
import com.esri.apps.browse.factory.DownloadingMapPackageDataSourceFactory
import com.esri.apps.browse.factory.OnDeviceMapPackageDataSourceFactory
import com.esri.apps.browse.factory.SideLoadedMapPackageDataSourceFactory
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.data.BrowseItemDistanceComparator
import com.esri.apps.browse.models.service.datasource.BrowseDataSource
import com.esri.apps.browse.models.service.datasource.BrowseItemSortManager
import com.esri.apps.browse.models.service.datasource.ComparableBrowseDataSourceWrapper
import com.esri.apps.browse.models.service.datasource.SortComparator
import com.esri.apps.browse.models.service.datasource.filter.CurrentMobileMapPackageFilterPredicate
import com.esri.apps.browse.models.service.datasource.filter.DependentDataSourceFilterPredicate
import com.esri.apps.browse.models.service.datasource.filter.FilteredBrowseDataSourceWrapper
import com.esri.apps.browse.models.service.datasource.filter.NetworkStateListenerBrowseDataSourceWrapper
import com.esri.apps.browse.models.service.datasource.filter.TitleFilterPredicate
import com.esri.apps.browse.models.service.fetcher.remote.PortalQueryParamsFetcher
import com.esri.apps.legacy.function.Supplier
import com.esri.apps.mapdatatransfer.download.DownloadService
import com.esri.apps.mapdatatransfer.download.portalitem.PortalItemDownloadService
import com.esri.arcgisruntime.portal.Portal
import com.esri.navigator.R
import com.esri.navigator.temp.MapItem
import com.google.common.base.Function

/**
 * Constructor parameters without val are used only while init builds the sources and are not kept.
 * locationProvider is stored and read later by the distance comparators, and it may return null.
 * checkForUpdate is optional and is passed unchanged to the downloaded-package factory.
 */
@Suppress("ProtectedInFinal", "MemberVisibilityCanPrivate")
class BrowseDataSourceConfigurationHelper(

  private val browseViewInteractionHelper: BrowseViewInteractionHelper,
  private val resourceProvider: ResourceProvider,
  private val locationProvider: () -> Location?,
  private val portalItemDownloadService: DownloadService<PortalItemDownloadService.Request,
                                                PortalItemDownloadService.Id>,
  private val getUserId: () -> String,
  private val checkForUpdate: ((BrowseItem) -> Unit)? = null,
  private val isNetworkConnectionActive: () -> Boolean,
  portalProvider: Supplier<Portal>,
  downloadManager: PortalItemDownloadManager,
  mapPackageDownloadPathCreator: Function<BrowseItem, String>,
  browseItemCache: BrowseItemCache,
  mapPackagePath: String,
  sideLoadedMapPackagePath: String,
  currentMapItemProvider: () -> MapItem?

) {

  /**
   * The factories and sort comparators capture this instance during init, so assigning a new
   * manager afterwards does not change the sources that are already built.
   */
  var browseItemSortManager = BrowseItemSortManager(resourceProvider)

  // Shared by every data source wrapped with wrapWithTitleFilter and handed to the view interaction helper.
  private var titleFilterPredicate = TitleFilterPredicate()

  /**
   * Filled once in init, in display order: current map, on device, online.
   */
  private val allDataSources = mutableListOf<BrowseDataSource>()
  /**
   * Each refresh list below is handed to the view interaction helper as this same list instance in
   * updateViewInteractionHelper.
   */
  private val browseDataSourcesToRefreshOnDownloadStart = mutableListOf<BrowseDataSource>()
  private val browseDataSourcesToRefreshOnDownloadStop = mutableListOf<BrowseDataSource>()
  private val dataSourcesToRefreshOnLocalItemDeleted = mutableListOf<BrowseDataSource>()
  private val dataSourcesToRefreshOnBrowseResume = mutableListOf<BrowseDataSource>()
  private val dataSourcesToRefreshOnSearchTextChange = mutableListOf<BrowseDataSource>()
  /**
   * Receives the unwrapped navigator source, not the network-aware wrapper that is shown in the
   * list.
   */
  private val dataSourcesToRefreshOnNetworkStateChange = mutableListOf<BrowseDataSource>()

  /**
   * The same set instance is given both to the navigator factory and to the view interaction
   * helper.
   */
  private var searchProviderFetchers: MutableSet<PortalQueryParamsFetcher> = HashSet()

  /**
   * The lambda is evaluated whenever the predicate asks for it, so the filter follows changes to
   * the current map item; it yields null when there is no current map item.
   */
  private val currentMmpkFilterPredicate = CurrentMobileMapPackageFilterPredicate { currentMapItemProvider()?.itemId }

  /**
   * Must be assigned before the on-device and online sources are created, because their dependent
   * filters take it as an argument.
   */
  private val currentMapDataSource: BrowseDataSource

  val onDeviceMapPackageDataSource: BrowseDataSource

  /**
   * Returns the backing list itself as a read-only view, not a snapshot.
   */
  val browseDataSources: List<BrowseDataSource>
    get() = allDataSources

  init {

    // These two sources are each created once and shared by the current-map section and the
    // on-device section.
    val sideLoadedMapPackageDataSource = createSideLoadedPackageDataSource(sideLoadedMapPackagePath)
    val downloadedMapPackageDataSource = createDownloadedMapPackageDataSource(mapPackagePath, browseItemCache)

    currentMapDataSource = createCurrentMapDataSource(downloadedMapPackageDataSource,
                                                      sideLoadedMapPackageDataSource,
                                                      currentMmpkFilterPredicate)

    onDeviceMapPackageDataSource = createOnDeviceMapPackageDataSource(downloadedMapPackageDataSource,
                                                                      sideLoadedMapPackageDataSource,
                                                                      portalProvider,
                                                                      mapPackageDownloadPathCreator,
                                                                      browseItemCache,
                                                                      downloadManager)

    val onlineMapPackageDataSource = createNavigatorMapPackageDataSource(portalProvider,
                                                                         mapPackageDownloadPathCreator,
                                                                         browseItemCache,
                                                                         onDeviceMapPackageDataSource)

    // Gives the display order of the sections; the online section is appended last.
    allDataSources.addAll(listOf(currentMapDataSource, onDeviceMapPackageDataSource, onlineMapPackageDataSource))

    // Only the two local sections are refreshed on download start or stop, local deletion and
    // browse resume; the online section is refreshed through the network-state list instead.
    val dataSourcesToRefreshOnDownloadStartOrStop = listOf(currentMapDataSource, onDeviceMapPackageDataSource)

    browseDataSourcesToRefreshOnDownloadStart.addAll(dataSourcesToRefreshOnDownloadStartOrStop)
    browseDataSourcesToRefreshOnDownloadStop.addAll(dataSourcesToRefreshOnDownloadStartOrStop)

    dataSourcesToRefreshOnLocalItemDeleted.addAll(dataSourcesToRefreshOnDownloadStartOrStop)

    dataSourcesToRefreshOnBrowseResume.addAll(dataSourcesToRefreshOnDownloadStartOrStop)

    // Runs last so that the helper receives refresh lists that are already filled.
    updateViewInteractionHelper()

  }

  /**
   * Wraps the raw navigator source from the inside out: sort comparator, a filter against the
   * current-map section, a filter against the on-device section, the title filter, and finally the
   * network-state wrapper on the outside. Because it reads currentMapDataSource, it can only run
   * after that field is assigned.
   */
  private fun createNavigatorMapPackageDataSource(portalProvider: Supplier<Portal>,
                                                  mapPackageDownloadPathCreator: Function<BrowseItem, String>,
                                                  browseItemCache: BrowseItemCache,
                                                  onDeviceMapPackageDataSource: BrowseDataSource): BrowseDataSource {

    val navigatorDataSourceFactory =
      NavigatorMapPackageDataSourceFactory(resourceProvider,
                                           portalProvider,
                                           mapPackageDownloadPathCreator,
                                           browseItemCache,
                                           browseItemSortManager,
                                           searchProviderFetchers)

    // The raw source is kept in the network-state refresh list before any wrapping is added.
    val navigatorDataSource = navigatorDataSourceFactory.create()

    dataSourcesToRefreshOnNetworkStateChange.add(navigatorDataSource)

    // Each call creates a new comparator and registers it with the sort manager, so the online and
    // on-device sections each keep their own comparator. Both comparators read the same
    // locationProvider.
    val distanceComparatorToAdd =
      SortComparator().also {
        it.distanceComparator = BrowseItemDistanceComparator(locationProvider)
      }

    browseItemSortManager.addSortComparators(distanceComparatorToAdd)

    var onlineMapPackageDataSource: BrowseDataSource =
      ComparableBrowseDataSourceWrapper(navigatorDataSource,
                                        distanceComparatorToAdd)
    // Filters the online items with a dependent predicate built over the current-map section.
    onlineMapPackageDataSource = FilteredBrowseDataSourceWrapper(onlineMapPackageDataSource, DependentDataSourceFilterPredicate(currentMapDataSource))
    // Adds a second dependent filter over the on-device section, then wraps the result with the
    // shared title filter.
    onlineMapPackageDataSource = wrapWithTitleFilter(FilteredBrowseDataSourceWrapper(onlineMapPackageDataSource, DependentDataSourceFilterPredicate(onDeviceMapPackageDataSource)))

    // The network wrapper sits outside the title filter and is given isNetworkConnectionActive to
    // query the connection.
    return NetworkStateListenerBrowseDataSourceWrapper(onlineMapPackageDataSource,
                                                       isNetworkConnectionActive)

  }

  /**
   * Builds a fresh downloading source, then merges it with the downloaded and sideloaded sources
   * into one section that takes the downloaded source's title. The result is filtered against the
   * current-map section and then wrapped with the title filter.
   */
  private fun createOnDeviceMapPackageDataSource(downloadedMapPackageDataSource: BrowseDataSource,
                                                 sideLoadedMapPackageDataSource: BrowseDataSource,
                                                 portalProvider: Supplier<Portal>,
                                                 mapPackageDownloadPathCreator: Function<BrowseItem, String>,
                                                 browseItemCache: BrowseItemCache,
                                                 downloadManager: PortalItemDownloadManager): BrowseDataSource {

    val distanceComparatorToAdd =
      SortComparator().also {
        it.distanceComparator = BrowseItemDistanceComparator(locationProvider = locationProvider)
      }

    browseItemSortManager.addSortComparators(distanceComparatorToAdd)

    return wrapWithTitleFilter(FilteredBrowseDataSourceWrapper(
      OnDeviceMapPackageDataSourceFactory(downloadedMapPackageDataSource.title,
                                          browseItemSortManager,
                                          distanceComparatorToAdd,
                                          downloadedMapPackageDataSource,
                                          sideLoadedMapPackageDataSource,
                                          DownloadingMapPackageDataSourceFactory(portalProvider,
                                                                                 mapPackageDownloadPathCreator,
                                                                                 browseItemCache,
                                                                                 portalItemDownloadService,
                                                                                 getUserId).create()).create(),
      DependentDataSourceFilterPredicate(currentMapDataSource)))

  }

  /**
   * Both current-local sources share one CurrentMobileMapPackageFilterPredicate, so each picks
   * items based on the same current map item id. The section title comes from a string resource,
   * and the title filter is the outermost wrapper.
   */
  private fun createCurrentMapDataSource(downloadedMapPackageDataSource: BrowseDataSource,
                                         sideLoadedMapPackageDataSource: BrowseDataSource,
                                         toBeFilteredMobileMapPackageFilterPredicate: CurrentMobileMapPackageFilterPredicate) =
    wrapWithTitleFilter(
      CurrentMapDataSourceFactory(resourceProvider.getString(R.string.eaf_current),
                                  CurrentLocalMapPackageDataSourceFactory(downloadedMapPackageDataSource,
                                                                          toBeFilteredMobileMapPackageFilterPredicate).create(),
                                  CurrentLocalMapPackageDataSourceFactory(sideLoadedMapPackageDataSource,
                                                                          toBeFilteredMobileMapPackageFilterPredicate).create()).create())

  /**
   * The checkForUpdate callback is passed on as is, including when it is null.
   */
  private fun createDownloadedMapPackageDataSource(mapPackagePath: String,
                                                   browseItemCache: BrowseItemCache): BrowseDataSource {

    val downloadedMapPackageDataSourceFactory =
      DownloadedMapPackageDataSourceFactory(resourceProvider = resourceProvider,
                                            mapPackagePath = mapPackagePath,
                                            browseItemCache = browseItemCache,
                                            checkForUpdate = checkForUpdate)

    return downloadedMapPackageDataSourceFactory.create()
  }

  private fun createSideLoadedPackageDataSource(sideLoadedMapPackagePath: String): BrowseDataSource {

    val sideLoadedMapPackageDataSourceFactory = SideLoadedMapPackageDataSourceFactory(resourceProvider, sideLoadedMapPackagePath)
    return sideLoadedMapPackageDataSourceFactory.create()

  }

  /**
   * Every section wrapped here shares the single titleFilterPredicate, so one change to it through
   * the helper applies to all three sections.
   */
  private fun wrapWithTitleFilter(browseDataSource: BrowseDataSource): BrowseDataSource {
    return FilteredBrowseDataSourceWrapper(browseDataSource, titleFilterPredicate)
  }

  /**
   * Passes this class's own list and set instances to the helper, along with the shared title
   * predicate.
   */
  private fun updateViewInteractionHelper() {
    browseViewInteractionHelper.setDataSourcesToRefreshOnDownloadStart(browseDataSourcesToRefreshOnDownloadStart)
    browseViewInteractionHelper.setDataSourcesToRefreshOnDownloadStop(browseDataSourcesToRefreshOnDownloadStop)
    browseViewInteractionHelper.setDataSourcesToRefreshOnLocalItemDeleted(dataSourcesToRefreshOnLocalItemDeleted)
    browseViewInteractionHelper.setDataSourcesToRefreshOnBrowseResume(dataSourcesToRefreshOnBrowseResume)
    browseViewInteractionHelper.setDataSourcesToRefreshOnNetworkStateChange(dataSourcesToRefreshOnNetworkStateChange)
    browseViewInteractionHelper.setDataSourcesToRefreshOnSearchTextChange(dataSourcesToRefreshOnSearchTextChange)
    browseViewInteractionHelper.setTitleFilterPredicate(titleFilterPredicate)
    browseViewInteractionHelper.setSearchProviderFetchers(searchProviderFetchers)
  }

}
