package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CorePopupMediaValue;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * A class to represent the values of the PopupMedia.
 */
public final class PopupMediaValue {

  /**
   * A live view over the core's field-name vector, created once on first request.
   */
  private List<String> mFields;

  /**
   * Every URL and field-name property is stored only in this core object.
   */
  private final CorePopupMediaValue mCorePopupMediaValue;

  /**
   * Create a new empty instance of a PopupMediaValue.
   */
  public PopupMediaValue() {
    this(new CorePopupMediaValue());
  }

  /**
   * Shares the given core value object rather than copying it.
   */
  private PopupMediaValue(CorePopupMediaValue coreMediaValue) {
    mCorePopupMediaValue = coreMediaValue;
  }

  /**
   * A null core maps to null, which lets PopupMedia.getValue report that no value is present.
   */
  public static PopupMediaValue createFromInternal(CorePopupMediaValue coreMediaValue) {
    if (coreMediaValue != null) {
      return new PopupMediaValue(coreMediaValue);
    }
    return null;
  }

  /**
   * Gets sourceUrl for this PopupMediaValue.
   *
   * @return source url of the image
   */
  public String getSourceUrl() {
    return mCorePopupMediaValue.getSourceURL();
  }

  /**
   * Sets sourceUrl for this PopupMediaValue.
   *
   * @param sourceUrl source url of the image
   */
  public void setSourceUrl(String sourceUrl) {
    mCorePopupMediaValue.setSourceURL(sourceUrl);
  }

  /**
   * Gets linkUrl for this PopupMediaValue.
   *
   * @return the link url of this PopupMediaValue
   */
  public String getLinkUrl() {
    return mCorePopupMediaValue.getLinkURL();
  }

  /**
   * Sets linkUrl for this PopupMediaValue.
   *
   * @param linkUrl the link url of this PopupMediaValue
   */
  public void setLinkUrl(String linkUrl) {
    mCorePopupMediaValue.setLinkURL(linkUrl);
  }

  /**
   * Gets normalizeFieldName for this PopupMediaValue.
   *
   * @return the normalize field name of this PopupMediaValue
   */
  public String getNormalizeFieldName() {
    return mCorePopupMediaValue.getNormalizeFieldName();
  }

  /**
   * Sets normalizeFieldName for this PopupMediaValue.
   *
   * @param normalizeFieldName the normalize field name of this PopupMediaValue
   */
  public void setNormalizeFieldName(String normalizeFieldName) {
    mCorePopupMediaValue.setNormalizeFieldName(normalizeFieldName);
  }

  /**
   * Gets tooltipFieldName for this PopupMediaValue.
   *
   * @return the tooltip field name of this PopupMediaValue
   */
  public String getTooltipFieldName() {
    return mCorePopupMediaValue.getTooltipFieldName();
  }

  /**
   * Sets tooltipFieldName for this PopupMediaValue.
   *
   * @param tooltipFieldName the tooltip field name of this PopupMediaValue
   */
  public void setTooltipFieldName(String tooltipFieldName) {
    mCorePopupMediaValue.setTooltipFieldName(tooltipFieldName);
  }

  /**
   * Gets the list of fields for this PopupMediaValue.
   *
   * @return the list of fields of this PopupMediaValue
   */
  public List<String> getFieldNames() {
    if (mFields == null) {
      // The adapter is cached, so lists handed out earlier stay in step with the core.
      mFields = new VectorListAdapter<>(mCorePopupMediaValue.getFieldNames());
    }
    return mFields;
  }

  public CorePopupMediaValue getInternal() {
    return mCorePopupMediaValue;
  }
}
