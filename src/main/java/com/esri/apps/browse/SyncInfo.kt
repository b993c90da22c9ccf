/*
 * Holds an item's sync state, last successful sync time and local edit count.
 */
package com.esri.apps.browse

data class SyncInfo(
    val state: SyncState = SyncState.NOT_SYNCED,
    val lastSuccessfulSyncDate: Long? = null,
    val numberOfLocalEdits: Long = 0
)
