/*
 * Keeps the disclaimer flag in a key-value repository under one fixed key, fetching the repository
 * again on each read and write.
 */
package com.esri.navigator.navigation

import com.esri.apps.repositories.KeyValueRepository
import com.esri.apps.repositories.set

class SafetyDisclaimerAcceptanceRepositoryImpl(private val getKeyValueRepository: () -> KeyValueRepository)
    : SafetyDisclaimerAcceptanceRepository {

    override var isShowDisclaimer: Boolean
        get() {
            // Defaults to true when nothing is stored, so the disclaimer keeps showing until false
            // is saved.
            return getKeyValueRepository().get(KEY, Boolean::class.javaObjectType) ?: true
        }
        set(value) {
            getKeyValueRepository().set(KEY, value)
        }

    companion object {
        private const val KEY = "isShowDisclaimer"
    }
}
