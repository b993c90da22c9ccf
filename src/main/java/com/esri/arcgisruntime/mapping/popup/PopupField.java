package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CorePopupField;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A class to represent the properties of a pop-up field.
 */
public final class PopupField {

  /**
   * This caches the format wrapper. It is filled either lazily by getFormat or eagerly by
   * setPopupFieldFormat.
   */
  private PopupFieldFormat mPopupFieldFormat;

  private final CorePopupField mCorePopupField;

  /**
   * Enumeration of how string fields should be handled in pop-up.
   */
  public enum StringFieldOption {

    /**
     * A single line of text.
     */
    SINGLE_LINE,

    /**
     * Multiple lines of text.
     */
    MULTI_LINE,

    /**
     * Rich text.
     */
    RICH_TEXT,

    /**
     * Unknown.
     */
    UNKNOWN
  }

  /**
   * Create a new empty instance of a PopupField.
   */
  public PopupField() {
    this(new CorePopupField());
  }

  /**
   * Shares the given core field rather than copying it.
   */
  private PopupField(CorePopupField corePopupField) {
    mCorePopupField = corePopupField;
  }

  /**
   * Gets the pop-up field name.
   *
   * @return the pop-up field name
   */
  public String getFieldName() {
    return mCorePopupField.getFieldName();
  }

  /**
   * Sets the pop-up field name.
   *
   * @param fieldName the pop-up field name
   */
  public void setFieldName(String fieldName) {
    mCorePopupField.setFieldName(fieldName);
  }

  /**
   * Gets the pop-up field label.
   *
   * @return the pop-up field label
   */
  public String getLabel() {
    return mCorePopupField.getLabel();
  }

  /**
   * Sets the pop-up field label.
   *
   * @param label the pop-up field label
   */
  public void setLabel(String label) {
    mCorePopupField.setLabel(label);
  }

  /**
   * Checks if the field can be edited.
   *
   * @return {@code true} if the field can be edited
   */
  public boolean isEditable() {
    return mCorePopupField.getIsEditable();
  }

  /**
   * Sets if the field can be edited.
   *
   * @param editable {@code true} if the field can be edited
   */
  public void setEditable(boolean editable) {
    mCorePopupField.setIsEditable(editable);
  }

  /**
   * Checks if the field is visible in pop-up.
   *
   * @return {@code true} if the field is visible in pop-up
   */
  public boolean isVisible() {
    return mCorePopupField.getIsVisible();
  }

  /**
   * Sets whether the field is visible in pop-up.
   *
   * @param visible {@code true} if the field is visible in pop-up
   */
  public void setVisible(boolean visible) {
    mCorePopupField.setIsVisible(visible);
  }

  /**
   * Gets the tooltip text for the field used to describe a concept or term. The tooltip displays when the user
   * interacts with the field.
   *
   * @return tooltip text for the field
   */
  public String getTooltip() {
    return mCorePopupField.getTooltip();
  }

  /**
   * Sets the tooltip text for the field used to describe a concept or term. The tooltip displays when the user
   * interacts with the field.
   *
   * @param tooltip tooltip text for the field
   */
  public void setTooltip(String tooltip) {
    mCorePopupField.setTooltip(tooltip);
  }

  /**
   * Gets the type of text display format for the field.
   *
   * @return the StringFieldOption for the field
   */
  public StringFieldOption getStringFieldOption() {
    return ValueConverter.toStringFieldOption(mCorePopupField.getStringFieldOption());
  }

  /**
   * Sets the type of text display format for the field.
   *
   * @param stringFieldOption the StringFieldOption for the field
   */
  public void setStringFieldOption(StringFieldOption stringFieldOption) {
    // A null option is rejected; use UNKNOWN to express an unset option.
    Preconditions.checkNotNull(stringFieldOption, "stringFieldOption");
    mCorePopupField.setStringFieldOption(ValueConverter.toCoreStringFieldOption(stringFieldOption));
  }

  /**
   * Gets the PopupFieldFormat which outlines the format for the field value.
   *
   * @return the PopupFieldFormat for the field
   */
  public PopupFieldFormat getFormat() {
    // The value is cached once created. If the core field has no format, the result is null and is
    // not cached, so the core is asked again on the next call.
    if (mPopupFieldFormat == null) {
      mPopupFieldFormat = PopupFieldFormat.createFromInternal(mCorePopupField.getFormat());
    }
    return mPopupFieldFormat;
  }

  /**
   * Sets a PopupFieldFormat outlining the format for the field value.
   *
   * @param popupFieldFormat the PopupFieldFormat for the field format type
   */
  public void setPopupFieldFormat(PopupFieldFormat popupFieldFormat) {
    // The core is updated before the cache, so a failure in getInternal leaves the cached format
    // unchanged.
    Preconditions.checkNotNull(popupFieldFormat, "popupFieldFormat");
    mCorePopupField.setFormat(popupFieldFormat.getInternal());
    mPopupFieldFormat = popupFieldFormat;
  }

  public CorePopupField getInternal() {
    return mCorePopupField;
  }

  /**
   * There is no null check here. A null core gives a wrapper that will fail when first used.
   */
  public static PopupField createFromInternal(CorePopupField corePopupField) {
    return new PopupField(corePopupField);
  }
}
