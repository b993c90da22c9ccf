/*
 * Lists the stages an item's synchronization can be in.
 */
package com.esri.apps.browse

enum class SyncState {
    NOT_SYNCED,
    SYNCING,
    SYNCED,
    SYNC_FAILED
}
