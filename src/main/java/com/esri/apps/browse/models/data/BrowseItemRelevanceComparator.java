/*
 * Orders items only by item ID after placing null items through getSortOrderIfNull. The direction
 * flag applies to both steps.
 */
package com.esri.apps.browse.models.data;

/**
 * Sorts {@code BrowseItem} by {@code getItemId()}.
 */
public class BrowseItemRelevanceComparator extends BrowseItemComparator {
    @Override
    public int compare(BrowseItem o1, BrowseItem o2) {
        int sortOrder = -1;
        Integer sortOrderIfNull = getSortOrderIfNull(o1, o2);
        if (sortOrderIfNull != null) {
            sortOrder = sortOrderIfNull;
        } else {
            sortOrder = sortByItemId(o1, o2);
        }
        return sortOrder;
    }
}
