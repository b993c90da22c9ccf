package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreRestrictionAttribute;
import com.esri.arcgisruntime.internal.util.MapAdapter;

import java.util.Collections;
import java.util.Map;

/**
 * A restriction attribute of a network.
 */
public final class RestrictionAttribute {
  
  /**
   * Built on first read and then reused.
   */
  private Map<String, Object> mParameterValues;
  private final CoreRestrictionAttribute mCoreRestrictionAttribute;

  /**
   * Get a repackaged object.
   * @hide
   */
  public static RestrictionAttribute createFromInternal(CoreRestrictionAttribute object) {
    // Null input yields null rather than an empty wrapper.
    return object != null ? new RestrictionAttribute(object) : null;
  }

  /**
   * Constructor for repackaged objects.
   */
  private RestrictionAttribute(CoreRestrictionAttribute object) {
    mCoreRestrictionAttribute = object;
  }
  
  /**
   * Get the restriction usage parameter name.
   * 
   * @return the restriction usage parameter name.
   */
  public String getRestrictionUsageParameterName() {
    return mCoreRestrictionAttribute.getRestrictionUsageParameterName();
  } 
  
  /**
   * Get the parameter values of the restriction attribute.
   * 
   * The returned map is unmodifiable.
   * 
   * @return the unmodifiable map.
   */
  public Map<String, Object> getParameterValues() {
    if (mParameterValues == null) {
      // The map is read-only, so callers cannot change the parameter values through it.
      mParameterValues = Collections.unmodifiableMap(
          new MapAdapter<String, Object>(mCoreRestrictionAttribute.getParameterValues()));
    }
    return mParameterValues;
  }
  
  public CoreRestrictionAttribute getInternal() {
    return mCoreRestrictionAttribute;
  }
}
