package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreKMLPlacemark;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.List;
import java.util.Map;

/**
 * A KmlPlacemark represents a single KmlNode defined in a KmlDataset.
 */
public final class KmlPlacemark extends KmlNode implements GeoElement {

  /**
   * Defines the different geometry types. Each geometry type has an extruded or non-extruded type.
   */
  public enum GraphicType {
    /**
     * No graphics.
     */
    NONE,
    /**
     * A point shaped graphic.
     */
    POINT,
    /**
     * A point shaped graphic that contains altitude information.
     */
    EXTRUDED_POINT,
    /**
     * A polyline graphic containing map points.
     */
    POLYLINE,
    /**
     * A polyline graphic containing map points and altitude information.
     */
    EXTRUDED_POLYLINE,
    /**
     * A polygon graphic containing map points
     */
    POLYGON,
    /**
     * A polygon graphic containing map points and altitude information.
     */
    EXTRUDED_POLYGON,
    /**
     * A model graphic which specifies a KmlModel.
     */
    MODEL,
    /**
     * A multi-geometry type.
     */
    MULTI_GEOMETRY

  }

  /**
   * Typed reference to the same object handed to the superclass, kept to reach placemark-only
   * native calls.
   */
  private final CoreKMLPlacemark mCoreKMLPlacemark;
  private MapAdapter mAttributeMap;
  private Geometry mGeometry;
  /**
   * Built on first call to getGeometries and reused, so callers share one list view.
   */
  private VectorListAdapter<KmlGeometry> mKmlGeometryList;


  /**
   * Creates a KmlPlacemark element based on a {@code KmlGeometry}.
   *
   * @param kmlGeometry the kmlGeometry
   */
  public KmlPlacemark(KmlGeometry kmlGeometry) {

    this(createInternalPlacemark(kmlGeometry));
  }

  private static CoreKMLPlacemark createInternalPlacemark(KmlGeometry kmlGeometry) {

    // Checked before getInternal is called, so a null geometry reports its name instead of an
    // anonymous NullPointerException.
    Preconditions.checkNotNull(kmlGeometry, "kmlGeometry");

    return new CoreKMLPlacemark(kmlGeometry.getInternal());
  }

  private KmlPlacemark(CoreKMLPlacemark coreKMLPlacemark) {
    super(coreKMLPlacemark);
    mCoreKMLPlacemark = coreKMLPlacemark;
  }

  /**
   * Returns the {@code GraphicType}.
   *
   * @return - the graphicType
   */
  public GraphicType getGraphicType() {

    return ValueConverter.toGraphicType(mCoreKMLPlacemark.getGraphicType());
  }


  /**
   * Returns a collection of  KmlGeometry for a KmlPlacemark.
   *
   * @return List of kmlGeometries a list of KmlGeometries
   */
  public List<KmlGeometry> getGeometries() {
    if (mKmlGeometryList == null) {
      // The adapter wraps the native vector once; later calls return the same adapter rather than
      // a fresh snapshot.
      mKmlGeometryList = new VectorListAdapter<>(mCoreKMLPlacemark.getGeometries());
    }
    return mKmlGeometryList;
  }

  /**
   * Gets the attributes of the ExtendedData tag stored in a KmlDataset. GeoElement method to be used to extract useful
   * metadata.
   * <p>
   * The attributes of a KmlDataset are intended to be immutable.
   *
   * @return A map of key-value pairs containing the attribute name and the attribute value.
   */
  @Override
  public Map<String, Object> getAttributes() {
    if (mAttributeMap == null) {
      // Cached after the first call; the same map instance is returned every time.
      mAttributeMap = new MapAdapter(mCoreKMLPlacemark.getAttributes());
    }
    return mAttributeMap;
  }

  /**
   * Returns the geometry of this element as a Point, Polyline, or Polygon geometry.
   *
   * @return The geometry representing the GeoElement.
   */
  @Override
  public Geometry getGeometry() {
    if (mGeometry == null) {
      // Converted once and cached; a later native geometry change is not seen by this wrapper.
      mGeometry = ValueConverter.toGeometry(mCoreKMLPlacemark.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Sets the geometry of this element as a Point, Polyline, or Polygon geometry.
   * <p>
   * <b>The geometry of a KML document cannot be modified.</b>
   *
   * @throws UnsupportedOperationException if called
   */
  @Override
  public void setGeometry(Geometry geometry) {

    // Placemark geometry is read-only, so every call throws regardless of the argument.
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Given a screen point and a MapView, compute the most relevant location to use as a callout location,
   * for this GeoElement.
   *
   * @param screenCoordinate A point on the MapView
   * @param mapView the mapView containing this GeoElement
   * @return Point The location for the callout in the map's Projection.
   */
  @Override
  public Point computeCalloutLocation(Point screenCoordinate, MapView mapView) {
    // Null screen point or map view is passed to native as null rather than rejected; the cast
    // assumes native always returns a point geometry.
    return (Point) ValueConverter
        .toGeometry(mCoreKMLPlacemark.computeCalloutLocation(screenCoordinate == null ? null : screenCoordinate.getInternal(),
            mapView != null ? mapView.getInternal() : null));
  }

  /**
   * The factory callback for creating {@link KmlPlacemark kmlPlacemark} objects.
   */
  private static final WrapperCache.Factory<CoreKMLPlacemark, KmlPlacemark> WRAPPER_CALLBACK = 
      new WrapperCache.Factory<CoreKMLPlacemark, KmlPlacemark>() {
        @Override
        public KmlPlacemark create(CoreKMLPlacemark coreKMLPlacemark) {
          return new KmlPlacemark(coreKMLPlacemark);
        }
      };

  /**
   * The wrapper cache for {@link KmlPlacemark} objects keyed by their associated
   * {@link CoreKMLPlacemark kmlPlacemark} objects
   */
  private static final WrapperCache<CoreKMLPlacemark, KmlPlacemark> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Creates a {@link KmlPlacemark kmlPlacemark} object.
   *
   * @param coreKMLPlacemark An native KmlPlacemark object.
   * @return An object created from a native KmlPlacemark object.
   */
  public static KmlPlacemark createFromInternal(CoreKMLPlacemark coreKMLPlacemark) {

    // Null input returns null instead of reaching the cache.
    if (coreKMLPlacemark != null) {

      return WRAPPER_CACHE.get(coreKMLPlacemark);
    } else {
      return null;
    }
  }

}
