package com.esri.arcgisruntime.internal.jni;

/**
 * Level of data that will be loaded prior to transfer.
 */
public enum LoadDetailLevel {
    /**
     * Only features' ids and extents will be loaded. 
     */
    IDSONLY(0),
    /**
     * Only attribute values (including feature ids) and geometry info of non-spatial
     * tables and feature classes without geoindex tiles will be loaded. For feature
     * classes that do have geoindex tiles, only the extents of features will be loaded.
     * Where required, extended records may also be loaded to reduce roundtrip calls
     * during attribute queries.
     */
    MINIMUM(1),
    /**
     * Both attributes and geometry information will be loaded.
     */
    LOADALL(2);
    
    /**
     * Integer code for this level, from 0 to 2. This enum has no fromValue method for the reverse
     * mapping.
     */
    private final int mValue;
    private LoadDetailLevel(int value) {
        mValue = value;
    }
    
    public int getValue() {
        return mValue;
    }
}
