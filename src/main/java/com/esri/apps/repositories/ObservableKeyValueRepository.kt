package com.esri.apps.repositories

import com.esri.apps.event.Event

/**
 * One event covers all keys; listeners filter by ValueChangedEventArgs.key.
 */
interface ObservableKeyValueRepository : KeyValueRepository {

    /**
     * Event fired when any value is changed
     */
    val valueChangedEvent: Event<ValueChangedEventArgs>
}
