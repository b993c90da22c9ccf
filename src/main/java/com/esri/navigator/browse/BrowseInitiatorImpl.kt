/*
 * Builds the browse screen's view model, data sources, download handling and item click handling,
 * and re-raises their callbacks as events for the host. init must finish before anything reads the
 * lateinit fields, because it creates each helper in dependency order, with each one taking the
 * ones built before it. Download start, download stop and local deletion each refresh the data
 * sources the interaction helper lists, and the view model rebuilds its items once every one of
 * them has reported back. The chosen sort type and order are saved under two settings keys and
 * restored at init.
 */
package com.esri.navigator.browse

import android.content.Context
import android.databinding.Bindable
import android.util.Log
import com.esri.apps.androidcore.activities.AsyncActivityProvider
import com.esri.apps.androidcore.activities.get
import com.esri.apps.androidcore.context.storageManager
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.location.Location
import com.esri.apps.asalquartz.awaitLoad
import com.esri.apps.browse.BrowseToolbarMenuItemsBuilder
import com.esri.apps.browse.BrowseViewInteractionHelper
import com.esri.apps.browse.BrowseViewModelSupplier
import com.esri.apps.browse.PortalItemDownloadManager
import com.esri.apps.browse.download.BrowseRefreshDownloadService
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.service.creator.OnlineMapPackageBrowseItemCreator
import com.esri.apps.browse.models.service.datasource.BrowseDataSource
import com.esri.apps.browse.models.service.datasource.BrowseItemSortManager
import com.esri.apps.browse.models.service.fetcher.remote.SimplePortalProvider
import com.esri.apps.browse.viewmodels.BrowseViewModel
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.plusAssign
import com.esri.apps.legacy.utils.UiUtils
import com.esri.apps.mapdatatransfer.download.DownloadService
import com.esri.apps.mapdatatransfer.download.portalitem.PortalItemDownloadService
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.BaseObservable
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.MenuItemViewModel
import com.esri.apps.repositories.KeyValueRepository
import com.esri.apps.repositories.set
import com.esri.apps.stream.Stream
import com.esri.apps.stream.getNextWithTimeout
import com.esri.arcgisruntime.mapping.MobileMapPackage
import com.esri.arcgisruntime.portal.Portal
import com.esri.apps.legacy.function.Supplier
import com.esri.arcgisruntime.portal.PortalItem
import com.esri.navigator.R
import com.esri.navigator.preplannedroutes.RouteLayerRepository
import com.esri.navigator.temp.MapItem
import com.google.common.base.Function
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The MMPK path functions are keyed by item id, and portal may be null; online reconfiguration
 * after a delete is skipped in that case.
 */
class BrowseInitiatorImpl(
  private val asyncActivityProvider: AsyncActivityProvider,
  private val resourceProvider: ResourceProvider,
  private val settingsRepository: KeyValueRepository,
  private val messageFactory: MessageFactory,
  private val portal: Portal?,
  private val getCurrentMapItem: () -> MapItem?,
  private val mmpkDownloadService: DownloadService<PortalItemDownloadService.Request, PortalItemDownloadService.Id>,
  private val registerCurrentMapItem: (MapItem?) -> Unit,
  private val browseItemCache: BrowseItemCache,
  private val downloadedMapPackageDirectoryPath: String,
  private val getTemporaryDownloadedMmpkPath: (itemId: String) -> String,
  private val getFinalDownloadedMmpkPath: (itemId: String) -> String,
  private val sideLoadedMapPackageDirectoryPath: String,
  private val locationStream: Stream<Location>,
  private val getUserId: () -> String,
  private val routeLayerRepository: RouteLayerRepository,
  browseItemDownloadPathCreator: Function<BrowseItem, String>,
  private val checkForUpdate: ((BrowseItem) -> Unit)?,
  private val isWifiConnected: () -> Boolean,
  private val isNetworkConnectionActive: () -> Boolean
) : BaseObservable(), BrowseInitiator {

  /**
   * Assigned only in init; cancel checks isInitialized before using it.
   */
  override lateinit var browseViewModel: BrowseViewModel
  /**
   * Assigned in init before the data source helper and view model are built, because both read
   * from it.
   */
  override lateinit var browseViewInteractionHelper: BrowseViewInteractionHelper
    private set

  /**
   * Read once in init and possibly left null; the data source helper reads it through a lambda, so
   * it sees the value at call time.
   */
  private var currentLocation: Location? = null
  /**
   * Wraps mmpkDownloadService so that starting or stopping a download also refreshes data sources.
   */
  private lateinit var browseRefreshDownloadService: DownloadService<PortalItemDownloadService.Request, PortalItemDownloadService.Id>
  private lateinit var downloadableBrowseItemHelper: DownloadableBrowseItemHelper
  private lateinit var browseDataSourceConfigurationHelper: BrowseDataSourceConfigurationHelper

  /**
   * Shared by the data source helper and by the item reconfiguration that runs after a delete.
   */
  override val mapPackageDownloadPathCreator = browseItemDownloadPathCreator

  /**
   * Reading this before init has assigned the configuration helper throws, because that field is
   * lateinit.
   */
  override val onDeviceBrowseDataSource: BrowseDataSource by lazy {
    browseDataSourceConfigurationHelper.onDeviceMapPackageDataSource
  }

  /**
   * Lazy so it is created on first use, which is when init builds the interaction helper.
   */
  private val browseItemClickListener: BrowseViewInteractionHelper.BrowseItemClickListener by lazy {
    createBrowseItemClickListener()
  }

  /**
   * Each event pairs a private raisable instance with a public Event view, so outside code can
   * subscribe but cannot raise.
   */
  private val _onBrowseItemClick = RaisableEventImpl<BrowseItem>()
  override val onBrowseItemClick = _onBrowseItemClick as Event<BrowseItem>

  private val _onProfileClick = RaisableEventImpl<Unit>()
  override val onProfileClick = _onProfileClick as Event<Unit>

  private val _onRequestShowMapDetails = RaisableEventImpl<BrowseItem>()
  override val onRequestShowMapDetails = _onRequestShowMapDetails as Event<BrowseItem>

  private val _onRequestCheckForUpdate = RaisableEventImpl<BrowseItem>()
  override val onRequestCheckForUpdate = _onRequestCheckForUpdate as Event<BrowseItem>

  /**
   * Raised with an item when the download helper reports a cancelled open, and with null from
   * cancelOpenMapRequest.
   */
  private val _cancelledOpenMapRequestEvent = RaisableEventImpl<BrowseItem?>()
  override val cancelledOpenMapRequestEvent = _cancelledOpenMapRequestEvent as Event<BrowseItem?>

  /**
   * Routes the three item menu actions to the details, update and remove methods below.
   */
  private val browseItemMenuItemProvider: BrowseItemMenuItemProvider by lazy {
    BrowseItemMenuItemProvider(
      { browseItem -> showMapDetails(browseItem) },
      { browseItem -> downloadUpdate(browseItem) },
      { browseItem -> removeDownload(browseItem) }
    )
  }

  internal fun showMapDetails(browseItem: BrowseItem) {
    browseItemClickListener.onBrowseItemDetailsClicked(browseItem)
  }

  /**
   * Asks for confirmation first; if the item is the open map, the user must agree to close it
   * before the confirmed block runs.
   */
  internal fun downloadUpdate(browseItem: BrowseItem) {
    browseItemClickListener.confirmDownloadUpdate(browseItem) {

      // An opened package payload is closed and cleared before the new download starts.
      val payload = browseItem.payload
      if (payload is MobileMapPackage) {
        payload.close()
        browseItem.payload = null
      }

      browseViewInteractionHelper.downloadableBrowseItemHandler.downloadBrowseItem(
        browseViewModel,
        browseItem,
        false
      )
    }
  }

  /**
   * Delegates to the download handler; the delete callback then runs onBrowseItemDelete through
   * browseItemDeletedEvent.
   */
  internal fun removeDownload(browseItem: BrowseItem) {
    browseViewInteractionHelper.downloadableBrowseItemHandler.deleteDownload(
      browseViewModel,
      browseItem
    )
  }

  // 217 is the generated data-binding id of this property
  @get:Bindable
  override var isInitialized: Boolean by bindable(217, false)
    private set

  /**
   * Clears the cache, then suspends to get the activity and to wait up to 5,000 ms for one
   * location before building anything.
   */
  override suspend fun init() {
    val app = asyncActivityProvider.get()

    val context = app.applicationContext
    browseItemCache.clear()
    currentLocation = locationStream.getNextWithTimeout(timeout = 5_000)

    // Must come before the download helper, which is given this service.
    browseRefreshDownloadService = createBrowseRefreshDownloadService()

    downloadableBrowseItemHelper = createDownloadableBrowseItemHelper(context)

    // Needs the download helper and the click listener, which is created here on first access.
    browseViewInteractionHelper = createBrowseViewInterationHelper()

    // Needs the interaction helper assigned on the previous step.
    browseDataSourceConfigurationHelper = createBrowseDataSourceConfigurationHelper(context)

    // Reads data sources and the sort manager from both helpers, so it must come after them.
    browseViewModel = createBrowseViewModel()

    // Applies the saved sort only once the sort manager exists.
    configureDefaultSort()

    isInitialized = true
  }

  private fun createBrowseViewInterationHelper(): BrowseViewInteractionHelper {
    return BrowseViewInteractionHelper(
      browseItemCache,
      browseItemClickListener,
      browseItemMenuItemProvider,
      downloadableBrowseItemHelper
    )
  }

  /**
   * The refresh callbacks read browseViewInteractionHelper when a download starts or stops, not
   * now, so creating this before that helper is assigned is fine as long as no download starts
   * before init assigns it.
   */
  private fun createBrowseRefreshDownloadService(): DownloadService<PortalItemDownloadService.Request, PortalItemDownloadService.Id> {
    return BrowseRefreshDownloadService(
      mmpkDownloadService,
      refreshOnDownloadStart = {
        val dataSourcesToRefresh =
          browseViewInteractionHelper.dataSourcesToRefreshOnDownloadStart
        refreshDataSources(dataSourcesToRefresh)
      },
      refreshOnDownloadStop = {
        val dataSourcesToRefresh =
          browseViewInteractionHelper.dataSourcesToRefreshOnDownloadStop
        refreshDataSources(dataSourcesToRefresh)
      }
    )
  }

  /**
   * getUserId is called once here, so this helper keeps the id current at init, while the data
   * source helper gets the function itself.
   */
  private fun createDownloadableBrowseItemHelper(appContext: Context): DownloadableBrowseItemHelper {
    return DownloadableBrowseItemHelper(
      storageManager = appContext.storageManager,
      resourceProvider,
      browseRefreshDownloadService,
      messageFactory,
      getUserId(),
      settingsRepository,
      isWifiConnected,
      { browseItem -> createDownloadRequest(browseItem) },
      { browseItem -> openBrowseItem(browseItem) }
    ).apply {
      browseItemDeletedEvent += { _, browseItem -> onBrowseItemDelete(browseItem) }
      // Inside apply, this is the download helper, so it becomes the event sender.
      checkForUpdatesEvent += { _, item -> _onRequestCheckForUpdate.raise(this, item) }
      requestProfileScreenEvent += { sender, _ ->
        _onProfileClick.raise(
          sender,
          Unit
        )
      }
      cancelledOpenMapRequestEvent += { sender, item ->
        _cancelledOpenMapRequestEvent.raise(
          sender,
          item
        )
      }
    }
  }

  /**
   * Clears the current map if it was the deleted item, reconfigures the item from the portal, then
   * refreshes the data sources listed for local deletion.
   */
  private fun onBrowseItemDelete(browseItem: BrowseItem) {
    updateCurrentMapItemIfRequired(browseItem)
    updateBrowseItemOnDelete(browseItem)
    val dataSourcesToRefresh =
      browseViewInteractionHelper.dataSourcesToRefreshOnLocalItemDeleted
    refreshDataSources(dataSourcesToRefresh)
  }

  private fun updateCurrentMapItemIfRequired(updatedBrowseItem: BrowseItem) {
    val currentMapItem = getCurrentMapItem()
    // Items are matched by itemId, not by object identity.
    if (currentMapItem?.itemId == updatedBrowseItem.itemId) {
      registerCurrentMapItem(null)
    }
  }

  private fun updateBrowseItemOnDelete(browseItem: BrowseItem) {
    // Runs on GlobalScope, so it is not tied to this object's lifetime; with no portal it returns
    // without changes.
    GlobalScope.launch {
      val portal = portal ?: return@launch

      try {
        val portalItem = PortalItem(portal, browseItem.itemId)
        portalItem.awaitLoad()
        // Reconfigures the existing browseItem in place from the loaded portal item, using the
        // same cache and path creator as the data sources.
        OnlineMapPackageBrowseItemCreator(mapPackageDownloadPathCreator, browseItemCache)
          .configureBrowseItem(portalItem, browseItem)
      } catch (err: Throwable) {
        // Load or configuration failures are only logged; the item keeps whatever state it had.
        Log.e("", "Error updating browse item", err)
      }
    }
  }

  /**
   * Final and temporary file paths both come from the item id; portal and size come from the
   * item's download config.
   */
  private fun createDownloadRequest(browseItem: BrowseItem): PortalItemDownloadService.Request {
    return PortalItemDownloadService.Request(
      getUserId(),
      browseItem.downloadConfig.portal,
      browseItem.itemId,
      getFinalDownloadedMmpkPath(browseItem.itemId),
      getTemporaryDownloadedMmpkPath(browseItem.itemId),
      title = browseItem.title,
      fileSizeBytes = browseItem.downloadConfig.fileSize
    )
  }

  /**
   * Rebuilds the view model once, after the last refresh. For example, three sources start the
   * counter at 3 and updateBrowseItems runs on the third callback; an empty list never triggers an
   * update.
   */
  private fun refreshDataSources(dataSources: List<BrowseDataSource>) {
    val pendingRefreshCount = AtomicInteger(dataSources.size)
    dataSources.forEach {
      it.refresh(Runnable {
        if (pendingRefreshCount.decrementAndGet() == 0) browseViewModel.updateBrowseItems()
      })
    }
  }

  /**
   * Opening goes through the same listener as selecting the item in the list.
   */
  private fun openBrowseItem(browseItem: BrowseItem) {
    browseViewInteractionHelper.browseUserInteractionListener.onSelect(browseItem)
  }

  private fun createBrowseItemClickListener(): BrowseViewInteractionHelper.BrowseItemClickListener {
    return object : BrowseViewInteractionHelper.BrowseItemClickListener {
      /**
       * Uses the outer instance as sender, while the details event below passes the anonymous
       * listener.
       */
      override fun onBrowseItemClicked(browseItem: BrowseItem) {
        _onBrowseItemClick.raise(this@BrowseInitiatorImpl, browseItem)
      }

      override fun onBrowseItemDetailsClicked(browseItem: BrowseItem) {
        _onRequestShowMapDetails.raise(this, browseItem)
      }

      override fun onAddToFavoritesClicked(browseItem: BrowseItem, portal: Portal) {
        showNotImplemented()
      }

      override fun onRemoveToFavoritesClicked(browseItem: BrowseItem, portal: Portal) {
        showNotImplemented()
      }

      /**
       * Asks the user to close the open map only when it is the item being updated; otherwise the
       * update runs at once.
       */
      override fun confirmDownloadUpdate(browseItem: BrowseItem, onConfirmed: Runnable) {
        val currentMapItem = getCurrentMapItem()
        if (currentMapItem?.itemId == browseItem.itemId) {
          confirmCloseCurrentMap(onConfirmed)
        } else {
          onConfirmed.run()
        }
      }

      override fun onReloadItemClicked(browseItem: BrowseItem) {
      }
    }
  }

  /**
   * Cancel does nothing; OK unregisters the current map before running the update.
   */
  private fun confirmCloseCurrentMap(onConfirmed: Runnable) {
    messageFactory.createInteractiveMessage(
      id = R.id.confirm_close_current_browse_item,
      message = resourceProvider.getString(R.string.confirm_close_current_map_for_update_message),
      title = resourceProvider.getString(R.string.confirm_close_current_map_for_update_title),
      actions = listOf(
        MessageAction(
          actionLabel = resourceProvider.getString(R.string.cancel),
          actionId = R.id.interactive_message_negative_action,
          action = { }
        ),
        MessageAction(
          actionLabel = resourceProvider.getString(R.string.ok),
          actionId = R.id.interactive_message_positive_action,
          action = {
            registerCurrentMapItem(null)
            onConfirmed.run()
          }
        )
      )
    )
  }

  /**
   * Location is passed as a lambda so later reads see currentLocation, and the nullable portal is
   * wrapped in a provider cast to Supplier.
   */
  private fun createBrowseDataSourceConfigurationHelper(appContext: Context): BrowseDataSourceConfigurationHelper {
    return BrowseDataSourceConfigurationHelper(
      browseViewInteractionHelper,
      resourceProvider,
      { currentLocation },
      browseRefreshDownloadService,
      getUserId,
      checkForUpdate,
      isNetworkConnectionActive,
      SimplePortalProvider(portal) as Supplier<Portal>,
      PortalItemDownloadManager.getInstance(appContext),
      mapPackageDownloadPathCreator,
      browseItemCache,
      mapPackagePath = downloadedMapPackageDirectoryPath,
      sideLoadedMapPackagePath = sideLoadedMapPackageDirectoryPath,
      currentMapItemProvider = getCurrentMapItem
    )
  }

  /**
   * The supplier is handed to the toolbar builder before the view model exists and is filled in
   * once the view model is built.
   */
  private fun createBrowseViewModel(): BrowseViewModel {
    val browseViewModelSupplier = BrowseViewModelSupplier()
    return createBrowseViewModel(browseViewModelSupplier,
                                 createBrowseToolbarMenuItems(browseViewModelSupplier))
  }

  private fun createBrowseViewModel(
    browseViewModelSupplier: BrowseViewModelSupplier,
    browseToolbarMenuItems: List<MenuItemViewModel>
  ): BrowseViewModel {
    val browseDataSources = browseDataSourceConfigurationHelper.browseDataSources
    val browseUserInteractionListener =
      browseViewInteractionHelper.browseUserInteractionListener

    val browseViewModel =
      BrowseViewModel(browseDataSources,
                      browseUserInteractionListener,
                      resourceProvider,
                      browseToolbarMenuItems)
        .also {
          // Fetch-all is set before the first page is requested.
          it.setFetchAll(true)
          it.fetchNextPage()
        }
    // The interaction helper gets the view model and the sort manager only after the view model is
    // built.
    browseViewInteractionHelper.setBrowseViewModel(browseViewModel)
    browseViewInteractionHelper.setSortManager(
      browseDataSourceConfigurationHelper.browseItemSortManager
    )

    browseViewModelSupplier.browseViewModel = browseViewModel

    // Update the current route layer when the data is finished refreshing from the portal.
    browseViewModel.addReloadEventListener { _, _ ->
      routeLayerRepository.refreshRouteLayersJob()
    }

    return browseViewModel
  }

  /**
   * Adds search, a sort menu limited to distance, title and date, and an account item that raises
   * the profile event.
   */
  private fun createBrowseToolbarMenuItems(browseViewModelSupplier: BrowseViewModelSupplier): List<MenuItemViewModel> {
    val builder =
      BrowseToolbarMenuItemsBuilder(asyncActivityProvider, resourceProvider, browseViewModelSupplier)
    builder.addSearchMenuItem(visible = true)
    builder.addSortMeuItem(
      sortTypesList = listOf(
        BrowseItemSortManager.Type.DISTANCE,
        BrowseItemSortManager.Type.TITLE,
        BrowseItemSortManager.Type.DATE
      ),
      browseItemSortManager = browseDataSourceConfigurationHelper.browseItemSortManager,
      visible = true,
      updateSortDelegate = createUpdateSortDelegate()
    )
    // Here this is the BrowseInitiatorImpl, so it is the sender of the profile event.
    builder.addAccountMeuItem(visible = true, accountDelegate = { _onProfileClick.raise(this, Unit) })
    return builder.build()
  }

  /**
   * Only a change of type or order re-sorts, rebuilds the list and saves both names; picking the
   * current choice again does nothing.
   */
  private fun createUpdateSortDelegate(): (BrowseItemSortManager.Type, BrowseItemSortManager.Order) -> Unit {
    return { type, order ->
      val currentSortType = browseDataSourceConfigurationHelper.browseItemSortManager.currentSortType
      val currentSortOrder = browseDataSourceConfigurationHelper.browseItemSortManager.currentSortOrder

      if (currentSortType != type || currentSortOrder != order) {
        browseDataSourceConfigurationHelper.browseItemSortManager.sortBy(type, order)
        browseViewModel.updateBrowseItems()
        settingsRepository[CURRENT_SORT_TYPE_KEY] = type.name
        settingsRepository[CURRENT_SORT_ORDER_KEY] = order.name
      }
    }
  }

  /**
   * Missing settings fall back to DISTANCE and ASCENDING, and valueOf throws if a stored name
   * matches no enum constant.
   */
  private fun configureDefaultSort() {
    val currentSortTypeString = settingsRepository.get(CURRENT_SORT_TYPE_KEY, String::class.java)
      ?: BrowseItemSortManager.Type.DISTANCE.name
    val currentSortOrderString = settingsRepository.get(CURRENT_SORT_ORDER_KEY, String::class.java)
      ?: BrowseItemSortManager.Order.ASCENDING.name

    browseDataSourceConfigurationHelper.browseItemSortManager.sortBy(
      BrowseItemSortManager.Type.valueOf(currentSortTypeString),
      BrowseItemSortManager.Order.valueOf(currentSortOrderString)
    )
  }

  private fun showNotImplemented() {
    asyncActivityProvider.get { UiUtils.showNotImplemented(it) }
  }

  /**
   * Does nothing if init never reached the view model assignment; otherwise it clears the cache
   * and resets the view model.
   */
  override fun cancel() {
    if (this::browseViewModel.isInitialized) {
      browseItemCache.clear()
      browseViewModel.reset()
    }
  }

  /**
   * Raises the cancel event with a null item and the caller as sender.
   */
  override fun cancelOpenMapRequest(sender: Any) {
    _cancelledOpenMapRequestEvent.raise(sender, null)
  }

  companion object {
    /**
     * The type key is public, but the order key stays private; together they hold the enum names
     * written by the sort delegate.
     */
    const val CURRENT_SORT_TYPE_KEY = "app_current_sort_type_key"
    private const val CURRENT_SORT_ORDER_KEY = "app_current_sort_order_key"
  }
}
