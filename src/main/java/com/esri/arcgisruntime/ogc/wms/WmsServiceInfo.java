package com.esri.arcgisruntime.ogc.wms;

import com.esri.arcgisruntime.internal.jni.CoreWMSServiceInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;

import java.util.Collections;
import java.util.List;

/**
 * Describes the metadata of a WMS service.
 */
public final class WmsServiceInfo {

    /**
     * The three lists are converted from the core on first access and then reused.
     */
    private List<ArcGISMapImageLayer.ImageFormat> mImageFormats;
    private List<String> mKeywords;
    private List<WmsLayerInfo> mLayerInfos;

    /**
     * Retrieves a WMSServiceInfo instance from its corresponding CoreWMSServiceInfo.
     *
     * @param coreWmsServiceInfo the internal CoreWMSServiceInfo
     * @return an instance representing the CoreWMSServiceInfo, or {@code null} if coreWmsServiceInfo is {@code null}
     */
    public static WmsServiceInfo createFromInternal(CoreWMSServiceInfo coreWmsServiceInfo) {
        // A new wrapper is made on each call, so its cached lists are not shared with other
        // wrappers.
        return coreWmsServiceInfo != null ? new WmsServiceInfo(coreWmsServiceInfo) : null;
    }

    private final CoreWMSServiceInfo mCoreWmsServiceInfo;

    /**
     * Internal constructor for the WmsServiceInfo object.
     *
     * @param coreWmsServiceInfo the internal CoreWMSServiceInfo property to wrap
     */
    private WmsServiceInfo(CoreWMSServiceInfo coreWmsServiceInfo) {
        mCoreWmsServiceInfo = coreWmsServiceInfo;
    }

    /**
     * Returns an optional description of the service.
     *
     * @return the description of this service
     */
    public String getDescription() {
        return mCoreWmsServiceInfo.getDescription();
    }

    /**
     * Returns the list of image formats supported by this WMS service.
     *
     * @return the list of image formats supported by this WMS service
     */
    public List<ArcGISMapImageLayer.ImageFormat> getImageFormats() {
        if (mImageFormats == null) {
            mImageFormats =
                ListConverter.toList(mCoreWmsServiceInfo.getImageFormats());
        }
        return mImageFormats;
    }

    /**
     * Returns the list of keywords associated with this service (does not include any inherited keywords).
     *
     * @return list of keywords associated with this service
     */
    public List<String> getKeywords() {
        if (mKeywords == null) {
            mKeywords =
                ListConverter.toList(mCoreWmsServiceInfo.getKeywords());
        }
        return mKeywords;
    }

    /**
     * Returns the list of layer descriptors for this WMS service, if any.
     *
     * @return the list of layer descriptors for this service
     */
    public List<WmsLayerInfo> getLayerInfos() {
        if (mLayerInfos == null) {
            // Read-only view; its elements come from the core's layer info vector.
            mLayerInfos = Collections.unmodifiableList(new VectorListAdapter<>(mCoreWmsServiceInfo.getLayerInfos()));
        }
        return mLayerInfos;
    }

    /**
     * Returns the name identifier for this WMS service.
     *
     * @return the name for this service
     */
    public String getName() {
        return mCoreWmsServiceInfo.getName();
    }

    /**
     * Returns the title for this WMS service.
     *
     * @return the title for this service
     */
    public String getTitle() {
        return mCoreWmsServiceInfo.getTitle();
    }
}
