package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreServiceAreaResult;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * The result of a service area analysis.
 * <p>
 * The facilities that were used in the analysis are included along with the service area polygons and polylines
 * generated, as well as any barriers and messages.
 */
public final class ServiceAreaResult {

  private final CoreServiceAreaResult mCoreServiceAreaResult;
  private List<ServiceAreaFacility> mFacilities;
  private List<PointBarrier> mPointBarriers;
  private List<PolylineBarrier> mPolylineBarriers;
  private List<PolygonBarrier> mPolygonBarriers;
  private List<String> mMessages;

  public static ServiceAreaResult createFromInternal(CoreServiceAreaResult coreServiceAreaResult) {
    return coreServiceAreaResult != null ? new ServiceAreaResult(coreServiceAreaResult) : null;
  }

  private ServiceAreaResult(CoreServiceAreaResult coreServiceAreaResult) {
    mCoreServiceAreaResult = coreServiceAreaResult;
  }

  /**
   * Returns the facilities used during the analysis.
   */
  public List<ServiceAreaFacility> getFacilities() {
    // Each list is converted once on first access and the same list is returned afterwards.
    if (mFacilities == null) {
      mFacilities = ListConverter.toList(mCoreServiceAreaResult.getFacilities());
    }
    return mFacilities;
  }

  /**
   * Returns the point barriers of the analysis.
   */
  public List<PointBarrier> getPointBarriers() {
    if (mPointBarriers == null) {
      mPointBarriers = ListConverter.toList(mCoreServiceAreaResult.getPointBarriers());
    }
    return mPointBarriers;
  }

  /**
   * Returns the polyline barriers of the analysis.
   */
  public List<PolylineBarrier> getPolylineBarriers() {
    if (mPolylineBarriers == null) {
      mPolylineBarriers = ListConverter.toList(mCoreServiceAreaResult.getPolylineBarriers());
    }
    return mPolylineBarriers;
  }

  /**
   * Returns the polygon barriers of the analysis.
   */
  public List<PolygonBarrier> getPolygonBarriers() {
    if (mPolygonBarriers == null) {
      mPolygonBarriers = ListConverter.toList(mCoreServiceAreaResult.getPolygonBarriers());
    }
    return mPolygonBarriers;
  }

  /**
   * Returns a list of messages.
   */
  public List<String> getMessages() {
    if (mMessages == null) {
      mMessages = ListConverter.toList(mCoreServiceAreaResult.getMessages());
    }
    return mMessages;
  }

  /**
   * Returns a list of ServiceAreaPolyline corresponding to the facility identified by the input parameter.
   *
   * @param facilityIndex is the zero-based index of the analyzed facility
   */
  public List<ServiceAreaPolyline> getResultPolylines(int facilityIndex) {
    // Not cached: every call builds a new list, so callers that need it repeatedly should keep it.
    return ListConverter.toList(mCoreServiceAreaResult.getResultPolylines(facilityIndex));
  }

  /**
   * Returns a list of ServiceAreaPolygon corresponding to the facility identified by the input parameter.
   *
   * @param facilityIndex is the zero-based index of the analyzed facility
   */
  public List<ServiceAreaPolygon> getResultPolygons(int facilityIndex) {
    return ListConverter.toList(mCoreServiceAreaResult.getResultPolygons(facilityIndex));
  }

  public CoreServiceAreaResult getInternal() {
    return mCoreServiceAreaResult;
  }

}
