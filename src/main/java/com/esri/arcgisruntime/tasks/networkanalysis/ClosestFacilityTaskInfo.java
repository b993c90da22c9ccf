package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityTaskInfo;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Read-only metadata describing the capabilities and requirements of a {@linkplain ClosestFacilityTask}.
 */
public final class ClosestFacilityTaskInfo {
  private List<String> mAccumulateAttributeNames;

  private Map<String, CostAttribute> mCostAttributes;

  private Calendar mStartTime;

  private SpatialReference mOutputSpatialReference;

  private List<String> mSupportedLanguages;

  private List<String> mSupportedRestrictionUsageParameterValues;

  private List<TravelMode> mTravelModes;

  private Map<String, RestrictionAttribute> mRestrictionAttributes;

  private final CoreClosestFacilityTaskInfo mCoreClosestFacilityTaskInfo;

  public static ClosestFacilityTaskInfo createFromInternal(CoreClosestFacilityTaskInfo coreClosestFacilityTaskInfo) {
    // A null core object gives null rather than an empty wrapper, so callers must handle null.
    return (coreClosestFacilityTaskInfo != null) ? new ClosestFacilityTaskInfo(coreClosestFacilityTaskInfo) : null;
  }

  // private constructor to prevent instantiation (public factory method createFromInternal)
  private ClosestFacilityTaskInfo(CoreClosestFacilityTaskInfo coreClosestFacilityTaskInfo) {
    // This keeps the reference it is given. Every getter reads from it, either on each call or
    // once into a cache field.
    mCoreClosestFacilityTaskInfo = coreClosestFacilityTaskInfo;
  }

  /**
   * Gets the transportation network name.
   *
   * @return the transportation network name
   */
  public String getNetworkName() {
    // Not cached, so each call reads from the core object.
    return mCoreClosestFacilityTaskInfo.getNetworkName();
  }

  /**
   * Gets the Cost Attributes of the Closest Facility Task Info.
   *
   * @return the cost attributes
   */
  public Map<String, CostAttribute> getCostAttributes() {
    // This is built on first call without locking and then returned as the same instance. The
    // unmodifiable wrapper makes put and remove throw UnsupportedOperationException.
    if (mCostAttributes == null) {
      mCostAttributes = Collections.unmodifiableMap(new MapAdapter<>(mCoreClosestFacilityTaskInfo.getCostAttributes()));
    }
    return mCostAttributes;
  }

  /**
   * Gets the Restriction Attributes of the Closest Facility Task Info.
   *
   * @return the restriction attributes
   */
  public Map<String, RestrictionAttribute> getRestrictionAttributes() {
    // Same lazy, unmodifiable pattern as the cost attributes.
    if (mRestrictionAttributes == null) {
      mRestrictionAttributes =
          Collections.unmodifiableMap(new MapAdapter<>(mCoreClosestFacilityTaskInfo.getRestrictionAttributes()));
    }
    return mRestrictionAttributes;
  }

  /**
   * Get the supported restriction usage parameter values of the Closest Facility Task Info.
   *
   * @return the supported restriction usage parameter values
   */
  public List<String> getSupportedRestrictionUsageParameterValues() {
    // The list is built once and reused on later calls.
    if (mSupportedRestrictionUsageParameterValues == null) {
      mSupportedRestrictionUsageParameterValues =
          ListConverter.toList(mCoreClosestFacilityTaskInfo.getSupportedRestrictionUsageParameterValues());
    }
    return mSupportedRestrictionUsageParameterValues;
  }

  /**
   * Gets the TravelModes of the ClosestFacilityTaskInfo.
   *
   * @return the travel modes
   */
  public List<TravelMode> getTravelModes() {
    if (mTravelModes == null) {
      mTravelModes = ListConverter.toList(mCoreClosestFacilityTaskInfo.getTravelModes());
    }
    return mTravelModes;
  }

  /**
   * Returns the name of the default TravelMode.
   *
   * @return the default travel mode name
   */
  public String getDefaultTravelModeName() {
    return mCoreClosestFacilityTaskInfo.getDefaultTravelModeName();
  }

  /**
   * Gets the AccumulateAttributeNames of the ClosestFacilityTaskInfo.
   *
   * @return the accumulate attribute names
   */
  public List<String> getAccumulateAttributeNames() {
    if (mAccumulateAttributeNames == null) {
      mAccumulateAttributeNames =
          ListConverter.toList(mCoreClosestFacilityTaskInfo.getAccumulateAttributeNames());
    }
    return mAccumulateAttributeNames;
  }

  /**
   * Gets the StartTime of the ClosestFacilityTaskInfo.
   *
   * @return the start time
   */
  public Calendar getStartTime() {
    // If the core returns null, nothing is cached and the next call asks the core again.
    if (mStartTime == null) {
      CoreDateTime startTime = mCoreClosestFacilityTaskInfo.getStartTime();
      if (startTime != null) {
        try {
          mStartTime = ValueConverter.convert(startTime);
        } finally {
          // This runs in finally, so it happens even if the conversion above throws.
          startTime.dispose();
        }
      }
    }
    return mStartTime;
  }

  /**
   * Gets the StartTimeUsage of the ClosestFacilityTaskInfo.
   *
   * @return the start time usage
   */
  public StartTimeUsage getStartTimeUsage() {
    return ValueConverter.convert(mCoreClosestFacilityTaskInfo.getStartTimeUsage());
  }

  /**
   * Gets the Default Target Facility Count of the ClosestFacilityTaskInfo.
   *
   * @return the default target facility count
   */
  public int getDefaultTargetFacilityCount() {
    return mCoreClosestFacilityTaskInfo.getDefaultTargetFacilityCount();
  }

  /**
   * Gets the Default Impedance Cutoff of the ClosestFacilityTaskInfo.
   *
   * @return the default impedance cutoff
   */
  public double getDefaultImpedanceCutoff() {
    return mCoreClosestFacilityTaskInfo.getDefaultImpedanceCutoff();
  }

  /**
   * Gets the TravelDirection of the ClosestFacilityTaskInfo.
   *
   * @return the travel direction
   */
  public TravelDirection getTravelDirection() {
    return ValueConverter.convert(mCoreClosestFacilityTaskInfo.getTravelDirection());
  }

  /**
   * Gets the RouteShapeType of the ClosestFacilityTaskInfo.
   *
   * @return the route shape type
   */
  public RouteShapeType getRouteShapeType() {
    return ValueConverter.convert(mCoreClosestFacilityTaskInfo.getRouteShapeType());
  }

  /**
   * Gets the OutputSpatialReference of the ClosestFacilityTaskInfo.
   *
   * @return the output spatial reference
   */
  public SpatialReference getOutputSpatialReference() {
    // A null result is not remembered, so the next call asks the core again.
    if (mOutputSpatialReference == null) {
      mOutputSpatialReference =
          SpatialReference.createFromInternal(mCoreClosestFacilityTaskInfo.getOutputSpatialReference());
    }
    return mOutputSpatialReference;
  }

  /**
   * Gets the Supported Languages of the ClosestFacilityTaskInfo.
   *
   * @return the supported languages
   */
  public List<String> getSupportedLanguages() {
    if (mSupportedLanguages == null) {
      mSupportedLanguages = ListConverter.toList(mCoreClosestFacilityTaskInfo.getSupportedLanguages());
    }
    return mSupportedLanguages;
  }

  /**
   * Gets the DirectionsDistanceUnits of the ClosestFacilityTaskInfo.
   *
   * @return the directions distance units
   */
  public UnitSystem getDirectionsDistanceUnits() {
    return ValueConverter.convert(mCoreClosestFacilityTaskInfo.getDirectionsDistanceUnits());
  }

  /**
   * Gets the DirectionsLanguage of the ClosestFacilityTaskInfo.
   *
   * @return the directions language
   */
  public String getDirectionsLanguage() {
    return mCoreClosestFacilityTaskInfo.getDirectionsLanguage();
  }

  /**
   * Gets the DirectionsStyle of the ClosestFacilityTaskInfo.
   *
   * @return the DirectionsStyle
   */
  public DirectionsStyle getDirectionsStyle() {
    return ValueConverter.convert(mCoreClosestFacilityTaskInfo.getDirectionsStyle());
  }

  /**
   * Gets the max locating distance for the ClosestFacilityTaskInfo.
   *
   * @return closest facility task info max locating distance
   */
  public double getMaxLocatingDistance() {
    return mCoreClosestFacilityTaskInfo.getMaxLocatingDistance();
  }

  /**
   * Cache fields above are not refreshed from this object after their first build.
   */
  public CoreClosestFacilityTaskInfo getInternal() {
    return mCoreClosestFacilityTaskInfo;
  }
}
