/*
 * Checkable list row for one Lod whose title is the Lod's label, wrapped in a default-description
 * format string while isDefault is set.
 */
package com.esri.apps.mapdatatransferui

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.mvvmcomponents.CheckableViewModel

internal class LevelOfDetailViewModel(private val resourceProvider: ResourceProvider, val levelOfDetail: Lod) : CheckableViewModel(null, R.layout.level_of_detail_view_model) {

    /**
     * Changing it refreshes the title at once, so it can be set after construction.
     */
    var isDefault = false
        set(value) {
            field = value
            updateTitle()
        }

    init {
        updateTitle()
    }

    private fun updateTitle() {
        val label = levelOfDetail.getLabel(resourceProvider)
        this.title = if (isDefault) {
            resourceProvider.getString(R.string.level_of_detail_default_description_format, label)
        } else {
            label
        }
    }
}
