/*
 * Orders items by modification date, with equal dates broken by item ID. Null items are placed
 * first, then null dates, both through getSortOrderIfNull, and the direction flag applies at every
 * step.
 */
package com.esri.apps.browse.models.data;

import java.util.Calendar;

/**
 * Sorts {@code BrowseItem} by {@code getModifyDate()}, then {@code getItemId()}.
 */
public class BrowseItemModifyDateComparator extends BrowseItemComparator {
    @Override
    public int compare(BrowseItem o1, BrowseItem o2) {
        // The -1 is always overwritten by one of the branches below.
        int sortOrder = -1;
        Integer sortOrderIfNull = getSortOrderIfNull(o1, o2);
        if (sortOrderIfNull != null) {
            sortOrder = sortOrderIfNull;
        } else {
            Calendar portalItemModifiedDate = o1.getModifyDate();
            Calendar otherPortalItemModifiedDate = o2.getModifyDate();
            // An item with no modification date sorts after one that has a date when ascending.
            sortOrderIfNull = getSortOrderIfNull(portalItemModifiedDate, otherPortalItemModifiedDate);
            if (sortOrderIfNull != null) {
                sortOrder = sortOrderIfNull;
            } else {
                // Calendar.compareTo compares the instants in milliseconds, so two equal instants
                // fall through to the item-ID tie-break.
                int dateCompareResult = portalItemModifiedDate.compareTo(otherPortalItemModifiedDate);
                if (dateCompareResult != 0) {
                    sortOrder = applySortMultiplier(dateCompareResult);
                } else {
                    sortOrder = sortByItemId(o1, o2);
                }
            }
        }
        return sortOrder;
    }
}
