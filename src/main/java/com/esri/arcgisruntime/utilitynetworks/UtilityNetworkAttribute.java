package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttribute;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/** Utility network attribute describes a network attribute of a utility network. */
public final class UtilityNetworkAttribute {

    /** Utility network attribute data types. */
    public enum DataType {

        /** Integer type. */
        INTEGER,

        /** Float type. */
        FLOAT,

        /** Double type. */
        DOUBLE,

        /** Boolean type. */
        BOOLEAN
    }

    /**
     * Callback the cache uses to build a wrapper the first time a core attribute is seen.
     */
    private static final WrapperCache.Factory<CoreUtilityNetworkAttribute, UtilityNetworkAttribute> WRAPPER_CALLBACK =
            new WrapperCache.Factory<CoreUtilityNetworkAttribute, UtilityNetworkAttribute>() {
                @Override
                public UtilityNetworkAttribute create(CoreUtilityNetworkAttribute coreUtilityNetworkAttribute) {
                    return new UtilityNetworkAttribute(coreUtilityNetworkAttribute);
                }
            };

    /**
     * Shared cache, so getNetworkAttribute and getNetworkAttributes return the same wrapper for
     * the same core attribute.
     */
    private static final WrapperCache<CoreUtilityNetworkAttribute, UtilityNetworkAttribute> WRAPPER_CACHE =
            new WrapperCache<>(WRAPPER_CALLBACK);

    private final CoreUtilityNetworkAttribute mCoreUtilityNetworkAttribute;

    public static UtilityNetworkAttribute createFromInternal(CoreUtilityNetworkAttribute coreUtilityNetworkAttribute) {
        // An unknown name passed to the definition gives a null core attribute and so a null
        // result here.
        return coreUtilityNetworkAttribute != null ? WRAPPER_CACHE.get(coreUtilityNetworkAttribute) : null;
    }

    /**
     * Creates a utility network attribute.
     *
     * @param coreUtilityNetworkAttribute the core utility network attribute
     */
    private UtilityNetworkAttribute(CoreUtilityNetworkAttribute coreUtilityNetworkAttribute) {
        mCoreUtilityNetworkAttribute = coreUtilityNetworkAttribute;
    }

    /**
     * The utility network attribute data type.
     */
    public DataType getDataType() {
        // The core data type is mapped onto DataType by ValueConverter.
        return ValueConverter.convert(mCoreUtilityNetworkAttribute.getDataType());
    }

    /**
     * The utility network attribute name.
     */
    public String getName() {
        return mCoreUtilityNetworkAttribute.getName();
    }

    /**
     * Internal use only.
     */
    public CoreUtilityNetworkAttribute getInternal() {
        return mCoreUtilityNetworkAttribute;
    }
}
