package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreKMLGeometry;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * KmlGeometry is a class for KML geometries that retain the KML specific altitude and rendering properties.
 */
public final class KmlGeometry {

 private final CoreKMLGeometry mCoreKMLGeometry;
 /**
  * Set by the public constructors and filled lazily when a wrapper is built from a core geometry.
  */
 private Geometry mGeometry;
 /**
  * 
  * The types of a KmlGeometry.
  *
  */
  public enum Type {
    /** Indicates that the underlying geometry is a Point. */
    POINT,
    /** Indicates that the underlying geometry is a Polyline. */
    POLYLINE,
    /** Indicates that the underlying geometry is a Polygon. */
    POLYGON,
    /** Indicates that the underlying geometry is a Model. */
    MODEL
  }
  /** 
   * Creates KmlGeometry with geometry that is an ArcGISRuntime Geometry and
   * an AltitudeMode value of the appropriate KmlAltitudeMode.
   * 
   * @param geometry the geometry to be wrapped
   * @param kmlAltitudeMode the altitude mode for this geometry
   */
  public KmlGeometry(Geometry geometry, KmlAltitudeMode kmlAltitudeMode) {
    // Both extrusion and tessellation default to false.
    this(geometry, kmlAltitudeMode, false, false);
  }
  
  /** Creates KmlGeometry with the geometry and altitude mode. If isExtruded 
   * then a line should be drawn from geometry down to the ground.
   * 
   * @param geometry the geometry to be wrapped
   * @param kmlAltitudeMode the altitude mode for this geometry
   * @param isExtruded the isExtruded value for this geometry
   */
  public KmlGeometry(Geometry geometry, KmlAltitudeMode kmlAltitudeMode, 
                     boolean isExtruded) {
    this(geometry, kmlAltitudeMode, isExtruded, false);
  }
  
  /** 
   * Creates KmlGeometry with the geometry and altitude mode. If isExtruded 
   * then a line should be drawn from geometry down to the ground and, if tessellated then 
   * the line should be draw displaying the curvature of the globe.
   * 
   * @param geometry the geometry to be wrapped
   * @param kmlAltitudeMode the altitude mode for this geometry
   * @param isExtruded the isExtruded value for this geometry
   * @param isTessellated the tessellated value for this geometry
   */
  public KmlGeometry(Geometry geometry, KmlAltitudeMode kmlAltitudeMode, 
                     boolean isExtruded, boolean isTessellated) {
    // Both arguments are checked before the core geometry is built, so no partial object is
    // created when one is null.
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(kmlAltitudeMode, "kmlAltitudeMode");
    mCoreKMLGeometry = 
        new CoreKMLGeometry(geometry.getInternal(), 
                            ValueConverter.toCoreAltitudeMode(kmlAltitudeMode), 
                            isExtruded, isTessellated);
    // The caller's geometry is kept so that getGeometry returns that same object without
    // converting it back from the core.
    mGeometry = geometry; 
  }

  /** 
   * Creates KmlGeometry with the underlying internal geometry.
   * 
   * @param coreKMLGeometry the core geometry to wrapped
   */
  private KmlGeometry(CoreKMLGeometry coreKMLGeometry) {
    // The geometry is left null here, and getGeometry converts it on first use.
    mCoreKMLGeometry = coreKMLGeometry;
  }

  /**
   * Gets the KmlAltitudeMode of the geometry. The altitude mode indicates how the altitude 
   * component of each point in the geometry will be treated during rendering.
   *  
   * @return the KmlAltitudeMode of this KmlGeometry
   */
  public KmlAltitudeMode getAltitudeMode() {
    return ValueConverter.toKmlAltitudeMode(mCoreKMLGeometry.getAltitudeMode());
  }
  
  /**
   * Gets the underlying ArcGISRuntime Geometry of this KmlGeometry.
   * 
   * @return the underlying geometry.
   */
  public Geometry getGeometry() {
    // The conversion runs only once. After that, the cached result is returned even if the core
    // geometry changes.
    if (mGeometry == null) {
      mGeometry = ValueConverter.toGeometry(mCoreKMLGeometry.getGeometry());
    }
    return mGeometry;
  }
 
  /**
   * The isExtruded property of this geometry. If true then a line should be drawn from geometry down to 
   * the ground. 
   * 
   * @return the isExtruded property of this geometry.
   * 
   */
  public boolean isExtruded() {
    return mCoreKMLGeometry.isExtruded();
  }
  
  /**
   * Gets the isTessellated property of this geometry. If true then the line should be drawn
   * displaying the curvature of the globe.
   * 
   * @return the isTessellated property of this geometry.
   */
  public boolean isTessellated() {
    return mCoreKMLGeometry.isTessellated();
  }
  
  /**
   * Gets the Type of the underlying geometry.
   * 
   * @return the Type of the geometry.
   */
  public Type getType() {
    return ValueConverter.toKmlGeometryType(mCoreKMLGeometry.getType());
  }

  /** 
   * Creates a KmlGeometry from a CoreKMLGeometry.
   * 
   * @param coreKMLGeometry the core geometry to wrapped
   */
  public static KmlGeometry createFromInternal(CoreKMLGeometry coreKMLGeometry) {
    // Null yields null. No cache is used, so each call makes a new wrapper.
    return coreKMLGeometry != null ? new KmlGeometry(coreKMLGeometry) : null;
  }
  
  /**
   * Gets the internal CoreKMLGeometry.
   *
   * @return The wrapped CoreKMLGeometry object.
   */
  public CoreKMLGeometry getInternal() {
    return mCoreKMLGeometry;
  }
}
