/*
 * Stores the local edit count for each user and item pair in a key-value repository. After each
 * write or removal it raises localEditsUpdated, so listeners are told the new count.
 */
package com.esri.apps.mapdatatransfer.sync

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.repositories.KeyValueRepository

class KeyValueSyncInfoRepository(
    private val keyValueRepository: KeyValueRepository
) : SyncInfoRepository
{
    // Only this class can raise the event. Subscribers get the read-only view exposed through
    // localEditsUpdated.
    private val _localEditsUpdated: RaisableEventImpl<LocalEditsUpdatedEventArgs> = RaisableEventImpl();
    override val localEditsUpdated: Event<LocalEditsUpdatedEventArgs> = _localEditsUpdated.readOnlyEvent;

    override fun getNumberOfLocalEdits(userId: String?, itemId: String): Long? {
        val id = id(userId, itemId);
        return keyValueRepository.get(id.identifier, Long::class.java);
    }

    override fun setNumberOfLocalEdits(userId: String?, itemId: String, count: Long) {
        val id = id(userId, itemId);
        keyValueRepository.set(id.identifier, count);
        _localEditsUpdated.raise(this, LocalEditsUpdatedEventArgs(userId, itemId, count))
    }

    override fun removeNumberOfLocalEdits(userId: String?, itemId: String) {
        val id = id(userId, itemId);
        keyValueRepository.remove(id.identifier);
        // A removal is reported as a count of zero, so listeners receive 0 rather than null for a
        // removed entry.
        _localEditsUpdated.raise(this, LocalEditsUpdatedEventArgs(userId, itemId, 0L));
    }

    companion object {
        private fun id(userId: String?, itemId: String) =
            SyncMapService.Id(userId, itemId);
    }
}
