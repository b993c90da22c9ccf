package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaPolyline;

/**
 * A representation of a traversed edge resulting from a service area analysis.
 */
public final class ServiceAreaPolyline {

  private final CoreServiceAreaPolyline mCoreServiceAreaPolyline;
  private Polyline mGeometry;
  private NetworkLocation mFromNetworkLocation;
  private NetworkLocation mToNetworkLocation;

  public static ServiceAreaPolyline createFromInternal(CoreServiceAreaPolyline coreServiceAreaPolyline) {
    return coreServiceAreaPolyline != null ? new ServiceAreaPolyline(coreServiceAreaPolyline) : null;
  }

  private ServiceAreaPolyline(CoreServiceAreaPolyline coreServiceAreaPolyline) {
    mCoreServiceAreaPolyline = coreServiceAreaPolyline;
  }

  /**
   * Returns the geometry of the service area polyline.
   */
  public Polyline getGeometry() {
    // Geometry and both network locations are converted lazily on first request and cached for the
    // life of this wrapper.
    if (mGeometry == null) {
      mGeometry = Polyline.createFromInternal(mCoreServiceAreaPolyline.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Returns the from location of the traversed edge.
   */
  public NetworkLocation getFromNetworkLocation() {
    if (mFromNetworkLocation == null) {
      mFromNetworkLocation = NetworkLocation
          .createFromInternal(mCoreServiceAreaPolyline.getFromNetworkLocation());
    }
    return mFromNetworkLocation;
  }

  /**
   * Returns the to location of the traversed edge.
   */
  public NetworkLocation getToNetworkLocation() {
    if (mToNetworkLocation == null) {
      mToNetworkLocation = NetworkLocation
          .createFromInternal(mCoreServiceAreaPolyline.getToNetworkLocation());
    }
    return mToNetworkLocation;
  }

  /**
   * Gets the from cumulative cost of the specified attribute at the from network location of the service area
   * polyline.
   *
   * @param attributeName name of the attribute
   * @return accumulated value
   */
  public double getFromCumulativeCost(String attributeName) {
    // Not cached, because the value depends on the attribute name; each call goes to the core.
    return mCoreServiceAreaPolyline.getFromCumulativeCost(attributeName);
  }

  /**
   * Gets the to cumulative cost of the specified attribute at the to network location of the service area polyline.
   *
   * @param attributeName name of the attribute
   * @return accumulated value
   */
  public double getToCumulativeCost(String attributeName) {
    return mCoreServiceAreaPolyline.getToCumulativeCost(attributeName);
  }

  public CoreServiceAreaPolyline getInternal() {
    return mCoreServiceAreaPolyline;
  }

}
