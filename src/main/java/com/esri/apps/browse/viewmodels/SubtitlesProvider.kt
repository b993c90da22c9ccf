/*
 * Contract for turning a browse item into a subtitle view model, or null when none applies.
 */
package com.esri.apps.browse.viewmodels

import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.mvvm.ViewModel

internal interface SubtitlesProvider {

    fun getSubtitles(browseItem: BrowseItem): ViewModel?
}
