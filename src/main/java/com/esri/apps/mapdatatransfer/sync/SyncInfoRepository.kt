/*
 * Declares storage for local-edit counts keyed by an optional user id and an item id, plus an
 * update event.
 */
package com.esri.apps.mapdatatransfer.sync

import com.esri.apps.event.Event

interface SyncInfoRepository {
    val localEditsUpdated: Event<LocalEditsUpdatedEventArgs>

    fun getNumberOfLocalEdits(userId: String?, itemId: String): Long?
    fun setNumberOfLocalEdits(userId: String?, itemId: String, count: Long)
    fun removeNumberOfLocalEdits(userId: String?, itemId: String)
}
