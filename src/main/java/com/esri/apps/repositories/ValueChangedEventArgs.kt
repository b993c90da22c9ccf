package com.esri.apps.repositories

/**
 * Event args fired from [ObservableKeyValueRepository.valueChangedEvent]
 */
data class ValueChangedEventArgs(val key: String)
