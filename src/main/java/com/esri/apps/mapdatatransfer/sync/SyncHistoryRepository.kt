/*
 * Keeps a last successful sync date per nullable user ID and item ID, which can be read, set and
 * removed.
 */
package com.esri.apps.mapdatatransfer.sync

interface SyncHistoryRepository {

    fun getLastSuccessfulSyncDate(userId: String?, itemId: String): Long?

    fun setLastSuccessfulSyncDate(userId: String?, itemId: String, date: Long)

    fun removeLastSuccessfulSyncDate(userId: String?, itemId: String)

}
