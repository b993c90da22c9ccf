package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.jni.CoreUniqueValue;
import com.esri.arcgisruntime.internal.jni.CoreUniqueValueRenderer;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ElementConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.mapping.view.Graphic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import com.esri.arcgisruntime.internal.util.ListConverter;

/**
 * A renderer that uses the same symbol to represent all features having the same value for a specified attribute.
 */
public final class UniqueValueRenderer extends Renderer {
  /**
   * Default symbol and the two lists are cached wrappers over this object; label is read through
   * each time.
   */
  private final CoreUniqueValueRenderer mCoreUniqueValueRenderer;
  private Symbol mDefaultSymbol;
  private VectorListAdapter<String> mFieldNames;
  private VectorListAdapter<UniqueValue> mUniqueValues;

  /**
   * Constructs a unique value renderer with default values.
   */
  public UniqueValueRenderer() {
    this(new CoreUniqueValueRenderer());
  }

  /**
   * Constructs a unique value renderer with the given settings.
   *
   * @param fieldNames The field names or attributes to group on
   * @param uniqueValues The list of {@link UniqueValue}s used by the renderer
   * @param defaultLabel The default label in the legend
   * @param defaultSymbol The default symbol
   */
  public UniqueValueRenderer(Iterable<String> fieldNames, Iterable<UniqueValue> uniqueValues, String defaultLabel,
      Symbol defaultSymbol) {
    // The core renderer is filled completely before the wrapper exists, so the caches start empty.
    this(buildCoreRenderer(fieldNames, uniqueValues, defaultLabel, defaultSymbol));
  }

  private UniqueValueRenderer(CoreUniqueValueRenderer coreUniqueValueRenderer) {
    super(coreUniqueValueRenderer);
    mCoreUniqueValueRenderer = coreUniqueValueRenderer;
  }

  private static CoreUniqueValueRenderer buildCoreRenderer(Iterable<String> fieldStrings,
      Iterable<UniqueValue> uniqueValues, String defaultLabel, Symbol defaultSymbol) {
    CoreUniqueValueRenderer coreUniqueValueRenderer = new CoreUniqueValueRenderer();

    // Adds go straight into the core field list; a null Iterable leaves the list empty.
    ListenableListImpl fieldNames = new ListenableListImpl<>(null, coreUniqueValueRenderer.getFieldNames());
    if (fieldStrings != null) {
      for (String fieldString : fieldStrings) {
        fieldNames.add(fieldString);
      }
    }

    // Values are added through the same kind of wrapper, which turns each one into its core form.
    ListenableListImpl uniqueValueList = new ListenableListImpl<>(null,
        coreUniqueValueRenderer.getUniqueValues());
    if (uniqueValues != null) {
      for (UniqueValue uniqueValue : uniqueValues) {
        uniqueValueList.add(uniqueValue);
      }
    }

    coreUniqueValueRenderer.setDefaultLabel(defaultLabel);
    // A null default symbol is passed as null so the renderer has no default symbol.
    coreUniqueValueRenderer.setDefaultSymbol(defaultSymbol != null ? defaultSymbol.getInternal() : null);

    return coreUniqueValueRenderer;
  }

  public static UniqueValueRenderer createFromInternal(CoreUniqueValueRenderer internal) {
    return internal != null ? new UniqueValueRenderer(internal) : null;
  }

  /**
   * Gets the label for the legend that represents the default symbol.
   *
   * @return the label for the legend that represents the default symbol
   */
  public String getDefaultLabel() {
    return mCoreUniqueValueRenderer.getDefaultLabel();
  }

  /**
   * Sets the label for the legend that represents the default symbol.
   *
   * @param defaultLabel The label for the legend that represents the default symbol
   */
  public void setDefaultLabel(String defaultLabel) {
    mCoreUniqueValueRenderer.setDefaultLabel(defaultLabel);
  }

  /**
   * The default symbol of this renderer.
   *
   * @return the default symbol
   *
   * @see UniqueValueRenderer#setDefaultSymbol(Symbol)
   */
  public Symbol getDefaultSymbol() {
    // Cached after first read; setDefaultSymbol keeps it in step, but changes made on the core
    // object directly are not seen.
    if (mDefaultSymbol == null) {
      mDefaultSymbol = ValueConverter.convert(mCoreUniqueValueRenderer.getDefaultSymbol());
    }
    return mDefaultSymbol;
  }

  /**
   * Sets the default symbol of this renderer.
   *
   * @param defaultSymbol The default symbol
   */
  public void setDefaultSymbol(Symbol defaultSymbol) {
    // The core object is updated first, then the cache, so both hold the same symbol.
    mCoreUniqueValueRenderer.setDefaultSymbol(defaultSymbol == null ? null : defaultSymbol.getInternal());
    mDefaultSymbol = defaultSymbol;
  }

  /**
   * Gets the list of field names or attributes to group on.
   *
   * @return the list of field names or attributes to group on
   */
  public List<String> getFieldNames() {
    // A live view over the core list, so edits change the renderer.
    if (mFieldNames == null) {
      mFieldNames = new VectorListAdapter<String>(mCoreUniqueValueRenderer.getFieldNames());
    }
    return mFieldNames;
  }

  /**
   * The list of {@link UniqueValueRenderer.UniqueValue}s used by the renderer.
   *
   * @return the list of {@link UniqueValueRenderer.UniqueValue}s used by the renderer
   */
  public List<UniqueValue> getUniqueValues() {
    if (mUniqueValues == null) {
      mUniqueValues = new VectorListAdapter<UniqueValue>(mCoreUniqueValueRenderer.getUniqueValues());
    }
    return mUniqueValues;
  }

  @Override
  public Symbol getSymbol(Feature feature) {
    // Null is rejected before the lookup; the result is a new wrapper on each call, not the cached
    // default symbol.
    Preconditions.checkNotNull(feature, "feature");
    return ValueConverter.convert(mCoreUniqueValueRenderer.getSymbolForFeature(feature.getInternal()));
  }

  @Override
  public Symbol getSymbol(Graphic graphic) {
    Preconditions.checkNotNull(graphic, "graphic");
    return ValueConverter.convert(mCoreUniqueValueRenderer.getSymbolForGraphic(graphic.getInternal()));
  }

  /**
   * Defines a unique symbol based on a specified value.
   */
  public final static class UniqueValue implements JsonSerializable {
    /**
     * The values list, symbol and both JSON maps are wrappers made on first use over this object.
     */
    private final CoreUniqueValue mCoreUniqueValue;
    private VectorListAdapter<Object> mValues;
    private Symbol mSymbol;
    private Map<String, Object> mUnknownJson;
    private Map<String, Object> mUnsupportedJson;

    /**
     * Constructs a UniqueValue with default values.
     */
    public UniqueValue() {
      this(new CoreUniqueValue());
    }

    /**
     * Constructs a UniqueValue with the given settings.
     *
     * @param uniqueValueDescription A String describing the symbol.
     * @param uniqueValueLabel A String containing the text displayed for the symbol in the legend
     * @param uniqueValueSymbol The symbol used to draw the features.
     * @param uniqueValuevalues An {@link Iterable} of the unique symbol values.
     */
    public UniqueValue(String uniqueValueDescription, String uniqueValueLabel, Symbol uniqueValueSymbol,
        Iterable<Object> uniqueValuevalues) {
      // A null values Iterable is replaced by an empty list, so the core object always gets an
      // array; the given symbol is cached so getSymbol returns that same instance.
      this(new CoreUniqueValue(uniqueValueDescription, uniqueValueLabel, (uniqueValueSymbol == null ? null : uniqueValueSymbol.getInternal()), ListConverter
          .toCoreVector(uniqueValuevalues == null ? new ArrayList<Object>(0) : uniqueValuevalues, Object.class)));
      mSymbol = uniqueValueSymbol;
    }

    private UniqueValue(CoreUniqueValue coreUniqueValue) {
      mCoreUniqueValue = coreUniqueValue;
    }

    public static UniqueValue createFromInternal(CoreUniqueValue coreUniqueValue) {
      return coreUniqueValue != null ? new UniqueValue(coreUniqueValue) : null;
    }

    public static UniqueValue fromJson(String json) {
      // A null string is rejected; other input is parsed by the core object, and a null result
      // gives null.
      Preconditions.checkNotNull(json, "json");
      return createFromInternal(CoreUniqueValue.fromJson(json));
    }

    @Override
    public String toJson() {
      return mCoreUniqueValue.toJson();
    }

    @Override
    public Map<String, Object> getUnknownJson() {
      if (mUnknownJson == null) {
        // Read-only view built once; later core changes to these entries are not reflected in it.
        mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreUniqueValue.getUnknownJson()));
      }
      return mUnknownJson;
    }

    @Override
    public Map<String, Object> getUnsupportedJson() {
      if (mUnsupportedJson == null) {
        mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreUniqueValue.getUnsupportedJson()));
      }
      return mUnsupportedJson;
    }

    /**
     * Gets a String describing the symbol.
     *
     * @return a String describing the symbol
     */
    public String getDescription() {
      return mCoreUniqueValue.getDescription();
    }

    /**
     * Sets a String describing the symbol.
     *
     * @param uniqueValueDescription A String describing the symbol
     */
    public void setDescription(String uniqueValueDescription) {
      mCoreUniqueValue.setDescription(uniqueValueDescription);
    }

    /**
     * Gets the text displayed for the symbol in the legend
     *
     * @return the text displayed for the symbol in the legend
     */
    public String getLabel() {
      return mCoreUniqueValue.getLabel();
    }

    /**
     * Sets the text displayed for the symbol in the legend
     *
     * @param uniqueValueLabel The text displayed for the symbol in the legend
     */
    public void setLabel(String uniqueValueLabel) {
      mCoreUniqueValue.setLabel(uniqueValueLabel);
    }

    /**
     * Gets the symbol used to draw the features.
     *
     * @return the symbol used to draw the features
     */
    public Symbol getSymbol() {
      // Cached once; setSymbol replaces it so the cache and the core object stay the same.
      if (mSymbol == null) {
        mSymbol = ValueConverter.convert(mCoreUniqueValue.getSymbol());
      }
      return mSymbol;
    }

    /**
     * Sets the symbol used to draw the features.
     *
     * @param uniqueValueSymbol The symbol used to draw the features
     */
    public void setSymbol(Symbol uniqueValueSymbol) {
      mCoreUniqueValue.setSymbol(uniqueValueSymbol == null ? null : uniqueValueSymbol.getInternal());
      mSymbol = uniqueValueSymbol;
    }

    /**
     * Gets a list of the unique symbol's values.
     *
     * @return a list of the unique symbol's values
     */
    public List<Object> getValues() {
      if (mValues == null) {
        // A live view; edits change the values this entry matches.
        mValues = new VectorListAdapter<Object>(mCoreUniqueValue.getValues());
      }
      return mValues;
    }

    public CoreUniqueValue getInternal() {
      return mCoreUniqueValue;
    }
  }
}
