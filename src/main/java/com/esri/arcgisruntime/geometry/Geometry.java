package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The base class for all geometry objects.
 * <p>
 * Geometry objects are JSON-serializable. This class is abstract; create an instance of a concrete
 * geometry class instead.
 * </p>
 */
public abstract class Geometry implements JsonSerializable {

  /**
   * This may be null. The accessors below test for a missing core geometry and fall back to an
   * empty-style answer.
   */
  protected CoreGeometry mCoreGeometry;
  private Envelope mEnvelope;
  protected SpatialReference mSpatialReference;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;

  /**
   * Creates a Geometry from a JSON string representation of the geometry.
   *
   * @param json a JSON string representation of the geometry.
   * @return the Geometry created from JSON.
   * @throws NullPointerException if json is null.
   */
  public static Geometry fromJson(String json) {

    Preconditions.checkNotNull(json, "json");

    // The concrete Geometry subclass returned is chosen by ValueConverter from the core geometry.
    return ValueConverter.createGeometryFromInternal(CoreGeometry.fromJson(json));
  }

  /**
   * Creates a Geometry from a JSON representation of the geometry, and assigns it a spatial
   * reference. The spatial reference will be applied to the geometry.
   *
   * @param json a JSON string representation of the geometry.
   * @param spatialReference the SpatialReference to be applied to the geometry. May be null.
   * @return a Geometry created from JSON.
   * @throws NullPointerException if json is null.
   */
  public static Geometry fromJson(String json,
      SpatialReference spatialReference) {

    Preconditions.checkNotNull(json, "json");

    // A null spatial reference is passed to the core as null, not rejected.
    return ValueConverter.createGeometryFromInternal(CoreGeometry.fromJsonWithSpatialReference(json, spatialReference == null ? null :
        spatialReference.getInternal()));
  }

  /**
   * Returns the SpatialReference of this geometry.
   *
   * @return the spatial reference.
   */
  public SpatialReference getSpatialReference() {

    // Only filled once a core geometry exists. Until then the result is null, and later calls try
    // again.
    if (mSpatialReference == null && mCoreGeometry != null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreGeometry.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Returns the spatial dimension of the geometry object.
   *
   * @return the dimension of this geometry, or UNKNOWN if it has no internal geometry.
   */
  public GeometryDimension getDimension() {

    // Goes through getInternal() rather than the field, so an override that sets up the core
    // geometry runs first. The other accessors do the same.
    final CoreGeometry internalGeometry = getInternal();

    return internalGeometry != null ? ValueConverter.fromCoreGeometryDimension(internalGeometry.getDimension()) :
        GeometryDimension.UNKNOWN;
  }

  /**
   * Returns the Envelope covering the spatial extent of this geometry.
   *
   * @return the spatial extent of this geometry.
   */
  public Envelope getExtent() {

    // Cached on first success. While there is no core geometry the result stays null.
    if (mEnvelope == null) {

      // Ensure any ::get method has been called prior to mCoreGeometry access.
      getInternal();

      if (mCoreGeometry != null) {
        mEnvelope = new Envelope(mCoreGeometry.getExtent());
      }
    }
    return mEnvelope;
  }

  /**
   * Returns the GeometryType that categorizes the type of this geometry.
   *
   * @return the GeometryType that categorized the type of this geometry.
   */
  public GeometryType getGeometryType() {

    final CoreGeometry internalGeometry = getInternal();

    return internalGeometry != null ? ValueConverter.fromCoreGeometryType(internalGeometry.getGeometryType())
        : GeometryType.UNKNOWN;
  }

  /**
   * Returns true if the geometry has m-values, false otherwise.
   *
   * @return true if the geometry contains m-values, false otherwise.
   */
  public boolean hasM() {

    final CoreGeometry internalGeometry = getInternal();

    return
        internalGeometry != null && internalGeometry.hasM();
  }

  /**
   * Returns true if the geometry has z-values, false otherwise.
   *
   * @return true if the geometry contains z-values, false otherwise.
   */
  public boolean hasZ() {

    final CoreGeometry internalGeometry = getInternal();
    return internalGeometry != null && internalGeometry.hasZ();
  }

  /**
   * Returns true if the geometry has curves, false otherwise.
   *
   * @return true if the geometry contains curves, false otherwise.
   */
  public boolean hasCurves() {

    final CoreGeometry internalGeometry = getInternal();

    return internalGeometry != null && internalGeometry.hasCurves();
  }

  /**
   * Returns true if the geometry is empty.
   * <p>
   * A geometry without an internal geometry is considered empty.
   * </p>
   *
   * @return true if the geometry is empty.
   */
  public boolean isEmpty() {

    final CoreGeometry internalGeometry = getInternal();

    return internalGeometry == null || internalGeometry.isEmpty();
  }

  /**
   * Returns a JSON string representation of the geometry.
   *
   * @return the geometry JSON string.
   */
  @Override
  public String toJson() {

    final CoreGeometry internalGeometry = getInternal();

    // With no core geometry this gives the empty JSON object "{}" rather than null.
    return internalGeometry != null ? internalGeometry.toJson() : "{}";
  }

  @Override
  public Map<String, Object> getUnknownJson() {
    // The map is always empty here, and being unmodifiable, any put throws
    // UnsupportedOperationException.
    if (mUnknownJson == null) {
      // Initialize mUnknownJson here as an empty, unmodifiable map.
      mUnknownJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
    }
    return mUnknownJson;
  }

  @Override
  public Map<String, Object> getUnsupportedJson() {
    // The map is always empty and unmodifiable here, as in getUnknownJson().
    if (mUnsupportedJson == null) {
      // Initialize mUnsupportedJson here as an empty, unmodifiable map.
      mUnsupportedJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
    }
    return mUnsupportedJson;
  }

  @Override
  public int hashCode() {
    int hashCode = 0;

    // Without a core geometry the hash falls back to the spatial reference, or to 0 if neither is
    // set.
    if (mCoreGeometry == null && mSpatialReference != null) {
      hashCode = mSpatialReference.hashCode();
    } else if (mCoreGeometry != null) {
      // The cast keeps only the low 32 bits of the core hash.
      hashCode = (int)mCoreGeometry.getHash();
    }

    return hashCode;
  }

  @Override
  public boolean equals(Object other) {
    // Compares the core geometries. A non-Geometry or null argument, or a missing core geometry,
    // gives false unless other is this same object.
    final CoreGeometry internalGeometry = getInternal();
    return this == other || (other instanceof Geometry) && internalGeometry != null
        && internalGeometry.isEqualTo(((Geometry)other).getInternal());
  }

  /**
   * Determines if the given geometry is equal to the current geometry within the tolerance value
   * given.
   * 
   * @param other - The other geometry to test for equality
   * @param tolerance - The acceptable tolerance.
   * @return results - Boolean that says whether or not the two geometries are weakly equal.
   */
  public boolean equals(Geometry other, double tolerance) {
    
    // A null other returns false without calling the core. The tolerance is passed through
    // unchanged.
    final CoreGeometry internalGeometry = getInternal();
    return other != null && internalGeometry != null
        && internalGeometry.isEqualWithTolerance(other.getInternal(), tolerance);
  }

  public CoreGeometry getInternal() {
    return mCoreGeometry;
  }
}
