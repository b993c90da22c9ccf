/*
 * Keeps BrowseItems in a ConcurrentHashMap keyed by item ID, so adds, lookups and removes can come
 * from several threads. Adding an item whose ID is already present replaces the earlier entry.
 */
package com.esri.apps.browse.models.data;

import android.support.annotation.NonNull;

import com.esri.apps.legacy.utils.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is thread-safe.
 */
public class BrowseItemCache {

    private final Map<String, BrowseItem> mBrowseItemMap;

    public BrowseItemCache() {
        mBrowseItemMap = new ConcurrentHashMap<>();
    }

    public boolean add(@NonNull BrowseItem browseItem) {
        String itemId = browseItem.getItemId();
        boolean added = false;
        // Items whose ID StringUtils.isEmpty rejects are not stored, and add reports false.
        if (!StringUtils.isEmpty(itemId)) {
            mBrowseItemMap.put(itemId, browseItem);
            added = true;
        }
        return added;
    }

    public BrowseItem get(@NonNull String itemId) {
        // Returns null when nothing is cached under this ID; ConcurrentHashMap throws
        // NullPointerException for a null key.
        return mBrowseItemMap.get(itemId);
    }

    public boolean contains(@NonNull String itemId) {
        return mBrowseItemMap.containsKey(itemId);
    }

    public boolean remove(@NonNull BrowseItem browseItem) {
        String itemId = browseItem.getItemId();
        boolean removed = false;
        if (!StringUtils.isEmpty(itemId)) {
            // Removes whatever is stored under this ID, even a different object with the same ID.
            // Returns true only if an entry existed.
            removed = mBrowseItemMap.remove(itemId) != null;
        }
        return removed;
    }

    public void clear() {
        mBrowseItemMap.clear();
    }
}
