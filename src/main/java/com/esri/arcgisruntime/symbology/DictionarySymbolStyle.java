package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyle;
import com.esri.arcgisruntime.internal.symbology.DictionarySymbolStyleImpl;

import java.util.List;
import java.util.Map;

/**
 * A symbol style that applies a pre-defined symbology specification to a feature. You
 * can create a symbol style for a specific symbology specification by specifying the specification's name or by using
 * a file containing the definition of the symbology.
 *
 * <p>The data attributes of each feature determine what symbol will be returned by the {@link #getSymbolAsync} method.
 * To understand what attributes are required, {@link #getSymbologyFieldNames} returns a list of the attributes
 * that make up each symbol in the style.
 *
 * <p>{@link DictionarySymbolStyleConfiguration} objects determine what symbols are available in the selected
 * symbology.
 */
public class DictionarySymbolStyle extends SymbolStyle {

  /**
   * Every call on this style is forwarded to this object; it is set once in the private
   * constructor and never replaced.
   */
  private DictionarySymbolStyleImpl mDictionarySymbolStyleImpl;

  /**
   * Creates a dictionary symbol style with the specification data stored in the given file.
   *
   * @param resourcePath string path to the file containing the symbol style specification
   * @return dictionary symbol style that is valid once loaded
   */
  public static DictionarySymbolStyle createFromFile(String resourcePath) {
    // The public factory goes through the private constructor so the base class and this wrapper
    // share the same native object.
    return new DictionarySymbolStyle(DictionarySymbolStyleImpl.createFromFile(resourcePath));
  }

  /**
   * Creates a dictionary symbol style from a portal item web style with the given specification type.
   *
   * @param portalItemID portal item id of the web style containing specification data
   * @param specificationType the specification type of the symbol style
   */
  @Deprecated
  public DictionarySymbolStyle(String portalItemID, String specificationType) {
    // The portal item id and specification type are passed on unchecked; any validation happens in
    // the called constructor.
    this(new DictionarySymbolStyleImpl(portalItemID, specificationType));
  }

  private DictionarySymbolStyle(DictionarySymbolStyleImpl dictionarySymbolStyleImpl) {
    // The base class is handed the same native object that getInternal returns, so both views of
    // the style stay in step.
    super(dictionarySymbolStyleImpl.getInternal());
    mDictionarySymbolStyleImpl = dictionarySymbolStyleImpl;
  }

  /**
   * Returns the specification type of this symbol style.
   *
   * @return the specification type
   */
  @Deprecated
  public String getSpecificationType() {
    return mDictionarySymbolStyleImpl.getSpecificationType();
  }

  /**
   * Configuration properties are specific details or settings that determine which
   * symbology should be returned based on the data set being used.
   *
   * @return a set of configuration properties for this symbol style
   *
   * @see #getConfigurations
   */
  @Deprecated
  public Map<String, String> getConfigurationProperties() {
    return mDictionarySymbolStyleImpl.getConfigurationProperties();
  }

  /**
   * Returns the names of the text fields (attributes) in the feature data used by the symbol style.
   *
   * @return list of text field names used by the symbol style
   *
   * @see #getSymbologyFieldNames
   */
  public List<String> getTextFieldNames() {
    return mDictionarySymbolStyleImpl.getTextFieldNames();
  }

  /**
   * Asynchronously retrieves a symbol for the supplied data attributes. The symbol that is returned
   * depends on both the mapping specifications defined in the symbol style and the properties set as
   * symbol style configurations.
   *
   * <p>To understand what attributes are required, use the {@link #getSymbologyFieldNames}.
   *
   * @param attributes a map of the feature attributes
   *
   * @return a future containing the symbol needed to render the feature
   */
  public ListenableFuture<Symbol> getSymbolAsync(Map<String,Object> attributes) {
    return mDictionarySymbolStyleImpl.getSymbolAsync(attributes);
  }

  /**
   * Returns the names of fields (attributes) in the feature data that are required for the symbology style to apply
   * the required symbol.
   *
   * @return list of field names required by the symbol style
   *
   * @see #getTextFieldNames
   */
  public List<String> getSymbologyFieldNames() {
    return mDictionarySymbolStyleImpl.getSymbologyFieldNames();
  }

  /**
   * Returns the name of the specification the symbol style uses to create symbols.
   *
   * @return the name of the specification the symbol style uses to create symbols.
   */
  public String getDictionaryName() {
    return mDictionarySymbolStyleImpl.getDictionaryName();
  }

  /**
   * Returns the list of configurations for this DictionarySymbolStyle.
   *
   * @return a list of configurations.
   */
  public List<DictionarySymbolStyleConfiguration> getConfigurations() {
    return mDictionarySymbolStyleImpl.getConfigurations();
  }

  /**
   * Returns the native dictionary style held by the wrapped object rather than a field of this
   * class.
   */
  @Override
  public CoreDictionarySymbolStyle getInternal() {
    return mDictionarySymbolStyleImpl.getInternal();
  }

  /**
   * A null native object yields null instead of a wrapper, so callers must check the result.
   */
  public static DictionarySymbolStyle createFromInternal(CoreDictionarySymbolStyle internal) {
    // Each call builds a new wrapper, so two calls with the same native object give distinct Java
    // objects.
    return internal != null ? new DictionarySymbolStyle(DictionarySymbolStyleImpl.createFromInternal(internal)) : null;
  }
}
