package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreAttributeParameterValue;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * The name/value data of a network attribute parameter.
 */
public final class AttributeParameterValue {

  private final CoreAttributeParameterValue mCoreAttributeParameterValue;
  /**
   * Caches the Java form of the value; it is filled lazily by the getter or directly by the
   * setter.
   */
  private Object mParameterValue;

  /**
   * Returns null for null input so callers can pass an optional core value through unchanged.
   */
  public static AttributeParameterValue createFromInternal(CoreAttributeParameterValue coreAttributeParameterValue) {
    return coreAttributeParameterValue != null ? new AttributeParameterValue(coreAttributeParameterValue) : null;
  }

  /**
   * Constructs an empty instance of {@code AttributeParameterValue}.
   */
  public AttributeParameterValue() {
    // The public constructor owns a fresh core object; the private one wraps an existing one.
    mCoreAttributeParameterValue = new CoreAttributeParameterValue();
  }

  private AttributeParameterValue(CoreAttributeParameterValue coreAttributeParameterValue) {
    mCoreAttributeParameterValue = coreAttributeParameterValue;
  }

  /**
   * Gets the network attribute name to update.
   *
   * @return network attribute name
   */
  public String getAttributeName() {
    return mCoreAttributeParameterValue.getAttributeName();
  }

  /**
   * Sets the network attribute name to update.
   *
   * @param attributeName network attribute name
   */
  public void setAttributeName(String attributeName) {
    Preconditions.checkNotNull(attributeName, "attributeName");
    mCoreAttributeParameterValue.setAttributeName(attributeName);
  }

  /**
   * The name of the parameter being modified for the attribute.
   *
   * @return parameter name
   */
  public String getParameterName() {
    return mCoreAttributeParameterValue.getParameterName();
  }

  /**
   * Sets the name of the parameter being modified for the attribute.
   *
   * @param parameterName parameter name
   */
  public void setParameterName(String parameterName) {
    Preconditions.checkNotNull(parameterName, "parameterName");
    mCoreAttributeParameterValue.setParameterName(parameterName);
  }

  /**
   * The value for the parameter.
   *
   * @return parameter value
   */
  public Object getParameterValue() {
    // Converts the core value only on first read; a null result is not cached, so it is converted
    // again on the next call.
    if (mParameterValue == null) {
      mParameterValue = ValueConverter.fromCore(mCoreAttributeParameterValue.getParameterValue());
    }
    return mParameterValue;
  }

  /**
   * Sets the value for the parameter.
   *
   * @param parameterValue parameter value
   */
  public void setParameterValue(Object parameterValue){
    // Null is rejected because the value is converted to core form and cached as given.
    Preconditions.checkNotNull(parameterValue, "parameterValue");
    // The core object is updated first, then the cache is set to the caller's object, so later
    // reads return that exact instance without converting it back.
    mCoreAttributeParameterValue.setParameterValue(ValueConverter.toCore(parameterValue));
    mParameterValue = parameterValue;
  }

  /**
   * Gets the internal.
   *
   * @return internal
   */
  public CoreAttributeParameterValue getInternal() {
    return mCoreAttributeParameterValue;
  }
}
