package com.esri.apps.searchmap.data

import com.esri.apps.event.Event

/**
 * A repository of recently searched items.
 */

interface RecentMapSearchesRepository {
    
    /**
     * Event raised when: The recent map searches have changed.
     */
    val recentSearchesChangedEvent: Event<Unit>
    
    /**
     * Returns a list of recent map searches.
     */
    val recentMapSearches: List<RecentMapSearch>
    
    /**
     * Adds a recent map search.
     */
    fun addRecentMapSearch(recentMapSearch: RecentMapSearch)
    
    /**
     * Returns the index of the recent map search.
     */
    fun indexOfRecentMapSearch(recentMapSearch: RecentMapSearch): Int
    
    /**
     * Inserts a recent map search at a given [index].
     */
    fun insertRecentMapSearch(recentMapSearch: RecentMapSearch, index: Int)
    
    /**
     * Removes a recent map search.
     */
    fun removeRecentMapSearch(recentMapSearch: RecentMapSearch)
    
    /**
     * Clears all recent map searches.
     */
    fun clear()
}
