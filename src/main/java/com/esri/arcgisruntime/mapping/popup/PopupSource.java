package com.esri.arcgisruntime.mapping.popup;

/**
 * This interface defines the minimal required properties to create a valid pop-up for an item.
 */
public interface PopupSource {

  /**
   * Gets whether the pop-up in enabled.
   *
   * @return {@code true} if pop-up is enabled
   */
  public boolean isPopupEnabled();

  /**
   * Sets whether the pop-up in enabled.
   *
   * @param popupEnabled {@code true} to enable the pop-up
   */
  public void setPopupEnabled(boolean popupEnabled);

  /**
   * Gets pop-up definition.
   *
   * @return instance of a {@link PopupDefinition}
   */
  public PopupDefinition getPopupDefinition();

  /**
   * Sets pop-up definition.
   *
   * @param popupDefinition the pop-up definition
   */
  public void setPopupDefinition(PopupDefinition popupDefinition);
}
