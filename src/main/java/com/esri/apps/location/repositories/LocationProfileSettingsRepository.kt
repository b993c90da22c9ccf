/*
 * Observable key-value store of location profiles. It returns the active profile, and reads,
 * replaces, adds or removes entries of the profile list.
 */
package com.esri.apps.location.repositories

import com.esri.apps.location.models.LocationProfile
import com.esri.apps.repositories.ObservableKeyValueRepository

interface LocationProfileSettingsRepository : ObservableKeyValueRepository {
    fun getActiveLocationProfile(): LocationProfile

    fun getLocationProfiles(): List<LocationProfile>

    fun setLocationProfiles(locationProfiles: List<LocationProfile>)

    fun addLocationProfile(locationProfile: LocationProfile)

    fun removeLocationProfile(locationProfile: LocationProfile)

}
