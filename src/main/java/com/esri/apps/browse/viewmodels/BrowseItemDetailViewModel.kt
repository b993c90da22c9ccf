/*
 * Presents a BrowseItem's owner, created and modified times, and its open-map and show-owner
 * actions for the detail layout.
 */
package com.esri.apps.browse.viewmodels

import com.esri.apps.browse.R
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.mvvm.ViewModel

import java.text.DateFormat

/**
 * A null openMap or showOwner callback makes its click handler do nothing.
 */
internal class BrowseItemDetailViewModel(
    val browseItem: BrowseItem,
    val openMapTitle: String,
    private val openMap: (() -> Unit)?,
    private val showOwner: (() -> Unit)?
) : ViewModel(R.layout.eaf_map_browse_details_view_model) {

    /**
     * Both formats follow the device's default locale.
     */
    private val dateFormat = DateFormat.getDateInstance(DateFormat.LONG)
    private val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    val owner: String = browseItem.owner ?: ""

    /**
     * The date and time are formatted once at construction and joined by a space; a missing date
     * gives an empty string.
     */
    val created = browseItem.createDate?.let {
        val dateString = dateFormat.format(it.time)
        val timeString = timeFormat.format(it.time)
        "$dateString $timeString"
    } ?: ""

    val modified = browseItem.modifyDate?.let {
        val dateString = dateFormat.format(it.time)
        val timeString = timeFormat.format(it.time)
        "$dateString $timeString"
    } ?: ""

    /**
     * This tells the view whether onOpenMapClicked has an action to run.
     */
    val canOpenMap = (openMap != null)

    fun onOpenMapClicked() = openMap?.invoke()

    fun onOwnerClicked() = showOwner?.invoke()
}
