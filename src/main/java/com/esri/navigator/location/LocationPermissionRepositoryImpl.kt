/*
 * Stores whether location permission was granted before as a Boolean in shared preferences under
 * one fixed key.
 */
package com.esri.navigator.location

import com.esri.apps.androidcomponents.sharedpreferences.SharedPreferencesRepository
import com.esri.apps.repositories.KeyValueRepository
import com.esri.apps.repositories.get

class LocationPermissionRepositoryImpl(
        private val sharedPreferencesRepository: SharedPreferencesRepository
) : LocationPermissionRepository {

  override var hasBeenGrantedPreviously: Boolean
    get() =
      sharedPreferencesRepository.get<Boolean>(KEY) ?: false
    set(value) {
      sharedPreferencesRepository.set(KEY, value)
    }

  companion object {
    private const val KEY = "hasLocationPermissionBeenGrantedPreviously"
  }

}
