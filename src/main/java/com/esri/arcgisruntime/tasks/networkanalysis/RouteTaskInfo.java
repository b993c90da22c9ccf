package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreRouteTaskInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The RouteTaskInfo Class.
 * <p>
 * <p>
 * Create and get a Route Task Info using a Route Task.
 *
 */
public final class RouteTaskInfo {

  /**
   * Read-only view over the core task info; values are fetched on demand, with the lists, maps and
   * start time cached after the first call.
   */
  private final CoreRouteTaskInfo mCoreRouteTaskInfo;

  private List<String> mAccumulateAttributeNames;
  private Map<String, CostAttribute> mCostAttributes;
  private Calendar mStartTime;
  private SpatialReference mOutputSpatialReference;
  private Map<String, RestrictionAttribute> mRestrictionAttributes;
  private List<String> mSupportedLanguages;
  private List<String> mSupportedRestrictionUsageParameterValues;
  private List<TravelMode> mTravelModes;

  /**
   * Create an RouteTaskInfo using the given internal core RouteTaskInfo.
   * <p>
   *
   * @param coreRouteTaskInfo The internal core route task info to use
   * @return the RouteTaskInfo, or null if no internal core route task info is given
   */
  public static RouteTaskInfo createFromInternal(CoreRouteTaskInfo coreRouteTaskInfo) {
    // A null core task info yields a null wrapper.
    if (coreRouteTaskInfo != null) {
      return new RouteTaskInfo(coreRouteTaskInfo);
    } else {
      return null;
    }
  }

  /**
   * Create an RouteTaskInfo using the given internal core RouteTaskInfo.
   * <p>
   *
   * @param coreRouteTaskInfo The internal core route task info to use
   */
  private RouteTaskInfo(CoreRouteTaskInfo coreRouteTaskInfo) {
    mCoreRouteTaskInfo = coreRouteTaskInfo;
  }

  /**
   * The accumulate attribute names of the TaskInfo.
   *
   * @return A list of accumulate attribute names
   */
  public List<String> getAccumulateAttributeNames() {
    if (mAccumulateAttributeNames == null) {
      mAccumulateAttributeNames = ListConverter.toList(
          mCoreRouteTaskInfo.getAccumulateAttributeNames());
    }
    return mAccumulateAttributeNames;
  }

  /**
   * A map describing all available attributes that can be used as impedance (travel cost) during analysis.
   *
   * @return An unmodifiable map of cost attributes with their names as keys
   */
  public Map<String, CostAttribute> getCostAttributes() {
    if (mCostAttributes == null) {
      // The map is wrapped unmodifiable, so callers cannot change the cost attributes through it.
      mCostAttributes = Collections.unmodifiableMap(new MapAdapter<>(mCoreRouteTaskInfo.getCostAttributes()));
    }
    return mCostAttributes;
  }

  /**
   * Identifies whether or not the stops can be re-ordered to minimize the travel cost of the route.
   *
   * @return {@code true} if the stops can be re-ordered to minimize travel cost, {@code false} otherwise
   */
  public boolean isFindBestSequence() {
    return mCoreRouteTaskInfo.getFindBestSequence();
  }

  /**
   * The maximum distance within which inputs are matched to the network.
   *
   * @return the maximum locating distance
   */
  public double getMaxLocatingDistance() {
    return mCoreRouteTaskInfo.getMaxLocatingDistance();
  }

  /**
   * The name of the default travel mode.
   *
   * @return The name of the default travel mode
   */
  public String getDefaultTravelModeName() {
    return mCoreRouteTaskInfo.getDefaultTravelModeName();
  }

  /**
   * The default distance units used when returning driving directions descriptions.
   *
   * @return The default distance units used when returning driving directions descriptions
   */
  public UnitSystem getDirectionsDistanceUnits() {
    return ValueConverter.toUnitSystem(mCoreRouteTaskInfo.getDirectionsDistanceUnits());
  }

  /**
   * The default language used when returning driving directions.
   *
   * @return The default language used when returning driving directions
   */
  public String getDirectionsLanguage() {
    return mCoreRouteTaskInfo.getDirectionsLanguage();
  }

  /**
   * The style of maneuvers in returned driving directions.
   *
   * @return The style of maneuvers in returned driving directions
   */
  public DirectionsStyle getDirectionsStyle() {
    return ValueConverter.toDirectionsStyle(mCoreRouteTaskInfo.getDirectionsStyle());
  }

  /**
   * The default start time for the network dataset.
   *
   * @return The default start time for the network dataset.
   */
  public Calendar getStartTime() {
    // A null core start time is not cached, so later calls ask the core again.
    if (mStartTime == null) {
      CoreDateTime dateTime = mCoreRouteTaskInfo.getStartTime();
      if (dateTime != null) {
        try {
          mStartTime = ValueConverter.toCalendar(dateTime);
        } finally {
          // The native date is released even if conversion fails; the Calendar keeps no reference
          // to it.
          dateTime.dispose();
        }
      }
    }
    return mStartTime;
  }

  /**
   * The name of the network dataset.
   *
   * @return The name of the network dataset
   */
  public String getNetworkName() {
    return mCoreRouteTaskInfo.getNetworkName();
  }

  /**
   * The default spatial reference of the output geometry for the route results.
   *
   * @return The default spatial reference of the output geometry for the route results
   */
  public SpatialReference getOutputSpatialReference() {
    // A null from the core leaves the cache null and the core is queried again next time.
    if (mOutputSpatialReference == null) {
      mOutputSpatialReference =
          SpatialReference.createFromInternal(mCoreRouteTaskInfo.getOutputSpatialReference());
    }
    return mOutputSpatialReference;
  }

  /**
   * Identifies whether or not the first stop in the stops sequence must be the first stop of the route.
   *
   * @return {@code true} if the first stop in the stops sequence must be the first stop of the route, {@code false}
   * otherwise
   */
  public boolean isPreserveFirstStop() {
    return mCoreRouteTaskInfo.getPreserveFirstStop();
  }

  /**
   * Identifies whether or not the last stop in the stops sequence must be the last stop of the route.
   *
   * @return {@code true} if the last stop in the stops sequence must be the last stop of the route, {@code false}
   * otherwise
   */
  public boolean isPreserveLastStop() {
    return mCoreRouteTaskInfo.getPreserveLastStop();
  }

  /**
   * A map describing all available attributes that can be used to restrict portions of the network from being used
   * during analysis.
   *
   * @return An unmodifiable map of restriction attributes with their names as keys
   */
  public Map<String, RestrictionAttribute> getRestrictionAttributes() {
    if (mRestrictionAttributes == null) {
      // Wrapped unmodifiable in the same way as the cost attributes.
      mRestrictionAttributes = Collections.unmodifiableMap(new MapAdapter<>(mCoreRouteTaskInfo.getRestrictionAttributes()));
    }
    return mRestrictionAttributes;
  }

  /**
   * The type of route shape for the network dataset.
   *
   * @return the route shape type
   */
  public RouteShapeType getRouteShapeType() {
    return ValueConverter.toRouteShapeType(mCoreRouteTaskInfo.getRouteShapeType());
  }

  /**
   * A list of supported languages for returning driving directions.
   *
   * @return A list of supported languages for returning driving directions
   */
  public List<String> getSupportedLanguages() {
    if (mSupportedLanguages == null) {
      mSupportedLanguages = ListConverter.toList(
          mCoreRouteTaskInfo.getSupportedLanguages());
    }
    return mSupportedLanguages;
  }

  /**
   * A list of supported restriction usage parameters that control how specific restrictions are applied when finding a
   * route.
   *
   * @return a list of supported restriction usage parameters that control how specific restrictions are applied when
   * finding a route
   */
  public List<String> getSupportedRestrictionUsageParameterValues() {
    if (mSupportedRestrictionUsageParameterValues == null) {
      mSupportedRestrictionUsageParameterValues = ListConverter.toList(
          mCoreRouteTaskInfo.getSupportedRestrictionUsageParameterValues());
    }
    return mSupportedRestrictionUsageParameterValues;
  }

  /**
   * Determines whether or not rerouting is supported.
   *
   * @return {@code true} if rerouting is supported, {@code false} otherwise
   */
  public boolean isSupportsRerouting() {
    return mCoreRouteTaskInfo.getSupportsRerouting();
  }

  /**
   * A collection of preset travel modes.
   *
   * @return A list of TravelModes defining preset travel modes
   */
  public List<TravelMode> getTravelModes() {
    if (mTravelModes == null) {
      // Converted once; the same list is returned on later calls.
      mTravelModes = ListConverter.toList(
          mCoreRouteTaskInfo.getTravelModes());
    }
    return mTravelModes;
  }

  /**
   * The internal-core object.
   *
   * @return The internal-core object.
   */
  public CoreRouteTaskInfo getInternal() {
    return mCoreRouteTaskInfo;
  }
}
