package com.esri.arcgisruntime.tasks.vectortilecache;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesParameters;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Parameters for downloading a vector cache package as a vector tile package.
 */
public final class ExportVectorTilesParameters {

  /**
   * Native parameters that hold the real values; getInternal hands this object to the task when a
   * job is created.
   */
  private final CoreExportVectorTilesParameters mCoreExportVectorTilesParameters;
  /**
   * Cache of the area of interest, kept in step with the native value by the setter.
   */
  private Geometry mAreaOfInterest;

  public ExportVectorTilesParameters() {
    this(new CoreExportVectorTilesParameters());
  }

  private ExportVectorTilesParameters(CoreExportVectorTilesParameters coreExportVectorTilesParameters) {
    mCoreExportVectorTilesParameters = coreExportVectorTilesParameters;
  }

  public CoreExportVectorTilesParameters getInternal() {
    return mCoreExportVectorTilesParameters;
  }

  public static ExportVectorTilesParameters createFromInternal(CoreExportVectorTilesParameters coreExportVectorTilesParameters) {
    // A null native object gives a null wrapper rather than an empty one.
    return coreExportVectorTilesParameters != null ? new ExportVectorTilesParameters(coreExportVectorTilesParameters) : null;
  }

  /**
   * Get the area from which to export the vector tile cache. This defines the export extent.
   *
   * @return geometry defining the export area
   */
  public Geometry getAreaOfInterest() {
    // Converted from the native geometry only on first read; after a set, the stored geometry is
    // returned as given.
    if (mAreaOfInterest == null) {
      mAreaOfInterest = ValueConverter.toGeometry(mCoreExportVectorTilesParameters.getAreaOfInterest());
    }
    return mAreaOfInterest;
  }

  /**
   * Set the area from which to export the vector tile cache. This defines the export extent. It must be null, an
   * Envelope or a Polygon.
   *
   * @param areaOfInterest geometry defining the export area
   * @throws IllegalArgumentException if areaOfInterest is neither null, an Envelope nor a Polygon
   */
  public void setAreaOfInterest(Geometry areaOfInterest) {
    // Null is allowed and clears the area; any geometry other than an Envelope or Polygon is
    // rejected before either copy changes.
    if (areaOfInterest != null && !(areaOfInterest instanceof Envelope || areaOfInterest instanceof Polygon)) {
      throw new IllegalArgumentException("areaOfInterest must be an Envelope or Polygon");
    }
    // Both the cached geometry and the native value are updated, so the getter and the native
    // export agree.
    mAreaOfInterest = areaOfInterest;
    mCoreExportVectorTilesParameters.setAreaOfInterest(areaOfInterest != null ? areaOfInterest.getInternal() : null);
  }

  /**
   * Set the max level to include in the exported package.
   *
   * @param maxLevel maximum level id
   */
  public void setMaxLevel(int maxLevel) {
    // Negative levels are rejected here before they reach the native parameters; zero is allowed.
    Preconditions.checkNotNegative(maxLevel, "maxLevel");
    mCoreExportVectorTilesParameters.setMaxLevel(maxLevel);
  }

  /**
   * Get the max level to include in the exported package.
   *
   * @return maximum level id
   */
  public int getMaxLevel() {
    return mCoreExportVectorTilesParameters.getMaxLevel();
  }
}
