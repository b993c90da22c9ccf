package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.jni.CorePolygonBarrier;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A Polygon Barrier defines a region on the network where travel is 
 * completely prohibited or its cost is scaled by a factor.
 */
public final class PolygonBarrier {

  /**
   * Either the caller's polygon from the public constructor or a conversion of the core geometry
   * on first read.
   */
  private Polygon mGeometry;
  private final CorePolygonBarrier mCorePolygonBarrier;

  /**
   * Get a repackaged object.
   * @hide
   */
  public static PolygonBarrier createFromInternal(CorePolygonBarrier object) {
    // Null input yields null rather than an empty wrapper.
    return object != null ? new PolygonBarrier(object) : null;
  }

  /**
   * Constructor for repackaged objects. 
   */
  private PolygonBarrier(CorePolygonBarrier object) {
    mCorePolygonBarrier = object;
  }

  /**
   * Constructor for polygon barriers.
   * 
   * @param polygon must not be null.
   */
  public PolygonBarrier(Polygon polygon) {
    // Static helper does the null check because this() must come first.
    this(createCorePolygonBarrier(polygon));
    // Caches the caller's polygon so getGeometry returns that same instance.
    mGeometry = polygon;
  }

  /**
   * Get the barrier id.
   * 
   * @return the barrier id.
   */
  public int getBarrierId() {
    return mCorePolygonBarrier.getBarrierId();
  }

  /**
   * Set the barrier id.
   * 
   * @param barrierId
   */
  public void setBarrierId(int barrierId) {
    mCorePolygonBarrier.setBarrierId(barrierId);
  }

  /**
   * Get the barrier Type.
   * 
   * @return the barrier type.
   */
  public BarrierType getType() {
    return ValueConverter.toBarrierType(mCorePolygonBarrier.getType());
  }
  
  /**
   * Set the barrier Type.
   * 
   * @param type the barrier type.
   */
  public void setType(BarrierType type) {
    // No null check; the value goes straight to the enum converter.
    mCorePolygonBarrier.setType(ValueConverter.toCoreBarrierType(type));
  }
  
  /**
   * Get the scale factor for the named cost field.
   * 
   * @param costFieldName
   * @return the named cost field scale factor.
   */
  public double getScaleFactorForCost(String costFieldName) {
    return mCorePolygonBarrier.getScaleFactorForCost(costFieldName);
  }
  
  /**
   * Set the scale factor for the named cost field.
   * 
   * @param costFieldName name of the cost field.
   * @param scaleFactor scale factor for the cost field.
   */
  public void setScaleFactorForCost(String costFieldName, double scaleFactor) {
    // Scale factors are stored per cost field name, so each field keeps its own factor.
    mCorePolygonBarrier.setScaleFactorForCost(costFieldName, scaleFactor);
  }
  
  /**
   * Get the barrier geometry.
   * 
   * @return the barrier geometry.
   */
  public Polygon getGeometry() {
    if (mGeometry == null) {
      // Converted only on the first call and then reused.
      mGeometry = (Polygon) ValueConverter.toGeometry(mCorePolygonBarrier.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Get the barrier name.
   * 
   * @return the barrier name.
   */
  public String getName() {
    return mCorePolygonBarrier.getName();
  }
  
  /**
   * Set the barrier name.
   * 
   * @param barrierName
   */
  public void setName(String barrierName) {
    mCorePolygonBarrier.setName(barrierName);
  }

  /**
   * Get an internal object.
   * 
   */
  public CorePolygonBarrier getInternal() {
    return mCorePolygonBarrier;
  }
  
  /**
   * Rejects a null polygon before its internal object is read.
   */
  private static CorePolygonBarrier createCorePolygonBarrier(Polygon polygon) {
    Preconditions.checkNotNull(polygon, "polygon");
    return new CorePolygonBarrier(polygon.getInternal());
  }
}
