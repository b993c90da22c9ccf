/*
 * Declares one suspending call that updates the local edit count.
 */
package com.esri.apps.mapdatatransfer.sync

interface LocalEditCountTracker {
    suspend fun updateLocalEditCount();
}
