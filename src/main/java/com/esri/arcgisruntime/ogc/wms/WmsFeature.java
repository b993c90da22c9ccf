package com.esri.arcgisruntime.ogc.wms;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreWMSFeature;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.Map;

/**
 * GeoElement that represents a Feature in table of a WMS service.
 */
public final class WmsFeature implements GeoElement {
    /**
     * Built on first call to getAttributes and reused afterwards, so every caller sees the same
     * map instance.
     */
    private MapAdapter mAttributeMap;

    /**
     * Cached wrapper of the core geometry, filled on first read and replaced whenever setGeometry
     * is called.
     */
    private Geometry mGeometry;

    /**
     * Retrieves a WmsFeature instance from its corresponding CoreFeature.
     *
     * @param coreFeature the internal CoreFeature
     * @return an instance representing the CoreFeature, or {@code null} if coreFeature is {@code null}
     */
    public static WmsFeature createFromInternal(CoreWMSFeature coreFeature) {
        // Each call makes a new wrapper, so two wrappers of one core feature do not share their
        // cached attributes or geometry.
        return coreFeature != null ? new WmsFeature(coreFeature) : null;
    }

    /**
     * The field containing the internal core wms feature object that holds the state for this
     * wms feature.
     */
    private final CoreWMSFeature mCoreWmsFeature;

    /**
     * Internal constructor.
     *
     * @param coreFeature the core object to wrap
     */
    private WmsFeature(CoreWMSFeature coreFeature) {
        this.mCoreWmsFeature = coreFeature;
    }

    /**
     * Returns the map of attribute names (keys) to their values.
     *
     * @return a map of attribute names (keys) to their values
     */
    @Override
    public Map<String, Object> getAttributes() {
        // Lazy creation without synchronization; two threads racing here may each build a map, and
        // one of them is kept.
        if (mAttributeMap == null) {
            mAttributeMap = new MapAdapter(mCoreWmsFeature.getAttributes());
        }
        return mAttributeMap;
    }

    /**
     * Returns the geometry of the WmsFeature.
     *
     * @return the geometry of the WmsFeature
     */
    @Override
    public Geometry getGeometry() {
        // A null result from the converter leaves this field null, so the core geometry is
        // converted again on the next call.
        if (mGeometry == null) {
            mGeometry = ValueConverter.toGeometry(mCoreWmsFeature.getGeometry());
        }
        return mGeometry;
    }

    /**
     * Sets the geometry of the WmsFeature.
     *
     * @param geometry the geometry to set
     */
    @Override
    public void setGeometry(Geometry geometry) {
        // The core object is updated first so it stays the source of truth; a null geometry is
        // passed through as null rather than dereferenced.
        mCoreWmsFeature.setGeometry(geometry == null ? null : geometry.getInternal());

        // Keeps the cache in step with the core, so getGeometry returns this exact instance and
        // not a fresh conversion.
        mGeometry = geometry;
    }

    /**
     * Calculates the best location at which to draw a callout for the WmsFeature.
     *
     * @param tapLocation location the user tapped on the mapView
     * @param mapView     mapview on which the feature is displayed
     * @return position where the callout anchor should be placed
     */
    @Override
    public Point computeCalloutLocation(Point tapLocation, MapView mapView) {
        // Null tap location or map view are passed to the core as null; the cast assumes the core
        // always returns a point geometry.
        return (Point) ValueConverter.toGeometry(
                mCoreWmsFeature.computeCalloutLocation(
                        tapLocation == null ? null : tapLocation.getInternal(),
                        mapView != null ? mapView.getInternal() : null));
    }

    /**
     * Returns the internal WmsFeature object.
     *
     * @return the internal CoreWMSFeature property
     */
    public CoreWMSFeature getInternal() {
        return mCoreWmsFeature;
    }
}
