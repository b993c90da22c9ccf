package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreCostAttribute;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;

import java.util.Collections;
import java.util.Map;

/**
 * Information about a cost attribute: its unit and its parameter values.
 */
public final class CostAttribute {

  private Map<String, Object> mParameterValues;

  private final CoreCostAttribute mCoreCostAttribute;

  public static CostAttribute createFromInternal(CoreCostAttribute coreCostAttribute) {
    // A null core object gives null, not a wrapper.
    return (coreCostAttribute != null) ? new CostAttribute(coreCostAttribute) : null;
  }

  private CostAttribute(CoreCostAttribute coreCostAttribute) {
    mCoreCostAttribute = coreCostAttribute;
  }

  /**
   * The units of the cost attribute.
   *
   * @return the attribute unit
   */
  public AttributeUnit getUnit() {
    return ValueConverter.convert(mCoreCostAttribute.getUnit());
  }

  /**
   * The parameter values of the cost attribute.
   *
   * @return the parameter values
   */
  public Map<String, Object> getParameterValues() {
    // The map is built on first call and then reused. Put and remove throw
    // UnsupportedOperationException.
    if (mParameterValues == null) {
      mParameterValues =
          Collections.unmodifiableMap(new MapAdapter<>(mCoreCostAttribute.getParameterValues()));
    }
    return mParameterValues;
  }

  /**
   * The cached map is not rebuilt from this object after its first build.
   */
  public CoreCostAttribute getInternal() {
    return mCoreCostAttribute;
  }
}
