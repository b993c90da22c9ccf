/*
 * Backs a screen where the user frames a map area and picks a level of detail for an offline
 * download. The init block loads the map on the default dispatcher, then sets up the tile count
 * estimator and the level list; viewpoint changes that arrive earlier are stored in
 * lastVisibleExtent and replayed once the estimator is ready. Each viewpoint or level change
 * cancels the running estimation job and starts a new one, whose envelope becomes a screen Rect
 * when it neither equals nor contains the visible extent. Toolbar and panel height callbacks turn
 * into map insets. A download click exports a bitmap and raises onCompletedEvent, and dispose
 * unsubscribes from the map and cancels all coroutines.
 */
package com.esri.apps.mapdatatransferui

import android.databinding.Bindable
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.mapping.Viewpoint
import com.esri.apps.asalquartz.awaitLoad
import com.esri.apps.asalquartz.MapViewInteractiveMap
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.commonruntime.map.rasterTileLayers
import com.esri.apps.commonruntime.map.vectorTileLayers
import com.esri.apps.core.logDebug
import com.esri.apps.core.logError
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.minusAssign
import com.esri.apps.event.plusAssign
import com.esri.apps.mapdatatransfer.download.tilecounter.TileCountEstimator
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.mapping.MapViewReceiver
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.TextViewModel
import com.esri.apps.mvvmcomponents.ToolbarViewModel
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.portal.Portal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The CoroutineScope delegate runs on Dispatchers.Default, so every launch here runs off the main
 * thread and is cancelled as a group by dispose.
 */
class AddOfflineMapAreaViewModel(private val resourceProvider: ResourceProvider,
                                 private val messageFactory: MessageFactory,
                                 vectorTileMapCachePath: String,
                                 private val portal: Portal,
                                 private val arcgisMap: ArcGISMap,
                                 private val levelOfDetailPresenter: AddOfflineMapAreaCoordinator.ViewModelPresenter)
    : ViewModel(R.layout.add_offline_map_area_view_model), CoroutineScope by CoroutineScope(Dispatchers.Default) {

    /**
     * Raised only by onDownloadClicked with the finished definition; listeners subscribe through
     * the read-only event below.
     */
    private val _onCompletedEvent = RaisableEventImpl<OfflineMapAreaDefinition>()
    val onCompletedEvent: Event<OfflineMapAreaDefinition> = _onCompletedEvent.readOnlyEvent

    /**
     * The toolbar's close navigation raises this.
     */
    internal val _onCanceledEvent = RaisableEventImpl<Unit>()
    val onCanceledEvent: Event<Unit> = _onCanceledEvent.readOnlyEvent

    /**
     * Kept in a field so the same lambda instance can be removed from viewpointChangedEvent in
     * dispose.
     */
    private val mapViewpointChangedListener = { _: Any, _: Viewpoint -> onMapViewpointChanged() }

    /**
     * The setter pushes the new scale into the estimator, re-estimates for the current view and
     * refreshes the label; initLods and picker selections both go through it.
     */
    var levelOfDetail: Lod? = null
        set(value) {
            field = value
            onLevelOfDetailChanged()
        }

    /**
     * Stays null when there are no raster tile layers, and the picker then gets an empty list.
     */
    private var lods: List<Lod>? = null

    private val tileCountEstimator = TileCountEstimator(vectorTileMapCachePath)

    private val mapViewImageExporter: MapViewImageExporter by lazy { MapViewImageExporter() }

    private val mapToScreenConverter = MapToScreenConverter()
    /**
     * Cached between updates and cleared whenever an inset changes, so the next update recomputes
     * it.
     */
    private var visibleAreaScreenCenter: Point? = null
    /**
     * Holds the last non-null estimate; it also becomes the area of interest of the definition.
     */
    private var maxDownloadableArea: Envelope? = null
    private var isMaxDownloadAreaConstrained = false

    /**
     * Each reported height becomes a map inset in pixels.
     */
    val onToolbarHeightChanged = { height:Int -> updateTopMapInset(height) }
    val onDetailPanelHeightChanged = { height:Int -> updateBottomMapInset(height) }

    @Bindable val toolbarViewModel = createToolbarViewModel()
    @Bindable val subtitleViewModel: ViewModel = createSubtitleViewModel()

    @Bindable val mapViewModel = createMapViewModel(arcgisMap)

    @get:Bindable
    val downloadLabel: String get() {
        // Loading is checked first: after a failed load both flags are false, which yields the
        // unable-to-load text.
        return when {
            isLoading -> resourceProvider.getString(R.string.loading_map_label)
            isCanDownload -> resourceProvider.getString(R.string.download_area_label)
            else -> resourceProvider.getString(R.string.add_offline_area_unable_to_load_map)
        }
    }

    /**
     * 0.0 until a level of detail has been chosen.
     */
    private val maxScale: Double get() = levelOfDetail?.scale ?: 0.0

    /**
     * The change callbacks re-notify downloadLabel because it is computed from these flags, not
     * stored.
     */
    @get:Bindable var isLoading: Boolean by bindable(BR.loading, false, ::onLoadingChanged)
        private set
    @get:Bindable var isCanDownload: Boolean by bindable(BR.canDownload, false, ::onCanDownloadChanged)
        private set

    /**
     * Depends only on raster tile layers, while lodsToShow also collects levels from vector tile
     * layers.
     */
    @get:Bindable val isShowLevelOfDetail: Boolean get() = !arcgisMap.rasterTileLayers.isEmpty()
    @get:Bindable val levelOfDetailLabel: String? get() = levelOfDetail?.getLabel(resourceProvider)

    @get:Bindable var areaName: String? by bindable(BR.areaName, "")
    /**
     * Null whenever the estimated area is not constrained.
     */
    @get:Bindable var maxDownloadableRect : Rect? by bindable(BR.maxDownloadableRect, null)
        private set

    /**
     * Only the latest estimation is kept; starting a new one cancels the previous job.
     */
    private var tileEstimationJob: Job? = null

    /**
     * Non-null while the picker is shown; the presenter's dismiss callback resets it.
     */
    private var pickerHandle: String? = null

    init {
        // Set before launch so the label reads as loading right away.
        isLoading = true
        isCanDownload = false

        launch {

            // On failure loadMap has already shown a message, and isCanDownload stays false.
            val isMapLoaded = loadMap()
            if(!isMapLoaded) {
                isLoading = false
                return@launch
            }

            // The estimator must be ready before initLods, because setting levelOfDetail
            // re-estimates only when the estimator is initialized.
            initTileCountEstimator()
            initLods()
            isLoading = false
            isCanDownload = true
        }
    }

    /**
     * Converts maxDownloadableArea to a screen rect placed relative to the visible area's center.
     */
    private fun updateMaxDownloadableRect() {
        if (visibleAreaScreenCenter == null) {
            visibleAreaScreenCenter = mapToScreenConverter.getVisibleAreaScreenCenter()
        }

        maxDownloadableRect = if (isMaxDownloadAreaConstrained) {
            mapToScreenConverter.convertMapExtentToScreenRect(maxDownloadableArea, visibleAreaScreenCenter)
        }
        else {
            null
        }
    }

    private fun onLoadingChanged() {
        notifyPropertyChanged(BR.downloadLabel)
    }

    private fun onCanDownloadChanged() {
        notifyPropertyChanged(BR.downloadLabel)
        notifyPropertyChanged(BR.showLevelOfDetail)
    }

    private fun updateTopMapInset(inset: Int) {
        mapViewModel.insetTop = inset.toDouble()
        // A new inset moves the visible center, so the cached one is dropped.
        visibleAreaScreenCenter = null
        updateMaxDownloadableRect()
    }

    private fun updateBottomMapInset(inset: Int) {
        mapViewModel.insetBottom = inset.toDouble()
        visibleAreaScreenCenter = null
        updateMaxDownloadableRect()
    }

    private fun onLevelOfDetailChanged() {
        // Later estimates use the scale of the new level.
        tileCountEstimator.maxScale = maxScale
        updateMaximumDownloadableAreaWithVisibleExtent()
        notifyPropertyChanged(BR.levelOfDetailLabel)
    }

    private fun createToolbarViewModel(): ToolbarViewModel {
        return ToolbarViewModel(resourceProvider.getString(R.string.add_offline_area_title), R.layout.add_offline_map_area_toolbar_view_model).apply {
            setNavigationIconId(R.drawable.close_icon_24dp)
            setNavigationRunnable {
                _onCanceledEvent.raise(this, Unit)
            }
        }
    }

    private fun createSubtitleViewModel(): TextViewModel {
        return TextViewModel(R.layout.add_offline_map_area_subtitle_view_model).apply {
            title = resourceProvider.getString(R.string.add_offline_area_subtitle)
        }
    }

    private fun createMapViewModel(arcgisMap: ArcGISMap): MapViewModel {
        return MapViewModel(arcgisMap, MapViewInteractiveMap()).apply {
            isAttributionTextVisible = false
            viewpointChangedEvent += mapViewpointChangedListener
            mapViewReceivers = listOf<MapViewReceiver>(mapViewImageExporter, mapToScreenConverter)

            touchListener.rotateDelegate.enabled = false
            isMagnifierEnabled = false
        }
    }

    /**
     * Reports failure as false instead of throwing.
     */
    private suspend fun loadMap():Boolean {
        try {
            arcgisMap.awaitLoad()
            return true
        }
        catch(e: Throwable) {
            // The single OK action has an empty handler.
            messageFactory.createInteractiveMessage(
                R.id.add_offline_map_area_map_load_failed,
                resourceProvider.getString(R.string.add_offline_area_map_load_failed_message),
                resourceProvider.getString(R.string.add_offline_area_map_load_failed_title),
                listOf(
                    MessageAction(
                        resourceProvider.getString(R.string.ok),
                        R.id.interactive_message_positive_action) {
                    }))

            return false
        }
    }

    private suspend fun initTileCountEstimator() {

        // On failure the estimator stays uninitialized, so viewpoint changes keep going to
        // lastVisibleExtent and no estimate runs.
        if(!tileCountEstimator.initialize(portal, arcgisMap)) {
            logError("initTileCountEstimator: Failed to initialize tile count estimator!")
            return
        }

        // At this point maxScale is usually 0.0, since initLods runs afterwards and sets the real
        // level.
        tileCountEstimator.maxScale = maxScale

        // initial area
        lastVisibleExtent?.let {
            // Replays the last viewpoint seen before initialization.
            updateMaximumDownloadableArea(it)
        }

        lastVisibleExtent = null
    }

    private var lastVisibleExtent : Envelope? = null

    private fun initLods() {

        if(isShowLevelOfDetail) {
            lods = lodsToShow()
            // Falls back to the room default when no levels were found.
            levelOfDetail = lods?.firstOrNull() ?: Lod.Defaults.room
        } else {
            levelOfDetail = Lod.Defaults.room
        }
    }

    private fun lodsToShow(): List<Lod> {
        // The LinkedHashSet drops duplicate levels while keeping first-seen order, vector tile
        // layers first.
        val mapLods = LinkedHashSet<Lod>()
        arcgisMap.vectorTileLayers.mapNotNull { it.sourceInfo }.forEach { info ->
            info.levelsOfDetail?.let { levelsOfDetail ->
                mapLods.addAll(levelsOfDetail.map { levelOfDetail -> Lod(levelOfDetail) })
            }
        }
        arcgisMap.rasterTileLayers.mapNotNull { it.mapServiceInfo?.tileInfo }.forEach { info ->
            info.levelsOfDetail?.let { levelsOfDetail ->
                mapLods.addAll(levelsOfDetail.map { levelOfDetail -> Lod(levelOfDetail) })
            }
        }

        // check if lods are the default
        var tilingScheme = TilingScheme(mapLods.toList())
        // When the map's levels fit within the ArcGIS Online scheme, the full default list
        // replaces them.
        if (tilingScheme.isSubsetOfOrEquivalent(TilingScheme.ArcGisOnline)) {
            tilingScheme = TilingScheme(Lod.Defaults.all)
        }

        // get map restricted max and min map scale
        var maxMapScale = Double.MAX_VALUE
        var minMapScale = 0.0
        for (layer in arcgisMap.vectorTileLayers) {
            if (!layer.maxScale.isNaN()) {
                maxMapScale = Math.min(maxMapScale, layer.maxScale)
            }
            if (!layer.minScale.isNaN()) {
                minMapScale = Math.max(minMapScale, layer.minScale)
            }
        }
        for (layer in arcgisMap.rasterTileLayers) {
            if (!layer.maxScale.isNaN()) {
                maxMapScale = Math.min(maxMapScale, layer.maxScale)
            }
            if (!layer.minScale.isNaN()) {
                minMapScale = Math.max(minMapScale, layer.minScale)
            }
        }

        // keep all levels when the map has neither a max nor a min scale,
        // otherwise, get valid levels using max and/or min scale.
        return if (minMapScale == 0.0 && maxMapScale == Double.MAX_VALUE) tilingScheme.lods
        else tilingScheme.getValidLevelsForScales(maxMapScale, minMapScale)
    }

    private fun onMapViewpointChanged() {
        // Computed before the init check so it can be stored for later.
        val visibleExtent = mapViewModel.visibleArea.extent.toQuartzType()

        // delay estimation until initialized
        if(!tileCountEstimator.isInitialized) {
            lastVisibleExtent = visibleExtent
            return
        }

        updateMaximumDownloadableArea(visibleExtent)
    }

    private fun updateMaximumDownloadableArea(visibleExtent: Envelope) {
        // Cancelling keeps a slower, stale result from overwriting a newer one.
        tileEstimationJob?.cancel()
        tileEstimationJob = launch {
            val maxDownloadableArea = tileCountEstimator.calculateMaximumDownloadableArea(visibleExtent)
            // A null result leaves the previous area and rect unchanged.
            if(maxDownloadableArea != null) {
                this@AddOfflineMapAreaViewModel.maxDownloadableArea = maxDownloadableArea
                // For example, an estimate equal to the visible extent is not constrained, so the
                // rect becomes null.
                isMaxDownloadAreaConstrained = (visibleExtent != maxDownloadableArea) && !GeometryEngine.contains(maxDownloadableArea, visibleExtent)
                updateMaxDownloadableRect()
            }
        }
    }

    private fun updateMaximumDownloadableAreaWithVisibleExtent() {
        // Before initialization nothing happens here; initTileCountEstimator handles the pending
        // extent.
        if (!tileCountEstimator.isInitialized) return

        try {
            updateMaximumDownloadableArea(mapViewModel.visibleArea.extent.toQuartzType())
        } catch (e: Throwable) {
            logError("updateMaximumDownloadableAreaWithVisibleExtent: failed", e)
        }
    }

    fun onDownloadClicked() {
        launch {
            // The bitmap may be null and is passed on as the thumbnail.
            val bitmap = mapViewImageExporter.exportImage()
            _onCompletedEvent.raise(this, createOfflineMapAreaDefinition(bitmap))
        }
    }

    private fun createOfflineMapAreaDefinition(thumbnail: Bitmap?): OfflineMapAreaDefinition {
        return OfflineMapAreaDefinition(
                arcgisMap = arcgisMap,
                name = areaName ?: "",
                areaOfInterest =  maxDownloadableArea ?: mapViewModel.visibleArea.toQuartzType(),
                maxScale = maxScale,
                thumbnail = thumbnail)
    }

    fun onLevelOfDetailClicked() {

        logDebug("onLevelOfDetailClicked:")

        // Does nothing before initLods has chosen a level.
        levelOfDetail?.let { selectedLod ->
            val levelOfDetailPickerViewModel = LevelOfDetailPickerViewModel(resourceProvider, lods ?: listOf(), selectedLod).apply {
                onLevelOfDetailSelectedEvent += { _, lod ->
                    this@AddOfflineMapAreaViewModel.levelOfDetail = lod
                    this@AddOfflineMapAreaViewModel.dismissLodPicker()
                }

                onCanceledEvent += { _, _ -> this@AddOfflineMapAreaViewModel.dismissLodPicker() }
            }

            // The presenter's callback clears the handle when the picker goes away.
            pickerHandle = levelOfDetailPresenter.showViewModel(levelOfDetailPickerViewModel) { pickerHandle = null }
        }
    }

    fun dismissLodPicker() {
        // The handle is not cleared here; the presenter's dismiss callback does that.
        pickerHandle?.let { handle -> levelOfDetailPresenter.dismissViewModel(handle) }
    }

    fun dispose() {
        // Unsubscribes first so no new estimation is launched, then cancels every coroutine in
        // this scope.
        mapViewModel.viewpointChangedEvent -= mapViewpointChangedListener
        this.cancel()
    }
}
