package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreTextSymbol;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A symbol that displays text.
 */
public final class TextSymbol extends MarkerSymbol {

  /**
   * Vertical alignment of a text symbol.
   */
  public enum VerticalAlignment {
    MIDDLE,
    BOTTOM,
    TOP,
  }

  /**
   * Horizontal alignment of a text symbol.
   */
  public enum HorizontalAlignment {
    CENTER,
    LEFT,
    RIGHT,
  }

  /**
   * Defines the font weight of the text symbol. Used by the
   * {@link #setFontWeight(com.esri.arcgisruntime.symbology.TextSymbol.FontWeight) setFontWeight} and
   * {@link #getFontWeight() getFontWeight} methods.
   */
  public enum FontWeight {
    BOLD,
    NORMAL
  }

  /**
   * Defines the style the font. Used by the
   * {@link #setFontStyle(com.esri.arcgisruntime.symbology.TextSymbol.FontStyle) setFontStyle} and
   * {@link #getFontStyle() getFontStyle} methods.
   */
  public enum FontStyle {
    NORMAL,
    ITALIC,
    OBLIQUE
  }

  /**
   * Defines the font decoration of the text symbol. Used by the
   * {@link #setFontDecoration(com.esri.arcgisruntime.symbology.TextSymbol.FontDecoration) setFontDecoration} and
   * {@link #getFontDecoration() getFontDecoration} methods.
   */
  public enum FontDecoration {
    LINE_THROUGH,
    NONE,
    UNDERLINE
  }

  /**
   * Same core object handed to the superclass, so marker settings and text settings act on one
   * native symbol.
   */
  private final CoreTextSymbol mCoreTextSymbol;

  /**
   * Returns null for a null core symbol instead of throwing.
   */
  public static TextSymbol createFromInternal(CoreTextSymbol coreTextSymbol) {
    return coreTextSymbol != null ? new TextSymbol(coreTextSymbol) : null;
  }

  /**
   * Constructs a text symbol with default settings.
   */
  public TextSymbol() {
    this(new CoreTextSymbol());
  }

  /**
   * Constructs a text symbol with the given settings.
   *
   * @param size The text symbol size
   * @param text The text symbol text
   * @param color The color of the text in ARGB format
   * @param horizAlignment The horizontal alignment of the text symbol
   * @param vertAlignment The vertical alignment of the text symbol
   */
  public TextSymbol(float size, String text, int color, HorizontalAlignment horizAlignment,
      VerticalAlignment vertAlignment) {
    // The ARGB int and both alignments are converted to core forms before the core symbol is
    // built; the argument order here differs from this constructor's own.
    this(new CoreTextSymbol(text, ValueConverter.toCoreColor(color), size, ValueConverter.convert(horizAlignment),
        ValueConverter.convert(vertAlignment)));
  }

  /**
   * The core symbol is given to the superclass and kept here typed, so both refer to one object.
   */
  private TextSymbol(CoreTextSymbol coreTextSymbol) {
    super(coreTextSymbol);
    mCoreTextSymbol = coreTextSymbol;
  }

  /**
   * Gets the background color of the text symbol.
   *
   * @return the background color of the text symbol in ARGB format
   * @see #setBackgroundColor(int)
   */
  public int getBackgroundColor() {
    // Stored in core form; the int is rebuilt from it on each call.
    return ValueConverter.convert(mCoreTextSymbol.getBackgroundColor());
  }

  /**
   * Sets the background color of the text symbol.
   *
   * @param backgroundColor the background color of the text symbol in ARGB format
   * @see #getBackgroundColor()
   */
  public void setBackgroundColor(int backgroundColor) {
    // The ARGB int is converted to core color form before it is stored.
    mCoreTextSymbol.setBackgroundColor(ValueConverter.toCoreColor(backgroundColor));
  }

  /**
   * Gets the color of the text symbol.
   *
   * @return the color of the text symbol in ARGB format
   * @see #setColor(int)
   */
  public int getColor() {
    return ValueConverter.convert(mCoreTextSymbol.getColor());
  }

  /**
   * Sets the color of the text symbol.
   *
   * @param color the color of the text symbol in ARGB format
   * @see #getColor()
   */
  public void setColor(int color) {
    mCoreTextSymbol.setColor(ValueConverter.toCoreColor(color));
  }

  /**
   * Gets the decoration of the text symbol.
   *
   * @return the decoration of the text symbol
   * @see #setFontDecoration(com.esri.arcgisruntime.symbology.TextSymbol.FontDecoration)
   */
  public FontDecoration getFontDecoration() {
    // Each enum getter maps the core value back to the public enum on every call; nothing is
    // cached.
    return ValueConverter.convert(mCoreTextSymbol.getFontDecoration());
  }

  /**
   * Sets the decoration of the text symbol.
   *
   * @param fontDecoration the font decoration style of the text symbol
   * @see #getFontDecoration()
   */
  public void setFontDecoration(FontDecoration fontDecoration) {
    mCoreTextSymbol.setFontDecoration(ValueConverter.convert(fontDecoration));
  }

  /**
   * Gets the font name for the text symbol.
   *
   * @return the font name for the text symbol
   * @see #setFontFamily(String)
   */
  public String getFontFamily() {
    return mCoreTextSymbol.getFontFamily();
  }

  /**
   * Sets the font name for the text symbol.
   *
   * @param fontFamily the font name for the text symbol
   * @see #getFontFamily()
   */
  public void setFontFamily(String fontFamily) {
    mCoreTextSymbol.setFontFamily(fontFamily);
  }

  /**
   * Gets the font style for the text symbol.
   *
   * @return the font style for the text symbol
   * @see #setFontStyle(com.esri.arcgisruntime.symbology.TextSymbol.FontStyle)
   */
  public FontStyle getFontStyle() {
    return ValueConverter.convert(mCoreTextSymbol.getFontStyle());
  }

  /**
   * Sets the font style for the text symbol.
   *
   * @param fontStyle the font style for the text symbol
   * @see #getFontStyle()
   */
  public void setFontStyle(FontStyle fontStyle) {
    mCoreTextSymbol.setFontStyle(ValueConverter.convert(fontStyle));
  }

  /**
   * Gets the font weight for the text symbol.
   *
   * @return the font weight for the text symbol
   * @see #setFontWeight(com.esri.arcgisruntime.symbology.TextSymbol.FontWeight)
   */
  public FontWeight getFontWeight() {
    return ValueConverter.convert(mCoreTextSymbol.getFontWeight());
  }

  /**
   * Sets the font weight for the text symbol.
   *
   * @param fontWeight the font weight for the text symbol
   * @see #getFontWeight()
   */
  public void setFontWeight(FontWeight fontWeight) {
    mCoreTextSymbol.setFontWeight(ValueConverter.convert(fontWeight));
  }

  /**
   * Gets the size of the text symbol.
   *
   * @return the size of the text symbol in points
   * @see #setSize(float)
   */
  public float getSize() {
    // Size and widths are passed through unconverted, in points.
    return mCoreTextSymbol.getSize();
  }

  /**
   * Sets the size of the text symbol.
   *
   * @param size the size of the text symbol in points
   * @see #getSize()
   */
  public void setSize(float size) {
    mCoreTextSymbol.setSize(size);
  }

  /**
   * Gets the text of the text symbol.
   *
   * @return the text of the text symbol
   * @see #setText(String)
   */
  public String getText() {
    return mCoreTextSymbol.getText();
  }

  /**
   * Sets the text of the text symbol.
   *
   * @param text the text of the text symbol
   * @see #getText()
   */
  public void setText(String text) {
    mCoreTextSymbol.setText(text);
  }

  /**
   * Gets how the text is vertically aligned with respect to its location.
   *
   * @return how the text is vertically aligned with respect to its location
   * @see #setVerticalAlignment(com.esri.arcgisruntime.symbology.TextSymbol.VerticalAlignment)
   */
  public VerticalAlignment getVerticalAlignment() {
    return ValueConverter.convert(mCoreTextSymbol.getVerticalAlignment());
  }

  /**
   * Sets how the text is vertically aligned with respect to its location.
   *
   * @param verticalAlignment how the text is vertically aligned with respect to its location
   * @see #getVerticalAlignment()
   */
  public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
    mCoreTextSymbol.setVerticalAlignment(ValueConverter.convert(verticalAlignment));
  }

  /**
   * Gets how the text is horizontally aligned with respect to its location.
   *
   * @return how the text is horizontally aligned with respect to its location
   * @see #setHorizontalAlignment(com.esri.arcgisruntime.symbology.TextSymbol.HorizontalAlignment)
   */
  public HorizontalAlignment getHorizontalAlignment() {
    return ValueConverter.convert(mCoreTextSymbol.getHorizontalAlignment());
  }

  /**
   * Sets how the text is horizontally aligned with respect to its location.
   *
   * @param horizontalAlignment how the text is horizontally aligned with respect to its location
   * @see #getHorizontalAlignment()
   */
  public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
    mCoreTextSymbol.setHorizontalAlignment(ValueConverter.convert(horizontalAlignment));
  }

  /**
   * Gets the halo color of the text symbol.
   *
   * @return the halo color of the text symbol in ARGB format
   * @see #setHaloColor(int)
   */
  public int getHaloColor() {
    return ValueConverter.convert(mCoreTextSymbol.getHaloColor());
  }

  /**
   * Sets the halo color of the text symbol.
   *
   * @param haloColor  the halo color of the text symbol in ARGB format
   * @see #getHaloColor()
   */
  public void setHaloColor(int haloColor) {
    mCoreTextSymbol.setHaloColor(ValueConverter.toCoreColor(haloColor));
  }

  /**
   * Gets the halo width of the text symbol.
   *
   * @return the halo width of the text symbol in points
   * @see #setHaloWidth(float)
   */
  public float getHaloWidth() {
    return mCoreTextSymbol.getHaloWidth();
  }

  /**
   * Sets the halo width of the text symbol in points.
   * @param haloWidth the halo width of the text symbol in points
   * @see #getHaloWidth()
   */
  public void setHaloWidth(float haloWidth) {
    mCoreTextSymbol.setHaloWidth(haloWidth);
  }

  /**
   * Gets the outline color of the text symbol.
   *
   * @return the outline color of the text symbol in ARGB format
   * @see #setOutlineColor(int)
   */
  public int getOutlineColor() {
    return ValueConverter.convert(mCoreTextSymbol.getOutlineColor());
  }

  /**
   * Sets the outline color of the text symbol.
   * @param outlineColor the outline color of the text symbol in ARGB format
   * @see #getOutlineColor()
   */
  public void setOutlineColor(int outlineColor) {
    mCoreTextSymbol.setOutlineColor(ValueConverter.toCoreColor(outlineColor));
  }

  /**
   * Gets the outline width of the text symbol.
   *
   * @return the outline width of the text symbol in points
   * @see #setOutlineWidth(float)
   */
  public float getOutlineWidth() {
    return mCoreTextSymbol.getOutlineWidth();
  }

  /**
   * Sets the outline width of the text symbol.
   * @param outlineWidth the outline width of the text symbol in points
   * @see #getOutlineWidth()
   */
  public void setOutlineWidth(float outlineWidth) {
    mCoreTextSymbol.setOutlineWidth(outlineWidth);
  }
}
