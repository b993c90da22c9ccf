/*
 * Shows a details screen for one browse item and lets the user ask to open it as a map. start
 * builds a MapDetailsViewModel, wraps it with a toolbar and passes it to showContent, keeping the
 * returned handle so closeMapDetails can dismiss the screen later. The view model's button text
 * and clicks call back into this coordinator. The "Open Map" action is offered only when the
 * item's payload is a MobileMapPackage, and clicking it raises onRequestOpenMap with the item.
 */
package com.esri.navigator.mapdetails

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.ToolbarViewModel
import com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper
import com.esri.arcgisruntime.mapping.MobileMapPackage
import com.esri.navigator.R
import com.esri.navigator.formatting.time.TimeFormatter

class MapDetailsCoordinator(private val dependencies: Dependencies): Coordinator {

    /**
     * showContent displays a view model in the container with the given id and returns a handle
     * used later for dismissal.
     */
    interface Dependencies {
        val resourceProvider: ResourceProvider
        val browseItem: BrowseItem
        val timeFormatter: TimeFormatter
        val showContent: (ViewModel, Int) -> ContentHandle
        val tempMessageFactory: MessageFactory
    }

    /**
     * The raisable event stays private and is exposed only as Event, so outside code can subscribe
     * but only this coordinator raises it.
     */
    private val _onRequestOpenMap = RaisableEventImpl<BrowseItem>()
    val onRequestOpenMap: Event<BrowseItem> = _onRequestOpenMap

    /**
     * Null until start runs, so closeMapDetails before start does nothing.
     */
    private var contentHandle: ContentHandle? = null

    /**
     * Evaluated on every read, so both the button text and the click check use the payload as it
     * is at that moment.
     */
    private val isBrowseItemOpenable: Boolean
        get() {
            return dependencies.browseItem.payload is MobileMapPackage
        }

    override fun start() {
        val viewModel = createRootViewModel()
        contentHandle = dependencies.showContent(viewModel, R.id.map_details_content)
    }

    /**
     * The MapDetailsViewModel is nested inside a scrollable ToolbarViewModelWrapper that carries
     * the toolbar, and the wrapper is what gets shown.
     */
    private fun createRootViewModel(): ViewModel {
        val mapDetails = MapDetailsViewModel(
            dependencies.browseItem,
            dependencies.timeFormatter,
            { getCallToActionText() },
            { onClickCallToAction() },
            { onClickOwner() }
        )
        val scrollableContentViewModel = ToolbarViewModelWrapper(mapDetails, R.layout.scrollable_content_toolbar_view_model_wrapper)
        val toolbar = ToolbarViewModel(dependencies.resourceProvider.getString(R.string.map_details_content_title), R.layout.primary_toolbar_view_model)
        toolbar.subtitle = dependencies.browseItem.title
        // Back navigation dismisses the screen through the same path as closeMapDetails.
        toolbar.navigationRunnable = Runnable {
            closeMapDetails()
        }
        toolbar.navigationIconId = R.drawable.eaf_arrow_back_white_24dp
        scrollableContentViewModel.toolbarViewModel = toolbar
        return scrollableContentViewModel
    }

    private fun getCallToActionText(): String? {
        // show the "Open Map" button only if the browse item is a MobileMapPackage
        return if (isBrowseItemOpenable) dependencies.resourceProvider.getString(R.string.map_details_open_map) else null
    }

    private fun onClickCallToAction() {
        // open the map
        if (isBrowseItemOpenable) {
            // Raised with this coordinator as sender, so subscribers receive the item to open.
            _onRequestOpenMap.raise(this, dependencies.browseItem)
        }
    }

    private fun onClickOwner() {
        // The not_implemented id is one that NavigatorMessageFactory routes to a long toast.
        dependencies.tempMessageFactory.createTransientMessage(R.id.not_implemented, "Not implemented")
    }

    fun closeMapDetails() {
        contentHandle?.dismiss()
    }
}
