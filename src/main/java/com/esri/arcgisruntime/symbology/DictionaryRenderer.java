package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.jni.CoreDictionaryRenderer;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.view.Graphic;

import java.util.Map;

/**
 * A renderer that draws symbols from a {@link DictionarySymbolStyle}.
 */
public final class DictionaryRenderer extends Renderer {

  private DictionarySymbolStyle mDictionarySymbolStyle;
  private Map<String, String> mSymbologyFieldOverrides;
  private Map<String, String> mTextFieldOverrides;
  private final CoreDictionaryRenderer mCoreDictionaryRenderer;

  /**
   * Creates a native CoreDictionaryRenderer with the supplied DictionarySymbolStyle.
   */
  private static CoreDictionaryRenderer toCoreRenderer(DictionarySymbolStyle dictionarySymbolStyle) {
    // The style is checked here because this runs inside this(...), before the constructor body
    // can validate anything.
    Preconditions.checkNotNull(dictionarySymbolStyle, "dictionarySymbolStyle");
    return new CoreDictionaryRenderer(dictionarySymbolStyle.getInternal());
  }

  /**
   * Creates a native CoreDictionaryRenderer with the supplied DictionarySymbolStyle, symbologyFieldOverrides,
   * and textFieldOverrides.
   */
  private static CoreDictionaryRenderer toCoreRenderer(DictionarySymbolStyle dictionarySymbolStyle,
      Map<String, String> symbologyFieldOverrides, Map<String, String> textFieldOverrides) {
    Preconditions.checkNotNull(dictionarySymbolStyle, "dictionarySymbolStyle");
    // The casts to Object pick the general checkNotNull overload for the maps; both maps are
    // required, though either may be empty.
    Preconditions.checkNotNull((Object) symbologyFieldOverrides, "symbologyFieldOverrides");
    Preconditions.checkNotNull((Object) textFieldOverrides, "textFieldOverrides");
    // Both override maps are copied into native collections; later edits must go through
    // getSymbologyFieldOverrides or getTextFieldOverrides.
    return new CoreDictionaryRenderer(dictionarySymbolStyle.getInternal(),
        ListConverter.toDictionary(symbologyFieldOverrides, String.class, String.class),
        ListConverter.toDictionary(textFieldOverrides, String.class, String.class));
  }

  /**
   * Creates a DictionaryRenderer with the supplied DictionarySymbolStyle.
   *
   * @param dictionarySymbolStyle dictionarySymbolStyle to use.
   */
  public DictionaryRenderer(DictionarySymbolStyle dictionarySymbolStyle) {
    this(toCoreRenderer(dictionarySymbolStyle));
    // The style is cached after construction so getDictionarySymbolStyle returns the same instance
    // without a native lookup.
    mDictionarySymbolStyle = dictionarySymbolStyle;
  }

  /**
   * Creates a DictionaryRenderer with the given field mappings.
   *
   * @param dictionarySymbolStyle dictionarySymbolStyle to use.
   * @param symbologyFieldOverrides key/value map for mapping symbology fields. The key is the
   * field that needs to be overridden.
   * @param textFieldOverrides key/value map for mapping the text fields. The key is the field
   * that needs to be overridden.
   */
  public DictionaryRenderer(DictionarySymbolStyle dictionarySymbolStyle,
      Map<String, String> symbologyFieldOverrides, Map<String, String> textFieldOverrides) {
    this(toCoreRenderer(dictionarySymbolStyle, symbologyFieldOverrides, textFieldOverrides));
    mDictionarySymbolStyle = dictionarySymbolStyle;
  }

  /**
   * Creates a DictionaryRenderer from the given native CoreDictionaryRenderer.
   *
   * @param coreDictionaryRenderer native object to wrap
   */
  public static DictionaryRenderer createFromInternal(CoreDictionaryRenderer coreDictionaryRenderer) {
    // Wrapping a native renderer leaves the style uncached; it is created from the native object
    // on first read.
    return (coreDictionaryRenderer != null) ? new DictionaryRenderer(coreDictionaryRenderer) : null;
  }

  /**
   * Creates a DictionaryRenderer from the given native CoreDictionaryRenderer.
   *
   * @param coreDictionaryRenderer native object to wrap
   */
  private DictionaryRenderer(CoreDictionaryRenderer coreDictionaryRenderer) {
    super(coreDictionaryRenderer);
    mCoreDictionaryRenderer = coreDictionaryRenderer;
  }

  @Override
  public Symbol getSymbol(Feature feature) {
    // Symbol lookup per feature or graphic is not available on this renderer and always throws.
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public Symbol getSymbol(Graphic graphic) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Returns the dictionary style used by this renderer.
   */
  public DictionarySymbolStyle getDictionarySymbolStyle() {
    if (mDictionarySymbolStyle == null) {
      mDictionarySymbolStyle = DictionarySymbolStyle.createFromInternal(mCoreDictionaryRenderer.getDictionarySymbolStyle());
    }
    return mDictionarySymbolStyle;
  }

  /**
   * Sets the dictionary style to be used by this renderer.
   * <p>
   * The given {@code dictionarySymbolStyle} cannot be null.
   *
   * @param dictionarySymbolStyle style
   */
  public void setDictionarySymbolStyle(DictionarySymbolStyle dictionarySymbolStyle) {
    Preconditions.checkNotNull(dictionarySymbolStyle, "dictionarySymbolStyle");
    // The cached style and the native renderer are both updated so the getter stays consistent
    // with what is drawn.
    mDictionarySymbolStyle = dictionarySymbolStyle;
    mCoreDictionaryRenderer.setDictionarySymbolStyle(dictionarySymbolStyle.getInternal());
  }

  /**
   * Returns the symbology field overrides. Key/value map of how symbology fields are overridden. The key is the original
   * field name and the value is the name of the field to reference to get the value.
   */
  public Map<String, String> getSymbologyFieldOverrides() {
    if (mSymbologyFieldOverrides == null) {
      // Live map view over the native overrides, created once; changes through it change the
      // renderer.
      mSymbologyFieldOverrides = new MapAdapter<String, String>(mCoreDictionaryRenderer.getSymbologyFieldOverrides());
    }
    return mSymbologyFieldOverrides;
  }

  /**
   * Returns the text field overrides. Key/value map of how text fields are overridden. The key is the original
   * field name and the value is the name of the field to reference to get the text value.
   */
  public Map<String, String> getTextFieldOverrides() {
    if (mTextFieldOverrides == null) {
      mTextFieldOverrides = new MapAdapter<String, String>(mCoreDictionaryRenderer.getTextFieldOverrides());
    }
    return mTextFieldOverrides;
  }

  /**
   * Returns a boolean indicating if text should be drawn on symbol marks.
   *
   * @return boolean indicating if text should be drawn
   */
  @Deprecated
  public boolean isTextVisible() {
    return mCoreDictionaryRenderer.isTextVisible();
  }

  /**
   * Sets a boolean value (true/false) to toggle text rendering.
   *
   * @param textVisible boolean value for text visibility
   */
  @Deprecated
  public void setTextVisible(boolean textVisible) {
    mCoreDictionaryRenderer.setTextVisible(textVisible);
  }

  /**
   * Returns the scale value at which text should cease to be drawn by the renderer.
   *
   * @return scale indicator
   */
  @Deprecated
  public double getTextVisibilityMinScale() {
    return mCoreDictionaryRenderer.getTextVisibilityMinScale();
  }

  /**
   * Sets the scale value at which text should cease to be drawn by the renderer.
   *
   * @param minScale scale value
   */
  @Deprecated
  public void setTextVisibilityMinScale(double minScale) {
    mCoreDictionaryRenderer.setTextVisibilityMinScale(minScale);
  }

  /**
   * Returns the scale value at which text should stop hiding.
   *
   * @return scale indicator
   */
  @Deprecated
  public double getTextVisibilityMaxScale() {
    return mCoreDictionaryRenderer.getTextVisibilityMaxScale();
  }

  /**
   * Sets the scale value at which text should stop hiding.
   *
   * @param maxScale scale value
   */
  @Deprecated
  public void setTextVisibilityMaxScale(double maxScale) {
    mCoreDictionaryRenderer.setTextVisibilityMaxScale(maxScale);
  }

  @Override
  public CoreDictionaryRenderer getInternal() {
    return mCoreDictionaryRenderer;
  }
}
