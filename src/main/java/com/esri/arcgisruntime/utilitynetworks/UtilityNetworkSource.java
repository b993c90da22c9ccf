package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkSource;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.List;

/**
 * A UtilityNetworkSource holds information related to a source in a UtilityNetworkDefinition; more specifically it
 * contains:
 * <ul>
 * <li>A UtilityAssetGroup list</li>
 * <li>The source ID of the network source</li>
 * <li>A network source name</li>
 * <li>A source type (either junction or edge)</li>
 * <li>Source usage type</li>
 * <li>The ArcGISFeatureTable handling this source's features</li>
 * </ul>
 */
public final class UtilityNetworkSource {

    /** Network source type. */
    public enum Type {

        /** Junction network source. */
        JUNCTION,

        /** Edge network source. */
        EDGE
    }

    /** Network source usage type. */
    public enum UsageType {

        /** Device network source. */
        DEVICE,

        /** Junction network source. */
        JUNCTION,

        /** Line network source. */
        LINE,

        /** Assembly network source. */
        ASSEMBLY,

        /** Subnet line network source. */
        SUBNET_LINE,

        /** Structure junction network source. */
        STRUCTURE_JUNCTION,

        /** Structure line network source. */
        STRUCTURE_LINE,

        /** Structure boundary network source. */
        STRUCTURE_BOUNDARY
    }

    /**
     * Callback the cache uses to create a wrapper when a core network source has none yet.
     */
    private static final WrapperCache.Factory<CoreUtilityNetworkSource, UtilityNetworkSource> WRAPPER_CALLBACK =
            new WrapperCache.Factory<CoreUtilityNetworkSource, UtilityNetworkSource>() {
                @Override
                public UtilityNetworkSource create(CoreUtilityNetworkSource coreUtilityNetworkSource) {
                    return new UtilityNetworkSource(coreUtilityNetworkSource);
                }
            };

    /**
     * One wrapper per core source, so lookups by name, from the definition list, or from an
     * element share the cached asset groups and feature table.
     */
    private static final WrapperCache<CoreUtilityNetworkSource, UtilityNetworkSource> WRAPPER_CACHE =
            new WrapperCache<>(WRAPPER_CALLBACK);

    private final CoreUtilityNetworkSource mCoreUtilityNetworkSource;
    private List<UtilityAssetGroup> mUtilityAssetGroups;
    private ArcGISFeatureTable mArcGISFeatureTable;

    public static UtilityNetworkSource createFromInternal(CoreUtilityNetworkSource coreUtilityNetworkSource) {
        // Null in gives null out, so getNetworkSource returns null when no source matches the
        // table name.
        return coreUtilityNetworkSource != null ? WRAPPER_CACHE.get(coreUtilityNetworkSource) : null;
    }

    /**
     * Creates a utility network source using the core network source.
     *
     * @param coreUtilityNetworkSource the core utility network source
     */
    private UtilityNetworkSource(CoreUtilityNetworkSource coreUtilityNetworkSource) {
        mCoreUtilityNetworkSource = coreUtilityNetworkSource;
    }

    /**
     * Returns the utility asset group associated to a given asset group name.
     *
     * @param assetGroupName name of the asset group
     */
    public UtilityAssetGroup getAssetGroup(String assetGroupName) {
        // A null name is rejected before the core is asked; an unknown name still gives null.
        Preconditions.checkNotNull(assetGroupName, "assetGroupName");

        return UtilityAssetGroup.createFromInternal(mCoreUtilityNetworkSource.getAssetGroup(assetGroupName));
    }

    /**
     * The utility asset groups contained in this utility network source.
     */
    public List<UtilityAssetGroup> getAssetGroups() {
        // Converted on first call and cached for the life of this wrapper.
        if (mUtilityAssetGroups == null) {
            mUtilityAssetGroups = ListConverter.toList(mCoreUtilityNetworkSource.getAssetGroups());
        }
        return mUtilityAssetGroups;
    }

    /**
     * The ArcGISFeatureTable containing the features of this utility network source.
     */
    public ArcGISFeatureTable getFeatureTable() {
        // The table is converted once and cached, so callers share one table object; if the core
        // gives null, the conversion is retried on each call.
        if (mArcGISFeatureTable == null) {
            // The cast assumes the core table converts to an ArcGISFeatureTable; any other table
            // type would throw ClassCastException.
            mArcGISFeatureTable = (ArcGISFeatureTable) ValueConverter.convert(mCoreUtilityNetworkSource.getFeatureTable());
        }
        return mArcGISFeatureTable;
    }

    /**
     * The utility network source ID.
     */
    public int getSourceId() {
        return mCoreUtilityNetworkSource.getSourceId();
    }

    /**
     * The name of this utility network source.
     */
    public String getName() {
        return mCoreUtilityNetworkSource.getName();
    }

    /**
     * The usage type of this utility network source.
     */
    public UsageType getSourceUsageType() {
        return ValueConverter.convert(mCoreUtilityNetworkSource.getSourceUsageType());
    }

    /**
     * The type of this utility network source.
     */
    public Type getSourceType() {
        return ValueConverter.convert(mCoreUtilityNetworkSource.getSourceType());
    }

    /**
     * Internal use only.
     */
    public CoreUtilityNetworkSource getInternal() {
        return mCoreUtilityNetworkSource;
    }
}
