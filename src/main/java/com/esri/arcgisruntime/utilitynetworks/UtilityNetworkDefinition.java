package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkDefinition;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.List;

/**
 * A UtilityNetworkDefinition provides a description of the utility network used in traces. It lists all
 * the network sources (with their feature tables), network attributes, categories and their assigned asset types to
 * describe the utility network.
 */
public final class UtilityNetworkDefinition {

    private final CoreUtilityNetworkDefinition mCoreUtilityNetworkDefinition;
    private ListenableList<UtilityNetworkSource> mNetworkSourceList;
    private List<UtilityNetworkAttribute> mNetworkAttributeList;
    private List<UtilityCategory> mUtilityCategoryList;

    public static UtilityNetworkDefinition createFromInternal(CoreUtilityNetworkDefinition coreUtilityNetworkDefinition) {
        // Null in gives null out, which getDefinition in UtilityNetwork relies on before it
        // caches.
        return coreUtilityNetworkDefinition != null ? new UtilityNetworkDefinition(coreUtilityNetworkDefinition) : null;
    }

    /**
     * Create a utility network definition.
     *
     * @param coreUtilityNetworkDefinition the core definition
     */
    private UtilityNetworkDefinition(CoreUtilityNetworkDefinition coreUtilityNetworkDefinition) {
        mCoreUtilityNetworkDefinition = coreUtilityNetworkDefinition;
    }

    /**
     * The categories describing the utility network.
     */
    public List<UtilityCategory> getCategories() {
        // Each list getter converts on first call and then returns the same instance.
        if (mUtilityCategoryList == null) {
            mUtilityCategoryList = ListConverter.toList(mCoreUtilityNetworkDefinition.getCategories());
        }
        return mUtilityCategoryList;
    }

    /**
     * Returns the utility network attribute with a given name.
     *
     * @param variableName name of the variable of the utility network attribute
     */
    public UtilityNetworkAttribute getNetworkAttribute(String variableName) {
        // The reported name is "name" rather than variableName.
        Preconditions.checkNotNull(variableName, "name");

        // Returns null when no attribute has that name.
        return UtilityNetworkAttribute.createFromInternal(mCoreUtilityNetworkDefinition.getNetworkAttribute(variableName));
    }

    /**
     * The network attributes for the utility network.
     */
    public List<UtilityNetworkAttribute> getNetworkAttributes() {
        if (mNetworkAttributeList == null) {
            mNetworkAttributeList = ListConverter.toList(mCoreUtilityNetworkDefinition.getNetworkAttributes());
        }
        return mNetworkAttributeList;
    }

    /**
     * Returns the utility network source related to a given table name.
     *
     * @param name the name of the table represented by the network source
     */
    public UtilityNetworkSource getNetworkSource(String name) {
        Preconditions.checkNotNull(name, "name");

        return UtilityNetworkSource.createFromInternal(mCoreUtilityNetworkDefinition.getNetworkSource(name));
    }

    /**
     * The network sources for the utility network.
     */
    public ListenableList<UtilityNetworkSource> getNetworkSources() {
        if (mNetworkSourceList == null) {
            // Built once over the core vector with a null owner, so its listeners see changes made
            // through this list.
            mNetworkSourceList = new ListenableListImpl<>(null, mCoreUtilityNetworkDefinition.getNetworkSources());
        }
        return mNetworkSourceList;
    }

    /**
     * The utility network schema version number.
     */
    public int getSchemaVersion() {
        return mCoreUtilityNetworkDefinition.getSchemaVersion();
    }

    /**
     * Internal use only.
     */
    public CoreUtilityNetworkDefinition getInternal() {
        return mCoreUtilityNetworkDefinition;
    }
}
