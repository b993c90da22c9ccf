package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreTravelMode;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * Contains information about a named set of network analysis settings.
 */
public final class TravelMode {

  /**
   * Null-tolerant factory: a null native travel mode yields null rather than a wrapper around
   * null.
   */
  public static TravelMode createFromInternal(CoreTravelMode coreTravelMode) {
    return coreTravelMode != null ? new TravelMode(coreTravelMode) : null;
  }

  /**
   * Both list adapters are created once and cached. Because they are adapters rather than copies,
   * edits to the returned list are meant to reach the native travel mode.
   */
  private List<String> mRestrictionAttributeNames;
  private List<AttributeParameterValue> mAttributeParameterValues;

  private final CoreTravelMode mCoreTravelMode;

  /**
   * Constructs an empty travel mode.
   */
  public TravelMode() {
    // Starts from a fresh native travel mode, so every property reads its native default until it
    // is set.
    this(new CoreTravelMode());
  }

  private TravelMode(CoreTravelMode coreTravelMode) {
    mCoreTravelMode = coreTravelMode;
  }

  /**
   * The name of the travel mode.
   *
   * @return current value
   */
  public String getName() {
    return mCoreTravelMode.getName();
  }

  /**
   * The name of the travel mode.
   *
   * @param name new value
   */
  public void setName(String name) {
    mCoreTravelMode.setName(name);
  }

  /**
   * The travel mode's description.
   *
   * @return current value or null
   */
  public String getDescription() {
    return mCoreTravelMode.getDescription();
  }

  /**
   * The travel mode's description.
   *
   * @param description new value
   */
  public void setDescription(String description) {
    mCoreTravelMode.setDescription(description);
  }

  /**
   * Indicates the travel mode's type.
   *
   * @return current value or null
   */
  public String getType() {
    return mCoreTravelMode.getType();
  }

  /**
   * Indicates the travel mode's type.
   *
   * @param type new value
   */
  public void setType(String type) {
    mCoreTravelMode.setType(type);
  }

  /**
   * The name of the impedance attribute being used for the travel mode.
   *
   * @return current value or null
   */
  public String getImpedanceAttributeName() {
    return mCoreTravelMode.getImpedanceAttributeName();
  }

  /**
   * The name of the impedance attribute being used for the travel mode.
   *
   * @param impedanceAttributeName new value
   */
  public void setImpedanceAttributeName(String impedanceAttributeName) {
    mCoreTravelMode.setImpedanceAttributeName(impedanceAttributeName);
  }

  /**
   * The name of the time-based cost attribute being used for the travel mode.
   *
   * @return current value or null
   */
  public String getTimeAttributeName() {
    return mCoreTravelMode.getTimeAttributeName();
  }

  /**
   * The name of the time-based cost attribute being used for the travel mode.
   *
   * @param timeAttributeName new value
   */
  public void setTimeAttributeName(String timeAttributeName) {
    mCoreTravelMode.setTimeAttributeName(timeAttributeName);
  }

  /**
   * The name of the distance-based cost attribute used for the travel mode.
   *
   * @return current value or null
   */
  public String getDistanceAttributeName() {
    return mCoreTravelMode.getDistanceAttributeName();
  }

  /**
   * The name of the distance-based cost attribute used for the travel mode.
   *
   * @param distanceAttributeName new value
   */
  public void setDistanceAttributeName(String distanceAttributeName) {
    mCoreTravelMode.setDistanceAttributeName(distanceAttributeName);
  }

  /**
   * The list of restrictions used for the travel mode.
   *
   * @return current value
   */
  public List<String> getRestrictionAttributeNames() {
    if (mRestrictionAttributeNames == null) {
      // Returns the same adapter on every call, so callers share one list view over the native
      // restriction names.
      mRestrictionAttributeNames = new VectorListAdapter<>(mCoreTravelMode.getRestrictionAttributeNames());
    }
    return mRestrictionAttributeNames;
  }

  /**
   * The list of configurable attribute parameter values assigned to the travel mode.
   *
   * @return current value
   */
  public List<AttributeParameterValue> getAttributeParameterValues() {
    if (mAttributeParameterValues == null) {
      mAttributeParameterValues = new VectorListAdapter<>(mCoreTravelMode.getAttributeParameterValues());
    }
    return mAttributeParameterValues;
  }

  /**
   * Controls whether to allow the analysis to make U-turns at junctions and the junction types where vehicles can
   * make U-turns. A junction is a point where two edge elements intersect or meet.
   *
   * @return current value
   */
  public UTurnPolicy getUTurnPolicy() {
    return ValueConverter.convert(mCoreTravelMode.getUTurnPolicy());
  }

  /**
   * Controls whether to allow the analysis to make U-turns at junctions and the junction types where vehicles can
   * make U-turns. A junction is a point where two edge elements intersect or meet.
   *
   * @param uTurnPolicy new value
   */
  public void setUTurnPolicy(UTurnPolicy uTurnPolicy) {
    // Unlike Stop's enum setters, this performs no null check, so a null policy is passed straight
    // to EnumConverter.
    mCoreTravelMode.setUTurnPolicy(ValueConverter.convert(uTurnPolicy));
  }

  /**
   * Controls whether to use hierarchy in the analysis.
   *
   * @return current value
   */
  public boolean isUseHierarchy() {
    return mCoreTravelMode.isUseHierarchy();
  }

  /**
   * Controls whether to use hierarchy in the analysis.
   *
   * @param useHierarchy new value
   */
  public void setUseHierarchy(boolean useHierarchy) {
    mCoreTravelMode.setUseHierarchy(useHierarchy);
  }

  /**
   * Specifies the precision of the output geometry.
   *
   * @return current value
   */
  public double getOutputGeometryPrecision() {
    return mCoreTravelMode.getOutputGeometryPrecision();

  }

  /**
   * Specifies the precision of the output geometry.
   *
   * @param outputGeometryPrecision new value
   */
  public void setOutputGeometryPrecision(double outputGeometryPrecision) {
    mCoreTravelMode.setOutputGeometryPrecision(outputGeometryPrecision);
  }

  /**
   * Returns the internal object.
   *
   * @return the internal object.
   */
  public CoreTravelMode getInternal() {
    // Returns the live native object, not a copy, so changes through it are visible to this
    // wrapper and to the cached lists.
    return mCoreTravelMode;
  }
}
