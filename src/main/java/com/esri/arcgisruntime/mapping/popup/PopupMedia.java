package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CorePopupMedia;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A class to represent a Popup media.
 */
public final class PopupMedia {

  /**
   * This caches the value wrapper. It is set by getValue on first use or by setValue.
   */
  private PopupMediaValue mPopupMediaValue;

  private final CorePopupMedia mCorePopupMedia;

  /**
   * The supported type of media.
   */
  public static enum Type {

    /**
     * An Image.
     */
    IMAGE,

    /**
     * A Bar Chart.
     */
    BAR_CHART,

    /**
     * A Column Chart.
     */
    COLUMN_CHART,

    /**
     * A Line Chart.
     */
    LINE_CHART,

    /**
     * A Pie Chart.
     */
    PIE_CHART,

    /**
     * UNKNOWN.
     */
    UNKNOWN
  }

  /**
   * Shares the given core media object without copying it.
   */
  private PopupMedia(CorePopupMedia corePopupMedia) {
    mCorePopupMedia = corePopupMedia;
  }

  /**
   * Creates a PopupMedia.
   */
  public PopupMedia() {
    this(new CorePopupMedia());
  }

  /**
   * Gets title of PopupMedia.
   *
   * @return the title of the PopupMedia
   */
  public String getTitle() {
    return mCorePopupMedia.getTitle();
  }

  /**
   * Sets the title of PopupMedia.
   *
   * @param title the title of the PopupMedia
   */
  public void setTitle(String title) {
    mCorePopupMedia.setTitle(title);
  }

  /**
   * Gets the PopupMedia.Type. Returns PopupMedia.Type.UNKNOWN if the current value is unknown.
   *
   * @return the type of the PopupMedia
   */
  public Type getType() {
    return ValueConverter.toPopupMediaType(mCorePopupMedia.getType());
  }

  /**
   * Sets the PopupMedia.Type.
   *
   * @param type the type of the PopupMedia
   */
  public void setType(Type type) {
    // A null type is rejected; UNKNOWN stands for an unrecognised type.
    Preconditions.checkNotNull(type, "type");
    mCorePopupMedia.setType(ValueConverter.toCorePopupMediaType(type));
  }

  /**
   * Gets the caption of the PopupMedia.
   *
   * @return the caption of the PopupMedia
   */
  public String getCaption() {
    return mCorePopupMedia.getCaption();
  }

  /**
   * Sets the caption of the PopupMedia.
   *
   * @param caption the caption of the PopupMedia
   */
  public void setCaption(String caption) {
    mCorePopupMedia.setCaption(caption);
  }

  /**
   * Gets the PopupMediaValue for this PopupMedia.
   *
   * @return the PopupMediaValue of this PopupMedia
   */
  public PopupMediaValue getValue() {
    // If the core has no value, null is returned and is not cached, so the core is asked again on
    // each call until a value is set.
    if (mPopupMediaValue == null) {
      mPopupMediaValue = PopupMediaValue.createFromInternal(mCorePopupMedia.getValue());
    }
    return mPopupMediaValue;
  }

  /**
   * Sets the PopupMediaValue for this PopupMedia.
   *
   * @param popupMediaValue the PopupMediaValue of this PopupMedia
   */
  public void setValue(PopupMediaValue popupMediaValue) {
    // The core is updated first and then the cache, keeping getValue consistent with the core.
    Preconditions.checkNotNull(popupMediaValue, "popupMediaValue");
    mCorePopupMedia.setValue(popupMediaValue.getInternal());
    mPopupMediaValue = popupMediaValue;
  }

  public CorePopupMedia getInternal() {
    return mCorePopupMedia;
  }

  /**
   * No null check is made, so a null core yields a wrapper that will fail on first access.
   */
  public static PopupMedia createFromInternal(CorePopupMedia corePopupMedia) {
    return new PopupMedia(corePopupMedia);
  }
}
