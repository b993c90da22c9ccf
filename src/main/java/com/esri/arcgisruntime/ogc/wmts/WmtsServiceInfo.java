package com.esri.arcgisruntime.ogc.wmts;

import com.esri.arcgisruntime.internal.jni.CoreWMTSServiceInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Wraps the service metadata; list getters convert on first use and keep the result.
 */
public final class WmtsServiceInfo {

    /**
     * Wrapped core object; scalar getters always read from it directly.
     */
    private final CoreWMTSServiceInfo mCoreWMTSServiceInfo;

    private List<String> mKeywords;
    private List<WmtsLayerInfo> mLayerInfos;
    private List<WmtsTileMatrixSet> mTileMatrixSets;

    private WmtsServiceInfo(CoreWMTSServiceInfo coreWMTSServiceInfo) {
        this.mCoreWMTSServiceInfo = coreWMTSServiceInfo;
    }

    /**
     * Gives null for null input, so WmtsService.getServiceInfo can pass the core result straight
     * through.
     */
    public static WmtsServiceInfo createFromInternal(CoreWMTSServiceInfo coreWMTSServiceInfo) {
        return coreWMTSServiceInfo != null ? new WmtsServiceInfo(coreWMTSServiceInfo) : null;
    }

    /**
     * Gets the description of a Web Map Tile Service (WMTS).
     *
     * @return a description of the WMTS.
     */
    public String getDescription() {
        return mCoreWMTSServiceInfo.getDescription();
    }

    /**
     * Gets keywords of a Web Map Tile Service (WMTS).
     *
     * @return the keywords of a Web Map Tile Service (WMTS).
     */
    public List<String> getKeywords() {

        // Cached after the first call; the same list is returned from then on.
        if (mKeywords == null) {
            mKeywords = ListConverter.toList(mCoreWMTSServiceInfo.getKeywords());
        }

        return mKeywords;
    }

    /**
     * Gets the layer information for a Web Map Tile Service (WMTS).
     *
     * @return the layer information for a Web Map Tile Service (WMTS)
     */
    public List<WmtsLayerInfo> getLayerInfos() {

        if (mLayerInfos == null) {
            // Each entry is converted into a WmtsLayerInfo once; repeated calls return the same
            // wrappers.
            mLayerInfos = ListConverter.toList(mCoreWMTSServiceInfo.getLayerInfos());
        }

        return mLayerInfos;
    }

    /**
     * Gets the tile matrix sets for a Web Map Tile Service (WMTS).
     *
     * @return the tile matrix sets for a Web Map Tile Service (WMTS).
     */
    public List<WmtsTileMatrixSet> getTileMatrixSets() {

        if (mTileMatrixSets == null) {
            // These sets belong to the service as a whole; each layer has its own list from
            // WmtsLayerInfo.getTileMatrixSets.
            mTileMatrixSets = ListConverter.toList(mCoreWMTSServiceInfo.getTileMatrixSets());
        }

        return mTileMatrixSets;
    }

    /**
     * Gets the title of a Web Map Tile Service (WMTS).
     *
     * @return the title of a Web Map Tile Service (WMTS).
     */
    public String getTitle() {
        return mCoreWMTSServiceInfo.getTitle();
    }

    /**
     * Gets the version for a Web Map Tile Service (WMTS).
     *
     * @return the version for a Web Map Tile Service (WMTS)
     */
    public String getVersion() {
        return mCoreWMTSServiceInfo.getVersion();
    }

    /**
     * Gives other runtime classes the wrapped core object unchanged.
     */
    public CoreWMTSServiceInfo getInternal() {
        return mCoreWMTSServiceInfo;
    }
}
