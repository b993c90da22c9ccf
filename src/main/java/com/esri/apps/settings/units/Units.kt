/*
 * Pairs each unit system with a string resource used as its stored id and a metric flag. fromId
 * reverses getId by resolving every constant's resource and comparing.
 */
package com.esri.apps.settings.units

import android.support.annotation.StringRes

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.settings.R

enum class Units constructor(@field:StringRes
                             private val idStringResId: Int,
                             val isMetric: Boolean
) {
    Metric(R.string.eaf_setting_unit_type_value_metric, true),
    Imperial(R.string.eaf_setting_unit_type_value_imperial, false);

    fun getId(resourceProvider: ResourceProvider): String {
        return resourceProvider.getString(idStringResId)
    }

    companion object {

        /**
         * Scans both constants in order; an id matching neither throws NullPointerException
         * instead of returning null.
         */
        fun fromId(id: String, resourceProvider: ResourceProvider): Units {
            for (value in Units.values()) {
                if (resourceProvider.getString(value.idStringResId) == id) {
                    return value
                }
            }

            throw NullPointerException()
        }
    }
}
