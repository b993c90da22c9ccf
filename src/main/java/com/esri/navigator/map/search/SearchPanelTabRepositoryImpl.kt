/*
 * Stores the selected search panel tab by name in a key-value repository under one key and raises
 * tabChangeEvent on each assignment.
 */
package com.esri.navigator.map.search

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.repositories.KeyValueRepository
import com.esri.apps.repositories.set
import com.esri.navigator.map.search.SearchPanelTabRepository.Tab

class SearchPanelTabRepositoryImpl(
		private val backingRepository: KeyValueRepository
) : SearchPanelTabRepository {

	private val _tabChangeEvent = RaisableEventImpl<Tab?>()

	override val tabChangeEvent: Event<Tab?> = _tabChangeEvent.readOnlyEvent

	// The tab is persisted by its enum name.
	override var currentTab: Tab?
		get() {
			val backingValue: String? = backingRepository.get(KEY_TAB_NAME, String::class.java)
			// A null stored value reads as no tab; a stored name matching no constant makes
			// valueOf throw IllegalArgumentException.
			return backingValue?.let { tabName -> Tab.valueOf(tabName) }
		}
		set(value) {
			backingRepository.set(KEY_TAB_NAME, value?.name)
			// Raised after the value is stored, even when it equals the previous tab.
			_tabChangeEvent.raise(this, value)
		}

	companion object {
		private const val KEY_TAB_NAME = "searchPanelTabName"
	}
}
