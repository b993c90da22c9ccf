package com.esri.arcgisruntime.ogc.wms;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreWMSLayerInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Represents a WMS layer.
 * <p>
 * Each WMS layerInfo can encode one or more map layers bundled together.
 */
public final class WmsLayerInfo {
    private Envelope mExtent;

    private List<String> mKeywords;

    private List<SpatialReference> mSpatialReferences;

    private List<String> mStyles;

    private List<WmsLayerInfo> mSublayerInfos;

    /**
     * Wrappers made by the cache are built with caching off, because the cache itself stores what
     * this factory returns.
     */
    private static final WrapperCache.Factory<CoreWMSLayerInfo, WmsLayerInfo> WRAPPER_CALLBACK =
            new WrapperCache.Factory<CoreWMSLayerInfo, WmsLayerInfo>() {
                @Override
                public WmsLayerInfo create(CoreWMSLayerInfo core) {
                    return new WmsLayerInfo(core, false);
                }
            };

    /**
     * One cache shared by all instances, so the same core layer info maps to the same wrapper and
     * its cached lists.
     */
    private static final WrapperCache<CoreWMSLayerInfo, WmsLayerInfo> WRAPPER_CACHE =
            new WrapperCache<>(WRAPPER_CALLBACK);

    /**
     * Retrieves a Wms instance from its corresponding CoreWMSLayerInfo.
     *
     * @param core the internal CoreWMSLayerInfo
     * @return an instance representing the CoreWMSLayerInfo, or {@code null} if core is {@code null}
     */
    public static WmsLayerInfo createFromInternal(CoreWMSLayerInfo core) {
        // Unlike the other wrappers in this package, this goes through the cache, so sublayer
        // lists built at different times share wrapper objects.
        return core != null ? WRAPPER_CACHE.get(core) : null;
    }

    private final CoreWMSLayerInfo mCoreWmsLayerInfo;

    /**
     * Internal constructor.
     *
     * @param core           the internal CoreWMSLayerInfo
     * @param cacheIfNecessary if caching needs to be performed
     */
    private WmsLayerInfo(CoreWMSLayerInfo core, boolean cacheIfNecessary) {
        mCoreWmsLayerInfo = core;
        // Registers this wrapper for its core object when it was not created by the cache factory.
        if (cacheIfNecessary) {
            WRAPPER_CACHE.put(this, core);
        }
    }

    /**
     * Returns an optional description about the layerInfo.
     *
     * @return the description of this layerInfo
     */
    public String getDescription() {
        return mCoreWmsLayerInfo.getDescription();
    }

    /**
     * Returns the recommended geographic extent for the layerInfo based on its spatial reference.
     *
     * @return the layerInfo's recommended geographic extent
     */
    public Envelope getExtent() {
        // Converted once and kept; later changes on the core extent are not picked up.
        if (mExtent == null) {
            mExtent = Envelope.createFromInternal(mCoreWmsLayerInfo.getExtent());
        }
        return mExtent;
    }

    /**
     * Returns the only fixed image pixel height for the WMS layerInfo based on its spatial reference, if one exists.
     *
     * <p>WMS service layers can provide a restricted set of resolutions/scales that the service supports.
     * For some WMS services this corresponds to different versions of the same image. For these services, a single
     *  fixed image pixel dimension will exist.  If {@code getFixedImageHeight} and {@code getFixedImageWidth}
     * are non-zero, then the layerInfo can be drawn at only the resolution defined by the values.  In all other cases
     * the values will be
     * zero.
     *
     * @return the only fixed image pixel height for this layerInfo at its corresponding spatial reference, if one exists
     */
    public int getFixedImageHeight() {
        return mCoreWmsLayerInfo.getFixedImageHeight();
    }

    /**
     * Returns the only fixed image pixel width for the WMS layerInfo based on its spatial reference, if one exists.
     *
     * <p>See {@link #getFixedImageHeight()} for details on WMS layers with fixed image resolutions.
     *
     * @return the only fixed image pixel width for this layerInfo at its corresponding spatial reference, if one exists
     */
    public int getFixedImageWidth() {
        return mCoreWmsLayerInfo.getFixedImageWidth();
    }

    /**
     * Returns the list of keywords associated with this layerInfo (does not include any inherited keywords).
     *
     * @return list of keywords associated with this layerInfo
     */
    public List<String> getKeywords() {
        if (mKeywords == null) {
            // Converted to a Java list once; the same list is returned on every later call.
            mKeywords = ListConverter.toList(mCoreWmsLayerInfo.getKeywords());
        }
        return mKeywords;
    }

    /**
     * Returns the name identifier for this WMS layerInfo.
     *
     * @return the name for this layerInfo
     */
    public String getName() {
        return mCoreWmsLayerInfo.getName();
    }

    /**
     * Indicates if the layerInfo indicates that it is/isn't fully opaque.
     * <p>
     * May only be used as an indication, as some services do not provide valid information about layerInfo opacity.
     *
     * @return {@code true} if the layerInfo indicates it is opaque
     */
    public boolean isOpaque() {
        return mCoreWmsLayerInfo.isOpaque();
    }

    /**
     * Indicates if the layerInfo indicates that it is/isn't queryable.
     * <p>
     * May only be used an indication as some services do not provide valid information about layerInfo
     * queryability.
     *
     * @return {@code true} if the layerInfo indicates it is queryable
     */
    public boolean isQueryable() {
        return mCoreWmsLayerInfo.isQueryable();
    }

    /**
     * Returns the list of spatial references supported by this WMS layerInfo (does not include any inherited spatial
     * references).
     *
     * @return the list of spatial references supported by this WMS layerInfo
     */
    public List<SpatialReference> getSpatialReferences() {
        if (mSpatialReferences == null) {
            mSpatialReferences = ListConverter.toList(mCoreWmsLayerInfo.getSpatialReferences());
        }
        return mSpatialReferences;
    }

    /**
     * Returns the list of styles defined by this WMS layerInfo.
     *
     * @return the list of style names associated with this WMS layerInfo
     */
    public List<String> getStyles() {
        if (mStyles == null) {
            mStyles = ListConverter.toList(mCoreWmsLayerInfo.getStyles());
        }
        return mStyles;
    }

    /**
     * Returns the list of child layer descriptors for this WMS layerInfo, if any.
     *
     * @return the list of child layer descriptors for this WMS layerInfo
     */
    public List<WmsLayerInfo> getSublayerInfos() {
        if (mSublayerInfos == null) {
            // Read-only view over the core vector, so callers cannot add or remove child layer
            // infos through it.
            mSublayerInfos = Collections.unmodifiableList(new VectorListAdapter<>(mCoreWmsLayerInfo.getSublayerInfos()));
        }
        return mSublayerInfos;
    }

    /**
     * Returns the descriptive title of this WMS layerInfo.
     * <p>
     * This string can be displayed to end users in GUI controls.
     *
     * @return the user-readable title of this WMS layerInfo
     */
    public String getTitle() {
        return mCoreWmsLayerInfo.getTitle();
    }

    /**
     * Returns the internal WmsLayerInfo property for the WmsLayerInfo object.
     *
     * @return the internal CoreWMSLayerInfo property for the WmsLayerInfo object
     */
    public CoreWMSLayerInfo getInternal() {
        return mCoreWmsLayerInfo;
    }
}
