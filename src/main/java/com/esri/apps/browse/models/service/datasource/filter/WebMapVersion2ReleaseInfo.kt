package com.esri.apps.browse.models.service.datasource.filter

import java.util.Calendar

/**
 * Encapsulates the date on which version 2 of the WebMap format was introduced.
 */
object WebMapVersion2ReleaseInfo {
    /**
     * Only year, month and day are set; the time of day keeps the moment the object was first
     * used.
     */
    val date: Calendar = Calendar.getInstance().apply {
        set(2014, Calendar.JULY, 31)
    }
}
