package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyleConfiguration;
import com.esri.arcgisruntime.internal.util.ElementConverter;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * Configuration objects define which symbols will be available in the {@link DictionarySymbolStyle} object.
 *
 * <p>A configuration property has a name and a set of valid values that determine
 * what symbols will be returned by the {@link DictionarySymbolStyle#getSymbolAsync(java.util.Map)}. A configuration
 * effectively applies a filter to the stored symbol specification.
 *
 * <p>If a symbol style configuration has no valid values its {@link #getName() name} is not significant.
 */
public final class DictionarySymbolStyleConfiguration {

  /**
   * Every getter and setter reads or writes this native object directly, so changes made elsewhere
   * to it show up here at once.
   */
  private final CoreDictionarySymbolStyleConfiguration mCoreDictionarySymbolStyleConfiguration;

  /**
   * List of valid values used to filter symbol differences, fetched lazily.
   */
  private List<Object> mDomains;

  /**
   * Creates a dictionary symbol style configuration from a core dictionary symbol style configuration.
   */
  private DictionarySymbolStyleConfiguration(CoreDictionarySymbolStyleConfiguration coreDictionarySymbolStyleConfiguration) {
    mCoreDictionarySymbolStyleConfiguration = coreDictionarySymbolStyleConfiguration;
  }

  /**
   * Returns the valid values used to filter symbol differences. If this list is empty,
   * the name of the configuration is not significant.
   *
   * @return a list of domain values
   */
  public List<Object> getDomain() {
    // The null check makes the conversion run at most once per instance, on the first call.
    if (mDomains == null) {
      mDomains = ListConverter.toList(mCoreDictionarySymbolStyleConfiguration.getDomain());
    }
    return mDomains;
  }

  /**
   * Returns the descriptor of what the configuration filter item does.
   *
   * @return the descriptor of the configuration filter item
   */
  public String getInfo() {
    return mCoreDictionarySymbolStyleConfiguration.getInfo();
  }

  /**
   * Returns the name of the configuration filter item. This string represents
   * the main attribute that the configuration filters on.
   *
   * @return the name of the configuration filter item
   */
  public String getName() {
    return mCoreDictionarySymbolStyleConfiguration.getName();
  }

  /**
   * Returns the value of this configuration.
   *
   * @return the value of this configuration
   */
  public Object getValue() {
    // The value is converted on every call and not cached, so it always reflects the native
    // object's current value.
    return ElementConverter.toObject(mCoreDictionarySymbolStyleConfiguration.getValue());
  }

  /**
   * Sets the value of this configuration.
   *
   * @param value the value of this configuration
   */
  public void setValue(Object value) {
    // The value is converted to a native element before it is stored; only types the converter
    // accepts can be stored.
    mCoreDictionarySymbolStyleConfiguration.setValue(ElementConverter.toCoreElement(value));
  }

  /**
   * Creates a dictionary symbol style configuration from a core dictionary symbol style configuration.
   */
  public static DictionarySymbolStyleConfiguration createFromInternal(CoreDictionarySymbolStyleConfiguration coreDictionarySymbolStyleConfiguration) {
    // A null native configuration yields null, and each non-null call returns a new wrapper around
    // it.
    return coreDictionarySymbolStyleConfiguration != null ? new DictionarySymbolStyleConfiguration(coreDictionarySymbolStyleConfiguration) : null;
  }

  public CoreDictionarySymbolStyleConfiguration getInternal() {
    return mCoreDictionarySymbolStyleConfiguration;
  }
}
