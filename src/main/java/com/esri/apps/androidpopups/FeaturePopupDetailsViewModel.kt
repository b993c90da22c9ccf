/*
 * Builds the ordered detail list for a feature popup: editor tracking row, attributes, related
 * records, then actions. A single details property carries that list to the view. One constructor
 * fills everything from a PopupManager and starts one asynchronous related-feature query per
 * accepted relationship. Those query callbacks may add to relatedRecords and the pending-futures
 * list, both guarded by locking on relatedRecords. While loading is true, assembleDetails does
 * nothing, and each finished query calls onRelatedRecordsLoaded to rebuild. Changes to the
 * attributes list also rebuild details through a list-changed callback that is registered last in
 * each constructor. The second constructor takes ready-made attribute rows and loads neither
 * related records nor editor tracking.
 */
package com.esri.apps.androidpopups

import com.esri.arcgisruntime.mapping.popup.PopupManager
import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import android.graphics.Rect
import android.util.Log
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidpopups.extensions.getFieldExpressionTitleOrLabel
import com.esri.apps.commoncomponents.ActivateListener
import com.esri.apps.commonruntime.feature.queryRelatedFeaturesAllAttributesAsync
import com.esri.apps.commonruntime.relatedfeature.RelatedFeature
import com.esri.apps.core.collections.emptyToNull
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.legacyconcurrency.addCallback
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.DividerViewModel
import com.esri.apps.mvvmcomponents.SimpleListItemViewModel
import com.esri.apps.mvvmcomponents.TextViewModel
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.mvvmcomponents.databinding.addListChangedCallback
import com.esri.apps.mvvmcomponents.scrollable.ScrollViewIdSupplier
import com.esri.apps.mvvmcomponents.toolbar.BottomActionToolbarCoordinator
import com.esri.apps.time.RecentDaysTimeFormatter
import com.esri.arcgisruntime.arcgisservices.RelationshipInfo
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.data.ArcGISFeature
import com.esri.arcgisruntime.data.ArcGISFeatureTable
import com.esri.arcgisruntime.data.Feature
import com.esri.arcgisruntime.data.RelatedFeatureQueryResult
import com.esri.arcgisruntime.data.RelatedQueryParameters
import java.util.Calendar

/**
 * True only when custom HTML descriptions are switched on and the description is non-null and
 * non-empty; a null description gives false through the elvis operator.
 */
internal val PopupManager.shouldShowCustomDescription
    get() = isShowCustomHtmlDescription
            && customHtmlDescription?.isNotEmpty() ?: false

class FeaturePopupDetailsViewModel : ViewModel, ActivateListener, ScrollViewIdSupplier
{
    companion object { private const val TAG = "FeaturePopupDetailsVM"
        private val LAYOUT_ID = R.layout.feature_popup_details_view_model
    }

    ///region "Members"
    ///////////////////////////////////////////////////////////////////////////////////////////////

    ///region "Bindable Properties"

    @get:Bindable
    var details by bindable(BR.details, emptyList<ViewModel>())
        // Replaced wholesale by assembleDetails; the list is never changed in place.
        private set

    @get:Bindable
    var loading by bindable(BR.loading, false)
        // Set true once related queries start, and recomputed from the pending futures each time
        // one finishes.
        private set

    // Filled at most once, in the PopupManager constructor, with one attribute row plus a divider.
    private val editorTrackingAttributes: MutableList<ViewModel> = mutableListOf()
    private val _attributes: ObservableList<FeaturePopupAttributeViewModel> = ObservableArrayList()
    // This exposes the observable list, so adds and removes made through it reach
    // attributesChangedListener and rebuild details.
    val attributes: MutableList<FeaturePopupAttributeViewModel> = _attributes

    // Takes the changed list and ignores it, rebuilding details from every source.
    private val attributesChangedListener: (ObservableList<FeaturePopupAttributeViewModel>) -> Unit = { assembleDetails() }

    // Also serves as the lock for relatedRecordFutures, because query callbacks touch both lists.
    private val relatedRecords: MutableList<ViewModel> = mutableListOf()

    // The set of futures that must complete before the details and related records get assembled.
    private val relatedRecordFutures: MutableList<ListenableFuture<MutableList<RelatedFeatureQueryResult>>> = mutableListOf()

    ///endregion

    ///region "Properties"

    override val scrollViewId: Int get() = R.id.eaf_feature_popup_details_description_scrollview

    // The setter notifies on every assignment, including when the new value equals the old one.
    @Bindable
    var scrollPosition: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.scrollPosition)
        }

    // Reads actionToolbarCoordinator when it is called, not when it is created.
    val commandItemVisibilityListener: (Boolean) -> Unit = {
        actionToolbarCoordinator.commandItemVisible = it
    }
    
    // Bottom buffer of 80% of the action toolbar's height.
    val getCommandItemVisibilityBuffer: () -> Rect = {
        Rect(0, 0, 0, (actionToolbarCoordinator.actionToolbarHeight * .80).toInt())
    }

    ///endregion

    ///endregion

    ///region "Definition"
    ///////////////////////////////////////////////////////////////////////////////////////////////

    lateinit var actionToolbarCoordinator: BottomActionToolbarCoordinator

    ///region "Helpers"

    var relatedRecordsListener: RelatedRecordsListener? = null

    // Accepts every relationship; used when no filter is injected.
    private val defaultRelationshipInfoFilter: (RelationshipInfo, ArcGISFeature) -> Boolean = { _, _ -> true }

    // Set from the popup manager in the first constructor and always false in the second.
    val showCustomDescription: Boolean

    ///endregion

    ///region "Immutable Values"

    // The custom HTML description, shown instead of the attributes.
    val customDescription: String?

    ///endregion

    ///region "Injected Dependencies"

    private val relatedFeature: RelatedFeature?
    internal val resourceProvider: ResourceProvider

    // Either empty or a divider followed by the command view models.
    private val actions: List<ViewModel>

    // A filter for related records.
    private lateinit var relationshipInfoFilter: (RelationshipInfo, ArcGISFeature) -> Boolean

    // Creates the ViewModel instance to represent a single related record.
    private val createSingleRelatedRecordViewModel: ((List<Feature>, RelatedFeature, () -> Unit) -> ViewModel?)?

    ///endregion

    ///endregion

    ///region "Constructor Overloads"
    ///////////////////////////////////////////////////////////////////////////////////////////////

    constructor(
        popupManager: PopupManager,
        relatedFeature: RelatedFeature?,
        actions: List<CommandViewModel>,
        resourceProvider: ResourceProvider,
        createSingleRelatedRecordViewModel: ((List<Feature>, RelatedFeature, () -> Unit) -> ViewModel?)? = null,
        actionToolbarCoordinator: BottomActionToolbarCoordinator,
        relationshipInfoFilter: ((RelationshipInfo, ArcGISFeature) -> Boolean)? = null,
        layoutId: Int = LAYOUT_ID): super(layoutId)
    {
        // Worked out first, because it decides below whether attribute rows are built at all.
        showCustomDescription = popupManager.shouldShowCustomDescription

        this.relatedFeature = relatedFeature
        this.resourceProvider = resourceProvider
        this.createSingleRelatedRecordViewModel = createSingleRelatedRecordViewModel
        this.actionToolbarCoordinator = actionToolbarCoordinator
        // The coordinator receives the raw commands, while detailsFromActions below adds them to
        // details behind a divider.
        addActionsToActionToolbarCoordinator(actions)

        if (showCustomDescription)
        {
            customDescription = popupManager.getCustomHtmlDescription()
        }
        else
        {
            customDescription = null
            // Missing displayed fields give no attribute rows. Each label falls back to the
            // field's name when the expression title or label lookup, passed through emptyToNull,
            // gives null.
            val displayedFields = popupManager.getDisplayedFields() ?: emptyList()
            _attributes.addAll(displayedFields.map {
                    FeaturePopupAttributeViewModel(
                        resourceProvider,
                        popupManager.getFieldExpressionTitleOrLabel(it)?.emptyToNull() ?: it.fieldName,
                        popupManager.getFormattedValue(it))
                })
        }

        this.actions = detailsFromActions(actions)
        // The filter must be set before loadRelatedRecords, which reads it.
        this.relationshipInfoFilter = relationshipInfoFilter ?: defaultRelationshipInfoFilter

        // Related records are started first so that loading is already set when assembleDetails
        // runs below. If queries are pending, details stays empty until a query callback rebuilds
        // it.
        loadRelatedRecords(popupManager)
        loadEditorTrackingAttributes(popupManager)
        assembleDetails()
        // Registered after the initial fill, so filling the list does not trigger an extra
        // rebuild.
        _attributes.addListChangedCallback(attributesChangedListener)
    }

    constructor(
        attributes: List<FeaturePopupAttributeViewModel>,
        actions: List<CommandViewModel> = emptyList(),
        resourceProvider: ResourceProvider,
        createSingleRelatedRecordViewModel: ((List<Feature>, RelatedFeature, () -> Unit) -> ViewModel?)? = null,
        actionToolbarCoordinator: BottomActionToolbarCoordinator,
        layoutId: Int = LAYOUT_ID): super(layoutId)
    {
        // Without a popup manager there is no related-record or editor-tracking data, and
        // relationshipInfoFilter is left unset because nothing here reads it.
        this.relatedFeature = null
        this._attributes.addAll(attributes)
        this.resourceProvider = resourceProvider
        this.createSingleRelatedRecordViewModel = createSingleRelatedRecordViewModel
        this.actionToolbarCoordinator = actionToolbarCoordinator
        addActionsToActionToolbarCoordinator(actions)

        customDescription = null
        showCustomDescription = false

        this.actions = detailsFromActions(actions)

        assembleDetails()
        _attributes.addListChangedCallback(attributesChangedListener)
    }

    ///endregion

    ///region "Public Methods"
    ///////////////////////////////////////////////////////////////////////////////////////////////

    fun reset()
    {
        // The setter notifies the binding, so the bound scroll view moves back to the top.
        scrollPosition = 0
    }

    ///endregion

    ///region "Internal Methods"
    ///////////////////////////////////////////////////////////////////////////////////////////////

    internal fun assembleDetails()
    {
        // While queries are pending, nothing is built; onRelatedRecordsLoaded calls this again
        // once loading is cleared.
        if (loading) return

        // Building a new list and assigning it, rather than editing the old one, is what raises
        // the details change notification.
        details = mutableListOf<ViewModel>().apply {
            addAll(editorTrackingAttributes)
            addAll(attributes)
            // The lock keeps a query callback from adding related records while they are being
            // copied.
            synchronized(relatedRecords) { addAll(relatedRecords) }
            addAll(actions)
        }
    }

    private fun loadEditorTrackingAttributes(popupManager: PopupManager)
    {
        // The row is built only when all four edit fields exist, hold values of the expected
        // types, and the popup asks for an edit summary; any missing piece leaves the list empty.
        if (!popupManager.isShowEditSummary()) return

        val feature = popupManager.getPopup()?.geoElement as? ArcGISFeature
        if (feature == null) return

        val editFieldsInfo = feature.featureTable.layerInfo.editFieldsInfo
        if (editFieldsInfo == null) return

        val creator = feature.attributes[editFieldsInfo.creatorField] as? String
        if (creator == null) return

        val createdDate = feature.attributes[editFieldsInfo.creationDateField] as? Calendar
        if (createdDate == null) return

        val editor = feature.attributes[editFieldsInfo.editorField] as? String
        if (editor == null) return

        val editedDate = feature.attributes[editFieldsInfo.editDateField] as? Calendar
        if (editedDate == null) return

        // The formatter gets its plain and plural strings through the resource provider.
        val formatter = RecentDaysTimeFormatter(
            { resourceId -> resourceProvider.getString(resourceId) },
            { resourceId, quantity, arg -> resourceProvider.getQuantityString(resourceId, quantity, arg) }
        )

        var title: String
        var description: String

        // If creation and last edit have equal Calendars, only the created row is shown; otherwise
        // only the edited row. A non-empty name switches to the "by" title and puts the name in
        // front of the formatted time through popup_editor_tracking_format.
        if (createdDate == editedDate)
        {
            // Just show the created row.
            description = formatter.format(createdDate.timeInMillis)
            if (creator.isEmpty())
            {
                title = resourceProvider.getString(R.string.popup_editor_tracking_created)
            }
            else
            {
                title = resourceProvider.getString(R.string.popup_editor_tracking_created_by)
                description = resourceProvider.getString(R.string.popup_editor_tracking_format, creator, description)
            }
        }
        else
        {
            // Show the edited row.
            description = formatter.format(editedDate.timeInMillis)
            if (editor.isEmpty())
            {
                title = resourceProvider.getString(R.string.popup_editor_tracking_edited)
            }
            else
            {
                title = resourceProvider.getString(R.string.popup_editor_tracking_edited_by)
                description = resourceProvider.getString(R.string.popup_editor_tracking_format, editor, description)
            }
        }

        editorTrackingAttributes.add(FeaturePopupAttributeViewModel(resourceProvider, title, description))
        // The divider separates the editor tracking row from the attribute rows that follow it in
        // details.
        editorTrackingAttributes.add(DividerViewModel(R.layout.divider_view_model_middle_page))
    }

    private fun loadRelatedRecords(popupManager: PopupManager)
    {
        // The method returns without touching loading when there is no ArcGISFeature, no
        // relationship infos, or when the filter rejects every relationship.
        val feature = popupManager.getPopup()?.geoElement as? ArcGISFeature
        if (feature == null) return

        val relationshipInfos = feature.featureTable?.layerInfo?.relationshipInfos
        if (relationshipInfos == null) return

        val relationshipInfosToUse = relationshipInfos
            .filter { relationshipInfo -> relationshipInfoFilter(relationshipInfo, feature) }
            .emptyToNull()

        if (relationshipInfosToUse == null) return

        // Set before any query starts, so assembleDetails in the constructor is held back.
        loading = true

        relationshipInfosToUse
            .forEach { relationshipInfo ->
                val relationshipInfoQueryParams = RelatedQueryParameters(relationshipInfo)
                val future = feature.featureTable.queryRelatedFeaturesAllAttributesAsync(feature, relationshipInfoQueryParams)
                // Added under the same lock that onRelatedRecordsLoaded uses when it removes the
                // future.
                synchronized(relatedRecords) { relatedRecordFutures.add(future) }
                future.addCallback(
                    {
                        // A null result, meaning no view models were produced, adds nothing, but
                        // the future is still marked finished below.
                        detailsFromRelatedRecords(popupManager, it)?.let {
                            synchronized(relatedRecords) {
                                // The divider and the "related" subtitle are added once, ahead of
                                // the first batch that actually has records.
                                if (relatedRecords.isEmpty())
                                {
                                    relatedRecords.add(DividerViewModel(R.layout.divider_view_model_middle_page))
                                    relatedRecords.add(TextViewModel(R.layout.list_subtitle_view_model).apply {
                                        title = resourceProvider.getString(R.string.related)
                                    })
                                }

                                relatedRecords.addAll(it)
                            }
                        }
                        onRelatedRecordsLoaded(future)
                    },
                    {
                        Log.e(TAG, "loadRelatedRecords: queryRelatedFeaturesAsync: failed", it)
                        // Failures also call onRelatedRecordsLoaded, so a failed query still
                        // leaves the pending list.
                        onRelatedRecordsLoaded(future)
                    })
                // The future is added before addCallback is called, so a callback that runs at
                // once still finds it in the list and removes it.
            }
    }

    private fun detailsFromActions(actions: List<CommandViewModel>): List<ViewModel>
    {
        // An empty command list gives no rows; two commands give three rows, a divider and then
        // both commands.
        return when (actions.emptyToNull()) {
            null    -> emptyList()
            else    -> listOf(DividerViewModel(R.layout.divider_view_model_middle_page), *actions.toTypedArray())
        }
    }

    private fun detailsFromRelatedRecords(
        popupManager: PopupManager,
        relatedRecords: List<RelatedFeatureQueryResult>?
    ): List<ViewModel>?
    {
        // Collects one view model per query result; the method returns null when none was
        // produced, for example when every result is empty or the input is null.
        val details: MutableList<ViewModel> = mutableListOf()

        (relatedRecords ?: emptyList()).forEach { relatedRecord ->
            detailsFromRelatedRecords(popupManager, relatedRecord)?.let { details.add(it) }
        }

        return details.emptyToNull()
    }

    private fun detailsFromRelatedRecords(
        popupManager: PopupManager,
        relatedRecords: RelatedFeatureQueryResult
    ): ViewModel?
    {
        // The popup's feature is paired with this view model's own relatedFeature, and that pair
        // is passed on to the related-record view models and their click handlers.
        val feature = popupManager.getPopup().geoElement as Feature
        val relatedFeatureWithSource = RelatedFeature(feature, relatedFeature)
        val relatedRecordsList = relatedRecords.iterator().asSequence().filterNotNull().toList()
        // Zero features give no row. One feature goes to the injected factory, which may itself
        // return null. Two or more, for example 3, give a clickable list item whose subtitle is
        // the plural string for 3.
        return when (relatedRecordsList.size) {
            0 -> null
            1 -> createSingleRelatedRecordViewModel(relatedRecordsList, relatedFeatureWithSource)
            else -> createMultipleRelatedRecordsViewModel(
                relatedRecordsList,
                relatedRecords.relatedTable,
                relatedFeatureWithSource
            )
        }
    }

    private fun createSingleRelatedRecordViewModel(
        relatedRecords: List<Feature>,
        relatedFeature: RelatedFeature
    ): ViewModel?
    {
        // relatedRecordsListener is read at click time, so a listener set after loading still
        // receives clicks.
        val onClick: () -> Unit = { relatedRecordsListener?.relatedRecordsClicked(relatedRecords, relatedFeature) }
        // Without an injected factory this returns null and the single record is not shown.
        return createSingleRelatedRecordViewModel?.invoke(relatedRecords, relatedFeature, onClick)
    }

    private fun createMultipleRelatedRecordsViewModel(
        relatedRecords: List<Feature>,
        relatedTable: ArcGISFeatureTable,
        relatedFeature: RelatedFeature
    ): ViewModel
    {
        return SimpleListItemViewModel().apply {
            iconResourceId = R.drawable.related_record_link_white_24dp
            iconColorResourceId = R.color.link
            // The title falls back to the table name when the table has no feature layer.
            title = relatedTable.getFeatureLayer()?.name ?: relatedTable.tableName
            subtitle = resourceProvider.getQuantityString(R.plurals.related_records_subtitle_format, relatedRecords.size, relatedRecords.size)
            isClickable = true
            onClickedEvent.subscribe { _, _ ->
                relatedRecordsListener?.relatedRecordsClicked(relatedRecords, relatedFeature)
            }
            isDisplayClickableIndicator = true
        }
    }

    internal fun onRelatedRecordsLoaded(future: ListenableFuture<MutableList<RelatedFeatureQueryResult>>)
    {
        // Removing the future, recomputing loading and rebuilding all happen under one lock, so
        // concurrent callbacks apply them one at a time. The rebuild runs only once the pending
        // list is empty.
        synchronized(relatedRecords) {
            relatedRecordFutures.remove(future)
            loading = !relatedRecordFutures.isEmpty()
            assembleDetails()
        }
    }

    ///endregion

    ///region "ActivateListener Implementation"
    ///////////////////////////////////////////////////////////////////////////////////////////////

    override fun onActivated()
    {
        // Tells the toolbar coordinator that this details view is the active one.
        actionToolbarCoordinator.featurePopupDetailsViewModelActivated = true
    }

    override fun onDeactivated()
    {
        // Clears the same coordinator flag when the details view stops being active.
        actionToolbarCoordinator.featurePopupDetailsViewModelActivated = false
    }

    ///endregion

    ///region "Helpers"

    private fun addActionsToActionToolbarCoordinator(actions: List<CommandViewModel>)
    {
        actionToolbarCoordinator.addActions(actions)
    }

    ///endregion

    ///endregion
}
