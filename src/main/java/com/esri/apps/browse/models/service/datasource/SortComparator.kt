/*
 * Compares browse items by whichever field was chosen last through setSortField, starting with
 * title. Every call is delegated to one of four field comparators. The ascending or descending
 * flag is pushed into those comparators by setSortOrder rather than kept here.
 */
package com.esri.apps.browse.models.service.datasource

import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemComparator
import com.esri.apps.browse.models.data.BrowseItemDistanceComparator
import com.esri.apps.browse.models.data.BrowseItemModifyDateComparator
import com.esri.apps.browse.models.data.BrowseItemRelevanceComparator
import com.esri.apps.browse.models.data.BrowseItemTitleComparator
import com.esri.apps.browse.models.service.datasource.BrowseItemSortManager.Order
import com.esri.apps.browse.models.service.datasource.BrowseItemSortManager.Type
import com.google.common.collect.Lists

internal class SortComparator : Comparator<BrowseItem> {

    private var currentType: Type = Type.TITLE
    var distanceComparator: BrowseItemDistanceComparator? = null
    var relevanceComparator: BrowseItemComparator = BrowseItemRelevanceComparator()
    private val modifyDateComparator: BrowseItemModifyDateComparator = BrowseItemModifyDateComparator()
    private val titleComparator: BrowseItemTitleComparator = BrowseItemTitleComparator()

    override fun compare(browseItem1: BrowseItem, browseItem2: BrowseItem): Int {
        return when (currentType) {
            Type.DATE -> modifyDateComparator.compare(browseItem1, browseItem2)
            Type.RELEVANCE -> relevanceComparator.compare(browseItem1, browseItem2)
            Type.TITLE -> titleComparator.compare(browseItem1, browseItem2)
            // Sorting by distance before a distance comparator is assigned throws, in the same way
            // as an unknown type.
            Type.DISTANCE -> distanceComparator?.compare(browseItem1, browseItem2)
                ?: throw RuntimeException("Unhandled sort type")
            else -> throw RuntimeException("Unhandled sort type")
        }
    }

    /**
     * Applies the flag only to the comparators present at call time and skips a null distance
     * comparator. A distanceComparator or relevanceComparator assigned afterwards keeps its own
     * flag until this is called again.
     */
    fun setSortOrder(order: Order) {
        for (comparator in Lists.newArrayList(modifyDateComparator, relevanceComparator, titleComparator, distanceComparator)) {
            comparator?.setSortAscending(order == Order.ASCENDING)
        }
    }

    fun setSortField(sortField: Type) {
        currentType = sortField
    }
}
