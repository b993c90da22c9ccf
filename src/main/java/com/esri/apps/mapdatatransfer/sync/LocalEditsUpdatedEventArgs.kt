package com.esri.apps.mapdatatransfer.sync

/**
 * Args for an event raised when the count of local edits changes.
 * @param userId the ID of the portal user.
 * @param itemId the ID of the portal item.
 * @param count the new count of local edits for the user and item.
 */
data class LocalEditsUpdatedEventArgs(val userId: String?, val itemId: String, val count: Long)
