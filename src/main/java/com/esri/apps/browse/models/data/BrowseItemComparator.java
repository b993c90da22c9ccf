/*
 * Gives concrete comparators shared helpers: a direction flag that negates results, a null check
 * that places null values, and an item-ID tie-break that also honours the direction.
 */
package com.esri.apps.browse.models.data;

import com.esri.apps.legacy.utils.StringUtils;

import java.util.Comparator;

/**
 * Base comparator for {@code BrowseItem} with a configurable sort order (ascending or
 * descending). Null values are sorted last in ascending order.
 */
public abstract class BrowseItemComparator implements Comparator<BrowseItem> {

    private boolean mSortAscending = true;

    public void setSortAscending(boolean ascending) {
        mSortAscending = ascending;
    }

    protected int applySortMultiplier(int compareResult) {
        // Descending order is made by negating the ascending result, so, for example, 3 becomes
        // -3.
        return mSortAscending ? compareResult : -compareResult;
    }

    /**
     * Returns null when both values are non-null, telling the caller to compare the real values.
     * When ascending and only o1 is null, it returns 1, so o1 sorts last; descending turns that
     * into -1.
     */
    protected Integer getSortOrderIfNull(Object o1, Object o2) {
        Integer sortOrder = null;
        if (o1 == null && o2 == null) {
            sortOrder = applySortMultiplier(0);
        } else if (o1 == null) {
            sortOrder = applySortMultiplier(1);
        } else if (o2 == null) {
            sortOrder = applySortMultiplier(-1);
        }
        return sortOrder;
    }

    protected int sortByItemId(BrowseItem o1, BrowseItem o2) {
        return applySortMultiplier(StringUtils.compare(o1.getItemId(), o2.getItemId()));
    }

}
