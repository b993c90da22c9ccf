/*
 * Tracks asynchronous operations by storing each entry in two maps, one keyed by the moniker's
 * identifier string and one keyed by the operation object, so either can find it. addEntry writes
 * to both maps, and deleteEntry and clear remove from both. The mutating methods and the listing
 * lock on the registry, but the get operators read without locking.
 */
package com.esri.apps.mapdatatransfer

class AsynchronousOperationServiceRegistry<MonikerType : Identification, ParametersType, OperationType, ProgressType> {

    data class Entry<MonikerType, out ParametersType, out OperationType, ProgressType>(
        val moniker: MonikerType,
        val parameters: ParametersType,
        val operation: OperationType
    ) {
        /**
         * Starts null and is the only part of an entry that can change after it is created.
         */
        var progress: ProgressType? = null
    }

    private val entriesByKey = mutableMapOf<String, Entry<MonikerType, ParametersType, OperationType, ProgressType>>()
    private val entriesByOperation = mutableMapOf<OperationType, Entry<MonikerType, ParametersType, OperationType, ProgressType>>()

    operator fun get(moniker: MonikerType) = entriesByKey[moniker.identifier]
    operator fun get(operation: OperationType) = entriesByOperation[operation]

    @Synchronized
    fun addEntry(
        moniker: MonikerType,
        parameters: ParametersType,
        operation: OperationType
    ) {
        // If an identifier is already in use, the key map now points to the new entry, while the
        // old operation still maps to the old entry.
        Entry<MonikerType, ParametersType, OperationType, ProgressType>(moniker, parameters, operation).let { entry ->
            entriesByKey[moniker.identifier] = entry
            entriesByOperation[operation] = entry
        }
    }

    @Synchronized
    fun deleteEntry(entry: Entry<MonikerType, ParametersType, OperationType, ProgressType>) {
        entriesByKey.remove(entry.moniker.identifier)
        entriesByOperation.remove(entry.operation)
    }

    @Synchronized
    fun clear() {
        entriesByKey.clear()
        entriesByOperation.clear()
    }

    @Synchronized
    fun getAllDownloadEntries() = entriesByKey.values.toList()
}
