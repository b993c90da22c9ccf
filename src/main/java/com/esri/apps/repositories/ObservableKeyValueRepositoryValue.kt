package com.esri.apps.repositories

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.observable.MutableObservableValue
import com.esri.apps.event.plusAssign

/**
 * Wraps the [repository] with a key so the value of that data can be observed
 * @see [ObservableValue]
 */
internal class ObservableKeyValueRepositoryValue<T>(

        /**
         * The repository to both handle storing data and notify of changes
         */
        private val repository: ObservableKeyValueRepository,

        /**
         * The key to monitor in the repository store
         */
        private val key: String,

        /**
         * The default value for the [value]
         */
        defaultValue: T,

        /**
         * The java class of the type
         */
        clazz: Class<T>) : MutableObservableValue<T> {

    /**
     * Event fired when data is changed (after)
     */
    private val _valueChangedEvent = RaisableEventImpl<T>()
    /**
     * Callers get only the read-only side and cannot raise the event.
     */
    override val valueChangedEvent: Event<T> = _valueChangedEvent.readOnlyEvent

    /**
     * Reads and writes go through the shared repository, so other holders of the same key see one
     * value.
     */
    override var value: T by KeyValueRepositoryProperty(repository, key, defaultValue, clazz)

    /**
     * Subscribing in init ties this object to the repository's event for its lifetime; no
     * unsubscribe happens here.
     */
    init {
        repository.valueChangedEvent += { _, args ->
            if (args.key == key) {
                // Raises with the value read back from the repository after the change,
                // defaultValue if the key was removed.
                _valueChangedEvent.raise(this, value)
            }
        }
    }
}
