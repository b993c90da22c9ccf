package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreRouteResult;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Contains the elements returned by a route task.
 */
@SuppressWarnings("unused")
public final class RouteResult {

  /**
   * Result values come only from this core object; the lists below are built on first request and
   * then reused.
   */
  private final CoreRouteResult mCoreRouteResult;

  private List<Route> mRoutes;
  private List<String> mMessages;
  private List<PointBarrier> mPointBarriers;
  private List<PolylineBarrier> mPolylineBarriers;
  private List<PolygonBarrier> mPolygonBarriers;

  /**
   * Create the Route Result with the given internal Core Route Result.
   * <p/>
   *
   * @param coreRouteResult {@link CoreRouteResult internal core route result} to use
   * @return the Route Result, or null if no internal Core Route Result is given
   */
  public static RouteResult createFromInternal(CoreRouteResult coreRouteResult) {
    // A null core result yields a null wrapper.
    if (coreRouteResult != null) {
      return new RouteResult(coreRouteResult);
    } else {
      return null;
    }
  }

  /**
   * Create the Route Result with the given internal Core Route Result.
   *
   * @param coreRouteResult {@link CoreRouteResult internal core route result} to use
   */
  private RouteResult(CoreRouteResult coreRouteResult) {
    mCoreRouteResult = coreRouteResult;
  }

  /**
   * Returns the language used when returning directions.
   *
   * @return the language used when returning directions
   */
  public String getDirectionsLanguage() {
    return mCoreRouteResult.getDirectionsLanguage();
  }

  /**
   * Informative messages regarding the solution determined by the route solver.
   *
   * @return a list of informative messages
   */
  public List<String> getMessages() {
    if (mMessages == null) {
      // Converted once and cached, so repeated calls return the same list instance.
      mMessages = ListConverter.toList(mCoreRouteResult.getMessages());
    }
    return mMessages;
  }

  /**
   * The point barriers used when solving the route task.
   *
   * @return a list of point barriers
   */
  public List<PointBarrier> getPointBarriers() {
    if (mPointBarriers == null) {
      mPointBarriers = ListConverter.toList(mCoreRouteResult.getPointBarriers());
    }
    return mPointBarriers;
  }

  /**
   * The polyline barriers used when solving the route task.
   *
   * @return a list of polyline barriers
   */
  public List<PolylineBarrier> getPolylineBarriers() {
    if (mPolylineBarriers == null) {
      mPolylineBarriers = ListConverter.toList(mCoreRouteResult.getPolylineBarriers());
    }
    return mPolylineBarriers;
  }

  /**
   * The polygon barriers used when solving the route task.
   *
   * @return a list of polygon barriers
   */
  public List<PolygonBarrier> getPolygonBarriers() {
    if (mPolygonBarriers == null) {
      mPolygonBarriers = ListConverter.toList(mCoreRouteResult.getPolygonBarriers());
    }
    return mPolygonBarriers;
  }

  /**
   * The returned routes of the route analysis.
   *
   * @return a list of routes
   */
  public List<Route> getRoutes() {
    if (mRoutes == null) {
      mRoutes = ListConverter.toList(mCoreRouteResult.getRoutes());
    }
    return mRoutes;
  }

  /**
   * Get the internal core route result.
   *
   * @return Core Route Result
   */
  public CoreRouteResult getInternal() {
    return mCoreRouteResult;
  }
}
