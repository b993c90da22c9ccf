package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaTaskInfo;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A lookup class that contains read-only information about the Service Area requests that
 * {@link ServiceAreaTask} can process.
 *
 * The {@link ServiceAreaParameters} class allows you to set parameter values for a {@link ServiceAreaTask}. The
 * properties on this object show you which parameter values will be accepted by a given task. Some of these values
 * provide information about the network dataset, such as the available cost and restriction attributes.
 */
public final class ServiceAreaTaskInfo {

  /**
   * Wraps a native task info, returning null instead of a wrapper when the native object is null
   * so callers can test for absence directly.
   */
  public static ServiceAreaTaskInfo createFromInternal(CoreServiceAreaTaskInfo coreServiceAreaTaskInfo) {
    return coreServiceAreaTaskInfo != null ? new ServiceAreaTaskInfo(coreServiceAreaTaskInfo) : null;
  }

  /**
   * Lazily filled caches, set on first access and reused afterwards, so repeated getter calls
   * return the same instance rather than converting again.
   */
  private Map<String, CostAttribute> mCostAttributes;
  private Map<String, RestrictionAttribute> mRestrictionAttributes;
  private List<String> mSupportedRestrictionUsageParameterValues;
  private List<String> mAccumulateAttributeNames;
  private List<TravelMode> mTravelModes;
  private Calendar mStartTime;
  private SpatialReference mOutputSpatialReference;
  private List<Double> mDefaultImpedanceCutoffs;

  /**
   * Every getter reads through this native object, so it must be non-null; the private constructor
   * is reached only through createFromInternal, which rejects null.
   */
  private final CoreServiceAreaTaskInfo mCoreServiceAreaTaskInfo;

  private ServiceAreaTaskInfo(CoreServiceAreaTaskInfo coreTaskInfo) {
    mCoreServiceAreaTaskInfo = coreTaskInfo;
  }

  /**
   * The name of the underlying network dataset used by the Service Area service
   */
  public String getNetworkName() {
    return mCoreServiceAreaTaskInfo.getNetworkName();
  }

  /**
   * The cost attributes that can be used for minimizing the service area
   */
  public Map<String, CostAttribute> getCostAttributes() {
    if (mCostAttributes == null) {
      // The adapter is wrapped read-only so callers cannot change the task's cost attributes
      // through the returned map.
      mCostAttributes = Collections.unmodifiableMap(new MapAdapter<>(mCoreServiceAreaTaskInfo.getCostAttributes()));
    }
    return mCostAttributes;
  }

  /**
   * The restriction attributes that can be used to prohibit routing over the portions of underlying network features
   */
  public Map<String, RestrictionAttribute> getRestrictionAttributes() {
    if (mRestrictionAttributes == null) {
      mRestrictionAttributes = Collections.unmodifiableMap(
          new MapAdapter<>(mCoreServiceAreaTaskInfo.getRestrictionAttributes()));
    }
    return mRestrictionAttributes;
  }

  /**
   * The restriction usage parameters that can be applied to the restriction attributes
   */
  public List<String> getSupportedRestrictionUsageParameterValues() {
    if (mSupportedRestrictionUsageParameterValues == null) {
      // Converted once and cached; later changes in the native list are not reflected in the
      // cached value.
      mSupportedRestrictionUsageParameterValues = ListConverter.toList(
          mCoreServiceAreaTaskInfo.getSupportedRestrictionUsageParameterValues());
    }
    return mSupportedRestrictionUsageParameterValues;
  }

  /**
   * The names of the cost attributes that can be accumulated
   */
  public List<String> getAccumulateAttributeNames() {
    if (mAccumulateAttributeNames == null) {
      mAccumulateAttributeNames = ListConverter.toList(mCoreServiceAreaTaskInfo.getAccumulateAttributeNames());
    }
    return mAccumulateAttributeNames;
  }

  /**
   * The supported travel modes specified by this service
   */
  public List<TravelMode> getTravelModes() {
    if (mTravelModes == null) {
      mTravelModes = ListConverter.toList(mCoreServiceAreaTaskInfo.getTravelModes());
    }
    return mTravelModes;
  }

  /**
   * The name of the default travel mode
   */
  public String getDefaultTravelModeName() {
    return mCoreServiceAreaTaskInfo.getDefaultTravelModeName();
  }

  /**
   * The default analysis start time
   */
  public Calendar getStartTime() {
    // A null native start time leaves the cache null, so the native object is queried again on
    // every call until it returns a value.
    if (mStartTime == null) {
      final CoreDateTime coreStartTime = mCoreServiceAreaTaskInfo.getStartTime();
      if (coreStartTime != null) {
        // The native date is disposed in finally so it is freed even when conversion throws; the
        // Calendar holds the converted value, not the native object.
        try {
          mStartTime = ValueConverter.toCalendar(coreStartTime);
        } finally {
          coreStartTime.dispose();
        }
      }
    }
    return mStartTime;
  }

  /**
   * The default spatial reference for the output geometry
   */
  public SpatialReference getOutputSpatialReference() {
    if (mOutputSpatialReference == null) {
      // The cache is tested for null, so if createFromInternal returns null the native lookup
      // repeats on each call.
      mOutputSpatialReference = SpatialReference.createFromInternal(
          mCoreServiceAreaTaskInfo.getOutputSpatialReference());
    }
    return mOutputSpatialReference;
  }

  /**
   * The default cutoffs for network analysis
   */
  public List<Double> getDefaultImpedanceCutoffs() {
    if (mDefaultImpedanceCutoffs == null) {
      mDefaultImpedanceCutoffs = ListConverter.toList(mCoreServiceAreaTaskInfo.getDefaultImpedanceCutoffs());
    }
    return mDefaultImpedanceCutoffs;
  }

  /**
   * The default direction of travel around the facilities
   */
  public TravelDirection getTravelDirection() {
    // Enum-valued getters are not cached and convert on every call.
    return ValueConverter.convert(mCoreServiceAreaTaskInfo.getTravelDirection());
  }

  /**
   * The default buffer distance around lines or points
   */
  public double getPolygonBufferDistance() {
    return mCoreServiceAreaTaskInfo.getPolygonBufferDistance();
  }

  /**
   * The default level of detail for the output polygons
   */
  public ServiceAreaPolygonDetail getPolygonDetail() {
    return ValueConverter.convert(mCoreServiceAreaTaskInfo.getPolygonDetail());
  }

  /**
   * The default value indicating what occurs at overlapping service areas
   */
  public ServiceAreaOverlapGeometry getGeometryAtOverlap() {
    return ValueConverter.convert(mCoreServiceAreaTaskInfo.getGeometryAtOverlap());
  }

  /**
   * The maximum snap distance used for locating the Facilities
   */
  public double getMaxLocatingDistance() {
    return mCoreServiceAreaTaskInfo.getMaxLocatingDistance();
  }

  /**
   * The default value indicating the geometry generated at the cutoffs
   */
  public ServiceAreaPolygonCutoffGeometry getGeometryAtCutoff() {
    return ValueConverter.convert(mCoreServiceAreaTaskInfo.getGeometryAtCutoff());
  }

  /**
   * The default value indicating whether to return polylines
   */
  public boolean isReturnPolylines() {
    return mCoreServiceAreaTaskInfo.getReturnPolylines();
  }

  /**
   * The default value indicating whether to return polygons
   */
  public boolean isReturnPolygons() {
    return mCoreServiceAreaTaskInfo.getReturnPolygons();
  }

}
