package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeometryBuilder;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * The base class for all GeometryBuilder objects.
 * <p>
 * GeometryBuilder objects allow you to build geometries for the following types: Point, Multipoint
 * Polyline, Polygon, Envelope. This class is abstract; create an instance of a concrete
 * <code>GeometryBuilder</code> class instead.
 * </p>
 */
public abstract class GeometryBuilder {

  /**
   * Cached extent, cleared by setDirty(). Subclass methods that change the builder must call
   * setDirty() or getExtent() returns the old extent.
   */
  private Envelope mEnvelope;
  protected SpatialReference mSpatialReference;
  protected boolean mUseNonCoreEquals;
  protected final CoreGeometryBuilder mCoreGeometryBuilder;

  /**
   * Creates a GeometryBuilder from an instance of a Geometry.
   *
   * @param geometry the geometry upon which the builder will operate.
   * @return the builder for the given geometry.
   * @throws NullPointerException if geometry is null.
   */
  
  public static GeometryBuilder create(Geometry geometry) {

    Preconditions.checkNotNull(geometry, "geometry");

    // The concrete builder class returned is picked by ValueConverter from the core builder.
    return ValueConverter.createGeometryBuilderFromInternal(
        CoreGeometryBuilder.fromGeometry(geometry.getInternal()));
  }

  /**
   * Creates a GeometryBuilder from a geometry type and spatial reference.
   *
   * @param geometryType the type of GeometryBuilder to create. Specifies whether the builder is
   *     for Point, Multipoint, Polyline, Polygon, or Envelope.
   * @param spatialReference the spatial reference assigned to the builder. Can be null.
   * @return the created builder.
   * @throws NullPointerException if geometryType is null.
   */
  
  public static GeometryBuilder create(GeometryType geometryType,
      SpatialReference spatialReference) {

    Preconditions.checkNotNull(geometryType, "geometryType");

    // A null spatial reference reaches the core as null.
    return ValueConverter.createGeometryBuilderFromInternal(
        CoreGeometryBuilder.fromGeometryTypeAndSpatialReference(
            ValueConverter.toCoreGeometryType(geometryType),
            //noinspection ConstantConditions
            spatialReference == null ? null : spatialReference.getInternal()));
  }

  protected GeometryBuilder(CoreGeometryBuilder coreGeometryBuilder) {

    mCoreGeometryBuilder = coreGeometryBuilder;
  }

  /**
   * Gets the SpatialReference of the GeometryBuilder instance.
   *
   * @return the spatial reference.
   */
  
  public SpatialReference getSpatialReference() {

    // Cached after the first call. setDirty() does not clear this value; replaceGeometry() does.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreGeometryBuilder.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Gets the Envelope extent of the GeometryBuilder instance.
   *
   * @return the Envelope extent of the GeometryBuilder.
   */
  
  public Envelope getExtent() {

    if (mEnvelope == null) {
      // Recomputed only after setDirty() has cleared the cache.
      mEnvelope = new Envelope(getInternal().getExtent());
    }

    return mEnvelope;
  }

  /**
   * Returns the GeometryBuilderType that categorizes the type of geometry builder.
   *
   * @return the GeometryBuilderType.
   */
  
  public GeometryBuilderType getBuilderType() {

    return ValueConverter.fromCoreGeometryBuilderType(mCoreGeometryBuilder.getBuilderType());
  }

  /**
   * Returns true if the geometry has z-values, false otherwise.
   *
   * @return true if the geometry has z-values, false otherwise.
   */
  
  public boolean hasZ() {

    return mCoreGeometryBuilder.hasZ();
  }

  /**
   * Returns true if the geometry has m-values, false otherwise.
   *
   * @return true if the geometry has m-values, false otherwise.
   */
  
  public boolean hasM() {

    return mCoreGeometryBuilder.hasM();
  }

  /**
   * Returns true if the geometry is empty.
   *
   * @return true if the geometry is empty.
   */
  
  public boolean isEmpty() {

    return mCoreGeometryBuilder.isEmpty();
  }

  /**
   * Indicates whether the geometry represented by the builder is a valid sketch for its type.
   *
   * @return true if the builder is a valid representation of the geometry, false otherwise.
   */
  
  public boolean isSketchValid() {

    return mCoreGeometryBuilder.isSketchValid();
  }

  /**
   * Replace the geometry upon which the builder operates.
   *
   * @param geometry the geometry that will replace the one upon which the builder operates.
   * @throws NullPointerException if geometry is null.
   */
  public void replaceGeometry(Geometry geometry) {
    // The argument is checked before anything is touched, so a null argument leaves the cache and
    // the builder unchanged.
    if (geometry == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry"));
    }

    // The cached envelope is cleared before the geometry is swapped, so the next getExtent()
    // reflects the replacement.
    setDirty();
    mSpatialReference = null;
    mCoreGeometryBuilder.replaceGeometry(geometry.getInternal());
  }

  /**
   * Creates a geometry from a geometry builder.
   *
   * @return the geometry.
   */
  
  public abstract Geometry toGeometry();

  /* package visibility */
  CoreGeometryBuilder getInternal() {
    return mCoreGeometryBuilder;
  }

  /**
   * Marks the cached envelope as dirty, so that the next call to getExtent recalculates it.
   */
  protected void setDirty() {
    // Only the envelope is reset here. The cached spatial reference is kept.
    mEnvelope = null;
  }
}
