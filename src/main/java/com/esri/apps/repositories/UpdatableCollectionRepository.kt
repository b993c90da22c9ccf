package com.esri.apps.repositories

/**
 * Invariant in T because it both consumes and returns T.
 */
interface UpdatableCollectionRepository<T> : CollectionRepository<T> {

    /**
     * Updates an existing [updatedValue] in the repository
     */
    suspend fun update(updatedValue: T)

    /**
     * Updates existing [updatedValues] in the repository
     */
    suspend fun updateAll(updatedValues: Collection<T>)
}
