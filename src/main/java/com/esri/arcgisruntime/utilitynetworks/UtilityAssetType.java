package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAssetType;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;

/** Utility asset type describing an asset type in a utility network. */
public final class UtilityAssetType {

    /**
     * Callback the cache uses to create a wrapper the first time a core asset type is seen.
     */
    private static final WrapperCache.Factory<CoreUtilityAssetType, UtilityAssetType> WRAPPER_CALLBACK =
            new WrapperCache.Factory<CoreUtilityAssetType, UtilityAssetType>() {
                @Override
                public UtilityAssetType create(CoreUtilityAssetType coreUtilityAssetType) {
                    return new UtilityAssetType(coreUtilityAssetType);
                }
            };

    /**
     * One wrapper per core asset type, so repeated lookups through groups or elements return the
     * same object and share its cached categories.
     */
    private static final WrapperCache<CoreUtilityAssetType, UtilityAssetType> WRAPPER_CACHE =
            new WrapperCache<>(WRAPPER_CALLBACK);

    private final CoreUtilityAssetType mCoreUtilityAssetType;
    private List<UtilityCategory> mUtilityCategoryList;

    public static UtilityAssetType createFromInternal(CoreUtilityAssetType coreUtilityAssetType) {
        // Null in gives null out, so callers such as UtilityElement.getAssetType can pass core
        // results straight through.
        return coreUtilityAssetType != null ? WRAPPER_CACHE.get(coreUtilityAssetType) : null;
    }

    /**
     * Creates a utility asset type.
     *
     * @param coreUtilityAssetType the core utility asset type
     */
    private UtilityAssetType(CoreUtilityAssetType coreUtilityAssetType) {
        mCoreUtilityAssetType = coreUtilityAssetType;
    }

    /**
     * The asset type association role.
     */
    public UtilityAssociationRole getAssociationRole() {
        return ValueConverter.convert(mCoreUtilityAssetType.getAssociationRole());
    }

    /**
     * Returns the categories assigned to the asset type.
     */
    public List<UtilityCategory> getCategories() {
        // Converted once and cached; the core categories are not read again after the first call.
        if (mUtilityCategoryList == null) {
            mUtilityCategoryList = ListConverter.toList(mCoreUtilityAssetType.getCategories());
        }
        return mUtilityCategoryList;
    }

    /**
     * The asset type code.
     */
    public int getCode() {
        return mCoreUtilityAssetType.getCode();
    }

    /**
     * Returns the container view scale.
     */
    public double getContainerViewScale() {
        return mCoreUtilityAssetType.getContainerViewScale();
    }

    /**
     * Returns the asset type name.
     */
    public String getName() {
        return mCoreUtilityAssetType.getName();
    }

    /**
     * Returns the asset type terminal configuration.
     */
    public UtilityTerminalConfiguration getTerminalConfiguration() {
        // May return null if the core reports no terminal configuration.
        return UtilityTerminalConfiguration.createFromInternal(mCoreUtilityAssetType.getTerminalConfiguration());
    }

    /**
     * Internal use only.
     */
    public CoreUtilityAssetType getInternal() {
        return mCoreUtilityAssetType;
    }
}
