package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaPolygon;

/**
 * Represents a service area polygon resulting from a service area analysis.
 */
public final class ServiceAreaPolygon {

  private final CoreServiceAreaPolygon mCoreServiceAreaPolygon;
  private Polygon mGeometry;

  /**
   * Null in gives null out; a non-null core polygon gets a new wrapper.
   */
  public static ServiceAreaPolygon createFromInternal(CoreServiceAreaPolygon coreServiceAreaPolygon) {
    return coreServiceAreaPolygon != null ? new ServiceAreaPolygon(coreServiceAreaPolygon) : null;
  }

  private ServiceAreaPolygon(CoreServiceAreaPolygon coreServiceAreaPolygon) {
    mCoreServiceAreaPolygon = coreServiceAreaPolygon;
  }

  /**
   * Returns the geometry of the service area polygon.
   */
  public Polygon getGeometry() {
    // Converted once and cached; later calls return the same Polygon instance.
    if (mGeometry == null) {
      mGeometry = Polygon.createFromInternal(mCoreServiceAreaPolygon.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Returns the from impedance cutoff of the service area polygon.
   */
  public double getFromImpedanceCutoff() {
    return mCoreServiceAreaPolygon.getFromImpedanceCutoff();
  }

  /**
   * Returns the to impedance cutoff of the service area polygon.
   */
  public double getToImpedanceCutoff() {
    return mCoreServiceAreaPolygon.getToImpedanceCutoff();
  }

  public CoreServiceAreaPolygon getInternal() {
    return mCoreServiceAreaPolygon;
  }

}
