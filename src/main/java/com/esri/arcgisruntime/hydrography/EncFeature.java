package com.esri.arcgisruntime.hydrography;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreENCFeature;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.Map;

/**
 * Represents a feature from an ENC cell.
 */
public final class EncFeature implements GeoElement {
    private final CoreENCFeature mCoreENCFeature;
    /**
     * Built on the first getAttributes call and reused.
     */
    private MapAdapter mAttributeMap;
    /**
     * Cached Java geometry. setGeometry overwrites it, so getGeometry returns the object last set.
     */
    private Geometry mGeometry;

    /**
     * Private. Instances come only from createFromInternal, which never passes null.
     */
    private EncFeature(CoreENCFeature coreENCFeature) {
        mCoreENCFeature = coreENCFeature;
    }

    /**
     * Gets the description of a feature attribute.
     *
     * @param attribute an attribute name
     * @return A string with the description of a feature attribute
     */
    public String getAttributeDescription(String attribute){
        return mCoreENCFeature.getAttributeDescription(attribute);
    }

    /**
     * Gets Acronym of the feature object.
     *
     * @return acronym for the represented feature
     */
    public String getAcronym(){
        return mCoreENCFeature.getAcronym();
    }

    /**
     * Gets description of feature.
     *
     * @return A text describing feature
     */
    public String getDescription() {
        return mCoreENCFeature.getDescription();
    }

    @Override
    public Map<String, Object> getAttributes() {
        if (mAttributeMap == null) {
            // The map wraps the core attribute collection and is created once, so later calls
            // return the same map.
            mAttributeMap = new MapAdapter(mCoreENCFeature.getAttributes());
        }
        return mAttributeMap;
    }

    @Override
    public Geometry getGeometry() {
        if (mGeometry == null) {
            // Converted once from the core geometry. A null cache, including one cleared by
            // setGeometry(null), triggers a new conversion.
            mGeometry = ValueConverter.toGeometry(mCoreENCFeature.getGeometry());
        }
        return mGeometry;
    }

    @Override
    public void setGeometry(Geometry geometry) {
        // The cache takes the caller's object, so getGeometry returns it without a round trip.
        // Null clears the cache and is passed to the core as null.
        mGeometry = geometry;
        mCoreENCFeature.setGeometry(geometry == null ? null : geometry.getInternal());
    }

    @Override
    public Point computeCalloutLocation(Point clickPoint, MapView mapView) {
        // A null click point or map view is passed to the core as null. The result is cast to
        // Point.
        return (Point) ValueConverter.toGeometry(mCoreENCFeature.computeCalloutLocation(
                clickPoint == null ? null : clickPoint.getInternal(),
                mapView == null ? null : mapView.getInternal()));
    }

    public CoreENCFeature getInternal() {
        return mCoreENCFeature;
    }

    public static EncFeature createFromInternal(CoreENCFeature o) {
        // A null core feature yields null rather than a wrapper.
        return o != null ? new EncFeature(o) : null;
    }
}
