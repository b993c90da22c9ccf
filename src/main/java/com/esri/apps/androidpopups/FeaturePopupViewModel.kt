/*
 * Builds the popup for one feature as a set of tabs: details, media when the definition has image
 * or chart media, and attachments once an asynchronous fetch returns items. The work happens
 * during construction, in order: it subscribes to the details child, builds the media child,
 * publishes the first tab list, then may start an IO coroutine that later publishes a longer list
 * with attachments appended. A combined loading flag ORs the attachment fetch with the details
 * child's own flag. Tab selection and the fullscreen flag push state into the shared scroll view
 * provider and the media child. Image clicks open a detail gallery, or first offer two commands
 * when the image has a link.
 */
package com.esri.apps.androidpopups

import android.databinding.Bindable
import android.databinding.Observable
import android.util.Log

import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.command.CommandListViewModel
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.mvvmcomponents.scrollable.ScrollViewIdSupplier
import com.esri.apps.mvvmcomponents.scrollable.ScrollViewProvider
import com.esri.arcgisruntime.data.ArcGISFeature
import com.esri.arcgisruntime.mapping.popup.PopupMedia
import com.esri.arcgisruntime.mapping.popup.PopupManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FeaturePopupViewModel(
    private val resourceProvider: ResourceProvider,
    private val popupManager: PopupManager,
    val detailsViewModel: FeaturePopupDetailsViewModel,
    internal val fetchAttachments: suspend (feature: ArcGISFeature) -> List<AttachmentItem>,
    internal val getFeaturePopupAttachmentsViewModel: (attachmentItems: List<AttachmentItem>) -> FeaturePopupAttachmentsViewModel,
    private val handleUrl: (url: String) -> Unit,
    private val showFeaturePopupMediaImagesDetail: (
       elements: List<FeaturePopupMediaImageViewModel>,
       selectedElement: FeaturePopupMediaImageViewModel?
    ) -> Unit,
    private val showMediaImageCommands: (commands: CommandListViewModel) -> Unit,
    private val hideMediaImageCommands: () -> Unit,
    private val mediaChartLayoutId: Int? = null,
    private val mediaImageLayoutId: Int? = null
) : ViewModel(R.layout.feature_popup_view_model) {

    companion object {
        val TAG = "FeaturePopupViewModel"
    }

    // -------------- ViewModel properties --------------

    // Children
    internal var attachmentsViewModel: FeaturePopupAttachmentsViewModel? = null
        private set
    internal var mediaViewModel: FeaturePopupMediaViewModel? = null
        private set

    /**
     * The setter raises BR.loading so that bindings re-read getLoading whenever the fetch starts
     * or ends.
     */
    private var loadingAttachments = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.loading)
        }

    @get:Bindable
    var tabs by bindable<List<ViewModel>?>(BR.tabs, null)
        internal set

    val scrollViewProvider: ScrollViewProvider = ScrollViewProvider()

    @get:Bindable
    var isFullscreen: Boolean by bindable(BR.fullscreen, true) { _, value ->
        mediaViewModel?.enableSideSwipe = value
    }

    var relatedRecordsListener: RelatedRecordsListener?
        get() = detailsViewModel.relatedRecordsListener
        set(value) {
            detailsViewModel.relatedRecordsListener = value
        }

    // Tab title for each child view model
    val titleDelegate: (ViewModel) -> String? = { viewModel ->
        when (viewModel) {
            is FeaturePopupDetailsViewModel -> resourceProvider.getString(R.string.popup_details_title)
            is FeaturePopupMediaViewModel -> resourceProvider.getString(R.string.popup_media_title)
            is FeaturePopupAttachmentsViewModel -> resourceProvider.getString(R.string.popup_attachment_title)
            else -> null
        }
    }

    // Points the scroll view provider at the scroll view of the selected tab
    val tabSelectedListener: (Int) -> Unit = { position ->
        tabs?.let {
            // Indexes the current tab list, so a position outside that list throws. A tab that
            // supplies no scroll view id sets the id to 0.
            val tab = it[position]
            scrollViewProvider.scrollViewId = (tab as? ScrollViewIdSupplier)?.scrollViewId ?: 0
        }
    }

    @Bindable
    fun getLoading(): Boolean {
        return loadingAttachments || detailsViewModel.loading
    }

    // -------------- ViewModel initialization --------------

    init {
        // Fires for every property change of the details child, not just its loading, and forwards
        // each one as a change to the combined flag.
        detailsViewModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                notifyPropertyChanged(BR.loading)
            }
        })
        // Must run before the tab list is built, or the media tab would be left out. listOfNotNull
        // drops the media child when none was created.
        initMediaElements()
        tabs = listOfNotNull(detailsViewModel, mediaViewModel)
        // A null popup definition compares unequal to true, so no attachment fetch starts.
        if (popupManager.popup.popupDefinition?.isShowAttachments == true) {
            initAttachments()
        }
    }

    private fun initMediaElements() {
        if (!popupManager.isShowMedia) {
            return
        }
        // For example, a definition with one image and one pie chart yields two children. Other
        // media types map to null and are dropped. A null definition or media list yields an empty
        // list, so no media child or tab exists.
        val popupMediaList = popupManager.popup.popupDefinition?.media?.mapNotNull {
            when (it.type) {
                PopupMedia.Type.IMAGE -> FeaturePopupMediaImageViewModel(it, popupManager, {
                    onMediaImageClicked(it)
                }, mediaImageLayoutId)
                PopupMedia.Type.BAR_CHART,
                PopupMedia.Type.COLUMN_CHART,
                PopupMedia.Type.LINE_CHART,
                PopupMedia.Type.PIE_CHART -> FeaturePopupMediaChartViewModel(it, popupManager, mediaChartLayoutId)
                else -> null
            }
        } ?: listOf()
        if (popupMediaList.any()) {
            mediaViewModel = FeaturePopupMediaViewModel(popupMediaList, scrollViewProvider).apply {
                enableSideSwipe = isFullscreen
            }
        }
    }

    private fun initAttachments() {
        val feature = popupManager.popup.geoElement as? ArcGISFeature
        // A geo element that is not an ArcGISFeature, or a feature without a table, counts as
        // having no attachments.
        val hasAttachments = feature?.featureTable?.hasAttachments() ?: false
        if (hasAttachments && feature != null) {
            loadingAttachments = true
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val attachmentItems = fetchAttachments.invoke(feature)
                    // An empty result leaves the earlier tab list in place, so no attachments tab
                    // appears.
                    if (attachmentItems.isNotEmpty()) {
                        attachmentsViewModel = getFeaturePopupAttachmentsViewModel.invoke(attachmentItems)
                        tabs = listOfNotNull(detailsViewModel, mediaViewModel, attachmentsViewModel)
                    }
                    // The flag is cleared on both the success path and the failure path.
                    loadingAttachments = false
                } catch (throwable: Throwable) {
                    Log.e(TAG, "Error fetching feature attachments", throwable)
                    // Any error is logged and swallowed, so the popup keeps its details and media
                    // tabs.
                    loadingAttachments = false
                }
            }
        }
    }

    private fun onMediaImageClicked(element: FeaturePopupMediaImageViewModel) {
        val linkUrl = element.linkUrl
        // A null or empty link skips the command list and opens the gallery directly.
        if (!linkUrl.isNullOrEmpty()) {
            // Each command hides the command list before it acts.
            val openLinkCommand = CommandViewModel(
                title = resourceProvider.getString(R.string.popup_media_image_command_open_link_title),
                action = {
                    hideMediaImageCommands()
                    handleUrl(linkUrl)
                },
                iconDrawableResId = R.drawable.open_in_new_black_24dp
            )
            val openImageCommand = CommandViewModel(
                title = resourceProvider.getString(R.string.popup_media_image_command_open_image_title),
                action = {
                    hideMediaImageCommands()
                    openImage(element)
                },
                iconDrawableResId = R.drawable.image_black_24dp
            )
            val commandsViewModel = CommandListViewModel(listOf(openLinkCommand, openImageCommand))
            showMediaImageCommands.invoke(commandsViewModel)
        } else {
            openImage(element)
        }
    }

    private fun openImage(element: FeaturePopupMediaImageViewModel) {
        var selectedElement: FeaturePopupMediaImageViewModel? = null
        // Image children exist only inside the media child, so reaching this from an image click
        // implies that mediaViewModel was set. Each image is copied with the detail layout, and
        // chart children are skipped.
        val elements = mediaViewModel!!.popupMediaList.filterIsInstance<FeaturePopupMediaImageViewModel>().map {
            val newElement = FeaturePopupMediaImageViewModel(
                it.popupMedia, it.popupManager, layoutId = R.layout.feature_popup_media_image_detail_view_model
            )
            // Matches by identity, so the copy of the clicked child becomes the selection. With no
            // match, the selection stays null.
            if (it === element) {
                selectedElement = newElement
            }
            newElement
        }
        showFeaturePopupMediaImagesDetail.invoke(elements, selectedElement)
    }

    // -------------- ViewModel lifecycle management --------------

    fun reset() {
        // Forwards to whichever children exist. The tab list and the loading flags are left
        // unchanged.
        detailsViewModel.reset()
        attachmentsViewModel?.reset()
        mediaViewModel?.reset()
    }
}
