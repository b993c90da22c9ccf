/*
 * Keeps a capped list of recent map searches in a key-value store under one key, stored as the
 * JSON of a RecentList of serialized strings. Each search is turned into a string by
 * RecentMapSearchSerializer before it is added, removed, inserted or looked up, and is turned back
 * through it when listed. Every change mutates the in-memory list first and then writes its JSON
 * to the store. The store's change event for that key is relayed as recentSearchesChangedEvent.
 */
package com.esri.apps.androidsearchmap.data

import com.esri.apps.androidcomponents.ResourceKeyedObservableKeyValueRepository
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.commoncomponents.datastructures.RecentList
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.repositories.ObservableKeyValueRepository
import com.esri.apps.repositories.get
import com.esri.apps.searchmap.data.RecentMapSearch
import com.esri.apps.searchmap.data.RecentMapSearchesRepository

class AndroidRecentMapSearchesRepository(resourceProvider: ResourceProvider,
                                         repository: ObservableKeyValueRepository,
                                         private val repositoryKey: String = "recent_map_searches",
                                         private val maxSearchCount: Int = DEFAULT_MAX_RECENT_MAP_SEARCHES) :
    ResourceKeyedObservableKeyValueRepository(resourceProvider, repository),
    RecentMapSearchesRepository {

    private val _recentSearchesChangedEvent = RaisableEventImpl<Unit>()
    override val recentSearchesChangedEvent: Event<Unit>
        get() = _recentSearchesChangedEvent.readOnlyEvent

    /**
     * Built from the stored JSON on first use; after that, the in-memory list is the source that
     * each change writes back.
     */
    private val recentList by lazy { RecentList(maxSearchCount, recentListJson) }

    /**
     * Setting null removes the key rather than storing a value, which is how clear empties the
     * store.
     */
    private var recentListJson
        get() = get<String>(repositoryKey)
        set(value) = if (value != null) set(repositoryKey, value) else remove(repositoryKey)

    private val recentMapSearchSerializer = RecentMapSearchSerializer()

    init {
        // Fires for any change the store reports under repositoryKey, including the writes made by
        // this class itself.
        valueChangedEvent.subscribe { _, valueChangedEventArgs ->
            if (valueChangedEventArgs.key == repositoryKey) _recentSearchesChangedEvent.raise(this, Unit)
        }
    }

    override val recentMapSearches: List<RecentMapSearch>
        get() = recentList.recentItems.map { recentMapSearchSerializer.deserialize(it) }

    override fun addRecentMapSearch(recentMapSearch: RecentMapSearch) {
        recentList.addItem(recentMapSearchSerializer.serialize(recentMapSearch))
        // The list must be mutated before its JSON is taken, or the store would keep the previous
        // contents.
        recentListJson = recentList.toJSON()
    }

    override fun removeRecentMapSearch(recentMapSearch: RecentMapSearch) {
        recentList.removeItem(recentMapSearchSerializer.serialize(recentMapSearch))
        recentListJson = recentList.toJSON()
    }

    /**
     * Matching is by serialized string, so a search is found only if it serializes to exactly the
     * same text.
     */
    override fun indexOfRecentMapSearch(recentMapSearch: RecentMapSearch): Int {
        return recentList.indexOfItem(recentMapSearchSerializer.serialize(recentMapSearch))
    }

    override fun insertRecentMapSearch(recentMapSearch: RecentMapSearch, index: Int) {
        recentList.insertItem(recentMapSearchSerializer.serialize(recentMapSearch), index)
        recentListJson = recentList.toJSON()
    }

    override fun clear() {
        recentList.clear()
        recentListJson = null
    }

    companion object {
        private const val DEFAULT_MAX_RECENT_MAP_SEARCHES = 5
    }
}
