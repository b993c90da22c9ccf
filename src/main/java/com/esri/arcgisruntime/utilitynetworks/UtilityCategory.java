package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityCategory;

/** Utility category describing a category for utility asset types and network sources. */
public final class UtilityCategory {

    private final CoreUtilityCategory mCoreUtilityCategory;

    public static UtilityCategory createFromInternal(CoreUtilityCategory coreUtilityCategory) {
        // Unlike the asset types, categories are not cached, so each call makes a new wrapper and
        // identity comparison between two results is not reliable.
        return coreUtilityCategory != null ? new UtilityCategory(coreUtilityCategory) : null;
    }

    /**
     * Creates a utility category.
     *
     * @param coreUtilityCategory the core utility category
     */
    private UtilityCategory(CoreUtilityCategory coreUtilityCategory) {
        mCoreUtilityCategory = coreUtilityCategory;
    }

    /**
     * The utility category name.
     */
    public String getName() {
        return mCoreUtilityCategory.getName();
    }

    /**
     * Internal use only.
     */
    public CoreUtilityCategory getInternal() {
        return mCoreUtilityCategory;
    }
}
