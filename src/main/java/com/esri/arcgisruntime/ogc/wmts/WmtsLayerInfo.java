package com.esri.arcgisruntime.ogc.wmts;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.internal.jni.CoreWMTSLayerInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Information provided by the Web Map Tile Service (WMTS) about a layer contained in a service.
 */
public final class WmtsLayerInfo {

    /**
     * Wrapped core object; every getter reads through it, so the wrapper holds no copy of scalar
     * values such as title or ID.
     */
    private final CoreWMTSLayerInfo mCoreWMTSLayerInfo;

    /**
     * Lazily filled list caches; each stays null until its getter first runs, then the same list
     * instance is returned on every later call.
     */
    private List<WmtsTileMatrixSet> mTileMatrixSets;
    private List<String> mKeywords;
    private List<TileInfo.ImageFormat> mFormats;
    private List<String> mStyles;

    /**
     * Returns null for a null core object instead of a wrapper, so callers can pass optional core
     * results straight through.
     */
    public static WmtsLayerInfo createFromInternal(CoreWMTSLayerInfo coreWMTSLayerInfo) {
        return coreWMTSLayerInfo != null ? new WmtsLayerInfo(coreWMTSLayerInfo) : null;
    }

    private WmtsLayerInfo(CoreWMTSLayerInfo coreWMTSLayerInfo) {
        mCoreWMTSLayerInfo = coreWMTSLayerInfo;
    }

    /**
     * Gets the description of a layer.
     *
     * @return the description of a layer.
     */
    public String getDescription() {
        return mCoreWMTSLayerInfo.getDescription();
    }

    /**
     * Gets the supported tile/image formats of a layer.
     *
     * @return the supported tile/image formats of a layer.
     */
    public List<TileInfo.ImageFormat> getImageFormats() {

        // The conversion runs once per instance; later changes on the core side are not seen
        // through this getter. No locking, so two threads may both convert.
        if (mFormats == null) {
            mFormats = ListConverter.toList(mCoreWMTSLayerInfo.getImageFormats());
        }

        return mFormats;
    }

    /**
     * Gets the ID of a layer.
     *
     * @return the ID of a layer.
     */
    public String getId() {
        return mCoreWMTSLayerInfo.getId();
    }

    /**
     * Gets keywords of a layer.
     *
     * @return the keywords of a layer.
     */
    public List<String> getKeywords() {

        if (mKeywords == null) {
            mKeywords = ListConverter.toList(mCoreWMTSLayerInfo.getKeywords());
        }

        return mKeywords;
    }

    /**
     * Gets the set of available styles for a layer.
     *
     * @return set of styles
     */
    public List<String> getStyles() {

        if (mStyles == null) {
            mStyles = ListConverter.toList(mCoreWMTSLayerInfo.getStyles());
        }

        return mStyles;
    }

    /**
     * Gets the set of WMTS tile matrix sets that are available for a layer.
     *
     * @return the WMTS tile matrix sets available for a layer.
     */
    public List<WmtsTileMatrixSet> getTileMatrixSets() {

        // Converted once and then reused, so repeated calls return the identical list object.
        if (mTileMatrixSets == null) {
            mTileMatrixSets = ListConverter.toList(mCoreWMTSLayerInfo.getTileMatrixSets());
        }

        return mTileMatrixSets;
    }

    /**
     * Gets the title of a layer.
     *
     * @return the title of a layer.
     */
    public String getTitle() {
        return mCoreWMTSLayerInfo.getTitle();
    }

    /**
     * Exposes the wrapped core object to other runtime classes; it is the same instance passed to
     * createFromInternal.
     */
    public CoreWMTSLayerInfo getInternal() {
        return mCoreWMTSLayerInfo;
    }
}
