package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CorePointBarrier;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A point barrier on the network.
 */
public final class PointBarrier {

  /**
   * Set to the caller's point by the public constructor, or converted from the core object on
   * first getGeometry.
   */
  private Point mGeometry;
  private final CorePointBarrier mCorePointBarrier;

  /**
   * Get a repackaged object.
   * @hide
   */
  public static PointBarrier createFromInternal(CorePointBarrier object) {
    // Null input yields null rather than a wrapper around nothing.
    return object != null ? new PointBarrier(object) : null;
  }

  /**
   * Constructor for repackaged objects.
   */
  private PointBarrier(CorePointBarrier object) {
    mCorePointBarrier = object;
  }

  /**
   * Constructor for point barriers.
   * 
   * @param point must not be null.
   */
  public PointBarrier(Point point) {
    // The null check is in a static helper because this() must be the first statement in the
    // constructor.
    this(createCorePointBarrier(point));
    // Keeps the caller's instance so getGeometry returns it without a conversion.
    mGeometry = point;
  }

  /**
   * Get the barrier ID.
   * 
   * @return the barrier id.
   */
  public int getBarrierId() {
    return mCorePointBarrier.getBarrierId();
  }

  /**
   * Set the barrier ID.
   * 
   * @param barrierId.
   */
  public void setBarrierId(int barrierId) {
    mCorePointBarrier.setBarrierId(barrierId);
  }

  /**
   * Get the curb approach of the barrier.
   * 
   * @return the curb approach.
   */
  public CurbApproach getCurbApproach() {
    return ValueConverter.toCurbApproach(mCorePointBarrier.getCurbApproach());
  }

  /**
   * Set the curb approach of the barrier.
   * 
   * @param curbApproach the curb approach.
   */
  public void setCurbApproach(CurbApproach curbApproach) {
    // No null check here, unlike Incident.setCurbApproach, so a null goes straight to the enum
    // converter.
    mCorePointBarrier.setCurbApproach(ValueConverter.toCoreCurbApproach(curbApproach));
  }
 
  /**
   * Get the barrier type.
   * 
   * @return the barrier type.
   */
  public BarrierType getType() {
    return ValueConverter.toBarrierType(mCorePointBarrier.getType());
  }
  
  /**
   * Set the barrier type.
   * 
   * @param barrierType the barrier type.
   */
  public void setType(BarrierType barrierType) {
    // No null check; a null type is passed to the converter as is.
    mCorePointBarrier.setType(ValueConverter.toCoreBarrierType(barrierType));
  }
  
  /**
   * Get the added cost to the barrier for travel agents that support this feature.
   * 
   * @param travelModeAgentName name of the travel agent.
   * @return the added cost.
   */
  public double getAddedCost(String travelModeAgentName) {
    return mCorePointBarrier.getAddedCost(travelModeAgentName);
  }
  
  /**
   * Set the added cost to the barrier for travel agents that support this feature.
   * 
   * @param travelModeAgentName name of the travel agent. 
   * @param addedCost.
   */
  public void setAddedCost(String travelModeAgentName, double addedCost) {
    mCorePointBarrier.setAddedCost(travelModeAgentName, addedCost);
  }
  
  /**
   * Get the location status of the barrier.
   * 
   * @return the location status
   */
  public LocationStatus getLocationStatus() {
    return ValueConverter.toLocationStatus(mCorePointBarrier.getLocationStatus());
  }

  /**
   * Get the barrier geometry.
   * 
   * @return the barrier geometry.
   */
  public Point getGeometry() {
    if (mGeometry == null) {
      // Converted once and cached; later changes in the core object are not seen.
      mGeometry = (Point) ValueConverter.toGeometry(mCorePointBarrier.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Get the barrier name.
   * 
   * @return the barrier name.
   */
  public String getName() {
    return mCorePointBarrier.getName();
  }

  /**
   * Set the barrier name.
   * 
   * @param name
   */
  public void setName(String name) {
    mCorePointBarrier.setName(name);
  }

  /**
   * Get an internal object.
   * 
   */
  public CorePointBarrier getInternal() {
    return mCorePointBarrier;
  }
  
  /**
   * Rejects a null point before its internal object is read.
   */
  private static CorePointBarrier createCorePointBarrier(Point point) {
    Preconditions.checkNotNull(point, "point");
    return new CorePointBarrier(point.getInternal());
  }
}
