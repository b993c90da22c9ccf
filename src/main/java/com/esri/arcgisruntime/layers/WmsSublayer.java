package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.layers.LayerContentImpl;
import com.esri.arcgisruntime.internal.jni.CoreWMSSublayer;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.ogc.wms.WmsLayerInfo;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.List;

/**
 * This class wraps a CoreWMSSublayer and delegates its LayerContent behavior to a composed helper.
 * 
 */
public final class WmsSublayer implements LayerContent {

    /**
     * Returns a new wrapper instance by using the specified internal object.
     * 
     * @param coreWmsSublayer the CoreSublayer to compose
     */
    public static WmsSublayer createFromInternal(CoreWMSSublayer coreWmsSublayer) {
        // No null check and no cache: a new wrapper comes back on every call, even for the same
        // core sublayer.
        return new WmsSublayer(coreWmsSublayer);
    }

    private final CoreWMSSublayer mCoreWmsSublayer;
    
    private final LayerContentImpl mLayerContentInner;
    
    private WmsLayerInfo mWmsLayerInfo;

    /**
     * Constructs a WmsSublayer using our CoreLayerInfo object.
     * 
     * @param coreWmsSublayer the CoreSublayer to compose
     */
    private WmsSublayer(CoreWMSSublayer coreWmsSublayer) {
        mCoreWmsSublayer = coreWmsSublayer;
        // Visibility, name, legend and sublayer behaviour is handed to this helper.
        mLayerContentInner = new LayerContentImpl(this, mCoreWmsSublayer);
    }

    /**
     * Sets the current style of the WmsSublayer.
     * 
     * @param styleName the current style
     */
    public void setCurrentStyle(String styleName) {
        // Null is rejected; an empty name is passed through.
        Preconditions.checkNotNull(styleName, "styleName");
        this.mCoreWmsSublayer.setCurrentStyle(styleName);
    }

    /**
     * Gets the current style of the WmsSublayer
     * 
     * @return current style of the WmsSublayer
     */
    public String getCurrentStyle() {
        return this.mCoreWmsSublayer.getCurrentStyle();
    }

    /**
     * Returns the WmsLayerInfo.
     * 
     * @return the WmsLayerInfo
     */
    public WmsLayerInfo getSublayerInfo() {
        // The info is converted once and cached for the life of this wrapper.
        if (this.mWmsLayerInfo == null) {
            this.mWmsLayerInfo = WmsLayerInfo.createFromInternal(this.mCoreWmsSublayer.getSublayerInfo());
        }
        return this.mWmsLayerInfo;
    }

    @Override
    public boolean canChangeVisibility() {
        return mLayerContentInner.canChangeVisibility();
    }

    @Override
    public boolean isVisible() {
        return mLayerContentInner.isVisible();
    }

    @Override
    public void setVisible(boolean visible ) {
        mLayerContentInner.setVisible(visible);
    }

    @Override
    public boolean isVisibleAtScale(double visibleAtScale) {
        return mLayerContentInner.isVisibleAtScale(visibleAtScale);
    }

    @Override
    public String getName() {
        return mLayerContentInner.getName();
    }

    @Override
    public boolean canShowInLegend() {
        return mLayerContentInner.canShowInLegend();
    }

    @Override
    public void setCanShowInLegend(boolean canShowInLegend ) {
        mLayerContentInner.setCanShowInLegend(canShowInLegend);
    }

    @Override
    public ListenableList<LayerContent> getSubLayerContents() {
        return mLayerContentInner.getSubLayerContents();
    }

    @Override
    public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
        return mLayerContentInner.fetchLegendInfosAsync();
    }
}
