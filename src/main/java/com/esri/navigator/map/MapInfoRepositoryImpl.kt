/*
 * Stores the last opened map id in a key-value repository under one fixed key. Every read and
 * write goes straight to the repository, and no copy is cached here.
 */
package com.esri.navigator.map

import com.esri.apps.repositories.KeyValueRepository
import com.esri.apps.repositories.set

class MapInfoRepositoryImpl(private val keyValueRepository: KeyValueRepository) : MapInfoRepository {

    /**
     * The getter asks for a String under the key each time; the setter goes through the imported
     * set extension and also passes null through.
     */
    override var lastOpenedMapId: String?
        get() = keyValueRepository.get(LAST_OPENED_MAP_ID_KEY, String::class.java)
        set(value) = keyValueRepository.set(LAST_OPENED_MAP_ID_KEY, value)

    companion object {
        private const val LAST_OPENED_MAP_ID_KEY = "lastOpenedMapId"
    }
}
