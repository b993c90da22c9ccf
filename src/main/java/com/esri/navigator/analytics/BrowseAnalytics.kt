/*
 * Declares the analytics hook for changing the browse list sort type.
 */
package com.esri.navigator.analytics

interface BrowseAnalytics {

    fun onSortBrowseItems(sortType: String)
}
