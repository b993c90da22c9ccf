package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.jni.CoreClassBreak;
import com.esri.arcgisruntime.internal.jni.CoreClassBreaksRenderer;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.mapping.view.Graphic;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This class represents a Class Breaks Renderer. It contains the {@link Symbol} to be drawn in any class break range
 * and the value to evaluate class break ranges with for every feature. Classes are defined using the {@link
 * ClassBreak} constructor with their evaluation classes, header value, and class specific symbol.
 *
 * A ClassBreaksRenderer can be used to determine how to draw either a {@link Feature} or a {@link Graphic}.
 */
public final class ClassBreaksRenderer extends Renderer {

  private Symbol mDefaultSymbol;
  private Symbol mBackgroundFillSymbol;
  private VectorListAdapter<ClassBreak> mClassBreaks;
  private final CoreClassBreaksRenderer mCoreClassBreaksRenderer;

  public static ClassBreaksRenderer createFromInternal(CoreClassBreaksRenderer coreClassBreaksRenderer) {
    // Returns null for a null native object so callers can pass through absent renderers
    // unchanged.
    return (coreClassBreaksRenderer != null) ? new ClassBreaksRenderer(coreClassBreaksRenderer) : null;
  }

  /**
   * Creates a ClassBreaksRenderer with no classes or fields defined. See {@link #setFieldName} and {@link
   * #getClassBreaks} to set these properties.
   */
  public ClassBreaksRenderer() {
    this(new CoreClassBreaksRenderer());
  }

  /**
   * Creates a ClassBreaksRenderer from the given field name and list of class breaks.
   *
   * @param fieldName field name
   * @param classBreaks class break ranges to classify
   */
  public ClassBreaksRenderer(String fieldName, Iterable<ClassBreak> classBreaks) {
    this(new CoreClassBreaksRenderer());
    // Field name is set before class breaks are added; both go straight to the native renderer.
    setFieldName(fieldName);
    addClassBreaks(classBreaks);
  }

  /**
   * Creates a ClassBreaksRenderer from the given native CoreClassBreaksRenderer.
   *
   * @param coreClassBreaksRenderer native object to wrap
   */
  private ClassBreaksRenderer(CoreClassBreaksRenderer coreClassBreaksRenderer) {
    super(coreClassBreaksRenderer);
    mCoreClassBreaksRenderer = coreClassBreaksRenderer;
  }

  @Override
  public Symbol getSymbol(Feature feature) {
    Preconditions.checkNotNull(feature, "feature");
    return ValueConverter.toSymbol(mCoreClassBreaksRenderer.getSymbolForFeature(feature.getInternal()));
  }

  @Override
  public Symbol getSymbol(Graphic graphic) {
    Preconditions.checkNotNull(graphic, "graphic");
    return ValueConverter.toSymbol(mCoreClassBreaksRenderer.getSymbolForGraphic(graphic.getInternal()));
  }

  /**
   * Gets the background fill symbol.
   *
   * @return the background fill symbol
   */
  public Symbol getBackgroundFillSymbol() {
    // The wrapper is cached on first read; a symbol set on the native renderer by other means
    // after that is not seen here.
    if (mBackgroundFillSymbol == null) {
      mBackgroundFillSymbol = ValueConverter.toSymbol(mCoreClassBreaksRenderer.getBackgroundFillSymbol());
    }
    return mBackgroundFillSymbol;
  }

  /**
   * Sets the background fill symbol.
   *
   * @param backgroundFillSymbol the background fill symbol
   */
  public void setBackgroundFillSymbol(Symbol backgroundFillSymbol) {
    Preconditions.checkNotNull(backgroundFillSymbol, "backgroundFillSymbol");
    mCoreClassBreaksRenderer.setBackgroundFillSymbol(backgroundFillSymbol.getInternal());
    mBackgroundFillSymbol = backgroundFillSymbol;
  }

  /**
   * Returns a list of class breaks.
   *
   * @return list values
   */
  public List<ClassBreak> getClassBreaks() {
    if (mClassBreaks == null) {
      // The list is a live view over the native vector, so adding to it changes the renderer
      // directly; it is created once and reused.
      mClassBreaks = new VectorListAdapter<ClassBreak>(mCoreClassBreaksRenderer.getClassBreaks());
    }
    return mClassBreaks;
  }

  /**
   * Adds the given list of ClassBreaks to this ClassBreaksRenderer.
   *
   * @param classBreaks a list of class breaks
   */
  private void addClassBreaks(Iterable<ClassBreak> classBreaks) {
    // Null is rejected but an empty iterable is accepted and leaves the renderer with no class
    // breaks.
    if (classBreaks == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "classBreaks"));
    }
    List<ClassBreak> list = getClassBreaks();
    for (ClassBreak classBreak : classBreaks) {
      list.add(classBreak);
    }
  }

  /**
   * Returns the default label.
   *
   * @return default label
   */
  public String getDefaultLabel() {
    return mCoreClassBreaksRenderer.getDefaultLabel();
  }

  /**
   * Sets the default label to the given default label.
   *
   * @param defaultLabel default label
   */
  public void setDefaultLabel(String defaultLabel) {
    mCoreClassBreaksRenderer.setDefaultLabel(defaultLabel);
  }

  /**
   * Returns the default symbol.
   *
   * @return default symbol
   */
  public Symbol getDefaultSymbol() {
    // Null is cached as "not yet read", so after a null default symbol each call queries the
    // native renderer again.
    if (mDefaultSymbol == null) {
      mDefaultSymbol = ValueConverter.toSymbol(mCoreClassBreaksRenderer.getDefaultSymbol());
    }
    return mDefaultSymbol;
  }

  /**
   * Sets the default symbol to the given default symbol.
   *
   * @param defaultSymbol default symbol
   */
  public void setDefaultSymbol(Symbol defaultSymbol) {
    mDefaultSymbol = defaultSymbol;
    // Unlike the background fill symbol, a null default symbol is allowed and clears it on the
    // native renderer.
    mCoreClassBreaksRenderer.setDefaultSymbol((mDefaultSymbol == null) ? null : mDefaultSymbol.getInternal());
  }

  /**
   * Returns the field name to use to evaluate feature values against the defined class breaks.
   *
   * @return field name
   */
  public String getFieldName() {
    return mCoreClassBreaksRenderer.getFieldName();
  }

  /**
   * Sets the field name to the given field name.
   *
   * @param fieldName field name
   */
  public void setFieldName(String fieldName) {
    mCoreClassBreaksRenderer.setFieldName(fieldName);
  }

  /**
   * Returns the minimum value of the renderer.
   *
   * @return minimum value
   */
  public double getMinValue() {
    return mCoreClassBreaksRenderer.getMinValue();
  }

  /**
   * Sets the minimum value of the renderer to the given minimum value.
   *
   * @param minValue minimum value
   */
  public void setMinValue(double minValue) {
    mCoreClassBreaksRenderer.setMinValue(minValue);
  }

  /**
   * Returns the name of the field on which values are normalized.
   *
   * @return normalization field name
   */
  public String getNormalizationField() {
    return mCoreClassBreaksRenderer.getNormalizationField();
  }

  /**
   * Sets the normalization field to the given field name.
   *
   * @param normalizationField normalization field name
   */
  public void setNormalizationField(String normalizationField) {
    mCoreClassBreaksRenderer.setNormalizationField(normalizationField);
  }

  /**
   * Returns the normalization total value.
   *
   * @return normalization total
   */
  public double getNormalizationTotal() {
    return mCoreClassBreaksRenderer.getNormalizationTotal();
  }

  /**
   * Sets the normalization total to the given value.
   *
   * @param normalizationTotal normalization total value
   */
  public void setNormalizationTotal(double normalizationTotal) {
    mCoreClassBreaksRenderer.setNormalizationTotal(normalizationTotal);
  }

  /**
   * Returns the normalization type that the renderer uses.
   *
   * @see NormalizationType
   * @return Normalization Type
   */
  public NormalizationType getNormalizationType() {
    return ValueConverter.toNormalizationType(mCoreClassBreaksRenderer.getNormalizationType());
  }

  /**
   * Sets the normalization type to the given {@code NormalizationType}.
   *
   * @param normalizationType normalization type
   */
  public void setNormalizationType(NormalizationType normalizationType) {
    mCoreClassBreaksRenderer.setNormalizationType(ValueConverter.toCoreNormalizationType(normalizationType));
  }

  /**
   * Returns the classification method used by the renderer.
   *
   * @see RendererClassificationMethod
   * @return class breaks renderer classification method
   */
  public RendererClassificationMethod getRendererClassificationMethod() {
    return ValueConverter.toRendererClassificationMethod(mCoreClassBreaksRenderer.getClassificationMethod());
  }

  @Override
  public CoreClassBreaksRenderer getInternal() {
    return mCoreClassBreaksRenderer;
  }

  /**
   * The classification methods for Class Breaks Renderers.
   */
  public enum RendererClassificationMethod {
    /**
     * Defined interval classification.
     */
    DEFINED_INTERVAL,
    /**
     * Equal interval classification.
     */
    EQUAL_INTERVAL,
    /**
     * Geometric interval classification.
     */
    GEOMETRICAL_INTERVAL,
    /**
     * Natural breaks classification.
     */
    NATURAL_BREAKS,
    /**
     * Quantile classification.
     */
    QUANTILE,
    /**
     * Standard deviation classification.
     */
    STANDARD_DEVIATION,
    /**
     * Manual classification.
     */
    MANUAL
  }

  /**
   * The normalization type for Class Breaks Renderers.
   */
  public enum NormalizationType {
    /**
     * Normalize by a specified field.
     */
    BY_FIELD,
    /**
     * Normalize by logarithm.
     */
    BY_LOG,
    /**
     * Normalize by percent of the total.
     */
    BY_PERCENT_OF_TOTAL,
    /**
     * Don't normalize.
     */
    NONE
  }

  /**
   * A range definition that specifies when a particular symbol should be used to render a feature. A ClassBreak has
   * a label, a description, a start and end point (minValue and maxValue), and the symbol used to render any features
   * that match the class break.
   */
  public static final class ClassBreak implements JsonSerializable {
    /**
     * All range, label and description values live only in the native object; only the symbol and
     * JSON maps are cached in Java.
     */
    private final CoreClassBreak mCoreClassBreak;
    private Symbol mSymbol;
    private Map<String, Object> mUnknownJson;
    private Map<String, Object> mUnsupportedJson;

    /**
     * Creates a ClassBreak from the given native CoreClassBreak.
     *
     * @param coreClassBreak native object to wrap
     * @return a ClassBreak with the given native CoreClassBreak
     */
    public static ClassBreak createFromInternal(CoreClassBreak coreClassBreak) {
      return (coreClassBreak != null) ? new ClassBreak(coreClassBreak) : null;
    }

    /**
     * Creates an empty class break. Use set methods to populate properties of a {@code ClassBreak}.
     */
    public ClassBreak() {
      this(new CoreClassBreak());
    }

    /**
     * Creates a ClassBreak with the given values.
     *
     * @param label header value
     * @param description class description
     * @param minValue class lower limit value
     * @param maxValue class upper limit value
     * @param symbol symbol to display when evaluating to true
     */
    public ClassBreak(String label, String description, double minValue, double maxValue, Symbol symbol) {
      // The symbol is passed to the native class break and also kept here so getSymbol returns the
      // same instance given.
      this(new CoreClassBreak(label, description, minValue, maxValue,
          (symbol != null) ? symbol.getInternal() : null));
      mSymbol = symbol;
    }

    /**
     * Creates a ClassBreak from the given native CoreClassBreak.
     *
     * @param coreClassBreak native object to wrap
     */
    private ClassBreak(CoreClassBreak coreClassBreak) {
      mCoreClassBreak = coreClassBreak;
    }

    /**
     * Creates a {@code ClassBreak} from the supplied JSON.
     *
     * @return class break parsed from JSON string
     */
    public static ClassBreak fromJson(String json) {
      Preconditions.checkNotNull(json, "json");
      return ClassBreak.createFromInternal(CoreClassBreak.fromJson(json));
    }

    /**
     * Returns a JSON representation of this class break.
     *
     * @return JSON string for this class break
     */
    @Override
    public String toJson() {
      return mCoreClassBreak.toJson();
    }

    /**
     * Returns an unmodifiable Map of unknown keys with JSON values.
     *
     * @return the unknown keys and values
     */
    @Override
    public Map<String, Object> getUnknownJson() {
      if (mUnknownJson == null) {
        // Wrapped once and reused; the map cannot be modified through this view.
        mUnknownJson = Collections.unmodifiableMap(new MapAdapter<String, Object>(mCoreClassBreak.getUnknownJson()));
      }
      return mUnknownJson;
    }

    /**
     * Returns an unmodifiable Map of unsupported keys with JSON values.
     *
     * @return the unsupported keys and values
     */
    @Override
    public Map<String, Object> getUnsupportedJson() {
      if (mUnsupportedJson == null) {
        mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<String, Object>(mCoreClassBreak.getUnsupportedJson()));
      }
      return mUnsupportedJson;
    }

    /**
     * Returns the minimum value of the ClassBreak.
     *
     * @return class min value
     */
    public double getMinValue() {
      return mCoreClassBreak.getMinValue();
    }

    /**
     * Sets the minimum value of the ClassBreak.
     *
     * @param minValue minimum value
     */
    public void setMinValue(double minValue) {
      mCoreClassBreak.setMinValue(minValue);
    }

    /**
     * Returns the maximum value of the ClassBreak.
     *
     * @return class max value
     */
    public double getMaxValue() {
      return mCoreClassBreak.getMaxValue();
    }

    /**
     * Sets the maximum value of the ClassBreak.
     *
     * @param maxValue class maximum value
     */
    public void setMaxValue(double maxValue) {
      mCoreClassBreak.setMaxValue(maxValue);
    }

    /**
     * Returns the ClassBreak's description.
     *
     * @return description
     */
    public String getDescription() {
      return mCoreClassBreak.getDescription();
    }

    /**
     * Sets the class description.
     *
     * @param description class description
     */
    public void setDescription(String description) {
      mCoreClassBreak.setDescription(description);
    }

    /**
     * Returns the ClassBreak's label.
     *
     * @return label
     */
    public String getLabel() {
      return mCoreClassBreak.getLabel();
    }

    /**
     * Sets the class label.
     *
     * @param label class label
     */
    public void setLabel(String label) {
      mCoreClassBreak.setLabel(label);
    }

    /**
     * Returns the symbol used to render features that match this ClassBreak.
     *
     * @return symbol
     */
    public Symbol getSymbol() {
      if (mSymbol == null) {
        mSymbol = ValueConverter.toSymbol(mCoreClassBreak.getSymbol());
      }
      return mSymbol;
    }

    /**
     * Sets the symbol used to render features that match this ClassBreak.
     *
     * @param symbol class symbol
     */
    public void setSymbol(Symbol symbol) {
      // The native side is updated before the cached symbol so both refer to the same symbol after
      // the call.
      mCoreClassBreak.setSymbol((symbol != null) ? symbol.getInternal() : null);
      mSymbol = symbol;
    }

    public CoreClassBreak getInternal() {
      return mCoreClassBreak;
    }
  }
}
