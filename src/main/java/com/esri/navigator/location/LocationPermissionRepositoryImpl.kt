package com.esri.navigator.location

import com.esri.apps.androidcomponents.sharedpreferences.SharedPreferencesRepository
import com.esri.apps.repositories.KeyValueRepository

class LocationPermissionRepositoryImpl(
        private val sharedPreferencesRepository: SharedPreferencesRepository
) : LocationPermissionRepository {

  override var hasBeenGrantedPreviously: Boolean
    get() =
      sharedPreferencesRepository[KEY] ?: false
    set(value) {
      sharedPreferencesRepository[KEY] = value
    }

  companion object {
    private const val KEY = "hasLocationPermissionBeenGrantedPreviously"
  }

}
