package com.esri.apps.androidcomponents.sharedpreferences

import android.content.SharedPreferences

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.repositories.ObservableKeyValueRepository
import com.esri.apps.repositories.ValueChangedEventArgs

/**
 * An implementation of [ObservableKeyValueRepository] backed by [SharedPreferences].
 *
 * @property sharedPreferences The SharedPreferences instance.
 */

class SharedPreferencesRepository(private val sharedPreferences: SharedPreferences) : ObservableKeyValueRepository {

    /**
     * Owns an instance of the backing event.
     */
    private val _valueChangedEvent = RaisableEventImpl<ValueChangedEventArgs>()
    override val valueChangedEvent: Event<ValueChangedEventArgs>
        get() = _valueChangedEvent.readOnlyEvent

    /**
     * Raises [valueChangedEvent] when a value in the SharedPreferences changes.
     */
    private val onSharedPreferenceChangedListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(
                preferences: SharedPreferences,
                key: String
        ) {
            // Every change, including removals and clear, is forwarded with just the key;
            // listeners re-read the value themselves.
            _valueChangedEvent.raise(this@SharedPreferencesRepository, ValueChangedEventArgs(key))
        }
    }

    init {
        // The listener is held in a field because SharedPreferences keeps listeners weakly; a
        // local lambda could be collected and stop firing. It is never unregistered, so it lives
        // as long as this repository.
        sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangedListener)
    }

    /**
     * Gets a value of a specific type and returns null if the underlying repository doesn't contain a mapping for the key.
     */
    override fun <T> get(key: String, clazz: Class<T>): T? {
        // The shared getValue also checks contains, so this check only duplicates it; both return
        // null for a missing key.
        return if (contains(key)) {
            sharedPreferences.getValue(key, clazz)
        } else {
            null
        }
    }

    /**
     * Sets a value for a given key.
     */
    override fun <T> set(key: String, value: T) {
        // Passing null removes the key; unsupported types throw IllegalArgumentException.
        sharedPreferences.putValue(key, value)
    }

    /**
     * Removes a mapping for a key.
     */
    override fun remove(key: String) {
        sharedPreferences.removeValue(key)
    }

    /**
     * Returns true if the repository contains a mapping for a key.
     */
    override fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    /**
     * Clears all mappings and deletes keys from the repository.
     */
    override fun clear() {
        sharedPreferences.clearAll()
    }

}
