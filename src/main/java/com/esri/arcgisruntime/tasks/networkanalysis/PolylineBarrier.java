package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.internal.jni.CorePolylineBarrier;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A Polyline Barrier defines a section of the network over which travel is 
 * completely prohibited or its cost is scaled by a factor.
 */
public final class PolylineBarrier {

  /**
   * Either the caller's polyline from the public constructor or a conversion of the core geometry
   * on first read.
   */
  private Polyline mGeometry;
  private final CorePolylineBarrier mCorePolylineBarrier;

  /**
   * Get a repackaged object.
   * @hide
   */
  public static PolylineBarrier createFromInternal(CorePolylineBarrier object) {
    // Null input yields null rather than an empty wrapper.
    return object != null ? new PolylineBarrier(object) : null;
  }

  /**
   * Constructor for repackaged objects. 
   */
  private PolylineBarrier(CorePolylineBarrier object) {
    mCorePolylineBarrier = object;
  }

  /**
   * Constructor for polyline barriers.
   * 
   * @param polyline must not be null.
   */
  public PolylineBarrier(Polyline polyline) {
    // Static helper does the null check because this() must come first.
    this(createCorePolylineBarrier(polyline));
    // Caches the caller's polyline so getGeometry returns that same instance.
    mGeometry = polyline;
  }

  /**
   * Get the barrier id.
   * 
   * @return the barrier id.
   */
  public int getBarrierId() {
    return mCorePolylineBarrier.getBarrierId();
  }

  /**
   * Set the barrier id.
   * 
   * @param barrierId
   */
  public void setBarrierId(int barrierId) {
    mCorePolylineBarrier.setBarrierId(barrierId);
  }

  /**
   * Get the barrier Type.
   * 
   * @return the barrier type.
   */
  public BarrierType getType() {
    return ValueConverter.toBarrierType(mCorePolylineBarrier.getType());
  }
  
  /**
   * Set the barrier Type.
   * 
   * @param type the barrier type.
   */
  public void setType(BarrierType type) {
    // No null check; the value goes straight to the enum converter.
    mCorePolylineBarrier.setType(ValueConverter.toCoreBarrierType(type));
  }
  
  /**
   * Get the scale factor for the named cost field.
   * 
   * @param costFieldName
   * @return the named cost field scale factor.
   */
  public double getScaleFactorForCost(String costFieldName) {
    return mCorePolylineBarrier.getScaleFactorForCost(costFieldName);
  }
  
  /**
   * Set the scale factor for the named cost field.
   * 
   * @param costFieldName name of the cost field.
   * @param scaleFactor scale factor for the cost field.
   */
  public void setScaleFactorForCost(String costFieldName, double scaleFactor) {
    // Scale factors are stored per cost field name, so each field keeps its own factor.
    mCorePolylineBarrier.setScaleFactorForCost(costFieldName, scaleFactor);
  }
  
  /**
   * Get the barrier geometry.
   * 
   * @return the barrier geometry.
   */
  public Polyline getGeometry() {
    if (mGeometry == null) {
      // Converted only on the first call and then reused.
      mGeometry = (Polyline) ValueConverter.toGeometry(mCorePolylineBarrier.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Get the barrier name.
   * 
   * @return the barrier name.
   */
  public String getName() {
    return mCorePolylineBarrier.getName();
  }
  
  /**
   * Set the barrier name.
   * 
   * @param barrierName
   */
  public void setName(String barrierName) {
    mCorePolylineBarrier.setName(barrierName);
  }

  /**
   * Get an internal object.
   * 
   */
  public CorePolylineBarrier getInternal() {
    return mCorePolylineBarrier;
  }
  
  /**
   * Rejects a null polyline before its internal object is read.
   */
  private static CorePolylineBarrier createCorePolylineBarrier(Polyline polyline) {
    Preconditions.checkNotNull(polyline, "polyline");
    return new CorePolylineBarrier(polyline.getInternal());
  }
}
