/*
 * Holds one browse item's fields, formatted for the map details layout. Every value is read once
 * at construction, so later changes to the item are not reflected. Clicks are forwarded to
 * optional callbacks, which do nothing when absent.
 */
package com.esri.navigator.mapdetails

import android.text.Html
import android.text.SpannedString
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.mvvm.ViewModel
import com.esri.navigator.R
import com.esri.navigator.formatting.time.TimeFormatter

class MapDetailsViewModel(browseItem: BrowseItem, timeFormatter: TimeFormatter, getCallToActionText: (()-> String?)? = null, private val onClickCallToAction: (()-> Unit)? = null, private val onClickOwner: (()-> Unit)? = null): ViewModel(R.layout.map_details_view_model) {
    // format summary as HTML
    val summary: SpannedString? = browseItem.snippet?.emptyToNull()?.let {
        // Parses the snippet as HTML into styled text. A null or empty snippet leaves summary
        // null.
        SpannedString(Html.fromHtml(it))
    }
    val description: String? = browseItem.description
    /**
     * A blank owner becomes null rather than an empty string.
     */
    val owner: String? = browseItem.owner?.emptyToNull()
    /**
     * Dates are formatted from epoch milliseconds, and a missing date stays null.
     */
    val createdDate: String? = browseItem.createDate?.let { timeFormatter.format(it.timeInMillis) }
    val modifiedDate: String? = browseItem.modifyDate?.let { timeFormatter.format(it.timeInMillis) }
    /**
     * The supplier is called once here, so callToAction is null when no supplier is given or when
     * it returns null, as it does for items that cannot be opened.
     */
    val callToAction: String? = getCallToActionText?.invoke()

    /**
     * Does nothing when no callback was supplied.
     */
    fun onClickCallToAction() {
        onClickCallToAction?.invoke()
    }

    fun onClickOwner() {
        onClickOwner?.invoke()
    }
}
