package com.esri.arcgisruntime.ogc.wms;

/**
 * The versions of the WMS specification.
 */
public enum WmsVersion {
    /**
     * Supported versions of the WMS specification.
     */
    V1_1_0,
    V1_1_1,
    V1_3_0
}
