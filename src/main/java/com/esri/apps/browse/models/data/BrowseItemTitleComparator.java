/*
 * Orders items by title with a locale-sensitive Collator, then by item ID when titles collate as
 * equal. Null items are placed through getSortOrderIfNull.
 */
package com.esri.apps.browse.models.data;

import java.text.Collator;

/**
 * Sorts {@code BrowseItem} by {@code getTitle()}, then {@code getItemId()}.
 */
public class BrowseItemTitleComparator extends BrowseItemComparator {
    @Override
    public int compare(BrowseItem o1, BrowseItem o2) {
        int sortOrder = -1;
        Integer sortOrderIfNull = getSortOrderIfNull(o1, o2);
        if (sortOrderIfNull != null) {
            sortOrder = sortOrderIfNull;
        } else {
            // Uses the default locale's collator and fetches it again on every comparison.
            Collator collator = Collator.getInstance();
            int titleCompareResult = collator.compare(o1.getTitle(), o2.getTitle());
            // Titles the collator treats as equal give 0 and fall through to the item-ID
            // tie-break.
            if (titleCompareResult != 0) {
                sortOrder = applySortMultiplier(titleCompareResult);
            } else {
                sortOrder = sortByItemId(o1, o2);
            }
        }
        return sortOrder;
    }
}
