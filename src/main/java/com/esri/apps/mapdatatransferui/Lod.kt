package com.esri.apps.mapdatatransferui

import com.esri.apps.androidcore.resources.ResourceProvider

/**
 * A description resource wins when present; otherwise the scale description is shown.
 */
internal fun Lod.getLabel(resourceProvider: ResourceProvider): String {
    return descriptionResId?.let { resourceProvider.getString(it) } ?: scaleDescription
}
