package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreAnnotationSublayer;
import com.esri.arcgisruntime.internal.layers.LayerContentImpl;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.List;

/**
 * A sublayer of an {@link AnnotationLayer}.
 */
public final class AnnotationSublayer implements LayerContent {

    /**
     * Every getter reads straight from the native sublayer, so values always reflect its current
     * state.
     */
    private final CoreAnnotationSublayer mCoreAnnotationSublayer;
    private final LayerContentImpl mLayerContentInner;

    /**
     * A new wrapper is built on each call, with no cache, so two calls for the same native
     * sublayer give two separate objects.
     */
    public static AnnotationSublayer createFromInternal(CoreAnnotationSublayer coreAnnoSublayer){
        return new AnnotationSublayer(coreAnnoSublayer);
    }

    private AnnotationSublayer(CoreAnnotationSublayer coreAnnoSublayer) {
        mCoreAnnotationSublayer = coreAnnoSublayer;
        // Visibility, name, legend and sublayer contents are all delegated to this shared helper.
        mLayerContentInner = new LayerContentImpl(this, mCoreAnnotationSublayer);
    }

    /**
     * Gets a string representation of a definition expression that is used for filtering the features on the sublayer.
     *
     * @return the definition expression.
     */
    public String getDefinitionExpression() {
        return mCoreAnnotationSublayer.getDefinitionExpression();
    }

    /**
     * Returns the maximum scale at which the sublayer is visible.
     *
     * @return The maximum scale.
     */
    public double getMaxScale () {
        return mCoreAnnotationSublayer.getMaxScale();
    }

    /**
     * Returns the minimum scale at which the sublayer is visible.
     *
     * @return The minimum scale.
     */
    public double getMinScale () {
        return mCoreAnnotationSublayer.getMinScale();
    }

    /**
     * Gets the sublayer opacity.
     *
     * @return the opacity.
     */
    public float getOpacity() {
        return mCoreAnnotationSublayer.getOpacity();
    }

    /**
     * Returns the identifier of the sublayer.
     *
     * @return The sublayer id.
     */
    public long getSublayerId () {
        return mCoreAnnotationSublayer.getSublayerId();
    }


    /**
     * Determines if the sublayer's symbols scale in relation to the map scale.
     *
     * @return true if the symbol should scale.
     */
    public boolean isScaleSymbols () {
        return mCoreAnnotationSublayer.getScaleSymbols();
    }


    /**
     * Checks whether this {@link AnnotationSublayer}'s visibility can be changed.
     *
     * @return {@code true} if the visibility can be changed.
     */
    @Override
    public boolean canChangeVisibility() {
        return mLayerContentInner.canChangeVisibility();
    }

    /**
     * Checks whether this {@link AnnotationSublayer} is visible.
     *
     * @return {@code true} if the {@link AnnotationSublayer} is visible.
     */
    @Override
    public boolean isVisible() {
        return mLayerContentInner.isVisible();
    }


    /**
     * Sets the {@link AnnotationSublayer}'s visible flag.
     *
     * @param visible the new visibility.
     */
    @Override
    public void setVisible(boolean visible) {
        mLayerContentInner.setVisible(visible);
    }

    @Override
    public boolean isVisibleAtScale(double scale) {
        return mLayerContentInner.isVisibleAtScale(scale);
    }

    @Override
    public String getName() {
        return mLayerContentInner.getName();
    }

    @Override
    public boolean canShowInLegend() {
        return mLayerContentInner.canShowInLegend();
    }

    /**
     * Legend visibility cannot be set on this sublayer, so this always throws.
     */
    @Override
    public void setCanShowInLegend(boolean canShowInLegend) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public ListenableList<LayerContent> getSubLayerContents() {
        return mLayerContentInner.getSubLayerContents();
    }

    /**
     * Fetches a list of LegendInfo object representing the symbology of the contents of the {@link AnnotationSublayer}.
     */
    @Override
    public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
        return mLayerContentInner.fetchLegendInfosAsync();
    }

}
