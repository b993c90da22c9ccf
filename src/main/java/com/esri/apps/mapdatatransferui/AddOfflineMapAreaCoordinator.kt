/*
 * Runs one add-offline-map-area flow. It creates the view model, shows it through a presenter and
 * relays the view model's completion and cancellation as this coordinator's own events. Completion
 * goes through only when canDownload returns true, and otherwise unableToDownload is called. The
 * current view model and the presenter handle are the shared state. start replaces both, dismiss
 * hides the UI, and the presenter's dismissal callback disposes the view model.
 */
package com.esri.apps.mapdatatransferui

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.plusAssign
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.portal.Portal

class AddOfflineMapAreaCoordinator(
    private val resourceProvider: ResourceProvider,
    private val messageFactory: MessageFactory,
    private val vectorTileMapCachePath: String,
    private val portal: Portal,
    private val arcgisMap: ArcGISMap,
    private val viewModelPresenter: ViewModelPresenter,
    private val levelOfDetailPresenter: ViewModelPresenter,
    private val defaultAreaName: String,
    private val canDownload: () -> Boolean = { true },
    private val unableToDownload: () -> Unit = {}
) : Coordinator {

    private var addOfflineMapAreaViewModel: AddOfflineMapAreaViewModel? = null
    // This is the string returned by showViewModel, and it is the only way to ask the presenter to
    // hide that content later.
    private var viewModelContentHandle: String? = null

    private val _onCompletedEvent = RaisableEventImpl<OfflineMapAreaDefinition>()
    val onCompletedEvent: Event<OfflineMapAreaDefinition> = _onCompletedEvent.readOnlyEvent

    private val _onCanceledEvent = RaisableEventImpl<Unit>()
    val onCanceledEvent: Event<Unit> = _onCanceledEvent.readOnlyEvent

    // start can be called again while a flow is showing. The old view model is cleared before its
    // UI is dismissed, so its dismissal callback finds a different instance and does nothing.
    override fun start() {
        addOfflineMapAreaViewModel?.let {
            it.dismissLodPicker()
            it.dispose()
        }
        addOfflineMapAreaViewModel = null
        viewModelContentHandle?.let {
            viewModelPresenter.dismissViewModel(it)
            viewModelContentHandle = null
        }
        showUi(createViewModel().also {
            this.addOfflineMapAreaViewModel = it
        })
    }

    private fun createViewModel() =
        AddOfflineMapAreaViewModel(
            resourceProvider,
            messageFactory,
            vectorTileMapCachePath,
            portal,
            arcgisMap,
            levelOfDetailPresenter
        ).apply {
            areaName = defaultAreaName
            // When downloading is not allowed, the definition is dropped: listeners of
            // onCompletedEvent are not notified and unableToDownload runs instead.
            onCompletedEvent += { _, offlineMapAreaDefinition ->
                if (canDownload()) {
                    _onCompletedEvent.raise(this, offlineMapAreaDefinition)
                } else {
                    unableToDownload()
                }
            }
            onCanceledEvent += { _, _ ->
                _onCanceledEvent.raise(this, Unit)
            }
        }

    private fun showUi(viewModel: AddOfflineMapAreaViewModel) {
        viewModelContentHandle = viewModelPresenter.showViewModel(viewModel) {
            // The identity check keeps a late dismissal of a replaced view model from disposing
            // the one that is current.
            if (addOfflineMapAreaViewModel === viewModel) onOfflineMapAreaDefinitionViewModelDismissed()
        }
    }

    private fun onOfflineMapAreaDefinitionViewModelDismissed() {
        addOfflineMapAreaViewModel?.dispose()
        addOfflineMapAreaViewModel = null
    }

    // Disposal is not done here. It happens only if the presenter later invokes the onDismissed
    // callback given in showUi.
    fun dismiss() {
        addOfflineMapAreaViewModel?.dismissLodPicker()
        viewModelContentHandle?.let {
            viewModelPresenter.dismissViewModel(it)
            viewModelContentHandle = null
        }
    }

    interface ViewModelPresenter {
        fun showViewModel(viewModel: ViewModel, onDismissed: () -> Unit): String
        fun dismissViewModel(id: String)
    }
}
