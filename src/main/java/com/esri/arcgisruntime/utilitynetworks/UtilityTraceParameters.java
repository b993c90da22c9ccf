package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceParameters;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ElementConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;
import com.esri.arcgisruntime.internal.util.ListConverter;

/**
 * The parameters for utility trace operations.
 */
public final class UtilityTraceParameters {

  /**
   * Set once by a constructor; all getters read through it.
   */
  private final CoreUtilityTraceParameters mCoreUtilityTraceParameters;
  private List<UtilityElement> mStartingLocations;
  private List<UtilityTraceResult.Type> mResultTypes;
  private List<UtilityElement> mBarriers;

  public static UtilityTraceParameters createFromInternal(CoreUtilityTraceParameters coreUtilityTraceParameters) {
    // Null in gives null out; a new wrapper is made on every call.
    return coreUtilityTraceParameters != null ? new UtilityTraceParameters(coreUtilityTraceParameters) : null;
  }

  private UtilityTraceParameters(CoreUtilityTraceParameters coreUtilityTraceParameters) {
    mCoreUtilityTraceParameters = coreUtilityTraceParameters;
  }

  /**
   * Creates a new {@link UtilityTraceParameters} instance.
   *
   * @param utilityTraceType   utility trace type
   * @param startingLocations  starting locations
   */
  public UtilityTraceParameters(UtilityTraceType utilityTraceType, Iterable<UtilityElement> startingLocations) {

    // Both arguments are checked before the core object is built, so a null never reaches the core
    // constructor.
    Preconditions.checkNotNull(utilityTraceType, "utilityTraceType");
    Preconditions.checkNotNull(startingLocations, "startingLocations");

    // Trace type and starting locations are converted to their core forms here; the starting
    // locations are read only at this point.
    mCoreUtilityTraceParameters = new CoreUtilityTraceParameters(
        ValueConverter.convert(utilityTraceType), ListConverter.toCoreVector(startingLocations, UtilityElement.class));
  }

  /**
   * Returns the barriers to use for the trace operation.
   *
   * @return barriers to use for the trace operation
   */
  public List<UtilityElement> getBarriers() {
    // The barrier list is made on first call and reused. It wraps the core collection, so it is
    // the object callers use to set barriers.
    if (mBarriers == null) {
      mBarriers = new VectorListAdapter<>(mCoreUtilityTraceParameters.getBarriers());
    }
    return mBarriers;
  }

  /**
   * Returns the result types for the trace operation.
   *
   * @return result types for the trace operation
   */
  public List<UtilityTraceResult.Type> getResultTypes() {
    // Made lazily and reused, like the barrier list.
    if (mResultTypes == null) {
      mResultTypes = new VectorListAdapter<>(mCoreUtilityTraceParameters.getResultTypes());
    }
    return mResultTypes;
  }

  /**
   * Returns the starting locations for the trace operation.
   *
   * @return starting locations for the trace operation
   */
  public List<UtilityElement> getStartingLocations() {
    // Made lazily on first call; later calls return the same list.
    if (mStartingLocations == null) {
      mStartingLocations = new VectorListAdapter<>(mCoreUtilityTraceParameters.getStartingLocations());
    }
    return mStartingLocations;
  }

  /**
   * Returns the trace type for the trace operation.
   *
   * @return trace type for the trace operation
   */
  public UtilityTraceType getTraceType() {
    // Converted from the core value on every call, not cached.
    return ValueConverter.convert(mCoreUtilityTraceParameters.getTraceType());
  }

  public CoreUtilityTraceParameters getInternal() {
    return mCoreUtilityTraceParameters;
  }

}
