package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAssetGroup;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/** A utility asset group used by a utility network. */
public final class UtilityAssetGroup {

    /**
     * Callback used by the cache to build a wrapper only when no wrapper exists yet for a given
     * core asset group.
     */
    private static final WrapperCache.Factory<CoreUtilityAssetGroup, UtilityAssetGroup> WRAPPER_CALLBACK =
            new WrapperCache.Factory<CoreUtilityAssetGroup, UtilityAssetGroup>() {
                @Override
                public UtilityAssetGroup create(CoreUtilityAssetGroup coreUtilityAssetGroup) {
                    return new UtilityAssetGroup(coreUtilityAssetGroup);
                }
            };

    /**
     * Shared across all instances so the same core object maps to one wrapper, keeping identity
     * and the cached asset type list stable.
     */
    private static final WrapperCache<CoreUtilityAssetGroup, UtilityAssetGroup> WRAPPER_CACHE =
            new WrapperCache<>(WRAPPER_CALLBACK);

    private final CoreUtilityAssetGroup mCoreUtilityAssetGroup;
    private List<UtilityAssetType> mUtilityAssetTypes;

    public static UtilityAssetGroup createFromInternal(CoreUtilityAssetGroup coreUtilityAssetGroup) {
        // A null core object yields null instead of a wrapper around nothing.
        return coreUtilityAssetGroup != null ? WRAPPER_CACHE.get(coreUtilityAssetGroup) : null;
    }

    /**
     * Creates a utility asset group.
     *
     * @param coreUtilityAssetGroup the core utility asset group
     */
    private UtilityAssetGroup(CoreUtilityAssetGroup coreUtilityAssetGroup) {
        mCoreUtilityAssetGroup = coreUtilityAssetGroup;
    }

    /**
     * Returns the asset type defined by this name.
     *
     * @param assetTypeName name to use to retrieve the asset type
     */
    public UtilityAssetType getAssetType(String assetTypeName) {
        // Returns null when the core finds no asset type by that name.
        return UtilityAssetType.createFromInternal(mCoreUtilityAssetGroup.getAssetType(assetTypeName));
    }

    /**
     * The asset types.
     */
    public List<UtilityAssetType> getAssetTypes() {
        // Built on first call and reused, so later calls return the same list instance and do not
        // pick up changes made in the core afterwards.
        if (mUtilityAssetTypes == null) {
            mUtilityAssetTypes = ListConverter.toList(mCoreUtilityAssetGroup.getAssetTypes());
        }
        return mUtilityAssetTypes;
    }

    /**
     * The asset group code.
     */
    public int getCode() {
        return mCoreUtilityAssetGroup.getCode();
    }

    /**
     * The asset group name.
     */
    public String getName() {
        return mCoreUtilityAssetGroup.getName();
    }

    /**
     * Internal use only.
     */
    public CoreUtilityAssetGroup getInternal() {
        return mCoreUtilityAssetGroup;
    }
}
